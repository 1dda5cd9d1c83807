/*
 * Draws the light magic button and fires it. When built and ready, a release sets
 * GameData.isLightMagicActive, plays the light sound and starts a lightMagicCdTime cooldown.
 * Outside training it also increments achievementLight and takes 50 gold. Unbuilt, it draws
 * skillIcon14 with no timer, and releases have no effect.
 */
package com.solbelor.dragon.button;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.audio.SoundEffects;

public class PowerButtonThree extends TouchButton
{
    private static final int originX  = (int) (10 * scaleX);
    private static final int originY  = (int) (425 * scaleY);
    /**
     * This captures lightMagicCdTime once at class load, and later changes are not seen.
     */
    private static final int duration = GameData.lightMagicCdTime;
    private static final int width    = ImageCache.skillIcon13.getWidth();
    private static final int height   = ImageCache.skillIcon13.getHeight();

    public PowerButtonThree()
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
        // The ready check blocks every effect until the running cooldown has been drawn to its
        // end.
        if (GameData.isLightMagicBuilt && cooldown.ready)
        {
            GameData.isLightMagicActive = true;
            SoundEffects.play(SoundEffects.SOUND_LIGHT);

            cooldown.start();

            // Uses made in training count toward neither achievementLight nor the
            // 50-gold charge.
            if (GameData.isTraining == false)
            {
                ++GameData.achievementLight;
            }

            if (GameData.isTraining == false)
                GameData.gold -= 50;
        }
    }

    public void draw(Canvas canvas)
    {
        if (GameData.isLightMagicBuilt)
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon13, null, bounds, paint);
            // Drawing the timer is what moves its clock forward, so it only counts down while
            // light magic is built.
            cooldown.draw(canvas);

        }
        else
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon14, null, bounds, paint);
        }
    }

}
