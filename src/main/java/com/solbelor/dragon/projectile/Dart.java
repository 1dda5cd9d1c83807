/*
 * Dart projectile worth 50 points with weight 1, the lowest of these projectiles; once queueSize()
 * is 0 it moves 8 left and 2 down per updateFlight call.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.Frame;

public class Dart extends Projectile {

	@Override
	protected void update() {
	}

	public Dart(Frame[] frames, Frame[] burstFrames) {
		addFrames(frames);
		setQueue(burstFrames);
		points = 50;
		weight = 1;
	}

	@Override
	public void updateFlight() {
		if (queueSize() == 0) {
			advance();
		}
	}

	protected void advance() {
		// These steps are fixed pixel counts, not scaled, while minX is scaled.
		x -= 8;
		y += 2;
		if (x < minX) {
			landed = true;
		}
	}

}
