/*
 * Fades alpha between two fixed values: Animation.getTransformation supplies the interpolated
 * fraction, and applyTransformation writes the blended alpha into the caller's Transformation
 * without touching its matrix. The repeat and finish hooks do nothing.
 */
package com.solbelor.age.animation2;

public class AlphaAnimation extends Animation
{

    private float startValue;
    private float endValue;

    public AlphaAnimation(float startValue, float endValue)
    {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
            Transformation transformation)
    {
        // Linear blend between the two fields, e.g. start 0.2, end 1.0, interpolatedTime 0.5 gives alpha
        // 0.6.
        transformation.setAlpha(startValue + (endValue - startValue) * interpolatedTime);
    }

    @Override
    protected void onAnimationRepeat()
    {

    }

    @Override
    protected void onAnimationFinish()
    {

    }
}
