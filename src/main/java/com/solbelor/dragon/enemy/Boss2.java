/*
 * Drives the second boss. Each update() runs an intro timer, chooses a move when one is requested,
 * runs that move, and then refreshes the aim marker, cannons, bullets, hit rectangles and hint.
 * There are three moves: state 0 fires one volley through bulletManager, state 1 sweeps sideways,
 * and state 2 dives, split by subState into descend, wait and rise. Each move sets attackRequested
 * when it finishes, and chooseAttack consumes that flag. Once defeated is set, the boss sinks and
 * pays its rewards into GameData. setDifficulty loads the energy and rewards for a level and
 * restarts the cycle from the rise.
 */
package com.solbelor.dragon.enemy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.animation.AnimationPlayer;
import com.solbelor.age.animation.FrameSequence;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.stage.ResultScreen;

public class Boss2 extends AnimationPlayer {
    private static final int fireOffsetX1 = (int) (25 * ScreenConfig.scaleX);
    private static final int fireOffsetY1 = (int) (15 * ScreenConfig.scaleY);
    private static final int fireOffsetX2 = (int) (110 * ScreenConfig.scaleX);
    private static final int fireOffsetY2 = (int) (100 * ScreenConfig.scaleY);
    private static final int aimOffsetX0 = (int) (10 * ScreenConfig.scaleX);
    private static final int aimOffsetY0 = (int) (60 * ScreenConfig.scaleY);
    private static final int aimOffsetX1 = (int) (180 * ScreenConfig.scaleX);
    private static final int aimOffsetY1 = (int) (30 * ScreenConfig.scaleY);
    /**
     * The sweep bounces between leftLimit and rightLimit, measured on the boss's left edge.
     */
    private static final int leftLimit = (int) (180 * ScreenConfig.scaleX);
    private static final int rightLimit = (int) (600 * ScreenConfig.scaleX);
    /**
     * retreatY is both the starting top and the height the rise must climb past before a new move
     * is requested.
     */
    private static final int retreatY = (int) (250 * ScreenConfig.scaleY);
    /**
     * Serves both as the bottom of the dive and as the depth at which the defeat sinking pays
     * rewards.
     */
    private static final int advanceLimit = (int) (500 * ScreenConfig.scaleY);
    private static final int attackY = (int) (500 * ScreenConfig.scaleY);
    private static int hintOffsetX = (int) (50 * ScreenConfig.scaleX);
    private static int hintOffsetY = (int) (40 * ScreenConfig.scaleY);
    private static final int hitbox1OffsetLeft = (int) (20 * ScreenConfig.scaleX);
    private static final int hitbox1Width = (int) (60 * ScreenConfig.scaleX);
    private static final int hitbox1OffsetTop = (int) (65 * ScreenConfig.scaleY);
    private static final int hitbox1Height = (int) (80 * ScreenConfig.scaleY);
    private static final int hitbox2OffsetLeft = (int) (170 * ScreenConfig.scaleX);
    private static final int hitbox2Width = (int) (70 * ScreenConfig.scaleX);
    private static final int hitbox2OffsetTop = (int) (30 * ScreenConfig.scaleY);
    private static final int hitbox2Height = (int) (80 * ScreenConfig.scaleY);
    /**
     * Target marker. Only its visibility decides whether collidesWith can report a hit.
     */
    public TimedSprite aimEffect;
    public Rect hitbox1;
    public Rect hitbox2;
    public boolean showFrontCannon;
    public boolean showRearCannon;
    public boolean defeated;
    /**
     * True while the defeat sinking runs with sequence 300 active.
     */
    public boolean exploding;
    // boss attack delegate
    public BulletManager2 bulletManager;
    public int maxEnergy;
    public int rewardGold;
    public int rewardFood;
    public int rewardPoints;
    public int energy;
    /**
     * Counts updates while aimEffect is hidden, before the marker is shown again.
     */
    protected int shotTimer;
    /**
     * Counts updates after the intro. Passing 250 on its own only resets it, because chooseAttack
     * acts only when attackRequested is set.
     */
    protected int cycleTimer;
    protected int sweepTimer;
    protected int chargeTimer;
    /**
     * 1 moves the boss left, -1 moves it right, and 0 keeps it still (see updateSweep).
     */
    protected int sweepDirection;
    protected Rect aimBounds;
    /**
     * 0 shows the rear cannon and 1 the front one. The value also picks the marker offset.
     */
    protected int attackMode;
    protected int state;
    /**
     * Dive stage: 0 descends, 1 waits at the bottom, 2 rises.
     */
    protected int subState;
    protected boolean sweepStarted;
    protected boolean attackRequested;
    protected boolean spawnDone;
    protected int spawnTimer;
    private FrameSequence frontCannon;
    private FrameSequence rearCannon;
    private FrameSequence upperCannon;
    private FrameSequence lowerCannon;
    private Paint grayPaint;
    private boolean easyMode;
    private ShootHint hint;
    private boolean introActive;
    private int introTimer;
    private int lastRandom;
    /**
     * Set on the first rising step below attackY so that sequence 400 is not restarted on each
     * update.
     */
    private boolean rageTriggered;
    /**
     * Makes the hint appear with the first marker after setDifficulty, even when easyMode is off.
     */
    private boolean hintPending;

