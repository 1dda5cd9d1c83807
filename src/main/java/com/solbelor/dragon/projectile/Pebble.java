/*
 * Pebble projectile worth 100 points with weight 3 that, once queueSize() is 0, moves 8 left and 2
 * down per updateFlight call.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.Frame;

public class Pebble extends Projectile {

	@Override
	protected void update() {
	}

	public Pebble(Frame[] frames, Frame[] burstFrames) {
		addFrames(frames);
		setQueue(burstFrames);
		points = 100;
		weight = 3;
	}

	@Override
	public void updateFlight() {
		if (queueSize() == 0) {
			advance();
		}
	}

	protected void advance() {
		// With minX 35, a pebble starting at x 100 lands on the 9th step, at x 28.
		x -= 8;
		y += 2;
		if (x < minX) {
			landed = true;
		}
	}

}
