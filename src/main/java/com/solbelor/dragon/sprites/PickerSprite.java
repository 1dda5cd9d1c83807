/*
 * Moves a picker back and forth along a fixed row. While isPicking is set, it stands still until a
 * timer ends the pick of its target debris. A finished pick marks the debris expired, adds 20 food
 * at once and spawns a falling drop at the debris x; the EffectManager adds another 20 when that
 * drop lands. updateMove is the per-tick entry point: it either walks or counts the pick, then
 * always advances the drops. setTarget must be called before isPicking becomes true.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.enemy2.Debris;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.util.DebugLog;

public class PickerSprite extends BaseAnimation {
    protected int pickTimer = 0; // frames
    protected int moveTimer = 0; //frames
    public boolean isPicking = false;// picking
    private boolean firstMoveSet = false;
    private boolean firstMove = true;
    private int speed = 1;
    // tuning
    private final int START_X = (int) (-200 * ScreenConfig.scaleX);
    private final int START_Y = (int) (360 * ScreenConfig.scaleY);
    /**
     * START_X lies left of this limit, so the sprite starts off screen and walks in toward the
     * right.
     */
    private final int LEFT_LIMIT = (int) (-120 * ScreenConfig.scaleX);
    private final int RIGHT_LIMIT = (int) (880 * ScreenConfig.scaleX);
    private Debris target = null;
    private EffectManager foodDrops = new EffectManager();

    public PickerSprite() {
        addFrames(ImageCache.pickAnimations);
        setAlternateFrames(ImageCache.pickList);
        x = START_X;
        y = START_Y;
    }

    @Override
    protected void update() {
        // nothing
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        foodDrops.draw(canvas);
    }

    public void setTarget(Debris t) {
        target = t;
    }


    public void updateMove() {
        if (!isPicking) {
            moveTimer++;
            // x changes by one speed unit only once every GameData.moveTime calls; with a moveTime
            // of 3, x moves once per three calls.
            if (moveTimer >= GameData.moveTime) {
                x += speed;
                moveTimer = 0;

                // The left limit cannot be checked from the start, because START_X is already
                // below LEFT_LIMIT. At scale 1 the sprite starts at -200, and its first position,
                // -199, is already below -120, so it would turn around at once.
                if (x > 0 && !firstMoveSet) {
                    firstMove = false;
                    firstMoveSet = true;
                }

                // Past RIGHT_LIMIT, speed becomes negative and x falls until it drops below
                // LEFT_LIMIT, where the sprite turns again.
                if (x > RIGHT_LIMIT) {
                    turnAround();
                }

                // the left limit only turns it around once it has first passed x = 0
                if (!firstMove) {
                    if (x < LEFT_LIMIT) {
                        turnAround();
                    }
                }
            }
        } else {
            onPickTick();
        }

        foodDrops.update();
    }

    /*
     * picking the debris and the player should gain 20 foods.
     */
    public void onPickTick() {
        pickTimer++;
        if (pickTimer >= GameData.pickTime) {
            pickTimer = 0;
            isPicking = false;
            // target is used without a null check, so a pick must not end before setTarget has
            // supplied a debris.
            target.expired = true;
            foodDrops.spawn(target.x);

            //increase 20 foods
            GameData.food += 20;
        }
    }

    public void reset() {
        x = START_X;
        y = START_Y;
        isPicking = false;
        pickTimer = 0;
        moveTimer = 0;

        firstMoveSet = false;
        firstMove = true;
        speed = 1;
        // useFirst comes from the base class and is flipped together with the sign of speed in
        // turnAround, so both return to their starting values here.
        useFirst = true;
        foodDrops.clear();

        logState();
    }

    private void turnAround() {
        DebugLog.logError("=====>", "turn before: _direction = " + useFirst + "  _v = " + speed);
        useFirst = !useFirst;
        speed = -speed;
        DebugLog.logError("=====>", "turn after: _direction = " + useFirst + "  _v = " + speed);
    }

    private void logState() {
        DebugLog.logError("pick", "************************************");
        DebugLog.logError("pick", "level = " + GameData.stage);
        DebugLog.logError("pick", "x = " + x + "  y = " + y);
        DebugLog.logError("pick", "isPicking = " + isPicking);
        DebugLog.logError("pick", "_pickTimer = " + pickTimer);
        DebugLog.logError("pick", "_moveTimer = " + moveTimer);
        DebugLog.logError("pick", "_isFirstTimeMoveSet = " + firstMoveSet);
        DebugLog.logError("pick", "_isFirstTimeMove = " + firstMove);
        DebugLog.logError("pick", "_v = " + speed);
        DebugLog.logError("pick", "direction = " + useFirst);
    }
}
