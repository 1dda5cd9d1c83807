/*
 * Static helpers that load, slice, crop, scale and draw Android bitmaps. They record the bitmaps
 * they create in one shared list so that recycleAll can free them in a single sweep; loadBitmap
 * registers only when asked to. The holder-taking loaders decode only when the holder is null or
 * recycled, so a caller can pass its field on every frame and pay for decoding once. The
 * destructive scaling helpers recycle their source whenever a new bitmap results, so the returned
 * bitmap replaces the input. The draw helpers skip null or recycled bitmaps, so they keep working
 * after recycleAll.
 */
package com.solbelor.age.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class BitmapUtils
{
    /**
     * Shared registry of created bitmaps. Entries leave it only through recycleAll, so a bitmap
     * stays listed even after a caller recycles it; recycleBitmap then skips it. A null entry is
     * also harmless for the same reason.
     */
    private static LinkedList<Bitmap> cachedBitmaps = new LinkedList<Bitmap>();

    /**
     * Null and already-recycled bitmaps are skipped, so calling this twice on the same bitmap, or
     * on an empty slot, does nothing.
     */
    public static void recycleBitmap(Bitmap bitmap)
    {
        if (null != bitmap)
        {
            if (!bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
    }

    /**
     * Three modes. With considerWidth set, it is a full overlap test on both axes. Otherwise only
     * one vertical edge of rect1 is tested against rect2: the right edge when touch is false and
     * the left edge when touch is true. The vertical test is shared by both of those modes.
     */
    public static boolean intersects(Rect rect1, Rect rect2,
            boolean touch, boolean considerWidth)
    {
        boolean intersecting = false;
        if (considerWidth)
        {
            // Comparisons are inclusive, so rects that only share an edge count as intersecting.
            // For example, rect1.right 10 and rect2.left 10 give true.
            if (rect1.right >= rect2.left && rect2.right >= rect1.left
                    && rect1.bottom >= rect2.top && rect2.bottom >= rect1.top)
            {
                intersecting = true;
            }
        }
        else
        {
            if (!touch)
            {
                // rect1's right edge must fall strictly between rect2.left and rect2.right.
                // Vertically, rect1's top or bottom must lie strictly inside rect2, or rect1 must
                // span past both of rect2's edges. Example: rect1 (0,0)-(15,10) and rect2
                // (10,5)-(20,20) give right 15 inside 10..20 and bottom 10 inside 5..20, so the
                // result is true.
                if (rect1.right > rect2.left && rect1.right < rect2.right
                        && ((rect1.top > rect2.top && rect1.top < rect2.bottom)
                                || (rect1.bottom > rect2.top && rect1.bottom < rect2.bottom) || (rect1.top < rect2.top && rect1.bottom > rect2.bottom)))
                {
                    intersecting = true;
                }
            }
            else
            {
                // Mirror of the branch above using rect1's left edge, so it detects rect1 reaching
                // into rect2 from the right. For example, rect1.left 15 against rect2 spanning 10
                // to 20 passes the horizontal test.
                if (rect1.left < rect2.right && rect1.left > rect2.left
                        && ((rect1.top > rect2.top && rect1.top < rect2.bottom)
                                || (rect1.bottom > rect2.top && rect1.bottom < rect2.bottom) || (rect1.top < rect2.top && rect1.bottom > rect2.bottom)))
                {
                    intersecting = true;
                }
            }
        }
        return intersecting;
    }

    /**
     * Cuts cells row by row and stops after bitmapCount pieces. Example: rowCount 2, colCount 3,
     * bitmapCount 4 gives row 0 columns 0 to 2, then row 1 column 0. If bitmapCount exceeds
     * rowCount*colCount, the extra slots stay null.
     */
    public static Bitmap[] splitBitmap(Bitmap spriteMap, int rowCount,
            int colCount, int offsetX, int offsetY, int blockWidth, int blockHeight,
            int bitmapCount)
    {

        // init params
        int currentRow = 0;
        int currentCol = 0;
        int currentX = 0;
        int currentY = 0;
        Bitmap[] bitmapArray = new Bitmap[bitmapCount];
        int n = 0;
        // split the bitmap by creating a new bitmap;
        while (currentRow < rowCount)
        {
            currentCol = 0;
            // Row origin: with offsetY 8 and blockHeight 32, row 1 starts at y 40.
            currentY = offsetY + blockHeight * currentRow;
            while (currentCol < colCount)
            {
                // This leaves only the inner loop. The outer loop still advances through the
                // remaining rows, but each of them breaks at once, so no further cells are cut.
                if (n == bitmapCount)
                    break;
                currentX = offsetX + blockWidth * currentCol;
                // Each cell must lie inside spriteMap, or createBitmap throws
                // IllegalArgumentException. Every piece is also registered for recycleAll.
                bitmapArray[n] = Bitmap.createBitmap(spriteMap, currentX,
                        currentY, blockWidth, blockHeight);
                cachedBitmaps.add(bitmapArray[n]);
                n++;
                currentCol++;
            }
            currentRow++;
        }
        return bitmapArray;
    }

    /**
     * Convenience form that always registers the decoded bitmap for recycleAll.
     */
    public static Bitmap loadBitmap(Bitmap mapHolder, int srcResId,
            Resources resources)
    {
        return loadBitmap(mapHolder, srcResId, resources, true);
    }

    /**
     * Returns mapHolder unchanged unless it is null or recycled. Decoding uses RGB_565, two bytes
     * per pixel with no alpha channel, so transparency in the resource is lost. With isCache false
     * the bitmap is not listed, and recycleAll will not free it.
     */
    public static Bitmap loadBitmap(Bitmap mapHolder, int srcResId,
            Resources resources, boolean isCache)
    {
        if (mapHolder == null || mapHolder.isRecycled())
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            mapHolder = BitmapFactory.decodeResource(resources, srcResId,
                    options);
            if (isCache)
            {
                cachedBitmaps.add(mapHolder);
            }
        }
        return mapHolder;
    }

    /**
     * Recycles every listed bitmap, including ones callers still hold. Afterwards those references
     * must only be drawn through drawBitmap's guard or reloaded through the holder-taking loaders.
     * System.gc only requests a collection.
     */
    public static void recycleAll()
    {
        for (Bitmap bitmap : cachedBitmaps)
        {
            recycleBitmap(bitmap);
        }
        // Emptying the list drops the references, so the recycled objects can be collected and the
        // list does not grow from one session to the next.
        cachedBitmaps.clear();
        System.gc();
    }

    /**
     * Recycles each slot and nulls it in place, so anyRecycled then reports true for this array
     * and loadBitmapFrames reloads it. The array itself must not be null.
     */
    public static void recycleBitmaps(Bitmap[] bitmaps)
    {
        for (int i = 0; i < bitmaps.length; i++)
        {
            recycleBitmap(bitmaps[i]);
            bitmaps[i] = null;
        }
    }

    /**
     * Draws nothing when the bitmap is null or recycled. Without this check, Canvas would throw on
     * a bitmap freed by recycleAll.
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, float left,
            float top, Paint paint)
    {
        if (bitmap != null && !bitmap.isRecycled())
            canvas.drawBitmap(bitmap, left, top, paint);
    }

    /**
     * Same guard for the source-to-destination form. A null rectSrc draws the whole bitmap.
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect rectSrc,
            Rect rectDest, Paint paint)
    {
        if (null != bitmap && !bitmap.isRecycled())
        {
            canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);
        }
    }

    /**
     * RectF destination allows fractional placement; the guard is the same.
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect rectSrc,
            RectF rectDest, Paint paint)
    {
        if (null != bitmap && !bitmap.isRecycled())
        {
            canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);
        }
    }

    /**
     * Crops only when bitmapHolder is null or recycled, and registers the result for recycleAll;
     * srcBitmap is left untouched. Example: srcX 32, srcY 0 and a 32x32 size take the second
     * 32-pixel cell of the first row.
     */
    public static Bitmap cropBitmap(Bitmap bitmapHolder, Bitmap srcBitmap,
            int srcX, int srcY, int cropWidth, int cropHeight)
    {
        if (bitmapHolder == null || bitmapHolder.isRecycled())
        {
            bitmapHolder = Bitmap.createBitmap(srcBitmap, srcX, srcY,
                    cropWidth, cropHeight);
            cachedBitmaps.add(bitmapHolder);
        }
        return bitmapHolder;
    }

    /**
     * Applies scaleBitmap with the same factors to every element. Each source is recycled whenever
     * a new bitmap results, so the returned array replaces the input. A null or recycled element
     * yields a null slot.
     */
    public static Bitmap[] scaleBitmaps(Bitmap[] srcBitmaps, int startWidth,
            int startHeight, float scaleWidth, float scaleHeight)
    {
        int bitmapCount = srcBitmaps.length;
        Bitmap[] newBitmaps = new Bitmap[bitmapCount];
        for (int i = 0; i < bitmapCount; i++)
        {
            newBitmaps[i] = scaleBitmap(srcBitmaps[i], startWidth, startHeight,
                    scaleWidth, scaleHeight);
        }
        return newBitmaps;
    }

    /**
     * Target size comes from startWidth and startHeight, not from srcBitmap's own size, and is
     * truncated toward zero: 100 x 0.75 gives 75, and 99 x 0.5 gives 49. A result of zero makes
     * createScaledBitmap throw. Returns null, and caches nothing, when the source is null or
     * recycled.
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int startWidth,
            int startHeight, float scaleWidth, float scaleHeight)
    {
        Bitmap newBitmap = null;
        int newWidth = (int) (startWidth * scaleWidth);
        int newHeight = (int) (startHeight * scaleHeight);
        if (null != srcBitmap && !srcBitmap.isRecycled())
        {
            newBitmap = Bitmap.createScaledBitmap(srcBitmap, newWidth,
                    newHeight, true);
            // The source is recycled, so the caller must not draw it afterwards. At the same size
            // createScaledBitmap returns the source itself, which is kept.
            if (newBitmap != srcBitmap)
            {
                srcBitmap.recycle();
            }
            synchronized (cachedBitmaps)
            {
                cachedBitmaps.add(newBitmap);
            }
        }
        return newBitmap;

    }

    /**
     * Absolute-size variant with the same recycle rule. It registers its result even when the
     * source was null or recycled, which lists a null that recycleBitmap later skips.
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int newWidth,
            int newHeight)
    {
        Bitmap newBitmap = null;
        if (null != srcBitmap && !srcBitmap.isRecycled())
        {
            newBitmap = Bitmap.createScaledBitmap(srcBitmap, newWidth,
                    newHeight, true);
            if (newBitmap != srcBitmap)
            {
                srcBitmap.recycle();
            }
        }
        synchronized (cachedBitmaps)
        {
            cachedBitmaps.add(newBitmap);
        }
        return newBitmap;
    }

    /**
     * Non-destructive variant: the source is kept, so both it and the copy stay usable. At an
     * unchanged size createScaledBitmap may return the source itself, which is then listed and
     * will be recycled by recycleAll.
     */
    public static Bitmap copyScaledBitmap(Bitmap srcBitmap, int newWidth,
            int newHeight)
    {
        Bitmap newBitmap = null;
        if (null != srcBitmap && !srcBitmap.isRecycled())
        {
            newBitmap = Bitmap.createScaledBitmap(srcBitmap, newWidth,
                    newHeight, true);
        }
        synchronized (cachedBitmaps)
        {
            cachedBitmaps.add(newBitmap);
        }
        return newBitmap;
    }

    /**
     * Delegates with withStream false, so decoding goes through decodeResource.
     */
    public static Bitmap loadScaledBitmap(Bitmap mapHolder, int srcResId,
            Resources resources, float scaleWidth, float scaleHeight)
    {
        return loadScaledBitmap(mapHolder, srcResId, resources, scaleWidth,
                scaleHeight, false);
    }

    /**
     * Decodes and scales only when mapHolder is null or recycled. withStream reads the raw
     * resource stream, which skips the density scaling that decodeResource applies, so the two
     * paths can produce different base sizes.
     */
    public static Bitmap loadScaledBitmap(Bitmap mapHolder, int srcResId,
            Resources resources, float scaleWidth, float scaleHeight,
            boolean withStream)
    {
        if (null == mapHolder || mapHolder.isRecycled())
        {
            Bitmap temp;
            if (withStream)
            {
                InputStream inputStream = resources
                        .openRawResource(srcResId);
                try
                {
                    temp = BitmapFactory.decodeStream(inputStream);
                }
                finally
                {
                    try
                    {
                        // The stream is closed whether or not decoding throws; a failure while
                        // closing is ignored.
                        inputStream.close();
                    }
                    catch (IOException ex)
                    {
                    }
                }
            }
            else
            {
                temp = BitmapFactory.decodeResource(resources, srcResId);
            }
            // Factors apply to the decoded size, so a decoded width of 200 at scale 1.5 becomes
            // 300.
            mapHolder = Bitmap.createScaledBitmap(temp,
                    (int) (temp.getWidth() * scaleWidth),
                    (int) (temp.getHeight() * scaleHeight), true);
            // createScaledBitmap can return temp itself when the size is unchanged. Recycling it
            // in that case would recycle the result.
            if (mapHolder != temp)
            {
                temp.recycle();
            }

            synchronized (cachedBitmaps)
            {
                cachedBitmaps.add(mapHolder);
            }
        }
        return mapHolder;
    }

    /**
     * Always decodes, with no holder check, and uses decodeResource.
     */
    public static Bitmap loadScaledBitmap(int srcResId, Resources resources,
            float scaleWidth, float scaleHeight)
    {
        return loadScaledBitmap(srcResId, resources, scaleWidth, scaleHeight,
                false);
    }

    /**
     * Unconditional loader: it decodes, scales unless both factors are exactly 1, and registers
     * the result.
     */
    public static Bitmap loadScaledBitmap(int srcResId, Resources resources,
            float scaleWidth, float scaleHeight, boolean withStream)
    {
        Bitmap mapHolder;
        Bitmap temp;

        if (withStream)
        {
            InputStream inputStream = resources.openRawResource(srcResId);
            try
            {
                temp = BitmapFactory.decodeStream(inputStream);
            }
            finally
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException ex)
                {
                }
            }
        }
        else
        {
            temp = BitmapFactory.decodeResource(resources, srcResId);
        }

        // Truncated toward zero, so a width of 101 at scale 0.5 gives 50.
        int scaledWidth = (int) (temp.getWidth() * scaleWidth);
        int scaledHeight = (int) (temp.getHeight() * scaleHeight);
        // At scale 1, or any scale that keeps the size, createScaledBitmap may return temp itself,
        // so temp is kept rather than recycled in that case.
        if (scaleWidth != 1f || scaleHeight != 1f)
        {
            mapHolder = Bitmap.createScaledBitmap(temp, scaledWidth,
                    scaledHeight, true);
            if (mapHolder != temp)
            {
                temp.recycle();
            }
        }
        else
        {
            mapHolder = temp;
        }

        synchronized (cachedBitmaps)
        {
            cachedBitmaps.add(mapHolder);
        }
        return mapHolder;

    }

    public static Bitmap[] loadBitmapFrames(Bitmap[] bitmaps, Context context,
            String srcName, int size, float scaleWidth, float scaleHeight)
    {
        return loadBitmapFrames(bitmaps, context, srcName, size, scaleWidth,
                scaleHeight, false);
    }

    /**
     * Reloads the whole frame set when the array is null or any slot is null or recycled;
     * otherwise it returns the array as is. Frames are looked up by name, so srcName walk with
     * size 3 resolves drawables walk_0, walk_1 and walk_2 in the app's own package; getIdentifier
     * returns 0 for a name that does not exist. Every reloaded frame is registered for recycleAll.
     */
    public static Bitmap[] loadBitmapFrames(Bitmap[] bitmaps, Context context,
            String srcName, int size, float scaleWidth, float scaleHeight,
            boolean withStream)
    {
        if (anyRecycled(bitmaps))
        {
            bitmaps = new Bitmap[size];
            for (int i = 0; i < size; i++)
            {
                int resId = context
                        .getResources()
                        .getIdentifier(
                                context.getPackageName() + ":drawable/"
                                        + srcName + "_" + i, null, null);
                // Both factors exactly 1 select loadBitmap, which decodes in RGB_565. Any other
                // pair, even 1 on one axis, goes through loadScaledBitmap in the decoder's default
                // config.
                if (scaleWidth == 1f && scaleHeight == 1f)
                {
                    bitmaps[i] = loadBitmap(null, resId,
                            context.getResources());
                }
                else
                {
                    if (withStream)
                    {
                        bitmaps[i] = loadScaledBitmap(resId,
                                context.getResources(), scaleWidth,
                                scaleHeight, true);
                    }
                    else
                    {
                        bitmaps[i] = loadScaledBitmap(resId,
                                context.getResources(), scaleWidth,
                                scaleHeight);
                    }
                }
            }
        }
        return bitmaps;
    }

    /**
     * A null array, a null slot and a recycled slot all count as needing a reload. An empty
     * non-null array reports false, so loadBitmapFrames keeps it unchanged.
     */
    public static boolean anyRecycled(Bitmap[] bitmaps)
    {
        boolean anyRecycled = false;
        if (bitmaps == null)
        {
            anyRecycled = true;
        }
        else if (bitmaps != null && bitmaps.length > 0)
        {
            for (int i = 0; i < bitmaps.length; i++)
            {
                if (bitmaps[i] == null)
                {
                    anyRecycled = true;
                    break;
                }
                else if (bitmaps[i].isRecycled())
                {
                    anyRecycled = true;
                    break;
                }
            }
        }
        return anyRecycled;
    }
}
