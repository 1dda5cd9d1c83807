package com.solbelor.dragon.sprites;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

// base class for sprites drawn from bitmaps
public abstract class BaseSprite {

    protected int x = 0;
    protected int y = 0;
    protected int cachedWidth = -1;
    protected int cachedHeight = -1;
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected Bitmap[] bitmaps = null;
    protected int frameCount = 0;
    public int frameIndex = 0;
    protected Rect bounds = new Rect();
    protected Matrix transform = new Matrix();
    protected float rotation = 0f;
    public float angle = 0f;
    protected Bitmap bitmap = null;

    // scaled width, computed once the bitmap is set
    protected int getWidth() {
        if (cachedWidth == -1) {
            if (null != bitmap) {
                cachedWidth = (int) (bitmap.getWidth() * scaleX);
            }
        }
        return cachedWidth;
    }

    protected int getHeight() {
        if (cachedHeight == -1) {
            if (null != bitmap) {
                cachedHeight = (int) (bitmap.getHeight() * scaleY);
            }
        }
        return cachedHeight;
    }

    public void resetFrame() {
        // Only the frame index returns to 0; frameCount keeps its value.
        frameIndex = 0;
    }

}
