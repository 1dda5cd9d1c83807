/*
 * Holds FrameSequences by integer id and plays the one chosen by setSequence at a fixed position.
 * Each draw paints the sequence's current frame shifted by its offsets, then advances the sequence
 * one step. When advance reports that the last play has ended, the sequence's listener hears
 * onStop. Because draw advances after painting, getBounds measures the frame the next draw will
 * paint.
 */
package com.solbelor.age.animation;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.HashMap;

import com.solbelor.age.bitmap.BitmapUtils;

/**
 * Plays one FrameSequence at a time at (left, top); draw steps it and reports its end to its
 * listener.
 */
public class AnimationPlayer
{
    /**
     * Adding with an id already present replaces the earlier sequence.
     */
    private HashMap<Integer, FrameSequence> sequences = new HashMap<Integer, FrameSequence>();

    private FrameSequence current = null;

    private int left = 0;

    private int top = 0;

    private Rect bounds = new Rect();

    public void addSequence(int id, FrameSequence sequence)
    {
        sequences.put(id, sequence);
    }

    public void pushSequence(int id)
    {
        setSequence(id);
    }

    /**
     * Starts the sequence from its first frame.
     */
    public void setSequence(int id)
    {
        // An unknown id leaves the current sequence playing and calls no listener.
        FrameSequence sequence = sequences.get(id);
        if (sequence != null)
        {
            current = sequence;
            sequence.start();
        }
    }

    public void setLeft(int left)
    {
        this.left = left;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    public int getLeft()
    {
        return left;
    }

    public int getTop()
    {
        return top;
    }

    public int getX()
    {
        return left;
    }

    public int getY()
    {
        return top;
    }

    /**
     * The current frame at (left, top); the same Rect on every call.
     */
    public Rect getBounds()
    {
        // Example: left 10, top 20, offsets 5 and -3 and a 32x16 frame give (15, 17, 47, 33); with
        // no sequence the Rect is empty at (left, top).
        bounds.left = left;
        bounds.top = top;
        bounds.right = left;
        bounds.bottom = top;
        if (current != null)
        {
            bounds.offset(current.offsetX, current.offsetY);
            Frame frame = current.currentFrame();
            if (frame != null && frame.bitmap != null)
            {
                bounds.right += frame.bitmap.getWidth();
                bounds.bottom += frame.bitmap.getHeight();
            }
        }
        return bounds;
    }

    public void draw(Canvas canvas)
    {
        // Kept in a local so the listener called below belongs to the sequence that was drawn,
        // even when onStop changes current.
        FrameSequence sequence = current;
        if (sequence == null)
        {
            return;
        }
        Frame frame = sequence.currentFrame();
        if (frame != null)
        {
            BitmapUtils.drawBitmap(canvas, frame.bitmap, left + sequence.offsetX,
                    top + sequence.offsetY, null);
        }
        // onStop may switch to another sequence.
        if (sequence.advance() && sequence.listener != null)
        {
            sequence.listener.onStop();
        }
    }
}
