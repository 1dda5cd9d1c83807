/*
 * Each emit adds one FlameParticle at (x, y). All of them share a frame array made from
 * ImageCache.fogFrames, and ParticleLayer draws and prunes them.
 */
package com.solbelor.dragon.projectile2.particles;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.image.ImageCache;

public class SparkEmitter extends ParticleLayer {

	private Frame[] frames;

	public SparkEmitter() {

		frames = FrameUtil.createFrames(ImageCache.fogFrames, 5);
	}

	public void emit(int x, int y) {
		Particle particle = new FlameParticle(frames);
		particle.setPosition(x, y);
		particles.add(particle);

	}

}
