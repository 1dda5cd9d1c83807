/*
 * Brings an enemy in from the right to a fixed stopping column of 130 scaled, then sets firing. It
 * moves left by DivingSpawner.stepSize every second tick. While exploding it tilts up to angle 81,
 * drops 8 per tick and drifts left to exitX, then dies with a splash once below exitY.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.projectile.BallSpawner;

public class DivingEnemy extends Enemy {

    public DivingEnemy() {
        // create animation set
        animFrames = FrameUtil.createFrames(ImageCache.flyTwoFrames, 2);
        addFrames(animFrames);

        // construct projectiles
        shooter = new BallSpawner();

        // stop at a fixed x position
        targetX = (int) (130 * ScreenConfig.scaleX);
    }

    @Override
    public void tick() {
        super.tick();
        // after reaching set distance, begin firing
        if (!busy || exploding) {
            ticks++;
            if (exploding) {
                if (angle <= 80)
                    angle++;
                y += 8;
                if (x > exitX)
                    x -= 4;
                if (y > exitY) {
                    SoundEffects.play(SoundEffects.SOUND_DROP_IN_WATER);
                    dead = true;
                }
            } else if (x > targetX) {
                // ticks is zeroed after each step and must exceed 1, so with stepSize 5 the enemy
                // covers 5 pixels every two ticks.
                if (ticks > 1) {
                    x -= DivingSpawner.stepSize;
                    ticks = 0;
                }
                firing = false;
            } else
                firing = true;
        }
    }
}
