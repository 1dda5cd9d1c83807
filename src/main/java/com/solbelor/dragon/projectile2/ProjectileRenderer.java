/*
 * Draws four fixed sprites, each built once with the renderer, and shows only those whose magic
 * GameData marks as unlocked. Fire, ice, wind and light map to Bomb, Mine, Boulder and Rocket.
 */
package com.solbelor.dragon.projectile2;

import android.graphics.Canvas;

import com.solbelor.dragon.GameData;

public class ProjectileRenderer {

    private Bomb bomb = new Bomb();
    private Mine mine = new Mine();
    private Boulder boulder = new Boulder();
    private Rocket rocket = new Rocket();

    /*****
     * MAIN METHODS
     *****/

    public void draw(Canvas c) {
        if (GameData.isFireMagicUnlocked)
            bomb.draw(c);

        if (GameData.isIceMagicUnlocked)
            mine.draw(c);

        if (GameData.isWindMagicUnlocked)
            boulder.draw(c);

        if (GameData.isLightMagicUnlocked)
            rocket.draw(c);
    }
}
