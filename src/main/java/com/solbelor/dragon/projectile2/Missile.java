/*
 * An effect placed at the height of ImageCache.dataImage, with x set by its spawner. It never
 * moves and is dead once queueSize() reaches zero or below.
 */
package com.solbelor.dragon.projectile2;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.dragon.image.ImageCache;

public class Missile extends BaseAnimation {

    private static final int height = ImageCache.dataImage.getHeight();

    public int level = 1;

    public Missile(Frame[] f) {
        addFrames(f);
        setQueue(f);
        y = height;
    }

    public boolean isDead() {
        return queueSize() <= 0;
    }

    @Override
    protected void update() {
        // base method overridden
    }
}
