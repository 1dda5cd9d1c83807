package com.solbelor.dragon.enemy2;

import com.solbelor.age.framework.config.ScreenConfig;

public class DivingSpawner extends EnemySpawner {

    // different enemy types will have different reward and health settings at each level
    private static int goldReward = 100, scoreReward = 150, maxHealth = 150;
    /**
     * This is read directly by DivingEnemy on every move, so setLevel affects enemies already
     * spawned.
     */
    public static int stepSize = 4;

    // spawn beyond the right side of the screen, within a vertical band
    private static final int spawnX = ScreenConfig.screenWidth + 25;
    private static final int minY = (int) (40 * ScreenConfig.scaleY);
    private static final int maxY = (int) (240 * ScreenConfig.scaleY);

    @Override
    protected void spawnEnemy() {
        // create new enemy
        Enemy obsPtr = new DivingEnemy();
        obsPtr.setup(2, goldReward, scoreReward, maxHealth);
        // set spawn point and add to array
        int spawnY = (int) (ScreenConfig.screenHeight * Math.random());
        // Retries draw across screenWidth and repeat until spawnY is within minY..maxY, so the
        // spawn always lands in the band.
        while (spawnY < minY || spawnY > maxY)
            spawnY = (int) (ScreenConfig.screenWidth * Math.random());
        obsPtr.setPosition(spawnX, spawnY);
        enemies.add(obsPtr);
    }

    /***** SET DIFFICULTY LEVEL *****/
    public static void setLevel(int level) {
        // Bands 32..47 and 48..63 share the same values (200, step 5). 112 and up is the top band.
        if (level < 16) {
            maxHealth = 150;
            stepSize = 4;
        } else if (level >= 16 && level < 32) {
            maxHealth = 175;
            stepSize = 4;
        } else if (level >= 32 && level < 48) {
            maxHealth = 200;
            stepSize = 5;
        } else if (level >= 48 && level < 64) {
            maxHealth = 200;
            stepSize = 5;
        } else if (level >= 64 && level < 80) {
            maxHealth = 250;
            stepSize = 5;
        } else if (level >= 80 && level < 96) {
            maxHealth = 300;
            stepSize = 6;
        } else if (level >= 96 && level < 112) {
            maxHealth = 350;
            stepSize = 7;
        } else if (level >= 112) {
            maxHealth = 450;
            stepSize = 8;
        }
    }

    /**
     * Values compound across calls until reset. maxHealth is left unscaled.
     */
    public static void scale(double goldScale, double scoreScale) {
        goldReward *= goldScale;
        scoreReward *= scoreScale;
    }

    public static void reset() {
        goldReward = 100;
        scoreReward = 150;
        maxHealth = 150;
        stepSize = 4;
    }
}
