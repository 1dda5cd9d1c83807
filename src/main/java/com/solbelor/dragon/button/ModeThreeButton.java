/*
 * Draws the third arrow-mode button, which is tied to the dizzy power. When
 * GameData.isDizzyPowerUnlocked is set, it draws skillIcon5 with its cooldown overlay, and a
 * release selects mode 3. While locked, it draws skillIcon6 without the overlay and releases
 * change nothing.
 */
package com.solbelor.dragon.button;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class ModeThreeButton extends TouchButton
{
    /**
     * Computed once at class load, so ScreenConfig and ImageCache must be ready first. Later
     * changes to dizzyArrowCdTime are not picked up.
     */
    private static final int  originX      = (int) (490 * scaleX);
    private static final int  originY      = (int) (425 * scaleY);
    private static final int  duration     = GameData.dizzyArrowCdTime;
    private static final int  width        = ImageCache.skillIcon5.getWidth();
    private static final int  height       = ImageCache.skillIcon5.getHeight();

    public ModeThreeButton()
    {
        // The cooldown keeps the default end sound, unlike ModeOneButton.
        cooldown = new CooldownTimer(originX, originY, width, height, duration);

        bounds.left = originX;
        bounds.right = bounds.left + width;
        bounds.top = originY;
        bounds.bottom = bounds.top + height;

        paint.setAlpha(150);
    }

    public void draw(Canvas canvas)
    {
        if (GameData.isDizzyPowerUnlocked == true)
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon5, null, bounds, paint);

            // The timer is drawn, and so advances, only while unlocked.
            cooldown.draw(canvas);
        }
        else
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon6, null, bounds, paint);
        }
    }

    @Override
    protected void onActivate()
    {
        // Neither cooldown.ready nor start() is used here, so picking the mode does not wait for
        // or begin the cooldown.
        if (GameData.isDizzyPowerUnlocked == true)
        {
            GameData.arrowMode = 3;
        }
    }

}
