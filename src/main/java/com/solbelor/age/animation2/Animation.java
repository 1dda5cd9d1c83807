/*
 * Time-driven animation base: each getTransformation call turns the time elapsed since startTime
 * into a fraction of duration, passes it through the interpolator, and lets the subclass write the
 * result into the supplied Transformation. Once the fraction reaches 1, a non-repeating animation
 * clears running, calls onAnimationFinish only when fillAfter is set, notifies listener, and
 * returns without applying a final frame. A repeating one shifts startTime and carries on.
 * startTime, duration and a non-null interpolator must be set before the first call, since all
 * three are read unchecked.
 */
package com.solbelor.age.animation2;

import com.solbelor.age.animation.listener.AnimationEndListener;

public abstract class Animation
{
    protected AnimationEndListener listener;

    protected boolean repeating;

    protected Interpolator interpolator;

    protected long startTime;
    protected long duration;

    protected boolean running;

    protected boolean fillAfter;

    public boolean isRunning()
    {
        return running;
    }

    public void getTransformation(long currentTime, Transformation outTransformation)
    {
        long passedTime = currentTime - startTime;
        float normalizedTime = (float) passedTime / duration;
        if (passedTime >= duration)
        {
            /**
             * 处理Animation完成. 如果是repeating, 调用onAnimationRepeat, 否则running需要设置为false.
             */
            if (!repeating)
            {
                running = false;
                if(fillAfter)
                {
                    onAnimationFinish();
                }
                if(listener != null)
                {
                    listener.onAnimationEnd();
                }
                return;
            }
            else
            {
                // The next run starts where this one ended, so 150 ms passed of 100 wraps to 0.5.
                normalizedTime %= 1;
                startTime = currentTime - (long) (normalizedTime * duration);
                onAnimationRepeat();
            }
        }
        float interpolatedTime = interpolator.getInterpolation(normalizedTime);
        applyTransformation(interpolatedTime, outTransformation);
    }

    protected abstract void onAnimationRepeat();

    protected abstract void applyTransformation(float interpolatedTime, Transformation transformation);

    protected abstract void onAnimationFinish();
}
