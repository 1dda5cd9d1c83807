/*
 * Ball projectile worth 100 points with weight 2 that never changes position: it lands on the
 * first updateFlight call at which queueSize() is 0.
 */
package com.solbelor.dragon.projectile;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;

public class Ball extends Projectile {

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	public Ball(Frame[] frames) {
		addFrames(frames);
		// The same frames serve for both addFrames and setQueue.
		setQueue(frames);
		points = 100;
		weight = 2;
	}

	@Override
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void updateFlight() {
		if (queueSize() == 0) {
			advance();
		}
	}

	protected void advance() {
		landed = true;
	}

}