    public Boss2() {
        aimEffect = new TimedSprite();
        hitbox1 = new Rect();
        hitbox2 = new Rect();
        showFrontCannon = false;
        showRearCannon = false;
        defeated = false;
        exploding = false;
        bulletManager = new BulletManager2();
        maxEnergy = 300;
        rewardGold = 10000;
        rewardFood = 100;
        rewardPoints = 10000;
        energy = maxEnergy;
        frontCannon = null;
        rearCannon = null;
        upperCannon = null;
        lowerCannon = null;
        easyMode = false;
        hint = new ShootHint();
        introActive = true;
        introTimer = 0;
        // chooseAttack redraws until its value differs from this one, so this seeds the first
        // comparison.
        lastRandom = (int) (Math.random() * 100);
        rageTriggered = false;
        hintPending = true;
        aimBounds = new Rect();
        attackMode = 0;
        // State 2 with subState 2 starts in the rise. On the first update the top moves 2 above
        // retreatY, which sets attackRequested and, during the intro, switches to the sweep.
        state = 2;
        subState = state;
        sweepStarted = false;
        attackRequested = false;
        spawnDone = false;
        spawnTimer = 0;
        grayPaint = new Paint();

        frontCannon = new FrameSequence(ImageCache.boss2AnimA, 1, null, 0, 0);
        rearCannon = new FrameSequence(ImageCache.boss2AnimB, 1, null, 0, 0);
        upperCannon = new FrameSequence(ImageCache.boss2AnimC, 2, null, 0, 0);
        lowerCannon = new FrameSequence(ImageCache.boss2AnimD, 2, null, 0, 0);

        // The same ids appear as literals elsewhere: 100 for the sweep, 200 for the volley, 300
        // for the dive and defeat, and 400 for the rise.
        final int INIT_FRONT_CANNON = 100;
        final int INIT_REAR_CANNON = 200;
        final int INIT_UPPER_CANNON = 300;
        final int INIT_LOWER_CANNON = 400;

        addSequence(INIT_FRONT_CANNON, frontCannon);
        addSequence(INIT_REAR_CANNON, rearCannon);
        addSequence(INIT_UPPER_CANNON, upperCannon);
        addSequence(INIT_LOWER_CANNON, lowerCannon);

        pushSequence(INIT_FRONT_CANNON);

        initLayout();
    }

    private void initLayout() {
        // placement
        setLeft((int) (500 * ScreenConfig.scaleX));
        setTop(retreatY);

        aimBounds = aimEffect.getBounds();
        updateHitboxes();

        grayPaint.setColor(Color.GRAY);
        grayPaint.setAlpha(50);
    }

