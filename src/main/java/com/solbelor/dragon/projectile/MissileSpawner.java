/*
 * Spawner that creates Missile projectiles from ImageCache attack frames, placed left of and above
 * the spawn point by offsets scaled to the screen.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class MissileSpawner extends Spawner {

	@Override
	public void spawn(int x, int y) {
		final Projectile projectile = new Missile(frames, burstFrames);
		// Unlike the other spawners here, the offset is subtracted from y; with both scales at 1,
		// spawn(300, 100) gives (255, 90).
		projectile.setPosition(x - offsetX, y - offsetY);
		synchronized (this.projectiles) {
			this.projectiles.add(projectile);
		}
	}

	public MissileSpawner() {
		this.frames = FrameUtil.createFrames(ImageCache.attackFrame13, 2);
		this.burstFrames = FrameUtil.createFrames(ImageCache.attackFrame12, 4);
		this.offsetX = (int) (45 * ScreenConfig.scaleX);
		this.offsetY = (int) (10 * ScreenConfig.scaleY);
	}
}
