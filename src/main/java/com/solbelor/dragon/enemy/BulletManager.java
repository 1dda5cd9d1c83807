/*
 * Owns the boss's live projectiles in three lists, one per attack type. spawn creates a projectile
 * and plays its sound, and update advances each projectile and removes the ones that report they
 * are done. draw renders all three lists in order. Frame arrays are built once per manager and
 * shared by every projectile it spawns.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BulletManager
{
    public List<Volley> volleys = new ArrayList<Volley>();
    public List<SwayBullet> missiles = new ArrayList<SwayBullet>();
    public List<Laser> lasers = new ArrayList<Laser>();

    /**
     * Built in the constructor from ImageCache and passed to each new Volley, SwayBullet or Laser.
     */
    protected Frame[] volleyBodyFrames = null;
    protected Frame[] volleyTailFrames = null;
    protected Frame[] missileFrames = null;
    protected Frame[] laserFrames = null;

    /**
     * Type ids that Boss passes to spawn.
     */
    public static final int BULLET_VOLLEY = 1;
    public static final int BULLET_MISSILE = 2;
    public static final int BULLET_LASER = 3;

    public BulletManager()
    {
        volleyBodyFrames = FrameUtil.createFrames(ImageCache.boss1Attack1Left, 5);
        volleyTailFrames = FrameUtil.createFrames(ImageCache.boss1Attack1Right, 2);
        missileFrames = FrameUtil.createFrames(ImageCache.boss1Attack2Frames, 2);
        int[] sizes = new int[]{5, 5, 4, 4, 7};
        laserFrames = FrameUtil.createFrames(ImageCache.boss1Attack3Split, sizes);
    }

    /**
     * An unknown type matches no case, so nothing is added and no sound plays.
     */
    public void spawn(int type, int x, int y)
    {
        switch (type)
        {
            case BULLET_VOLLEY:
                Volley volley = new Volley(volleyBodyFrames, volleyTailFrames, x, y);
                volleys.add(volley);
                SoundEffects.play(SoundEffects.SOUND_NORMAL_ATTACK);
                break;
            case BULLET_MISSILE:
                SwayBullet swayBullet = new SwayBullet(missileFrames, x, y);
                missiles.add(swayBullet);
                SoundEffects.play(SoundEffects.SOUND_NORMAL_ATTACK);
                break;
            case BULLET_LASER:
                Laser laser = new Laser(laserFrames, x, y);
                lasers.add(laser);
                SoundEffects.play(SoundEffects.SOUND_ATTACK3);
                break;
        }
    }

    /**
     * Called once per tick by Boss.updateLogic.
     */
    public void update()
    {
        updateVolleys();
        updateMissiles();
        updateLasers();
    }

    /**
     * Drawn in list order, so lasers are painted over missiles and missiles over volleys.
     */
    public void draw(Canvas canvas)
    {
        for (Volley volley : volleys)
        {
            volley.draw(canvas);
        }
        for (SwayBullet swayBullet : missiles)
        {
            swayBullet.draw(canvas);
        }
        for (Laser laser : lasers)
        {
            laser.draw(canvas);
        }
    }

    /**
     * Empties all three lists; the frame arrays are kept for later spawns.
     */
    public void clear()
    {
        if (volleys != null)
        {
            volleys.clear();
        }
        if (missiles != null)
        {
            missiles.clear();
        }
        if (lasers != null)
        {
            lasers.clear();
        }
    }

    /**
     * Removal goes through the iterator, since removing from the list inside the loop would throw
     * ConcurrentModificationException.
     */
    private void updateVolleys()
    {
        Iterator<Volley> iterator = volleys.iterator();
        while (iterator.hasNext())
        {
            Volley currentVolley = iterator.next();
            currentVolley.update();
            if (currentVolley.finished == true)
            {
                iterator.remove();
            }
        }
    }

    private void updateMissiles()
    {
        Iterator<SwayBullet> iterator = missiles.iterator();
        while (iterator.hasNext())
        {
            SwayBullet currentMissile = iterator.next();
            currentMissile.advance();

            if (currentMissile.removable == true)
            {
                iterator.remove();
            }
        }
    }

    private void updateLasers()
    {
        Iterator<Laser> iterator = lasers.iterator();
        while (iterator.hasNext())
        {
            Laser currentLaser = iterator.next();
            currentLaser.updateBeam();

            if (currentLaser.finished == true)
            {
                iterator.remove();
            }
        }
    }
}
