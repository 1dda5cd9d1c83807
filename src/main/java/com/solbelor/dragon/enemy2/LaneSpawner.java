package com.solbelor.dragon.enemy2;

public class LaneSpawner extends EnemySpawner {

    // values passed to the setup of each spawned enemy
    private static int lowLimit = 350, midLimit = 450, highLimit = 700;

    @Override
    protected void spawnEnemy() {
        Enemy obsPtr = new DescendingEnemy();
        obsPtr.setup(7, lowLimit, midLimit, highLimit);
        enemies.add(obsPtr);
    }

    /***** SET DIFFICULTY LEVEL *****/
    public static void setLevel(int level) {
        // Only highLimit changes with level: below 16 it is the base 700, each band of 16 levels
        // raises it, and 112 and up caps at 1600. lowLimit and midLimit keep whatever values they
        // already have.
        if (level < 16)
            highLimit = 700;
        else if (level >= 16 && level < 32)
            highLimit = 750;
        else if (level >= 32 && level < 48)
            highLimit = 800;
        else if (level >= 48 && level < 64)
            highLimit = 850;
        else if (level >= 64 && level < 80)
            highLimit = 900;
        else if (level >= 80 && level < 96)
            highLimit = 1000;
        else if (level >= 96 && level < 112)
            highLimit = 1200;
        else if (level >= 112)
            highLimit = 1600;
    }

    /**
     * The limits are multiplied in place, so a second call compounds the first. Results are
     * truncated to int: 350 * 1.5 gives 525. highLimit is not scaled.
     */
    public static void scale(double widthRatio, double heightRatio) {
        lowLimit *= widthRatio;
        midLimit *= heightRatio;
    }

    public static void reset() {
        lowLimit = 350;
        midLimit = 450;
        highLimit = 700;
    }
}
