/*
 * Mutable result holder that animations write into, made of an Android Matrix and an alpha value.
 * reset() restores them to identity and 1. The constructor calls reset, which allocates the matrix
 * only the first time and clears it on later calls, so one instance can be reused for every frame.
 */
package com.solbelor.age.animation2;

import android.graphics.Matrix;

public class Transformation
{
    public static int TYPE_IDENTITY = 0x0;
    public static int TYPE_ALPHA = 0x1;
    public static int TYPE_MATRIX = 0x2;
    /**
     * Bitwise OR of the two flags: 1 | 2 = 3.
     */
    public static int TYPE_BOTH = TYPE_ALPHA | TYPE_MATRIX;

    protected Matrix matrix;

    protected float alpha;

    protected int type;

    public Transformation()
    {
        reset();
    }

    public void reset()
    {
        if (matrix == null)
        {
            matrix = new Matrix();
        }
        else
        {
            matrix.reset();
        }
        alpha = 1;
        type = TYPE_BOTH;
    }

    public Matrix getMatrix()
    {
        return matrix;
    }

    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    public float getAlpha()
    {
        return alpha;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        sb.append("Transformation");
        appendTo(sb);
        return sb.toString();
    }

    public void appendTo(StringBuilder sb)
    {
        sb.append("{alpha=");
        sb.append(alpha);
        sb.append(" matrix=");
        sb.append(matrix.toShortString());
        sb.append('}');
    }
}
