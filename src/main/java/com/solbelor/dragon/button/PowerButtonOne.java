/*
 * Draws the fire magic button and fires it. When fire magic is built and the cooldown is ready, a
 * release plays the fire sound, sets GameData.isFireMagicActive and starts a fireMagicCdTime
 * cooldown, charging gold outside training. Unlike the wind and light buttons it updates no
 * achievement counter. Unbuilt, it draws skillIcon10 and releases do nothing.
 */
package com.solbelor.dragon.button;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.audio.SoundEffects;

public class PowerButtonOne extends TouchButton
{
    private static final int originX  = (int) (250 * scaleX);
    private static final int originY  = (int) (425 * scaleY);
    /**
     * The duration is fixed at class load along with the scaled origin and icon size.
     */
    private static final int duration = GameData.fireMagicCdTime;
    private static final int width    = ImageCache.skillIcon9.getWidth();
    private static final int height   = ImageCache.skillIcon9.getHeight();

    public PowerButtonOne()
    {
        cooldown = new CooldownTimer(originX, originY, width, height, duration);

        bounds.left = originX;
        bounds.right = bounds.left + width;
        bounds.top = originY;
        bounds.bottom = bounds.top + height;

        paint.setAlpha(150);

    }

    @Override
    protected void onActivate()
    {
        // Because ready is false until the timer completes, a release during the cooldown leaves
        // the active flag, the sound and the gold untouched.
        if (GameData.isFireMagicBuilt && cooldown.ready)
        {
            SoundEffects.play(SoundEffects.SOUND_FIRE);

            GameData.isFireMagicActive = true;

            cooldown.start();

            // Charged 50 gold only outside training. Gold is not checked here and can go
            // below zero.
            if (GameData.isTraining == false)
                GameData.gold -= 50;
        }
    }

    public void draw(Canvas canvas)
    {
        if (GameData.isFireMagicBuilt)
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon9, null, bounds, paint);
            // The timer advances only through this call, so it advances only while fire magic is
            // built.
            cooldown.draw(canvas);
        }
        else
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon10, null, bounds, paint);
        }
    }

}
