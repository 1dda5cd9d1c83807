package com.solbelor.dragon.enemy2;

public class LaneSpawner extends EnemySpawner {

    // values passed to the setup of each spawned enemy
    private static int goldReward = 350, scoreReward = 450, maxHealth = 700;

    @Override
    protected void spawnEnemy() {
        Enemy obsPtr = new DescendingEnemy();
        obsPtr.setup(7, goldReward, scoreReward, maxHealth);
        enemies.add(obsPtr);
    }

    /***** SET DIFFICULTY LEVEL *****/
    public static void setLevel(int level) {
        // Only maxHealth changes with level: below 16 it is the base 700, each band of 16 levels
        // raises it, and 112 and up caps at 1600. The rewards keep whatever values they
        // already have.
        if (level < 16)
            maxHealth = 700;
        else if (level >= 16 && level < 32)
            maxHealth = 750;
        else if (level >= 32 && level < 48)
            maxHealth = 800;
        else if (level >= 48 && level < 64)
            maxHealth = 850;
        else if (level >= 64 && level < 80)
            maxHealth = 900;
        else if (level >= 80 && level < 96)
            maxHealth = 1000;
        else if (level >= 96 && level < 112)
            maxHealth = 1200;
        else if (level >= 112)
            maxHealth = 1600;
    }

    /**
     * The limits are multiplied in place, so a second call compounds the first. Results are
     * truncated to int: 350 * 1.5 gives 525. maxHealth is not scaled.
     */
    public static void scale(double goldScale, double scoreScale) {
        goldReward *= goldScale;
        scoreReward *= scoreScale;
    }

    public static void reset() {
        goldReward = 350;
        scoreReward = 450;
        maxHealth = 700;
    }
}
