/*
 * A bullet with the same motion as DriftBullet but a symmetric 50-unit swing around its start
 * height, clamped to the 100 to 320 scaled band. advance() moves it one pixel left per call and
 * sets exhausted once x reaches leftLimit. The inherited update() hook is left empty.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class SwayBullet extends BaseAnimation {
	public boolean removable = false;
	public boolean exhausted = false;
	protected final int leftLimit = (int) (35 * ScreenConfig.scaleX);
	private boolean descending = true;

	public int damage = 200;
	private int upperBound;
	private int lowerBound;

	public SwayBullet(Frame[] animationFrames, int srcX, int srcY) {
		this.x = srcX;
		this.y = srcY;
		addFrames(animationFrames);

		// Example at scale 1 with srcY 300: upperBound is clamped from 350 to 320, lowerBound is
		// 250, and y swings between 248 and 322.
		upperBound = (int) (srcY + 50 * ScreenConfig.scaleY);
		lowerBound = (int) (srcY - 50 * ScreenConfig.scaleY);
		if (upperBound > (int) (320 * ScreenConfig.scaleY)) {
			upperBound = (int) (320 * ScreenConfig.scaleY);
		}

		if (lowerBound < (int) (100 * ScreenConfig.scaleY)) {
			lowerBound = (int) (100 * ScreenConfig.scaleY);
		}

	}

	public void advance() {
		// x stops at leftLimit, and exhausted is set again on every later call.
		if (this.x > leftLimit) {
			this.x--;
			if (descending) {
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
