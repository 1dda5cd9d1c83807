/*
 * Each emit adds one SmokeParticle at (x, y). All of them share a frame array built once, and the
 * inherited draw and update render and prune them.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.image.ImageCache;

public class BurstEmitter extends ParticleLayer {

	private Frame[] frames;

	public BurstEmitter() {
		frames = FrameUtil.createFrames(ImageCache.magicFrame3, 10);

	}

	public void emit(int x, int y) {
		Particle particle = new SmokeParticle(frames);
		particle.setPosition(x, y);
		particles.add(particle);
	}

}
