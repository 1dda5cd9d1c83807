/*
 * Laser attack. It plays its queued charge frames at a fixed spot, shows a beam across to a fixed
 * left column while the last queued frame is up, then sets hasFired. BulletManager calls
 * updateBeam each tick and draws it.
 */
package com.solbelor.dragon.enemy;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.dragon.image.ImageCache;

public class Laser extends BaseAnimation
{
    /**
     * Left end of the beam, a fixed screen column.
     */
    public static final int BEAM_LEFT_X = (int) (35 * scaleX);

    public boolean finished = false;

    /**
     * Set once the queue reports empty.
     */
    public boolean hasFired = false;

    protected boolean beamVisible = false;
    protected Rect beamRect = new Rect();

    public int damage = 200;

    /**
     * Taken from getBounds() at construction, after x and y are set; draw takes the beam's right
     * end and height from it.
     */
    protected Rect hitBox;

    public Laser(Frame[] laserFrames, int x, int y)
    {
        setQueue(laserFrames);
        addFrames(laserFrames);

        this.x = x;
        this.y = y;

        hitBox = getBounds();
    }

    // shows the beam while the last queued frame plays
    public void updateBeam()
    {
        // With one queued entry left the beam turns on; once none are left it turns off and
        // hasFired is set.
        if (queueSize() == 1)
        {
            beamVisible = true;
        }

        if (queueSize() == 0)
        {
            beamVisible = false;
            hasFired = true;
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        if (beamVisible)
        {
            // The beam spans from BEAM_LEFT_X to 10 pixels past the hit box's left edge and covers
            // the hit box's full height.
            beamRect.left = BEAM_LEFT_X;
            beamRect.right = hitBox.left + 10;
            beamRect.bottom = hitBox.bottom;
            beamRect.top = hitBox.top;
            canvas.drawBitmap(ImageCache.boss1Attack3Part5, null, beamRect, null);
        }
    }

    @Override
    protected void update()
    {

    }
}
