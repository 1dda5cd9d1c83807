/*
 * Each emit adds one RisingParticle at (x, y). All of them share a frame array made once from
 * ImageCache.magicFrameB, and the inherited methods draw and prune them.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.image.ImageCache;

public class FireEmitter extends ParticleLayer {

	private Frame[] frames;

	public FireEmitter() {
		frames = FrameUtil.createFrames(ImageCache.magicFrameB, 6);
	}

	public void emit(int x, int y) {
		Particle particle = new RisingParticle(frames);
		particle.setPosition(x, y);
		particles.add(particle);

	}

}
