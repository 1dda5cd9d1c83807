/*
 * Draws the ice magic button and fires it. When ice magic is built and the cooldown is ready, a
 * release plays the ice sound, sets GameData.isIceMagicActive and starts an iceMagicCdTime
 * cooldown. It updates no achievement counter. Unbuilt, it draws skillIcon8 without a timer and
 * ignores releases.
 */
package com.solbelor.dragon.button;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.audio.SoundEffects;

public class PowerButtonTwo extends TouchButton
{
    private static final int originX  = (int) (170 * scaleX);
    private static final int originY  = (int) (425 * scaleY);
    /**
     * Read once at class load, together with the scaled origin and the icon size.
     */
    private static final int duration = GameData.iceMagicCdTime;
    private static final int width    = ImageCache.skillIcon7.getWidth();
    private static final int height   = ImageCache.skillIcon7.getHeight();

    public PowerButtonTwo()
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
        // Releases made before the timer's draw calls reach the duration fail the ready check and
        // have no effect.
        if (GameData.isIceMagicBuilt && cooldown.ready)
        {
            SoundEffects.play(SoundEffects.SOUND_ICE);

            GameData.isIceMagicActive = true;
            cooldown.start();

            // Charged 50 gold unless in training. There is no balance check before
            // subtracting.
            if (GameData.isTraining == false)
                GameData.gold -= 50;
        }
    }

    public void draw(Canvas canvas)
    {
        if (GameData.isIceMagicBuilt)
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon7, null, bounds, paint);
            // Each call advances the cooldown, so it counts down only while ice magic is built.
            cooldown.draw(canvas);

        }
        else
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon8, null, bounds, paint);
        }
    }

}
