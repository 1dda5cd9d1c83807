/*
 * Spawner that creates Arrow projectiles from ImageCache attack frames, placed left of and below
 * the spawn point by offsets scaled to the screen.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class ArrowSpawner extends Spawner {

	@Override
	public void spawn(int x, int y) {
		final Projectile projectile = new Arrow(frames, burstFrames);
		// With both scales at 1, spawn(300, 100) places the arrow at (285, 140).
		projectile.setPosition(x - offsetX, y + offsetY);
		// Locked because Spawner.draw and update walk the list under the same lock.
		synchronized (this.projectiles) {
			this.projectiles.add(projectile);
		}
	}

	public ArrowSpawner() {
		this.frames = FrameUtil.createFrames(ImageCache.attackFrame7, 2);
		this.burstFrames = FrameUtil.createFrames(ImageCache.attackFrame6, 4);
		this.offsetX = (int) (15 * ScreenConfig.scaleX);
		this.offsetY = (int) (40 * ScreenConfig.scaleY);
	}

}
