/*
 * A rocket whose state field follows its sequence id. It stays at -1, which update() ignores,
 * until the warning sequence's onStop moves it to 101. From then on, sequence lifecycle callbacks
 * and update() take turns driving the phases. reachedEnd is set once the rocket has slid to endX.
 */
package com.solbelor.dragon.enemy;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.lifecycle.Lifecycle;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

/**
 * Plays sequence 100 first. Its end switches to 101, where the rocket climbs 5 per update to
 * stopY. Then sequence 200 plays, and after that the rocket slides left by moveStep until it
 * reaches endX.
 */
public class Rocket extends AnimationPlayer {
    private static final int stopY = (int) (220 * ScreenConfig.scaleY);
    private static final int moveStep = (int) (28 * ScreenConfig.scaleX);
    public int damage = 300;
    public boolean removable = false;
    private int state = -1;
    private FrameSequence warningSprite;
    private FrameSequence flameSprite;
    private FrameSequence impactSprite;
    private boolean triggered = false;
    private final int endX = (int) (35 * ScreenConfig.scaleX);
    public boolean reachedEnd = false;

    /**
     * posX and posY are the launch point, applied after sequence 100 is pushed.
     */
    public Rocket(int posX, int posY) {
        warningSprite = new FrameSequence(ImageCache.boss2Attack3AnimA, 3, new Lifecycle() {

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                // Called when the warning sequence stops. State and sequence change to 101
                // together so that update() starts the climb.
                state = 101;
                setSequence(101);
            }
        }, 0, 0);
        flameSprite = new FrameSequence(ImageCache.boss2Attack3AnimB, 1, null, 0, 0);
        impactSprite = new FrameSequence(ImageCache.boss2Attack3AnimC, 2, new Lifecycle() {

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                // The slide left waits for the impact sequence to finish.
                triggered = true;
            }
        }, 0, 0);

        addSequence(100, warningSprite);
        addSequence(101, flameSprite);
        addSequence(200, impactSprite);
        pushSequence(100);
        setLeft(posX);
        setTop(posY);
    }

    public void update() {
        if (state == 100) {
            return;
        }

        if (state == 101) {
            // Climbs 5 per update. From top 400 at scale 1, reaching 220 takes 36 updates.
            setTop(getTop() - 5);
            if (getTop() <= stopY) {
                state = 200;
                setSequence(200);
            }
        } else if (state == 200) {
            if (triggered) {
                // At scale 1, moveStep is 28, so from left 600 it takes 21 updates to reach endX
                // 35. Later updates keep moving it and setting reachedEnd.
                setLeft(getLeft() - moveStep);
                if (getLeft() <= endX) {
                    reachedEnd = true;
                }
            }
        }
    }
}
