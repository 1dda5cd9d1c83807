/*
 * Generates endless random spawn waves that harden over time, with all state static so every
 * instance shares one schedule. Each wave is 10 groups of random size and delay. tick releases a
 * group to SpawnerHub once its delay has passed, and raises difficulty every 25 groups.
 */
package com.solbelor.dragon.stage;

import com.solbelor.dragon.enemy2.SpawnerHub;

public class SpawnController 
{

    private static final int[] DELAY_STEPS = new int[] {40,30,20,10};
    private static final int[] BASE_DELAY_STEPS = new int[] {35,30,25,20,15, 10};

    private static SpawnerHub spawnerHub = new SpawnerHub();

    private static int[] groupSizes;
    private static int[] groupDelays;

    private static int[] pendingSizes = new int[10];
    private static int[] pendingDelays = new int[10];

    private static boolean waiting = false;
    private static int counter = 0;
    private static int index = 0;

    private static long ticks = 0;
    private static int maxSize = 3;
    private static int baseDelay = 40;
    private static int delayRange = 40;

    private static int level = 1;
    private static int curveIndex = 0;
    private static boolean rampPending = false;

    public SpawnController()
    {
        generate();
    }

    public static void reset()
    {
        groupSizes = null;
        groupDelays = null;
        maxSize = 3;
        baseDelay = 40;
        delayRange = 40;
        waiting = false;
        counter = 0;
        index = 0;
        ticks = 0;

        level = 1;
        curveIndex = 0;
        rampPending = false;

        SpawnerHub.setDifficulty(0);
        restartWave();
    }

    public void tick()
    {
        counter++;

        // waiting starts false, so the first tick after reset releases a group at once.
        if (counter >= groupDelays[index])
        {
            waiting = false;
            counter = 0;
        }

        if (!waiting)
        {
            spawnerHub.updateSpawner(groupSizes[index]);
            waiting = true;
            index++;
            ticks++;

            if (ticks % 25 == 0)
            {
                advanceDifficulty();
            }
        }

        // Regenerating after the tenth group keeps index within the 10-entry arrays.
        if (index == 10)
        {
            restartWave();
        }
    }

    private static void restartWave()
    {
        generate();
        index = 0;
    }

    private static void generate()
    {
        for (int i = 0; i < 10; i++)
        {
            // Size is 1 to maxSize; delay is baseDelay to baseDelay+delayRange-1, e.g. 40 to 79 at
            // first.
            int size = (int) (maxSize * Math.random() + 1);
            int delay = baseDelay + (int) (Math.random() * delayRange);
            pendingSizes[i] = size;
            pendingDelays[i] = delay;
        }

        commit();
    }

    private static void commit()
    {
        groupSizes = null;
        groupDelays = null;
        // The pending arrays are shared, not copied, so generate writes straight into the live
        // schedule.
        groupSizes = pendingSizes;
        groupDelays = pendingDelays;
    }

    private void advanceDifficulty()
    {
        // Trace: calls 1 to 3 set delayRange to 30, 20 and 10 while level reaches 4. From call 4
        // on, rampPending is set again each time and hub difficulty is 64. From call 5, each call
        // also lowers baseDelay one step, from 35 down to 10. maxSize grows by one per call up to
        // 8.
        if (rampPending)
        {
            if (curveIndex < BASE_DELAY_STEPS.length)
            {
                baseDelay = BASE_DELAY_STEPS[curveIndex];
                curveIndex++;
            }
            rampPending = false;
        }

        if (level < DELAY_STEPS.length)
        {
            delayRange = DELAY_STEPS[level];
            level++;
        }
        else
        {
            rampPending = true;
        }

        if (rampPending && level * 16 <= 112)
        {
            SpawnerHub.setDifficulty(level * 16);
        }

        if (maxSize < 8)
        {
            maxSize++;
        }
    }
}
