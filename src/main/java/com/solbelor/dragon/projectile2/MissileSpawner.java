/*
 * Fires a burst of six stationary missiles. While active, each update call counts ticks and spawns
 * a missile at the next lane when the count passes that wave's delay. After the sixth it stops,
 * clears GameData.isLightMagicActive and sets BattleScene.hitCombo to 0. moveAll moves nothing; it
 * only drops missiles that report dead.
 */
package com.solbelor.dragon.projectile2;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.image.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;

public class MissileSpawner {

    // missile frames
    private Frame[] frames;

    // missile lanes
    private int[] lanes;

    // delay
    private int[] delays = { 0, 2, 10, 2, 10, 10 };
    private int tick = 0, wave = 0;

    // active flag
    public boolean active = false;

    // missile array
    public ArrayList<Missile> missiles = new ArrayList<Missile>();

    public MissileSpawner() {
        // assign frames and lanes
        frames = FrameUtil.createFrames(ImageCache.lightFrames, 3);
        lanes = new int[6];
        lanes[0] = (int) (180 * ScreenConfig.scaleX);
        lanes[1] = (int) (210 * ScreenConfig.scaleX);
        lanes[2] = (int) (400 * ScreenConfig.scaleX);
        lanes[3] = (int) (430 * ScreenConfig.scaleX);
        lanes[4] = (int) (190 * ScreenConfig.scaleX);
        lanes[5] = (int) (410 * ScreenConfig.scaleX);
    }

    /**
     * x comes from lanes[wave]. The level is only stored in m.level.
     */
    private void spawnMissile(int level) {
        Missile m = new Missile(frames);
        m.level = level;
        // lanes is indexed by wave, which stays between 0 and 5 here because the end check follows
        // each spawn. Missiles land at 180, 210, 400, 430, 190 and 410 scaled, in that order.
        m.setX(lanes[wave]);
        missiles.add(m);
    }

    public void update(int level) {
        if (active) {
            tick++;

            // generate each missile with time delay
            if (tick > delays[wave]) {
                spawnMissile(level);
                tick = 0;
                wave++;
            }

            // end sequence if 6 missiles were generated
            if (wave > 5) {
                active = false;
                wave = 0;
                GameData.isLightMagicActive = false;
                BattleScene.hitCombo = 0;
            }
        }
    }

    public void draw(Canvas c) {
        for (Missile m : missiles)
            m.draw(c);
    }

    public void moveAll() {
        Iterator<Missile> it = missiles.iterator();
        while (it.hasNext()) {
            Missile m = it.next();
            if (m.isDead())
                it.remove();
        }
    }
}
