/*
 * Draws the second arrow-mode button, which is tied to the poison power. When
 * GameData.isPoisonPowerUnlocked is set, it draws skillIcon3 with its cooldown overlay, and a
 * release selects mode 2. While locked, it draws skillIcon4 and releases are ignored.
 */
package com.solbelor.dragon.button;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class ModeTwoButton extends TouchButton
{

    /**
     * Static values are computed once at class load, so poisonArrowCdTime is read only once and
     * the scale and image cache must be ready first.
     */
    private static final int originX  = (int) (410 * scaleX);
    private static final int originY  = (int) (425 * scaleY);
    private static final int duration = GameData.poisonArrowCdTime;
    private static final int width    = ImageCache.skillIcon3.getWidth();
    private static final int height   = ImageCache.skillIcon3.getHeight();

    public ModeTwoButton()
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
        if (GameData.isPoisonPowerUnlocked == true)
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon3, null, bounds, paint);

            // The timer advances only through this call, so it stays frozen while the power is
            // locked.
            cooldown.draw(canvas);
        }
        else
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon4, null, bounds, paint);
        }

    }

    @Override
    protected void onActivate()
    {
        // The mode switch neither checks cooldown.ready nor starts the cooldown.
        if (GameData.isPoisonPowerUnlocked == true)
        {
            GameData.arrowMode = 2;
        }
    }

}
