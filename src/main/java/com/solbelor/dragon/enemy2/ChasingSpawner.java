package com.solbelor.dragon.enemy2;

import com.solbelor.age.framework.config.ScreenConfig;

public class ChasingSpawner extends EnemySpawner {

    // different enemy types will have different reward and health settings at each level
    private static int goldReward = 150, scoreReward = 200, maxHealth = 200;
    /**
     * This is public because ChasingEnemy reads it on every move, so a level change applies to
     * live enemies too.
     */
    public static int stepSize = 4;

    // spawn beyond the right side of the screen, within a vertical band
    private static final int spawnX = ScreenConfig.screenWidth + 25;
    /**
     * This is the vertical spawn band in scaled pixels: 40..240 at scaleY 1.
     */
    private static final int minY = (int) (40 * ScreenConfig.scaleY);
    private static final int maxY = (int) (240 * ScreenConfig.scaleY);

    @Override
    protected void spawnEnemy() {
        // create new enemy
        Enemy obsPtr = new ChasingEnemy();
        obsPtr.setup(3, goldReward, scoreReward, maxHealth);
        // set spawn point and add to array
        int spawnY = (int) (ScreenConfig.screenHeight * Math.random());
        while (spawnY < minY || spawnY > maxY)
            spawnY = (int) (ScreenConfig.screenWidth * Math.random());
        obsPtr.setPosition(spawnX, spawnY);
        enemies.add(obsPtr);
    }

    /***** SET DIFFICULTY LEVEL *****/
    public static void setLevel(int level) {
        // Each band of 16 levels raises maxHealth and, from level 32, stepSize. 112 and up is the
        // top band.
        if (level < 16) {
            maxHealth = 200;
            stepSize = 4;
        } else if (level >= 16 && level < 32) {
            maxHealth = 225;
            stepSize = 4;
        } else if (level >= 32 && level < 48) {
            maxHealth = 250;
            stepSize = 5;
        } else if (level >= 48 && level < 64) {
            maxHealth = 300;
            stepSize = 6;
        } else if (level >= 64 && level < 80) {
            maxHealth = 350;
            stepSize = 6;
        } else if (level >= 80 && level < 96) {
            maxHealth = 400;
            stepSize = 7;
        } else if (level >= 96 && level < 112) {
            maxHealth = 425;
            stepSize = 8;
        } else if (level >= 112) {
            maxHealth = 500;
            stepSize = 9;
        }
    }

    /**
     * The values are multiplied in place and compound across calls until reset. maxHealth is not
     * scaled.
     */
    public static void scale(double goldScale, double scoreScale) {
        goldReward *= goldScale;
        scoreReward *= scoreScale;
    }

    public static void reset() {
        goldReward = 150;
        scoreReward = 200;
        maxHealth = 200;
        stepSize = 4;
    }
}