    /**
     * shotTimer counts only while aimEffect is hidden. After 101 hidden updates it reappears with a
     * random attackMode of 0 or 1.
     */
    private void updateCannons() {
        aimEffect.updateTimer();

        if (!aimEffect.visible) {
            shotTimer++;
        }

        if (shotTimer > 100) {
            shotTimer = 0;
            aimEffect.show();
            // Math.random() is below 1, so this gives only 0 or 1.
            attackMode = (int) (Math.random() * 2);

            // Easy mode shows the hint with every marker. Otherwise only the first marker after
            // setDifficulty shows it.
            if (easyMode) {
                hint.show();
            } else {
                if (hintPending) {
                    hint.show();
                    hintPending = false;
                }
            }

            switch (attackMode) {
                case 0:
                    showFrontCannon = false;
                    showRearCannon = true;
                    break;
                case 1:
                    showFrontCannon = true;
                    showRearCannon = false;
                    break;
            }
        }

        // Repositioned on every update so aimEffect follows the boss as it moves.
        if (aimEffect.visible) {
            switch (attackMode) {
                case 0:
                    aimEffect.setPosition(getLeft() + aimOffsetX0, getTop()
                            + aimOffsetY0);
                    break;
                case 1:
                    aimEffect.setPosition(getLeft() + aimOffsetX1, getTop()
                            + aimOffsetY1);
                    break;
            }
        }
    }

    /**
     * The move runs before updateCannons, so the marker is placed from this update's position.
     * Hitboxes and the hint are updated after all movement.
     */
    public void update() {
        if (!defeated) {
            if (introActive) {
                introTimer++;
                // chooseAttack is never called during the 350 intro updates. A request made by the
                // rise therefore waits until the intro ends.
                if (introTimer >= 350) {
                    introActive = false;
                }
            } else {
                cycleTimer++;
                // cycleTimer also resets after each choice, so the 250-update count restarts from
                // there.
                if (cycleTimer > 250 || attackRequested) {
                    chooseAttack();
                    cycleTimer = 0;
                }
            }

            switch (state) {
                case 0:
                    fireVolley();
                    break;

                case 1:
                    updateSweep();
                    break;

                case 2:
                    updateDive();
                    break;
            }

            // The marker and cannons exist only while volleying or sweeping. The dive hides them,
            // which also makes collidesWith return false.
            if (state == 1 || state == 0) {
                updateCannons();
            } else {
                aimEffect.hide();
                showFrontCannon = false;
                showRearCannon = false;
            }

            // Bullets keep moving in every state, including the dive.
            bulletManager.update();
            updateHitboxes();

            if (!aimEffect.visible) {
                hint.hide();
            }
            // The hint follows the marker on every update, shifted by subtracting hintOffsetX and
            // hintOffsetY, even while it is hidden.
            hint.setPosition(aimEffect.getX() - hintOffsetX, aimEffect
                    .getY()
                    - hintOffsetY);
        } else {
            // The exploding flag keeps sequence 300 from being restarted on each update while the
            // boss sinks.
            if (!exploding) {
                setSequence(300);
                exploding = true;
            }

            updateDefeat();
        }
    }

    private void updateDefeat() {
        // Sinks 2 per update from its current top. With top 250 at scale 1, it needs 126 updates
        // to pass 500.
        setTop(getTop() + 2);
        if (getTop() > advanceLimit) {
            exploding = false;
            SoundEffects.play(SoundEffects.SOUND_DROP_IN_WATER);
            // Reports the sinking to BattleScene and credits food, gold and score. Food and gold
            // are also added to the result screen counters.
            BattleScene.subBossSunk = true;

            // reward
            GameData.food += rewardFood;
            ResultScreen.hudBottomLeft += rewardFood;
            GameData.gold += rewardGold;
            ResultScreen.hudTopLeft += rewardGold;
            GameData.score += rewardPoints;
        }
    }

    private void chooseAttack() {
        if (attackRequested) {
            // Redraws until the value differs from lastRandom, so two choices in a row never use
            // the same number. They can still pick the same move.
            int random;
            do {
                random = (int) (Math.random() * 100);
            } while (lastRandom == random);
            lastRandom = random;

            int sweepLimit, volleyLimit, diveLimit;
            // Higher stages give the sweep a smaller share. At stage 10, 0-74 sweeps, 75-89
            // volleys and 90-99 dives. At stage 80, 0-54 sweeps, 55-94 volleys and 95-99 dives.
            if (GameData.stage < 20) {
                sweepLimit = 75;
                volleyLimit = 90;
                diveLimit = 100;
            } else if (GameData.stage < 70) {
                sweepLimit = 70;
                volleyLimit = 90;
                diveLimit = 100;
            } else {
                sweepLimit = 55;
                volleyLimit = 95;
                diveLimit = 100;
            }

            if (random >= 0 && random < sweepLimit) {
                state = 1;
                setSequence(100);
            }

            if (random >= sweepLimit && random < volleyLimit) {
                state = 0;
                setSequence(200);
            }

            // random is at most 99, so the <= diveLimit test covers every remaining value. Only
            // the dive resets subState, so a dive always begins with descend.
            if (random >= volleyLimit && random <= diveLimit) {
                state = 2;
                subState = 0;
                setSequence(300);
            }

            // Cleared so that the chosen move runs until it sets the flag again.
            attackRequested = false;
        }
    }

