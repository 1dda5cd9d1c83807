package com.solbelor.dragon.enemy2;

import com.solbelor.age.framework.config.ScreenConfig;

public class HoveringSpawner extends EnemySpawner {

    // different enemy types will have different reward and health settings at each level
    private static int goldReward = 300, scoreReward = 400, maxHealth = 600;
    /**
     * This is public because HoveringEnemy reads it on every move, so setLevel also changes the
     * speed of enemies already on screen.
     */
    public static int stepSize = 5;

    /**
     * Enemies spawn 25 unscaled pixels past the right edge. Both values are fixed when the class
     * loads, so ScreenConfig must be set before this class is first used.
     */
    private static final int spawnX = ScreenConfig.screenWidth + 25;
    private static final int spawnY = (int) (355 * ScreenConfig.scaleY);

    @Override
    protected void spawnEnemy() {
        // create new enemy
        Enemy obsPtr = new HoveringEnemy();
        obsPtr.setup(6, goldReward, scoreReward, maxHealth);
        // set spawn point
        obsPtr.setPosition(spawnX, spawnY);
        // add to array
        enemies.add(obsPtr);
    }

    /***** SET DIFFICULTY LEVEL *****/
    public static void setLevel(int level) {
        // maxHealth and stepSize rise in bands of 16 levels, and 96 and up is the top band.
        // goldReward and scoreReward are left untouched.
        if (level < 16) {
            maxHealth = 600;
            stepSize = 5;
        } else if (level >= 16 && level < 32) {
            maxHealth = 650;
            stepSize = 6;
        } else if (level >= 32 && level < 48) {
            maxHealth = 700;
            stepSize = 6;
        } else if (level >= 48 && level < 64) {
            maxHealth = 750;
            stepSize = 7;
        } else if (level >= 64 && level < 80) {
            maxHealth = 800;
            stepSize = 7;
        } else if (level >= 80 && level < 96) {
            maxHealth = 900;
            stepSize = 7;
        } else if (level >= 96) {
            maxHealth = 1100;
            stepSize = 8;
        }
    }

    /**
     * The values are multiplied in place, so repeated calls compound until reset. maxHealth is not
     * scaled.
     */
    public static void scale(double goldScale, double scoreScale) {
        goldReward *= goldScale;
        scoreReward *= scoreScale;
    }

    public static void reset() {
        goldReward = 300;
        scoreReward = 400;
        maxHealth = 600;
        stepSize = 5;
    }
}
