/*
 * Acts as both cooldown clock and cooldown picture for one rectangular icon: a translucent grey
 * pie over the icon that shrinks clockwise from full to empty. start() resets elapsed time and
 * clears ready. Each draw() while running paints the pie, adds 40 ms when GameData.isGameRunning,
 * and at the duration stops, sets ready and can play the cooldown sound. stop() ends the cooldown
 * at once. Time moves forward only inside draw, so the real cooldown length depends on how often
 * draw is called.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;

public class CooldownTimer
{
    private long     elapsed;
    private long     totalDuration;
    private float    sweepPerMs;
    private Paint    paint   = new Paint();
    private boolean  running = false;
    private Rect     clipRect;
    private RectF    arcBounds;
    public boolean   ready   = true;
    protected boolean playSoundOnEnd = true;

    public CooldownTimer(int x, int y, int width, int height, long duration)
    {
        totalDuration = duration;
        // Degrees of arc removed per elapsed millisecond, e.g. a 400 ms duration gives 0.9.
        sweepPerMs = 360.0f / totalDuration;

        clipRect = new Rect(x, y, x + width, y + height);

        // circle around the icon centre that covers the whole icon
        int centerX = width / 2, centerY = height / 2;
        // The radius is half the icon's diagonal, so the circle reaches the corners and the clip
        // trims it back to the rectangle; e.g. 80x60 gives centre 40,30 and radius 50, truncated
        // to int.
        int radius = (int) Math.sqrt(Math.pow(centerX, 2) + Math.pow(centerY, 2));
        int arcX = x + centerX - radius;
        int arcY = y + centerY - radius;
        int arcDiameter = radius * 2;

        arcBounds = new RectF(arcX, arcY, arcX + arcDiameter, arcY + arcDiameter);

        paint.setARGB(128, 87, 91, 92);
    }

    public void start()
    {
        elapsed = 0;
        running = true;
        ready = false;
    }

    public void draw(Canvas canvas)
    {
        if (running == true)
        {
            canvas.save();
            canvas.clipRect(clipRect);

            // The sweep is negative, so the wedge is drawn counterclockwise from 12 o'clock: -360
            // (full) at elapsed 0 and 0 at the end; e.g. 0.9 * 200 - 360 = -180 is a half disc.
            canvas.drawArc(arcBounds, -90, sweepPerMs * elapsed - 360, true, paint);

            canvas.restore();

            // A fixed 40 ms is added per call, so the overlay freezes while the game is paused.
            if (GameData.isGameRunning)
                elapsed += 40L;

            if (elapsed >= totalDuration)
            {
                running = false;
                ready = true;
                if (playSoundOnEnd)
                    SoundEffects.play(SoundEffects.SOUND_COOL_DOWN);
            }
        }
    }

    public void stop()
    {
        elapsed = 0;
        running = false;
        ready = true;
    }
}
