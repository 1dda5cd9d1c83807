/*
 * Each emit adds one FallingParticle at (x, y). All of them share a frame array built once from
 * ImageCache.magicFrameA, and the inherited draw and update handle rendering and removal.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.image.ImageCache;

public class SteamEmitter extends ParticleLayer {

	private Frame[] frames;

	public SteamEmitter() {
		frames = FrameUtil.createFrames(ImageCache.magicFrameA, 7);

	}

	public void emit(int x, int y) {
		Particle particle = new FallingParticle(frames);
		particle.setPosition(x, y);
		particles.add(particle);

	}
}
