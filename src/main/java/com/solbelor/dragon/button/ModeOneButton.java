/*
 * Draws the first arrow-mode button, which is always available: a release on it sets
 * GameData.arrowMode to 1. Its icon is drawn at alpha 150, with a 400 ms cooldown overlay that
 * plays no sound when it ends.
 */
package com.solbelor.dragon.button;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class ModeOneButton extends TouchButton
{

    /**
     * These are computed once at class load, so ScreenConfig and ImageCache must be ready before
     * this class is first used.
     */
    private static final int originX = (int) (330 * scaleX);
    private static final int originY = (int) (425 * scaleY);
    private static final int width   = ImageCache.skillIcon1.getWidth();
    private static final int height  = ImageCache.skillIcon1.getHeight();

    public ModeOneButton()
    {
        // onActivate does not start this timer, so the overlay shows only after something else
        // calls start.
        cooldown = new CooldownTimer(originX, originY, width, height, 400);
        cooldown.playSoundOnEnd = false;

        bounds.left = originX;
        bounds.right = bounds.left + width;
        bounds.top = originY;
        bounds.bottom = bounds.top + height;

        paint.setAlpha(150);
    }

    @Override
    protected void onActivate()
    {
        // There is no cooldown.ready check, so the mode can be picked at any time.
        GameData.arrowMode = 1;
    }

    public void draw(Canvas canvas)
    {
        BitmapUtils.drawBitmap(canvas, ImageCache.skillIcon1, null, bounds, paint);

        cooldown.draw(canvas);
    }
}
