/*
 * An animation that can sway like the block sprites. updateSway runs the same four-call cycle
 * around baseX, stepping one pixel left and down and then back, and decrements count for each
 * round trip; it does not touch bounds. draw either defers to the base animation or, by default,
 * draws the first frame into bounds rebuilt from x and y on each call.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class ScrollSprite extends BaseAnimation {

	private Frame[] sheet = null;
	private int baseX;

	public boolean useBaseDraw = false;

	public boolean active = false;
	private int pauseTicks = -1;
	public int count = -1;
	private int subTick = 0;

	private boolean movingLeft = true;

	public ScrollSprite() {

		this.sheet = FrameUtil.createFrames(ImageCache.bomanFrames, 2);
		addFrames(sheet);

	}

	// ----------------------------------------------------------------------
	// UPDATING
	// ----------------------------------------------------------------------

	@Override
	protected void update() {

	}

	@Override
	public void draw(Canvas canvas) {

		if (useBaseDraw) {
			super.draw(canvas);
		} else {
			// With useBaseDraw false, frame 0 is the one drawn on every call.
			int w = getWidth2();
			int h = getHeight();
			bounds.left = x;
			bounds.top = y;
			bounds.right = w + x;
			bounds.bottom = h + y;

			BitmapUtils.drawBitmap(canvas, frames.get(0).bitmap, null, bounds,
					null);
		}

	}

	public void setRestPosition(int x, int y) {
		// These set the scaled resting position. baseX is the point the sway cycle returns to.
		this.baseX = (int) (x * ScreenConfig.scaleX);
		// x starts at baseX, so the first sway step begins from rest. Until this method runs,
		// baseX is 0.
		this.x = baseX;
		this.y = (int) (y * ScreenConfig.scaleY);

	}

	public void updateSway() {

		// Trace at baseX 50: x goes 50, 49, 49 with a turn, 50, then 50 with a turn that brings
		// pauseTicks to 0, so count drops by one.
		if (count > 0) {
			active = true;

			// Only update if not pausing
			if (pauseTicks < 0) {
				if (movingLeft) {
					if (x > baseX - 1) {
						subTick++;

						if (subTick > 0) {
							x--;
							y++;
							subTick = 0;
						}
					} else {
						movingLeft = false;
						pauseTicks -= 1;
					}
				} else {
					if (x < baseX) {
						subTick++;

						if (subTick > 0) {
							x++;
							y--;
							subTick = 0;
						}
					} else {
						movingLeft = true;
						pauseTicks += 2;
					}
				}// else
			}// if

			// pause a little every up and down
			if (pauseTicks == 0) {
				pauseTicks = -1;
				count--;
			}

		} else {
			active = false;
		}

	}// updateSway()

}
