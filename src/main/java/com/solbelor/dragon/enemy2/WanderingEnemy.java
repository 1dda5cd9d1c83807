/*
 * An arrow-firing enemy that enters from the right. Every second tick it moves left by
 * WanderingSpawner.speed until x reaches a random targetX, firing only once there. While exploding
 * it tilts, drops 8 pixels a tick, drifts left toward exitX, and is marked dead once past exitY.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.projectile.ArrowSpawner;
import com.solbelor.dragon.audio.SoundEffects;

public class WanderingEnemy extends Enemy {

	public WanderingEnemy() {
		super();

		animFrames = FrameUtil.createFrames(ImageCache.flyFourFrames, 2);
		addFrames(animFrames);

		// targetX starts at 0, so the loop always runs and yields 150 to 249 before scaling.
		while (targetX < 150 || targetX > 250) {
			targetX = 150 + (int) (100 * Math.random());
		}

		targetX = (int) (targetX * ScreenConfig.scaleX);
		shooter = new ArrowSpawner();
	}

	@Override
	public void tick() {
		super.tick();
		if (busy == false || exploding) {
			ticks++;

			if (exploding) {
				// angle stops growing at 81 degrees.
				if (angle <= 80.0f) {
					angle = angle + 1.0f;
				}
				y += 8;
				if (x > exitX) {
					x = x - 4;
				}
				if (y > exitY) {
					SoundEffects.play(SoundEffects.SOUND_DROP_IN_WATER);
					dead = true;

				}
			} else {
				// fly toward target location
				if (x > targetX) {
					// ticks reaches 2 every second call, so speed 5 averages 2.5 pixels per tick.
					if (ticks > 1) {
						x -= WanderingSpawner.speed;
						ticks = 0;
					}
					firing = false;
				} else {
					firing = true;
				}
			}
		}
	}

}
