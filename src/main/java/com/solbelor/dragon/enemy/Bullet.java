/*
 * Animated projectile used by Volley. It holds still for a short delay, then flies left, slowly
 * for three steps and fast after that, and sets arrived once it reaches the stopX column.
 */
package com.solbelor.dragon.enemy;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;

public class Bullet extends BaseAnimation
{
    public boolean finished = false;
    public int damage;

    private static final int STEP_SMALL = (int) (15 * scaleX);
    private static final int STEP_LARGE = (int) (40 * scaleX);
    /**
     * Flight stops at this column near the left edge.
     */
    protected final int stopX = (int) (35 * scaleX);
    public boolean arrived = false;
    protected boolean accelerating = false;
    protected int stepCount = 0;

    public boolean launched = false;

    protected boolean phaseOne = true;
    protected int phaseTimer = 0;

    public Bullet(Frame[] body, Frame[] tail)
    {
        setQueue(tail);
        addFrames(body);
    }

    // waits 30 ticks, then flies left, speeding up after three small steps
    public void move()
    {
        if (phaseOne == true)
        {
            phaseTimer++;
            // phaseTimer must exceed 30, so the flag flips on the 31st call and movement starts on
            // the 32nd.
            if (phaseTimer > 30)
            {
                phaseTimer = 0;
                phaseOne = false;
            }
        }
        else
        {
            // Worked example at scale 1 from x 1000: 985, 970, 955 in small steps, then 915, 875
            // and so on, until x is at or below 35.
            if (x > stopX)
            {
                if (accelerating)
                {
                    x -= STEP_LARGE;
                }
                else
                {
                    x -= STEP_SMALL;
                    stepCount++;
                    // stepCount reaches 3 after the third small step, which switches to large
                    // steps and resets the count.
                    if (stepCount > 2)
                    {
                        accelerating = true;
                        stepCount = 0;
                    }
                }
            }
            else
            {
                arrived = true;
            }
        }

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
}
