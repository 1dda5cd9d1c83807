/*
 * Particle with negative offsets, so setPosition puts it 10 scaled pixels right of the emit point
 * and 30 below it.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;

public class GlowParticle extends Particle {

	public GlowParticle(Frame[] fs) {

		super(fs);

		offsetX = (int) (-10 * ScreenConfig.scaleX);

		offsetY = (int) (-30 * ScreenConfig.scaleY);

	}

}
