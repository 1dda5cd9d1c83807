/*
 * Maps Animation's normalized elapsed fraction to the fraction passed to applyTransformation.
 */
package com.solbelor.age.animation2;

public interface Interpolator
{
    public float getInterpolation(float input);
}
