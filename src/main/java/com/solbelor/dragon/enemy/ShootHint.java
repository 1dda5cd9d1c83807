/*
 * Tutorial pointer near the boss's aim marker. It draws an arrow image rotated 50 degrees around
 * its own centre, plus the yellow "shoot here!!" label to its right. Boss calls setPosition every
 * tick and shows or hides it; draw does nothing while hidden.
 */
package com.solbelor.dragon.enemy;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.image.ImageCache;

public class ShootHint
{
    private Matrix matrix = new Matrix();

    private float rotation;

    private Rect bounds = new Rect();

    private boolean visible;

    /**
     * Arrow size comes from ImageCache at construction, so images must be loaded first.
     */
    private int imgWidth = ImageCache.arrowPart1.getWidth();
    private int imgHeight = ImageCache.arrowPart1.getHeight();

    // text
    private final String text = "shoot here!!";
    private final int textOffsetX = (int) (60 * scaleX);
    private final int textOffsetY = (int) (5 * scaleY);
    private Paint paint = new Paint();

    // pos
    private int posX;
    private int posY;

    public ShootHint()
    {
        visible = false;
        paint.setTypeface(ImageCache.font);
        // Text size scales with screen width.
        paint.setTextSize(35 * scaleX);
        paint.setColor(Color.YELLOW);

        rotation = 50f;
    }

    public void draw(Canvas canvas)
    {
        if (visible)
        {
            drawImage(canvas);
            drawText(canvas);
        }
    }

    /**
     * Bounds must be updated before the matrix, since the rotation pivots on their centre; save
     * and restore keep the rotation off the label and later draws.
     */
    private void drawImage(Canvas canvas)
    {
        updateBounds();
        canvas.save();
        {
            updateMatrix();
            canvas.setMatrix(matrix);
            BitmapUtils.drawBitmap(canvas, ImageCache.arrowPart1, null, bounds, null);
        }
        canvas.restore();
    }

    private void drawText(Canvas canvas)
    {
        // The label is drawn unrotated, offset right of the arrow; the position is the text
        // baseline.
        canvas.drawText(text, posX + textOffsetX, posY + textOffsetY, paint);
    }

    private void updateBounds()
    {
        bounds.left = posX;
        bounds.top = posY;

        bounds.right = posX + imgWidth;
        bounds.bottom = posY + imgHeight;
    }

    private void updateMatrix()
    {
        matrix.reset();
        matrix.setRotate(rotation, bounds.centerX(), bounds.centerY());
    }

    /**
     * Only stored; bounds are rebuilt from it on the next draw.
     */
    public void setPosition(int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
    }

    public void show()
    {
        visible = true;
    }

    public void hide()
    {
        visible = false;
    }
}
