/*
 * Particle that keeps the base offsets of 10 scaled pixels on each axis.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;

public class FlameParticle extends Particle {

	public FlameParticle(Frame[] fs) {

		super(fs);
	}

}
