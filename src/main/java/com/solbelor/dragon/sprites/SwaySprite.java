/*
 * An animation anchored at a fixed scaled rest point. While count is positive, updateSway moves it
 * one pixel left and down and then back over four calls, decrements count for each round trip, and
 * clears active once count is not positive. draw hands the current x and y to the base class.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class SwaySprite extends BaseAnimation {

	private Frame[] sheet = null;

	/**
	 * baseX and baseY are final, so the rest point is set once from the screen scale; at scale 1
	 * it is (11, 82).
	 */
	private final int baseX = (int) (11 * ScreenConfig.scaleX);
	private final int baseY = (int) (82 * ScreenConfig.scaleY);

	private boolean movingLeft = true;

	public boolean active = false;
	private int pauseTicks = -1;
	public int count = -1;
	private int subTick = 0;

	public SwaySprite() {

		this.sheet = FrameUtil.createFrames(ImageCache.flagFrames, 5);
		addFrames(sheet);

		x = baseX;
		y = baseY;

	}

	// ----------------------------------------------------------------------
	// UPDATING
	// ----------------------------------------------------------------------

	@Override
	protected void update() {
	}

	public void updateSway() {

		// At scale 1: call 1 moves to (10, 83), call 2 turns, call 3 returns to (11, 82), and call
		// 4 turns with pauseTicks reaching 0, which ends one count.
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

	@SuppressWarnings("static-access")
	@Override
	public void draw(Canvas canvas) {
		// The base draw is used as is; this class only moves x and y in updateSway.
		super.draw(canvas, true);
	}

}
