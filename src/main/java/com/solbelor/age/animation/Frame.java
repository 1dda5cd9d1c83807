/*
 * Fields are read directly by the animation classes; bitmap may be null, as FrameUtil.mirror
 * leaves it for missing images.
 */
package com.solbelor.age.animation;

import android.graphics.Bitmap;

/**
 * One image of an animation and the number of draws it stays on screen.
 */
public class Frame
{
    public Bitmap bitmap;

    public int duration;

    public Frame(Bitmap bitmap, int duration)
    {
        this.bitmap = bitmap;
        this.duration = duration;
    }
}
