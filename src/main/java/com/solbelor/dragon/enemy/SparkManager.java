/*
 * Keeps the spark animations alive. spawn adds a spark offset up and left of the given point, draw
 * renders every spark, and update drops each spark once it reports done. All sparks share one
 * frame array built in the constructor.
 */
package com.solbelor.dragon.enemy;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.image.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SparkManager
{
    private Frame[] frames = null;
    protected List<Spark> sparks = new ArrayList<Spark>();

    private static final int OFFSET_X = (int)(20 * scaleX);
    private static final int OFFSET_Y = (int)(30 * scaleY);

    public SparkManager()
    {
        // Built once per manager and shared by every spark spawned.
        frames = FrameUtil.createFrames(ImageCache.bossBloodFrames, 2);
    }

    public void spawn(int x, int y)
    {
        Spark spark = new Spark(frames);
        // Example at scale 1: spawn(100, 200) places the spark at (80, 170).
        spark.setPosition(x - OFFSET_X, y - OFFSET_Y);
        sparks.add(spark);
    }

    public void draw(Canvas canvas)
    {
        for (Spark spark : sparks)
        {
            spark.draw(canvas);
        }
    }

    /**
     * Runs checkFinished before testing the flag and removes through the iterator during the loop.
     */
    public void update()
    {
        Iterator<Spark> iterator = sparks.iterator();
        while (iterator.hasNext())
        {
            Spark currentSpark = iterator.next();
            currentSpark.checkFinished();
            if (currentSpark.done == true)
            {
                iterator.remove();
            }
        }
    }

    public void clear()
    {
        if (sparks != null)
        {
            sparks.clear();
        }
    }
}
