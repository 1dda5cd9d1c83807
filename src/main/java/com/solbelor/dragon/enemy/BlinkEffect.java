/*
 * Shows the bossAttackSmoke image at a fixed scaled position and runs it through an alpha cycle.
 * start() arms phase 1 and makes it visible. Each later update() call then fades it in, holds it,
 * and fades it out, until it hides itself and returns to phase -1. draw() paints only while
 * visible, so the cycle advances only if a caller keeps calling update() every frame. reset()
 * stops any running cycle at once.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class BlinkEffect {
    private Rect bounds = new Rect();
    private Paint paint;
    private boolean visible = false;
    private boolean started = false;
    private long startTime = 0;
    private long currentTime = 0;
    private int frameCounter = 0;
    /**
     * Phase -1 means idle, and update() ignores it. reset() and start() set phase 1, and the fade
     * out sets -1 again at its end.
     */
    private int phase = -1;
    private int alpha = 50;

    public BlinkEffect() {
        paint = new Paint();

        int width = -1;
        int height = -1;

        if (ImageCache.bossAttackSmoke != null) {
            width = ImageCache.bossAttackSmoke.getWidth();
            height = ImageCache.bossAttackSmoke.getHeight();
        }
        bounds.left = (int) (-50 * ScreenConfig.scaleX);
        bounds.right = bounds.left + width;
        bounds.top = (int) (30 * ScreenConfig.scaleY);
        bounds.bottom = bounds.top + height;
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
    }

    public void draw(Canvas c) {
        if (visible) {
            BitmapUtils.drawBitmap(c, ImageCache.bossAttackSmoke, null, bounds,
                    paint);
        }
    }

    public void update() {
        if (visible) {
            if (phase == 1) {
                // fade in
                frameCounter++;
                // Alpha rises by 5 on every third update. Going from 50 to 250 takes 40 steps,
                // which is 120 updates.
                if (frameCounter >= 3) {
                    frameCounter = 0;
                    alpha = alpha + 5;
                    paint.setAlpha(alpha);
                    // Reaching 250 starts the hold phase, and alpha is pinned to 255 as the value
                    // the fade out subtracts from.
                    if (alpha >= 250) {
                        phase = 2;
                        alpha = 255;
                    }
                }
            } else if (phase == 2) {
                // stay fully visible for 5 seconds
                if (!started) {
                    // Uses wall clock time, so the hold lasts 5000 ms whatever the update rate is.
                    // The started flag keeps the first timestamp for the whole hold.
                    startTime = System.currentTimeMillis();
                    started = true;
                }

                currentTime = System.currentTimeMillis();
                if ((currentTime - startTime) >= 5000) {
                    phase = 3;
                }
            } else if (phase == 3) {
                // fade out
                frameCounter++;
                if (frameCounter >= 3) {
                    frameCounter = 0;
                    // Stepping down by 5 from 255 reaches 50 after 41 steps, about 123 updates.
                    // The effect then hides and goes idle.
                    alpha = alpha - 5;
                    paint.setAlpha(alpha);
                    if (alpha <= 50) {
                        phase = -1;
                        alpha = 50;
                        visible = false;
                    }
                }
            }

        }
    }

    /**
     * Leaves the effect ready for a fade in but hidden. Because visible is false, draw and update
     * do nothing until start() sets it.
     */
    public void reset() {
        visible = false;
        started = false;
        phase = 1;
        startTime = 0;
        currentTime = 0;
        frameCounter = 0;
        alpha = 50;
    }

    /**
     * Returns false and changes nothing while a cycle is running. Returns true when it begins a
     * new cycle.
     */
    public boolean start() {
        if (visible) {
            return false;
        } else {
            reset();
            visible = true;
        }

        return true;
    }
}
