/*
 * Spawner that creates Spear projectiles, using the same attack frames as ArrowSpawner and the
 * same offsets as JavelinSpawner.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class SpearSpawner extends Spawner {

	@Override
	public void spawn(int x, int y) {
		final Projectile projectile = new Spear(frames, burstFrames);
		// With both scales at 1, spawn(300, 100) places the spear at (260, 115).
		projectile.setPosition(x - offsetX, y + offsetY);
		synchronized (this.projectiles) {
			this.projectiles.add(projectile);
		}
	}

	public SpearSpawner() {
		this.frames = FrameUtil.createFrames(ImageCache.attackFrame7, 2);
		this.burstFrames = FrameUtil.createFrames(ImageCache.attackFrame6, 4);
		this.offsetX = (int) (40 * ScreenConfig.scaleX);
		this.offsetY = (int) (15 * ScreenConfig.scaleY);
	}
}
