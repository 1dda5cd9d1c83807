package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class AnimatedSprite extends BaseSprite {

	private boolean movingLeft = true;

	public boolean active = false;
	private int pauseTicks = -1;

	public int count = -1;

	private int subTick = 0;

	private int baseX;

	public AnimatedSprite() {

		bitmaps = ImageCache.crossBowFrames;
		// The first frame gives the size, so bounds are right before the first draw.
		bitmap = bitmaps[0];
		// frameCount is fixed at the array length taken here; draw wraps frameIndex by it.
		frameCount = bitmaps.length;
	}

	// ----------------------------------------------------------------------
	// UPDATING
	// ----------------------------------------------------------------------

	protected void applyRotation() {

		// angle is read as radians, negated and converted to degrees, and the rotation pivots on
		// the bounds' centre.
		transform.setRotate((float) ((-angle / Math.PI) * 180), bounds
				.exactCenterX(), bounds.exactCenterY());
	}// applyRotation()

	public void draw(Canvas c) {
		if (bitmaps != null) {
			// Wrapping keeps frameIndex inside the array. A null array or a null frame skips
			// drawing.
			frameIndex %= frameCount;

			bitmap = bitmaps[frameIndex];

			if (bitmap != null) {
				c.save();
				c.setMatrix(transform);

				BitmapUtils.drawBitmap(c, bitmap, null, bounds, null);

				c.restore();
			}

		}
	}

	// ----------------------------------------------------------------------

	public void update() {

		// x and y are the left and top of the bounds. Each unit of count takes four calls: step
		// to (baseX-1, y+1), turn, step back, turn.
		if (count > 0) {
			active = true;

			// Only update if not pausing
			if (pauseTicks < 0) {
				if (movingLeft) {
					if (x > baseX - 1) {
						subTick++;

						// subTick is reset after every step, so a step happens on every call.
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

		// Layout must come before applyRotation, because the rotation pivots on the fresh bounds.
		layout();
		applyRotation();

	}// update()

	public void setRestPosition(int baseX, int baseY) {
		// baseX stays 0 until this is called. It is the scaled resting left edge the bob
		// swings around.
		this.baseX = (int) (baseX * ScreenConfig.scaleX);
		this.x = this.baseX;
		this.y = (int) (baseY * ScreenConfig.scaleY);

	}

	private void layout() {
		int w = getWidth();
		int h = getHeight();
		bounds.left = x;
		bounds.top = y;
		bounds.right = w + x;
		bounds.bottom = h + y;
	}

}
