/*
 * Rocket projectile worth 150 points with weight 5 that, once queueSize() is 0, moves straight
 * left by a screen-scaled step per updateFlight call.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class Rocket extends Projectile {
	private static final int stepSize = (int) (18 * ScreenConfig.scaleX);

	@Override
	protected void update() {
	}

	protected void advance() {
		// With scaleX 1 the step is 18, so from x 200 the rocket lands on the 10th step, at x 20.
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

	public Rocket(Frame[] frames, Frame[] burstFrames) {
		addFrames(frames);
		setQueue(burstFrames);
		points = 150;
		weight = 5;
	}

}
