/*
 * Brings an enemy in at its spawn height until it passes a random column between 300 and 459
 * scaled, then sets firing. An exploding one is marked dead at once with a splash sound rather
 * than falling.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.projectile.JavelinSpawner;

public class HoveringEnemy extends Enemy {

    public HoveringEnemy() {
        // create animation set
        animFrames = FrameUtil.createFrames(ImageCache.waterDragon2Frames, 2);
        addFrames(animFrames);

        // stop at a random x position within a set range
        fireDelay = 2500;
        canFire = false;
        // Each draw of 160 * random + 300 yields 300 to 459, which is inside the accepted 300 to
        // 460 range.
        while (targetX < 300 || targetX > 460)
            targetX = (int) (160 * Math.random() + 300);
        targetX *= ScreenConfig.scaleX;

        // construct projectiles
        shooter = new JavelinSpawner();
        canVolley = false;
    }

    @Override
    public void tick() {
        super.tick();
        // after reaching set distance, begin firing
        if (!busy || exploding) {
            ticks++;
            if (exploding) {
                dead = true;
                SoundEffects.play(SoundEffects.SOUND_DROP_IN_WATER);
            } else if (x > targetX) {
                if (ticks > 1) {
                    x -= HoveringSpawner.stepSize;
                    ticks = 0;
                }
            } else
                firing = true;
        }
    }
}
