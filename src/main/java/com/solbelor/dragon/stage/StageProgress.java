/*
 * Turns a stage number into a wave script of spawn groups, loads it into a new WaveController and
 * starts it. setStage must run before update, because update calls into the controller that
 * setStage creates. reset repeats setStage for the current GameData.stage.
 */
package com.solbelor.dragon.stage;

import com.solbelor.dragon.GameData;

/**
 * Builds the wave script of a stage and runs it through a WaveController. remainingEnemies starts
 * at the number of enemies the script spawns, so the stage clears when all are gone.
 */
public class StageProgress 
{

    public int totalStages = 128;
    public int remainingEnemies = 0;

    private WaveController wave;

    /**
     * Enemy types join one every 4 stages (type 8 from stage 28). Groups grow from 3 by one every
     * 10 stages and from 2 enemies by one every 25 stages, while the steps and the gaps between
     * groups get shorter. Boss stages get the same script: there the boss decides the clear.
     */
    public void setStage(int stage)
    {
        wave = new WaveController();
        int types = Math.min(8, 1 + stage / 4);
        int groups = 3 + stage / 10;
        int size = 2 + stage / 25;
        // Example at stage 30: 8 types, 6 groups of 3, step 33 and gap 85. The step reaches its
        // floor of 10 at stage 120 and the gap reaches its floor of 25 at stage 150.
        int step = Math.max(10, 40 - stage / 4);
        int gap = Math.max(25, 100 - stage / 2);

        for (int g = 0; g < groups; g++)
        {
            int[] values = new int[size];
            int[] durations = new int[size];
            for (int k = 0; k < size; k++)
            {
                // Type numbering carries on across groups, so stage 8 (3 types, size 2) yields 1,2
                // then 3,1 then 2,3.
                values[k] = 1 + (g * size + k) % types;
                durations[k] = step;
            }
            wave.addGroup(new SpawnGroup(values[0], gap, values, durations));
        }

        wave.start();
        remainingEnemies = wave.totalCount;
    }

    /**
     * Runs the script; in training WaveController runs SpawnController instead.
     */
    public void update()
    {
        wave.update();
    }

    /**
     * Reloads the script of GameData.stage, which the upgrade screen has already advanced.
     */
    public void reset()
    {
        setStage(GameData.stage);
    }
}
