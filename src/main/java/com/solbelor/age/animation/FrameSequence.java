/*
 * Holds its own playback position, which only AnimationPlayer moves: start resets it and notifies
 * the listener, currentFrame reads it and advance steps it by one draw. The offsets shift where
 * AnimationPlayer paints and measures the frames.
 */
package com.solbelor.age.animation;

import com.solbelor.age.lifecycle.Lifecycle;

/**
 * Frames played count times, each for its duration. The listener (may be null) hears onStart when
 * the sequence starts and onStop when the last play ends; the last frame then stays on screen.
 */
public class FrameSequence
{
    protected Frame[] frames;

    protected int count;

    protected Lifecycle listener;

    protected int offsetX;

    protected int offsetY;

    private int frameIndex = 0;

    private int frameTicks = 0;

    private int plays = 0;

    /**
     * Once set, advance does nothing, so the position stays on the last frame until start is
     * called.
     */
    private boolean finished = false;

    public FrameSequence(Frame[] frames, int count, Lifecycle listener, int offsetX, int offsetY)
    {
        this.frames = frames;
        this.count = count;
        this.listener = listener;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    void start()
    {
        frameIndex = 0;
        frameTicks = 0;
        plays = 0;
        finished = false;
        if (listener != null)
        {
            listener.onStart();
        }
    }

    Frame currentFrame()
    {
        if (frames.length == 0)
        {
            return null;
        }
        return frames[frameIndex];
    }

    /**
     * Steps one draw; returns true once, when the last play has just ended.
     */
    boolean advance()
    {
        if (finished || frames.length == 0)
        {
            return false;
        }
        frameTicks++;
        // A duration of 0 or 1 keeps a frame for one draw.
        if (frameTicks < frames[frameIndex].duration)
        {
            return false;
        }
        frameTicks = 0;
        if (frameIndex < frames.length - 1)
        {
            frameIndex++;
            return false;
        }
        plays++;
        // A count of 0 or less ends after the first play, like 1. Example: durations 2 and 1 with
        // count 2 finish on the sixth draw.
        if (plays >= count)
        {
            finished = true;
            return true;
        }
        frameIndex = 0;
        return false;
    }
}
