/*
 * Particle whose offsetY of -10 scaled pixels places it below the emit point.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class RisingParticle extends Particle {

	public RisingParticle(Frame[] fs) {
		super(fs);

		offsetY = (int) (-10 * ScreenConfig.scaleY);
	}
}
