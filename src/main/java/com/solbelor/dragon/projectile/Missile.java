/*
 * Missile projectile worth 200 points with weight 5 that, once queueSize() is 0, moves straight
 * left by a screen-scaled step per updateFlight call.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class Missile extends Projectile {
	/**
	 * Computed once, when the class is initialized, so ScreenConfig.scaleX must already hold its
	 * value by then.
	 */
	private static final int stepSize = (int) (18 * ScreenConfig.scaleX);

	@Override
	protected void update() {
	}

	protected void advance() {
		x -= stepSize;
		if (x < minX) {
			landed = true;
		}
	}

	@Override
	public void updateFlight() {
		if (queueSize() == 0) {
			advance();
		}
	}

	public Missile(Frame[] frames, Frame[] burstFrames) {
		addFrames(frames);
		setQueue(burstFrames);
		points = 200;
		weight = 5;
	}
}
