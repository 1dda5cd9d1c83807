/*
 * Draws the forge image at an origin that can play a counted number of one-pixel cycles, moving
 * left and down and then back, with framesLeft counting the cycles down. update moves the origin,
 * and draw places the bitmap there at its own size. Both do nothing until GameData.isForgeUnlocked
 * is set.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class PulseSprite2 {
    private static final int SWAY_X = (int) (35 * ScreenConfig.scaleX);
    private static final int SWAY_Y = (int) (180 * ScreenConfig.scaleY);
    private Rect bounds = new Rect();
    private boolean movingOut = true;

    public boolean animating = false;
    /**
     * Holds -1 during a cycle, -2 after the outward step, and 0 once the origin is back, at which
     * point the cycle is counted and the value returns to -1.
     */
    private int pauseTicks = -1;
    public int framesLeft = -1;
    private int subTick = 0;
    /**
     * The size is read once when the object is built, so ImageCache.forge must already be loaded
     * by then.
     */
    private int width = ImageCache.forge.getWidth();
    private int height = ImageCache.forge.getHeight();

    private int originX = SWAY_X;
    private int originY = SWAY_Y;

    public void update() {
        if (GameData.isForgeUnlocked) {
            if (framesLeft > 0) {
                animating = true;
                if (pauseTicks < 0) {
                    if (movingOut) {
                        // One cycle takes four calls: step to SWAY_X - 1, flip, step back to
                        // SWAY_X, then flip and count. subTick is always 1 at its check, so each
                        // step happens on the call that reaches it.
                        if (originX > (SWAY_X - 1)) {
                            subTick++;
                            if (subTick > 0) {
                                originX--;
                                originY++;
                                subTick = 0;
                            }
                        } else {
                            movingOut = false;
                            pauseTicks--;
                        }
                    } else {
                        if (originX < (SWAY_X)) {
                            subTick++;
                            if (subTick > 0) {
                                originX++;
                                originY--;
                                subTick = 0;
                            }
                        } else {
                            movingOut = true;
                            pauseTicks += 2;
                        }
                    }
                }
                if (pauseTicks == 0) {
                    pauseTicks = -1;
                    framesLeft--;
                }
            } else {
                animating = false;
            }
        }
    }

    public void draw(Canvas canvas) {
        if (GameData.isForgeUnlocked) {
            bounds.left = originX;
            bounds.top = originY;
            bounds.right = width + bounds.left;
            bounds.bottom = height + bounds.top;
            BitmapUtils.drawBitmap(canvas, ImageCache.forge, null, bounds, null);
        }
    }
}
