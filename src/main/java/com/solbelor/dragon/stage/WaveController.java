/*
 * Steps through scripted SpawnGroups in order, or defers to SpawnController during training.
 * Groups must be added before start, which needs at least one. Each update counts down either the
 * current group's start delay or the current step's frames. A finished delay loads the next group,
 * and a finished step sends its value to SpawnerHub. When every group's last step has fired,
 * finished is set.
 */
package com.solbelor.dragon.stage;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.enemy2.SpawnerHub;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs scripted groups in order. While GameData.isTraining is set, SpawnController runs instead.
 */
public class WaveController 
{

    private List<SpawnGroup> groups = new ArrayList<SpawnGroup>();
    private SpawnGroup current;
    private SpawnerHub spawnerHub = new SpawnerHub();
    private SpawnController spawner = new SpawnController();

    public int totalCount;
    public int remaining = 0;

    private int groupIndex = 0;
    private int stepIndex = 0;
    private int delayLeft = 0;
    private int frameLeft = 0;

    private boolean inGap = false;
    private boolean spawning = false;
    private boolean fired = false;
    public boolean finished = false;

    public WaveController()
    {

    }

    public void addGroup(SpawnGroup group)
    {
        groups.add(group);
        // Counts steps across all groups, while remaining counts groups.
        totalCount += group.length;
    }

    public void start()
    {
        delayLeft = groups.get(0).startFrames;
        remaining = groups.size();
    }

    public void update()
    {
        if (!GameData.isTraining)
        {
            tickTimer();

            if (inGap)
            {
                nextGroup();
            }
            else
            {
                spawnStep(current);
            }
        }
        else
        {
            spawner.tick();
        }
    }

    private void tickTimer()
    {
        if (!spawning)
        {
            // Zero is checked before the decrement, so a count of d elapses on tick d+1.
            if (delayLeft == 0)
            {
                inGap = true;
                spawning = true;
            }
            delayLeft--;
        }
        else
        {
            if (frameLeft == 0)
            {
                fired = true;
            }
            frameLeft--;
        }
    }

    private void nextGroup()
    {
        if (groupIndex < groups.size())
        {
            current = groups.get(groupIndex);
        }

        groupIndex++;

        // Loaded now, but only counted down once this group's last step clears spawning.
        if (groupIndex < groups.size())
        {
            delayLeft = groups.get(groupIndex).startFrames;
        }

        inGap = false;
        frameLeft = current.durations[0];
        stepIndex = 0;
    }

    private void spawnStep(SpawnGroup group)
    {
        if (fired)
        {
            spawnerHub.updateSpawner(group.values[stepIndex]);
            fired = false;
            stepIndex++;

            // If another step follows, its duration is loaded. After the last step, tickTimer goes
            // back to counting the next group's start delay.
            if (stepIndex < group.length)
            {
                frameLeft = group.durations[stepIndex];
            }
            else
            {
                spawning = false;
                remaining--;

                if (remaining <= 0)
                {
                    finished = true;
                }
            }
        }
    }

    public void reset()
    {
        remaining = 0;
        groupIndex = 0;
        stepIndex = 0;
        delayLeft = 0;
        frameLeft = 0;

        inGap = false;
        spawning = false;
        fired = false;
        finished = false;

        // Reloads the first group's delay and the group count; the added groups and totalCount are
        // kept.
        start();
    }
}