    public boolean collidesWith(Rect r) {
        // aimBounds is the rect taken from aimEffect.getBounds() in initLayout. Hits count only
        // while aimEffect is visible.
        return aimEffect.visible ? (BitmapUtils.intersects(r, aimBounds, false, true))
                : false;
    }

    private void updateSweep() {
        if (!sweepStarted) {
            // Draws a direction at the start of each sweep. A 0 keeps the boss still unless it is
            // already beyond a limit.
            int random = (int) (Math.random() * 3);
            switch (random) {
                case 0:
                    sweepDirection = 0;
                    break;
                case 1:
                    sweepDirection = 1;
                    break;
                case 2:
                    sweepDirection = -1;
                    break;
            }
            sweepStarted = true;
        }

        int step = sweepDirection * 2;
        // The step is subtracted, so direction 1 moves left and -1 moves right. A sweep lasts 101
        // updates, up to 202 pixels at scale 1.
        setLeft(getLeft() - step);

        // Beyond a limit the direction turns back inward, which makes the boss bounce between
        // leftLimit and rightLimit.
        if (getLeft() < leftLimit) {
            sweepDirection = -1;
        } else if (getLeft() > rightLimit) {
            sweepDirection = 1;
        }

        // After 101 updates the sweep ends and requests the next move. Clearing sweepStarted makes
        // the next sweep draw a new direction.
        if ((sweepTimer = sweepTimer + 1) > 100) {
            sweepTimer = 0;
            sweepStarted = false;
            attackRequested = true;
        }
    }

    private void fireVolley() {
        if (!spawnDone) {
            // Gives 1 to 3. Type 1 fires from the first offset pair, and types 2 and 3 fire from
            // the second.
            int random = (int) (Math.random() * 3) + 1;
            switch (random) {
                case 1:
                    bulletManager.spawn(1, getLeft()
                            + fireOffsetX1, getTop() + fireOffsetY1);
                    break;
                case 2:
                    bulletManager.spawn(2, getLeft()
                                    + fireOffsetX2, getTop() + fireOffsetY2
                    );
                    break;
                case 3:
                    bulletManager.spawn(
                            3,
                            getLeft() + fireOffsetX2, getTop() + fireOffsetY2
                    );
                    break;
            }
            // One spawn per volley. The else branch then waits 81 updates before requesting the
            // next move.
            spawnDone = true;
        } else {
            if ((spawnTimer = spawnTimer + 1) > 80) {
                spawnTimer = 0;
                spawnDone = false;
                attackRequested = true;
            }
        }
    }

    private void updateDive() {
        switch (subState) {
            case 0:
                descend();
                break;

            case 1:
                waitAtBottom();
                break;

            case 2:
                rise();
                break;
        }
    }

    private void waitAtBottom() {
        // Waits 201 updates at the bottom, then starts the rise with sequence 400 and clears
        // rageTriggered for it.
        if ((chargeTimer = chargeTimer + 1) > 200) {
            subState = 2;
            chargeTimer = 0;
            setSequence(400);
            rageTriggered = false;
        }
    }

    private void descend() {
        // Descends 2 per update until the top passes advanceLimit. From retreatY 250 at scale 1,
        // that takes 126 updates.
        setTop(getTop() + 2);
        if (getTop() > advanceLimit) {
            subState = 1;
        }
    }

