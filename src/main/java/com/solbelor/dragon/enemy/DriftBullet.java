/*
 * A bullet that moves one pixel left per advance() call while swinging up and down in steps of 2
 * between lowerBound and upperBound. It sets exhausted and stops once x reaches leftLimit. All
 * motion happens in advance(), and the inherited update() hook is left empty.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class DriftBullet extends BaseAnimation {
	public boolean removable = false;
	public boolean exhausted = false;
	protected final int leftLimit = (int) (35 * ScreenConfig.scaleX);
	private boolean descending = true;

	public int damage = 200;
	private int upperBound;
	private int lowerBound;

	public DriftBullet(Frame[] animationFrames, int srcX, int srcY) {
		this.x = srcX;
		this.y = srcY;
		addFrames(animationFrames);

		// Both bounds are clamped to the 100 to 290 scaled band. Example at scale 1 with srcY 200:
		// upperBound is 210, lowerBound is clamped from 65 to 100, and y swings between 98 and
		// 212.
		upperBound = (int) (srcY + 10 * ScreenConfig.scaleY);
		lowerBound = (int) (srcY - 135 * ScreenConfig.scaleY);
		if (upperBound > (int) (290 * ScreenConfig.scaleY)) {
			upperBound = (int) (290 * ScreenConfig.scaleY);
		}

		if (lowerBound < (int) (100 * ScreenConfig.scaleY)) {
			lowerBound = (int) (100 * ScreenConfig.scaleY);
		}

	}

	public void advance() {
		if (this.x > leftLimit) {
			this.x--;
			if (descending) {
				// y overshoots a bound by one step before the direction flips, and the update that
				// flips does not move y.
				if (this.y >= lowerBound) {
					this.y -= 2;
				} else {
					descending = false;
				}
			} else {
				if (this.y <= upperBound) {
					this.y += 2;
				} else {
					descending = true;
				}
			}
		} else {
			exhausted = true;
		}
	}

	@Override
	protected void update() {
	}

}
