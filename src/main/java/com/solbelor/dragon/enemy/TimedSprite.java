/*
 * Sprite that stays visible for a limited time. show makes it visible and restarts the count,
 * updateTimer hides it after enough ticks, and draw paints it only while visible. Boss uses it as
 * the aim marker.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.image.ImageCache;

public class TimedSprite extends BaseAnimation
{
    public boolean visible = false;
    /**
     * Static, so every instance's constructor replaces the shared array.
     */
    protected static Frame[] effectFrames = null;
    protected int visibleTicks;

    public TimedSprite()
    {
        effectFrames = FrameUtil.createFrames(ImageCache.circleFrames, 5);
        addFrames(effectFrames);
    }

    @Override
    protected void update()
    {
    }

    public void setPosition(int posX, int posY)
    {
        x = posX;
        y = posY;
    }

    /**
     * Restarts the count, so calling show on a visible sprite extends its time.
     */
    public void show()
    {
        visible = true;
        visibleTicks = 0;
    }

    public void hide()
    {
        visible = false;
    }

    // hides the sprite again after it has been visible for 150 ticks
    public void updateTimer()
    {
        if (visible)
        {
            visibleTicks++;
            // visibleTicks must exceed 150, so the sprite hides on the 151st tick.
            if (visibleTicks > 150)
            {
                hide();
            }
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Hidden sprites draw nothing, and skipping super.draw here also skips whatever per-draw
        // work the base class does.
        if (visible == true)
        {
            super.draw(canvas);
        }
    }
}
