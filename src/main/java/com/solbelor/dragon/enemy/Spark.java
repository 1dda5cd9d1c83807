/*
 * One-shot animation whose done flag turns true once its frame queue reports empty.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;

public class Spark extends BaseAnimation
{
    public boolean done = false;

    public Spark(Frame[] sparkFrames)
    {
        setQueue(sparkFrames);
        addFrames(sparkFrames);
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    protected void update()
    {
    }

    /**
     * Must be called each tick for done to ever become true; SparkManager does this.
     */
    public void checkFinished()
    {
        if (queueSize() == 0)
        {
            done = true;
        }
    }
}
