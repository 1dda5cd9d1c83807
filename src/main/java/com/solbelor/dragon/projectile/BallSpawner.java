/*
 * Spawner that creates Ball projectiles at the spawn point shifted by scaled offsets; it sets no
 * burstFrames.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class BallSpawner extends Spawner {

	@Override
	public void spawn(int x, int y) {
		final Projectile projectile = new Ball(frames);
		// With both scales at 1, spawn(300, 100) places the ball at (210, 123).
		projectile.setPosition(x - offsetX, y + offsetY);
		synchronized (this.projectiles) {
			this.projectiles.add(projectile);
		}
	}

	public BallSpawner() {
		this.frames = FrameUtil.createFrames(ImageCache.attackFrame3, 2);
		this.offsetX = (int) (90 * ScreenConfig.scaleX);
		this.offsetY = (int) (23 * ScreenConfig.scaleY);
	}

}