    private void rise() {
        setTop(getTop() - 2);

        // descend stops just past advanceLimit, which equals attackY. So the first rising
        // step under it fires this.
        if (getTop() < attackY && !rageTriggered) {
            setSequence(400);
            rageTriggered = true;
        }

        // Runs on every update while the boss is above retreatY. After the intro, chooseAttack
        // changes state on the next update.
        if (getTop() < retreatY) {
            attackRequested = true;
            // The state is forced to sweep here only during the intro, because chooseAttack is not
            // running yet.
            if (introActive) {
                state = 1;
            }
            setSequence(100);

            // Both cannons stay shown until updateCannons next reveals the marker and picks one of
            // them.
            showFrontCannon = true;
            showRearCannon = true;
        }
    }

    @Override
    public void draw(Canvas c) {
        // Once defeated, only the boss sprite is drawn. aimEffect, bullets and hint disappear.
        if (!defeated) {
            super.draw(c);
            aimEffect.draw(c);
            bulletManager.draw(c);
            hint.draw(c);
        } else {
            drawBase(c);
        }
    }

    private void drawBase(Canvas c) {
        super.draw(c);
    }

    /**
     * Recomputed after all movement so the two hit rectangles follow getBounds(). They are not
     * refreshed while defeated.
     */
    private void updateHitboxes() {
        updateHitbox1();
        updateHitbox2();
    }

    private void updateHitbox1() {
        // Example at scale 1 with bounds left 500 and top 250: hitbox1 spans x 520 to 580 and y
        // 315 to 395.
        hitbox1.left = getBounds().left + hitbox1OffsetLeft;
        hitbox1.right = hitbox1.left + hitbox1Width;
        hitbox1.top = getBounds().top + hitbox1OffsetTop;
        hitbox1.bottom = hitbox1.top + hitbox1Height;
    }

    private void updateHitbox2() {
        hitbox2.left = getBounds().left + hitbox2OffsetLeft;
        hitbox2.right = hitbox2.left + hitbox2Width;
        hitbox2.top = getBounds().top + hitbox2OffsetTop;
        hitbox2.bottom = hitbox2.top + hitbox2Height;
    }

    /**
     * sel values 1 to 8 load energy and rewards, and only 1 turns on easyMode. Any other value
     * keeps the current energy and rewards. Every call then resets the intro, timers and flags and
     * empties bulletManager, so the boss restarts with the 350-update intro and the rise.
     */
    public void setDifficulty(int sel) {
        switch (sel) {
            case 1:
                easyMode = true;
                energy = 300;
                maxEnergy = energy;
                rewardFood = 100;
                rewardGold = 10000;
                rewardPoints = 10000;
                break;
            case 2:
                easyMode = false;
                energy = 1500;
                maxEnergy = energy;
                rewardFood = 500;
                rewardGold = 35000;
                rewardPoints = 35000;
                break;
            case 3:
                easyMode = false;
                energy = 3000;
                maxEnergy = energy;
                rewardFood = 800;
                rewardGold = 60000;
                rewardPoints = 60000;
                break;
            case 4:
                easyMode = false;
                energy = 4500;
                maxEnergy = energy;
                rewardFood = 1000;
                rewardGold = 80000;
                rewardPoints = 80000;
                break;
            case 5:
                easyMode = false;
                energy = 6000;
                maxEnergy = energy;
                rewardFood = 1200;
                rewardGold = 120000;
                rewardPoints = 120000;
                break;
            case 6:
                easyMode = false;
                energy = 8000;
                maxEnergy = energy;
                rewardFood = 1800;
                rewardGold = 160000;
                rewardPoints = 160000;
                break;
            case 7:
                easyMode = false;
                energy = 12000;
                maxEnergy = energy;
                rewardFood = 2400;
                rewardGold = 180000;
                rewardPoints = 180000;
                break;
            case 8:
                easyMode = false;
                energy = 16000;
                maxEnergy = energy;
                rewardFood = 2600;
                rewardGold = 200000;
                rewardPoints = 200000;
                break;
        }

        introTimer = 0;
        introActive = true;
        hintPending = true;
        defeated = false;
        shotTimer = 0;
        cycleTimer = 0;
        sweepTimer = 0;
        chargeTimer = 0;
        attackMode = 0;
        state = 2;
        subState = state;
        sweepStarted = false;
        attackRequested = false;
        spawnDone = false;
        showFrontCannon = false;
        showRearCannon = false;
        spawnTimer = 0;
        bulletManager.reset();
    }
}
