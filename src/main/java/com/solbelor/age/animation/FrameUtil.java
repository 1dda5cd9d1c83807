/*
 * Builds Frame arrays from bitmaps and makes horizontally mirrored frame lists. Every mirrored
 * bitmap it creates is kept in a static list so releaseAll can recycle them together. The list is
 * locked in both places, so mirroring and releasing may run on different threads.
 */
package com.solbelor.age.animation;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;

import com.solbelor.age.bitmap.BitmapUtils;

public class FrameUtil
{
    /**
     * Bitmaps made here (the mirrored copies), freed by releaseAll.
     */
    private static ArrayList<Bitmap> createdBitmaps = new ArrayList<Bitmap>();

    public static Frame[] createFrames(Bitmap[] bitmaps, int duration)
    {
        Frame[] frames = new Frame[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++)
        {
            frames[i] = new Frame(bitmaps[i], duration);
        }
        return frames;
    }

    /**
     * durations needs at least as many entries as bitmaps.
     */
    public static Frame[] createFrames(Bitmap[] bitmaps, int[] durations)
    {
        Frame[] frames = new Frame[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++)
        {
            frames[i] = new Frame(bitmaps[i], durations[i]);
        }
        return frames;
    }

    /**
     * Horizontally mirrored copies, in the same order and with the same durations.
     */
    public static ArrayList<Frame> mirror(Frame[] frames)
    {
        ArrayList<Frame> mirrored = new ArrayList<Frame>();
        Matrix matrix = new Matrix();
        // Scaling x by -1 flips each image left to right; createBitmap, with filtering on, applies
        // the flip to a new bitmap.
        matrix.preScale(-1f, 1f);
        for (Frame frame : frames)
        {
            // A missing or recycled source gives a frame with a null bitmap, so positions and
            // durations still line up with the source frames.
            Bitmap bitmap = null;
            if (frame.bitmap != null && !frame.bitmap.isRecycled())
            {
                bitmap = Bitmap.createBitmap(frame.bitmap, 0, 0, frame.bitmap.getWidth(),
                        frame.bitmap.getHeight(), matrix, true);
                synchronized (createdBitmaps)
                {
                    createdBitmaps.add(bitmap);
                }
            }
            mirrored.add(new Frame(bitmap, frame.duration));
        }
        return mirrored;
    }

    /**
     * Frames returned by mirror keep pointing at their bitmaps after these are recycled, so call
     * this only once those frames are no longer drawn.
     */
    public static void releaseAll()
    {
        synchronized (createdBitmaps)
        {
            for (Bitmap bitmap : createdBitmaps)
            {
                BitmapUtils.recycleBitmap(bitmap);
            }
            createdBitmaps.clear();
        }
    }
}
