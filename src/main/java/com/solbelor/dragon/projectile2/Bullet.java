/*
 * A projectile that moves down and to the right by a fixed step on each advance call. It counts as
 * offscreen only once y passes the screen height.
 */
package com.solbelor.dragon.projectile2;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class Bullet extends BaseAnimation {

	// fall step
	protected static final int stepX = (int) (18 * ScreenConfig.scaleX);
	/**
	 * stepY is about 1.192 times stepX. At scale 1, stepX is 18 and stepY is 21 after truncation.
	 */
	protected static final int stepY = (int) (stepX * 1.192f);

	// offscreen limit
	private static final int maxY = ScreenConfig.screenHeight;

	// power
	public int power = 100;

	public Bullet(Frame[] f) {
		addFrames(f);
	}

	public boolean isOffscreen() {
		return y > maxY;
	}

	public void advance() {
		x += stepX;
		y += stepY;
	}

	@Override
	protected void update() {
		// base method
	}
}
