/*
 * Subclasses position an animation through x and y and supply update; draw does the frame
 * stepping. A frame comes from the one-shot queue while it has entries, otherwise from the loop,
 * where frameOrder repeats each frame index once per draw of its duration and frameCounter picks
 * the entry. The loop counter stands still while the queue plays, so looping resumes where it
 * stopped. Drawing also refreshes bounds, and the size getters read the last drawn frame.
 */
package com.solbelor.age.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.solbelor.age.bitmap.BitmapUtils;

/**
 * A positioned animation. draw plays the one-shot queue first, each queued frame for its
 * duration, and then loops frames by frameOrder, which holds one frame index per draw.
 */
public abstract class BaseAnimation
{
    protected int x = 0;

    protected int y = 0;

    /**
     * The drawn image at (x, y); getBounds returns this same object.
     */
    protected Rect bounds = new Rect();

    protected List<Frame> frames = new ArrayList<Frame>();

    /**
     * Example: frames with durations 2 and 1 give [0, 0, 1], so successive draws show A, A, B, A,
     * A, B; a frame of duration 0 is stored but never shown in the loop.
     */
    protected List<Integer> frameOrder = new ArrayList<Integer>();

    /**
     * nextFrame reads it modulo the size of frameOrder.
     */
    protected int frameCounter = 0;

    protected Paint paint = null;

    /**
     * true draws frames, false the alternate frames (same order and durations).
     */
    protected boolean useFirst = true;

    /**
     * Read through the same frameOrder entries as frames, so it needs at least as many entries as
     * frames, which FrameUtil.mirror provides.
     */
    private List<Frame> alternateFrames = null;

    private LinkedList<Frame> queue = new LinkedList<Frame>();

    /**
     * Draws spent so far on the queue's head frame.
     */
    private int queueCounter = 0;

    private Frame currentFrame = null;

    protected abstract void update();

    public void addFrames(Frame[] newFrames)
    {
        for (Frame frame : newFrames)
        {
            // Each call appends, so indices continue after frames added earlier.
            int index = frames.size();
            frames.add(frame);
            for (int i = 0; i < frame.duration; i++)
            {
                frameOrder.add(index);
            }
        }
    }

    public void setAlternateFrames(List<Frame> alternateFrames)
    {
        this.alternateFrames = alternateFrames;
    }

    /**
     * The queued frames play once, in order, before the looping frames.
     */
    public void setQueue(Frame[] queueFrames)
    {
        // Drops any frames still queued and restarts the draw count for the new head.
        queue.clear();
        for (Frame frame : queueFrames)
        {
            queue.add(frame);
        }
        queueCounter = 0;
    }

    /**
     * Queued frames not yet finished; the frame on screen counts until its duration is over.
     */
    public int queueSize()
    {
        return queue.size();
    }

    public void draw(Canvas canvas)
    {
        draw(canvas, true);
    }

    /**
     * Draws the current frame at (x, y) and, with advance, steps the animation by one draw.
     */
    public void draw(Canvas canvas, boolean advance)
    {
        // The frame is chosen before bounds are refreshed, so bounds match the image drawn in this
        // call.
        currentFrame = nextFrame();
        updateBounds();
        if (currentFrame != null)
        {
            BitmapUtils.drawBitmap(canvas, currentFrame.bitmap, x, y, paint);
        }
        // With advance false, the next call draws the same frame again.
        if (advance)
        {
            if (!queue.isEmpty())
            {
                // A head of duration 3 is drawn three times and removed after the third; a
                // duration of 0 or 1 lasts one draw.
                queueCounter++;
                if (queueCounter >= queue.getFirst().duration)
                {
                    queue.removeFirst();
                    queueCounter = 0;
                }
            }
            else
            {
                frameCounter++;
            }
        }
    }

    private Frame nextFrame()
    {
        if (!queue.isEmpty())
        {
            return queue.getFirst();
        }
        if (frameOrder.isEmpty())
        {
            return null;
        }
        List<Frame> list = frames;
        if (!useFirst && alternateFrames != null)
        {
            list = alternateFrames;
        }
        // Switching useFirst changes only which list is read; the position in the loop stays the
        // same.
        return list.get(frameOrder.get(frameCounter % frameOrder.size()));
    }

    private void updateBounds()
    {
        bounds.left = x;
        bounds.top = y;
        bounds.right = x + getWidth();
        bounds.bottom = y + getHeight();
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    /**
     * Width of the image on screen; 0 without one.
     */
    public int getWidth()
    {
        Bitmap bitmap = shownBitmap();
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getWidth2()
    {
        return getWidth();
    }

    public int getHeight()
    {
        Bitmap bitmap = shownBitmap();
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /**
     * The image on screen: the last drawn one, else the next to draw; null without one.
     */
    private Bitmap shownBitmap()
    {
        // Before the first draw, this reports the frame that the first draw will show.
        Frame frame = currentFrame != null ? currentFrame : nextFrame();
        return frame == null ? null : frame.bitmap;
    }

    /**
     * Refreshes bounds to the image at (x, y) and returns that same Rect.
     */
    public Rect getBounds()
    {
        updateBounds();
        return bounds;
    }
}
