/*
 * Draws the wind magic button and fires it. When the magic is built and the cooldown is ready, a
 * release plays the wind sound, sets GameData.isWindMagicActive and starts a windMagicCdTime
 * cooldown. Outside training it also counts the use in achievementWind and takes 50 gold. Unbuilt,
 * it draws skillIcon12 without a timer and ignores releases.
 */
package com.solbelor.dragon.button;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.audio.SoundEffects;

public class PowerButtonFour extends TouchButton
{

    private static final int originX  = (int) (90 * scaleX);
    private static final int originY  = (int) (425 * scaleY);
    /**
     * Read once at class load, so later changes to windMagicCdTime do not reach this timer.
     */
    private static final int duration = GameData.windMagicCdTime;
    private static final int width    = ImageCache.skillIcon11.getWidth();
    private static final int height   = ImageCache.skillIcon11.getHeight();

    public PowerButtonFour()
    {
        cooldown = new CooldownTimer(originX, originY, width, height, duration);

        bounds.left = originX;
        bounds.right = bounds.left + width;
        bounds.top = originY;
        bounds.bottom = bounds.top + height;

        paint.setAlpha(150);
    }

    public void draw(Canvas canvas)
    {
        if (GameData.isWindMagicBuilt == true)
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon11, null, bounds, paint);

            // This call is what advances the cooldown, so ready turns true only after enough
            // frames drawn while the magic is built.
            cooldown.draw(canvas);
        }
        else
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon12, null, bounds, paint);
        }

    }

    @Override
    protected void onActivate()
    {
        // ready stays false from start() until the timer finishes, so taps during the cooldown do
        // nothing, including the sound and the gold charge.
        if (GameData.isWindMagicBuilt && cooldown.ready)
        {
            SoundEffects.play(SoundEffects.SOUND_WIND);
            GameData.isWindMagicActive = true;
            cooldown.start();

            // Uses in training are not counted in achievementWind and are not charged.
            if (GameData.isTraining == false)
            {
                ++GameData.achievementWind;
            }

            if (GameData.isTraining == false)
                GameData.gold -= 50;

        }
    }

}
