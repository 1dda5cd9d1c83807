/*
 * Spawner that creates Pebble projectiles from ImageCache attack frames, placed left of and below
 * the spawn point by offsets scaled to the screen.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class PebbleSpawner extends Spawner {

	@Override
	public void spawn(int x, int y) {
		final Projectile projectile = new Pebble(frames, burstFrames);
		// With both scales at 1, spawn(300, 100) places the pebble at (275, 150).
		projectile.setPosition(x - offsetX, y + offsetY);
		synchronized (this.projectiles) {
			this.projectiles.add(projectile);
		}
	}

	public PebbleSpawner() {
		this.frames = FrameUtil.createFrames(ImageCache.attackFrame5, 2);
		this.burstFrames = FrameUtil.createFrames(ImageCache.attackFrame4, 4);
		this.offsetX = (int) (25 * ScreenConfig.scaleX);
		this.offsetY = (int) (50 * ScreenConfig.scaleY);
	}

}
