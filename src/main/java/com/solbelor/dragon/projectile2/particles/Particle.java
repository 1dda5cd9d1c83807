/*
 * An animation placed relative to an emit point. checkLife sets dead once queueSize is zero, and
 * ParticleLayer.update then drops the particle.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class Particle extends BaseAnimation {

	public boolean dead = false;
	protected int offsetX = (int) (10 * ScreenConfig.scaleX);
	protected int offsetY = (int) (10 * ScreenConfig.scaleY);

	public Particle(Frame[] fs) {

		addFrames(fs);
		this.setQueue(fs);
	}

	@Override
	protected void update() {

	}

	public void setPosition(int x, int y) {
		// Example at scale 1 with the default offsets: emit point (100, 50) gives x 90 and y 40.
		this.x = x - offsetX;
		this.y = y - offsetY;

	}

	public void checkLife() {
		if (this.queueSize() == 0) {
			dead = true;
		}
	}
}
