/*
 * Holds the second boss's projectiles. spawn() creates a DriftBullet or a Rocket, or starts the
 * BlinkEffect, depending on the type. update() advances shots, then the flash, then rockets, and
 * drops entries whose removable flag is set. draw() paints in that same order, so rockets are
 * drawn over the flash and the shots. reset() empties both lists and hides the flash.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BulletManager2 {
    public List<DriftBullet> driftShots = new ArrayList<DriftBullet>();
    public List<Rocket> rockets = new ArrayList<Rocket>();
    public BlinkEffect flash = new BlinkEffect();
    protected Frame[] shotSprites = null;
    protected Frame[] rocketSprites = null;

    public BulletManager2() {
        // Frames are built once here and shared by every DriftBullet spawned later.
        shotSprites = FrameUtil
                .createFrames(ImageCache.boss1Attack2Frames, 2);
        rocketSprites = FrameUtil.createFrames(ImageCache.boss1Attack3Split,
                new int[]{5, 5, 4, 4, 7});
    }

    /**
     * Types other than 1 to 3 do nothing.
     */
    public void spawn(int type, int x, int y) {
        switch (type) {
        case 1: {
            DriftBullet shot = new DriftBullet(shotSprites, x, y);
            driftShots.add(shot);
            SoundEffects.play(SoundEffects.SOUND_NORMAL_ATTACK);
        }
            break;
        // The first type 2 call only starts the flash, because start() returns true. Later type 2
        // calls during that flash cycle launch rockets. Every type 2 call plays the normal attack
        // sound.
        case 2: {
            // a rocket is only launched while the flash is already showing
            if (!flash.start()) {
                Rocket rocket = new Rocket(x, y);
                rockets.add(rocket);
                SoundEffects.play(SoundEffects.SOUND_ATTACK3);
            }
            SoundEffects.play(SoundEffects.SOUND_NORMAL_ATTACK);
            break;
        }
        case 3: {
            Rocket rocket = new Rocket(x, y);
            rockets.add(rocket);
            SoundEffects.play(SoundEffects.SOUND_ATTACK3);
        }
            break;
        }
    }

    public void update() {
        updateShots();
        updateFlash();
        updateRockets();
    }

    public void draw(Canvas c) {
        for (DriftBullet b : driftShots) {
            b.draw(c);
        }

        flash.draw(c);

        for (Rocket r : rockets) {
            r.draw(c);
        }
    }

    private void updateShots() {
        // Uses the iterator's remove so entries can be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<DriftBullet> it = driftShots.iterator();
        while (it.hasNext()) {
            DriftBullet shot = it.next();
            shot.advance();
            if (shot.removable) {
                it.remove();
            }
        }
    }

    private void updateFlash() {
        flash.update();
    }

    private void updateRockets() {
        Iterator<Rocket> it = rockets.iterator();
        while (it.hasNext()) {
            Rocket r = it.next();
            r.update();
            if (r.removable) {
                it.remove();
            }
        }
    }

    /**
     * The null checks guard the public list fields, which other code can reassign.
     */
    public void reset() {
        if (driftShots != null) {
            driftShots.clear();
        }

        flash.reset();

        if (rockets != null) {
            rockets.clear();
        }
    }
}
