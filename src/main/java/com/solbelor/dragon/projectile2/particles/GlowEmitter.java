/*
 * Each emit adds one GlowParticle at (x, y). All of them share a frame array made once in the
 * constructor, and ParticleLayer draws and prunes them.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.image.ImageCache;

public class GlowEmitter extends ParticleLayer {

	private Frame[] frames;

	public GlowEmitter() {
		frames = FrameUtil.createFrames(ImageCache.magicFrame4, 6);

	}

	public void emit(int x, int y) {
		Particle particle = new GlowParticle(frames);
		particle.setPosition(x, y);
		particles.add(particle);

	}

}
