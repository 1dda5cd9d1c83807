package com.solbelor.dragon.projectile2;

import android.graphics.Canvas;

import com.solbelor.dragon.GameData;

public class ProjectileRenderer {

    /**
     * One instance of each is reused for every frame.
     */
    private Bomb bombs = new Bomb();
    private Mine mines = new Mine();
    private Boulder boulders = new Boulder();
    private Rocket rockets = new Rocket();

    /*****
     * MAIN METHODS
     *****/

    public void draw(Canvas c) {
        // Each figure is drawn only once its magic is unlocked. Later draws appear on top of
        // earlier ones.
        if (GameData.isFireMagicUnlocked)
            bombs.draw(c);

        if (GameData.isIceMagicUnlocked)
            mines.draw(c);

        if (GameData.isWindMagicUnlocked)
            boulders.draw(c);

        if (GameData.isLightMagicUnlocked)
            rockets.draw(c);
    }
}
