/*
 * Moves an enemy in from the right until it reaches a random stopping column, then flags it to
 * fire. While exploding it tilts, falls and sinks, and ends dead with a splash sound. The approach
 * speed is the static ChasingSpawner.stepSize, which setLevel changes.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.projectile.PebbleSpawner;

public class ChasingEnemy extends Enemy {

    public ChasingEnemy() {
        // create animation set
        animFrames = FrameUtil.createFrames(ImageCache.flyThreeFrames, 2);
        addFrames(animFrames);

        // stop at a random x position within a set range
        while (targetX < 140 || targetX > 240)
            targetX = (int) (100 * Math.random() + 140);
        targetX *= ScreenConfig.scaleX;

        // construct projectiles
        shooter = new PebbleSpawner();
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
                // ticks is zeroed after each step and must exceed 1, so a step comes every second
                // tick. With stepSize 4 that averages 2 pixels per tick.
                if (ticks > 1) {
                    x -= ChasingSpawner.stepSize;
                    ticks = 0;
                }
                firing = false;
            } else
                firing = true;
        }
    }
}
