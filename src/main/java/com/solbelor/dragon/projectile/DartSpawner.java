/*
 * Spawner that creates Dart projectiles from ImageCache attack frames, placed left of and below
 * the spawn point by offsets scaled to the screen.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class DartSpawner extends Spawner {

	@Override
	public void spawn(int x, int y) {
		final Projectile projectile = new Dart(frames, burstFrames);
		// With both scales at 1, spawn(300, 100) places the dart at (278, 155).
		projectile.setPosition(x - offsetX, y + offsetY);
		synchronized (this.projectiles) {
			this.projectiles.add(projectile);
		}
	}

	public DartSpawner() {
		this.frames = FrameUtil.createFrames(ImageCache.attackFrame2, 2);
		this.burstFrames = FrameUtil.createFrames(ImageCache.attackFrame1, 4);
		this.offsetX = (int) (22 * ScreenConfig.scaleX);
		this.offsetY = (int) (55 * ScreenConfig.scaleY);
	}

}
