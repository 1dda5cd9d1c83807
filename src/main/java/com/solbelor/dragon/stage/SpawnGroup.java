/*
 * Holds one scripted group: a start delay, plus per-step spawner values and frame durations as
 * parallel arrays, with the step count taken from durations.
 */
package com.solbelor.dragon.stage;

public class SpawnGroup 
{
    public int type;
    public int startFrames;
    public int[] values;
    public int[] durations;
    public int length;

    public SpawnGroup(int type, int delayFrames, int[] values, int[] durations)
    {
        this.type = type;
        this.startFrames = delayFrames;
        this.values = values;
        this.durations = durations;
        this.length = this.durations.length;
    }
}
