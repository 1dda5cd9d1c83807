/*
 * Three-shot attack. All three bullets spawn at one point, two of them spread apart vertically for
 * 25 ticks, then all three are flagged launched and moved each tick. Finished bullets are removed,
 * and the volley sets finished once none remain, which lets BulletManager discard it.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Volley
{
    public List<Bullet> bullets = new ArrayList<Bullet>();

    /**
     * Kept separately from the list so spread can move particular bullets.
     */
    protected Bullet bulletLeft;
    protected Bullet bulletMid;
    protected Bullet bulletRight;

    protected Frame[] bodyFrames = null;
    protected Frame[] tailFrames = null;

    /**
     * False during the spread; update only moves bullets once it is true.
     */
    protected boolean spreadDone = false;
    protected int ticks = 0;

    public boolean finished = false;

    public Volley(Frame[] body, Frame[] tail, int x, int y)
    {
        bodyFrames = body;
        tailFrames = tail;
        spawn(x, y);
    }

    public void draw(Canvas canvas)
    {
        for (Bullet bullet : bullets)
        {
            bullet.draw(canvas);
        }
    }

    /**
     * Before spreadDone only spread runs; after it, bullets move and leave the list as they
     * finish.
     */
    public void update()
    {
        if (spreadDone == true)
        {
            Iterator<Bullet> iterator = bullets.iterator();
            while (iterator.hasNext())
            {
                Bullet currentBullet = iterator.next();
                currentBullet.move();
                if (currentBullet.finished == true)
                {
                    iterator.remove();
                }
            }

            // An empty list marks the volley finished; BulletManager removes it on that same tick.
            if (bullets.size() == 0)
            {
                finished = true;
            }
        }
        else
        {
            spread();
        }
    }

    /**
     * All three start at the same point with 100 damage, sharing the volley's frame arrays.
     */
    public void spawn(int x, int y)
    {
        bulletLeft = new Bullet(tailFrames, bodyFrames);
        bulletLeft.setPosition(x, y);
        bulletLeft.damage = 100;

        bulletMid = new Bullet(tailFrames, bodyFrames);
        bulletMid.setPosition(x, y);
        bulletMid.damage = 100;

        bulletRight = new Bullet(tailFrames, bodyFrames);
        bulletRight.setPosition(x, y);
        bulletRight.damage = 100;

        bullets.add(bulletLeft);
        bullets.add(bulletMid);
        bullets.add(bulletRight);
    }

    // spreads the middle and right bullets apart vertically before launching all three
    private void spread()
    {
        // Over 25 ticks bulletMid rises 50 pixels and bulletRight drops 50, while bulletLeft stays
        // put. The y shifts are 2 pixels per tick and not scaled to the screen.
        int ny = bulletMid.getY();
        ny -= 2;
        bulletMid.setY(ny);

        ny = bulletRight.getY();
        ny += 2;
        bulletRight.setY(ny);

        ticks++;
        if (ticks >= 25)
        {
            spreadDone = true;
            ticks = 0;
            bulletLeft.launched = true;
            bulletMid.launched = true;
            bulletRight.launched = true;
        }
    }
}
