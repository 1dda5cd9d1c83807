/*
 * A horizontal projectile at scaled height 300 that moves right by a fixed step on each advance
 * and is dead once past the screen's right edge. maxDistance is static and is computed once from
 * GameData.windMagicPower when the class initialises.
 */
package com.solbelor.dragon.projectile2;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;

public class Laser extends BaseAnimation {

    // movement
    private static final int step = (int) (30 * ScreenConfig.scaleX);
    private static final int startY = (int) (300 * ScreenConfig.scaleY);

    // max distance
    public static int maxDistance = (int) (GameData.windMagicPower * ScreenConfig.scaleX);

    // level
    public int level = GameData.windMagicLevel;

    public Laser(Frame[] f) {
        addFrames(f);
        y = startY;
    }

    public boolean isDead() {
        return x > ScreenConfig.screenWidth;
    }

    @Override
    protected void update() {
        // base method overridden
    }

    public void advance() {
        x += step;
    }
}
