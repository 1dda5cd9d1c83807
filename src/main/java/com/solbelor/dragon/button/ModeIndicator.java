/*
 * Draws the skill frame bitmap around the arrow-mode button that GameData.arrowMode selects. Each
 * draw first moves the bounds to that button's slot, then stretches the frame into them.
 */
package com.solbelor.dragon.button;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

/**
 * Frame drawn around the button of the current arrowMode.
 */
public class ModeIndicator
{
    private Rect bounds = new Rect();
    /**
     * Read from the unscaled bitmap when the object is built, so ImageCache must already be
     * loaded.
     */
    private int  width  = ImageCache.skillFrame.getWidth();
    private int  height = ImageCache.skillFrame.getHeight();

    public void draw(Canvas canvas)
    {
        updateBounds();

        // A null source rect draws the whole bitmap, and a null paint uses default drawing.
        canvas.drawBitmap(ImageCache.skillFrame, null, bounds, null);
    }

    private void updateBounds()
    {
        // The scaled slots at x 325, 406 and 486, y 422 sit slightly left of and above the mode
        // buttons at 330, 410, 490 and 425, so the frame surrounds each icon.
        switch (GameData.arrowMode)
        {
            case 1 :
                bounds.left = (int) (325 * scaleX);
                bounds.right = bounds.left + width;
                bounds.top = (int) (422 * scaleY);
                bounds.bottom = bounds.top + height;
                break;
            case 2 :
                bounds.left = (int) (406 * scaleX);
                bounds.right = bounds.left + width;
                bounds.top = (int) (422 * scaleY);
                bounds.bottom = bounds.top + height;
                break;

            case 3 :
                bounds.left = (int) (486 * scaleX);
                bounds.right = bounds.left + width;
                bounds.top = (int) (422 * scaleY);
                bounds.bottom = bounds.top + height;
                break;

            // Any other mode leaves bounds as they were, so the frame stays at the last slot, or
            // in the empty rect before a mode is set.
            default :
                break;
        }
    }
}
