/*
 * Base of the on-screen buttons. A touch-down inside bounds arms the button, and the next touch-up
 * activates it wherever the release lands.
 */
package com.solbelor.dragon.button;

import android.graphics.Paint;
import android.graphics.Rect;

public abstract class TouchButton
{
    protected Paint         paint    = new Paint();
    protected Rect          bounds   = new Rect();
    public CooldownTimer    cooldown;
    protected boolean       pressed  = false;
    /**
     * It is set on every activation, and this class never resets it.
     */
    public boolean          triggered = false;

    protected abstract void onActivate();

    public void onTouchDown(int x, int y)
    {
        // Rect.contains includes the left and top edges but not the right and bottom ones. A touch
        // outside leaves pressed unchanged.
        if (bounds.contains(x, y)) 
            pressed = true;
    }

    public void onTouchUp()
    {
        if (pressed == true)
        {
            pressed = false;
            triggered = true;

            // The flag is cleared before onActivate, so each press fires at most once.
            onActivate();
        }
    }

}
