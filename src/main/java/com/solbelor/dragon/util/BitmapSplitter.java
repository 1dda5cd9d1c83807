/*
 * Loads a drawable at natural size, cuts it into equal side-by-side frames, rescales them and
 * frees the source strip, leaving only the frames for the caller.
 */
package com.solbelor.dragon.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.age.bitmap.BitmapUtils;

/**
 * Cuts a drawable laid out as one horizontal strip of equal frames. All bitmaps are made through
 * BitmapUtils, so BitmapUtils.recycleAll frees them.
 */
public class BitmapSplitter {

    /**
     * Example: a 210x40 strip with frameCount 7 gives seven 30x40 frames, each scaled to
     * (int) (30 * scaleX) by (int) (40 * scaleY). The strip itself is recycled afterwards
     * unless it is the one frame.
     */
    public static Bitmap[] loadFrames(Resources res, int drawableId, int frameCount, float scaleX, float scaleY) {
        Bitmap strip = BitmapUtils.loadScaledBitmap(drawableId, res, 1f, 1f);
        // This is integer division, so a 212-pixel strip with 7 frames still gives 30-pixel
        // frames, and a frameCount of 0 throws ArithmeticException.
        int frameWidth = strip.getWidth() / frameCount;
        int frameHeight = strip.getHeight();
        Bitmap[] frames = BitmapUtils.splitBitmap(strip, 1, frameCount, 0, 0, frameWidth, frameHeight, frameCount);
        frames = BitmapUtils.scaleBitmaps(frames, frameWidth, frameHeight, scaleX, scaleY);
        // A one-frame strip at scale 1 comes back as the strip itself, which stays in use.
        if (frames[0] != strip) {
            BitmapUtils.recycleBitmap(strip);
        }
        return frames;
    }
}
