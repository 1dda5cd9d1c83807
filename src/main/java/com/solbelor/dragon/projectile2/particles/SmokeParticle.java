/*
 * Particle with both offsets zero, so setPosition puts its x and y exactly on the emit point.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class SmokeParticle extends Particle {

	public SmokeParticle(Frame[] fs) {

		super(fs);

		offsetX = (int) (0 * ScreenConfig.scaleX);
		offsetY = (int) (0 * ScreenConfig.scaleY);

	}

}
