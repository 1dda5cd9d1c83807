/*
 * Runs one boss enemy through a fight, one call of updateLogic and one of draw per tick. An intro
 * period comes first. After that the boss switches among attack, sweep and dash modes whenever the
 * current mode sets phaseEnded. Attack fires projectiles through a BulletManager. Sweep and attack
 * also cycle an aim marker, and hitTest checks a target rectangle against that marker. Once
 * defeated is set, both the update and the draw path switch to a tilting, sinking fall that pays
 * out the rewards. setStage sets health and rewards and resets the timers, modes and flags, so it
 * belongs before each new fight.
 */
package com.solbelor.dragon.enemy;

import static com.solbelor.age.framework.config.ScreenConfig.scaleX;
import static com.solbelor.age.framework.config.ScreenConfig.scaleY;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.stage.ResultScreen;

public class Boss extends BaseAnimation
{
    /**
     * Off-screen entry points for the fly-in, right of the screen for a horizontal entry and above
     * it for a vertical one, scaled like every pixel constant here.
     */
    private static final int SPAWN_RIGHT_X = (int) (1400 * scaleX);
    private static final int SPAWN_TOP_Y = (int) (-500 * scaleY);

    /**
     * Static, so all Boss instances share one rectangle, and each constructor rewrites it. Sweeps
     * bounce inside it, and fly-in targets are picked inside it.
     */
    protected static Rect ROAM_BOUNDS = new Rect();
    /**
     * Static and public; updateHpBarBounds rewrites it from the boss's current bounds on every
     * live tick.
     */
    public static Rect HP_BAR_BOUNDS = new Rect();
    /**
     * Pixels moved per tick while drifting out or flying in during a dash.
     */
    private static final int DASH_STEP_X = (int) (15 * scaleX);
    private static final int DASH_STEP_Y = (int) (8 * scaleY);
    /**
     * Drift ends once the boss passes these points, i.e. it is off-screen to the left or top.
     */
    private static final int EXIT_LEFT_X = (int) (-400 * scaleX);
    private static final int EXIT_TOP_Y = (int) (-300 * scaleY);
    /**
     * Used only by the defeat fall: the boss slides left until MIN_X and triggers the sink payout
     * once y passes MAX_Y.
     */
    protected static final int MIN_X = (int) (150 * scaleX);
    protected static final int MAX_Y = (int) (450 * scaleY);

    // hint
    private static int HINT_OFFSET_X = (int) (50 * scaleX);
    private static int HINT_OFFSET_Y = (int) (40 * scaleY);

    // blood
    private static final int BAR_WIDTH = ImageCache.bloodPart1.getWidth();
    /**
     * Read from ImageCache when the class is initialised, so bloodPart1 must already be loaded
     * before Boss is first used.
     */
    private static final int BAR_HEIGHT = ImageCache.bloodPart1.getHeight();

    // attack offset
    private static final int ATTACK1_X = (int) (65 * scaleX);
    /**
     * Subtracted from the boss's x and from its bounds' centre y to place each attack type's spawn
     * point.
     */
    private static final int ATTACK1_Y = (int) (50 * scaleY);
    private static final int ATTACK2_X = (int) (65 * scaleX);
    private static final int ATTACK2_Y = (int) (50 * scaleY);
    private static final int ATTACK3_X = (int) (60 * scaleX);
    private static final int ATTACK3_Y = (int) (50 * scaleY);

    /**
     * Added to the boss position to place the aim marker, one pair per aimPattern value 0, 1 or 2.
     */
    private static final int AIM0_X = (int) (10 * scaleX);
    private static final int AIM0_Y = (int) (60 * scaleY);
    private static final int AIM1_X = (int) (30 * scaleX);
    private static final int AIM1_Y = (int) (60 * scaleY);
    private static final int AIM2_X = (int) (60 * scaleX);
    private static final int AIM2_Y = (int) (60 * scaleY);

    private boolean tutorial = false;

    private boolean intro = true;
    private int introTimer = 0;

    protected int velocityX;
    protected int velocityY;
    protected int targetX;
    protected int targetY;

    protected int idleTimer;
    protected int moveTimer;
    protected int sweepTimer;
    protected int cycleTimer;

    /**
     * Seeded randomly in 0..99 so that the first roll in chooseNextMode is also checked against a
     * previous value.
     */
    private int lastChoice = (int) (Math.random() * 100);
    public TimedSprite aimEffect = new TimedSprite();
    protected Rect aimBounds = new Rect();
    protected boolean soundPlayed = false;
    protected int aimPattern = 0;

    /**
     * mode 0 is attack, 1 is sweep and 2 is dash; inside a dash, subMode 0 drifts off-screen, 1
     * waits and 2 flies in. Starting at 2 and 2 makes every fight open with a fly-in.
     */
    protected int mode = 2;
    protected int subMode = 2;

    protected boolean sweepInitialized = false;
    protected boolean horizontal = true;
    /**
     * Set by the sweep, attack and fly-in updaters when their phase is over; chooseNextMode only
     * acts while it is true and clears it.
     */
    protected boolean phaseEnded = false;
    protected boolean entrySetup = false;

    protected boolean attackFired = false;
    protected int attackTimer = 0;

    public boolean moving = false;

    protected Matrix matrix = new Matrix();
    public boolean defeated = false;
    protected float angle;

    private ShootHint hint = new ShootHint();

    /**
     * Outside the tutorial the hint is shown once per fight; setStage sets this back to true.
     */
    private boolean hintPending = true;

    /**
     * These defaults are the same values that setStage(1) assigns.
     */
    public int maxHp = 300;
    public int goldReward = 10000;
    public int foodReward = 100;
    public int scoreReward = 10000;
    public int hp = maxHp;

    public BulletManager bulletManager = new BulletManager();

    /**
     * Roam area in unscaled pixels is x 150..550 and y 0..160.
     */
    public Boss()
    {
        ROAM_BOUNDS.left = (int) (150 * scaleX);
        ROAM_BOUNDS.right = (int) (550 * scaleX);
        ROAM_BOUNDS.top = (int) (0 * scaleY);
        ROAM_BOUNDS.bottom = (int) (160 * scaleY);

        aimBounds = aimEffect.getBounds();
        addFrames(ImageCache.boss1Sprites);
    }

    /**
     * Counts idle ticks while the marker is hidden. After 101 of them it shows the marker with a
     * random pattern, and TimedSprite hides it again 151 ticks later. The marker position follows
     * the boss on every call.
     */
    private void updateAim()
    {
        aimEffect.updateTimer();
        if (aimEffect.visible == false)
        {
            idleTimer++;
        }

        if (idleTimer > 100)
        {
            idleTimer = 0;
            aimEffect.show();

            aimPattern = (int) (Math.random() * 3);

            // In the tutorial the hint appears with every marker; otherwise hintPending limits it
            // to the first marker of the fight.
            if (tutorial)
            {
                hint.show();
            }
            else
            {
                if (hintPending)
                {
                    hint.show();
                    hintPending = false;
                }
            }
        }

        switch (aimPattern)
        {
            case 0:
                aimEffect.setPosition(x + AIM0_X, y + AIM0_Y);
                break;
            case 1:
                aimEffect.setPosition(x + AIM1_X, y + AIM1_Y);
                break;
            case 2:
                aimEffect.setPosition(x + AIM2_X, y + AIM2_Y);
                break;
        }
    }

    /**
     * Per-tick driver. The intro lasts 350 ticks, during which no new mode is chosen. The active
     * mode updates, then the aim marker, projectiles, hint and HP bar rectangle follow.
     */
    public void updateLogic()
    {
        if (defeated == false)
        {
            moving = false;
            if (intro)
            {
                introTimer++;
                if (introTimer >= 350)
                {
                    intro = false;
                }
            }
            else
            {
                moveTimer++;
                // When moveTimer passes 250 without phaseEnded, chooseNextMode does nothing and
                // only the counter restarts, so a mode change still waits for its phase to end.
                if (moveTimer > 250 || phaseEnded == true)
                {
                    chooseNextMode();
                    moveTimer = 0;
                }
            }

            switch (mode)
            {
                case 0:
                    updateAttack();
                    break;
                case 1:
                    updateSweep();
                    break;
                case 2:
                    updateDash();
                    break;
            }

            // Attack and sweep keep the aim marker running and play the wave sound once per phase,
            // since chooseNextMode clears soundPlayed; a dash hides the marker.
            if (mode == 1 || mode == 0)
            {
                moving = true;
                updateAim();
                if (!soundPlayed)
                {
                    SoundEffects.play(SoundEffects.SOUND_BOSS_WAVE);
                    soundPlayed = true;
                }
            }
            else
            {
                aimEffect.hide();
            }

            bulletManager.update();

            // The hint never stays up without the marker, and it is repositioned relative to the
            // marker every tick.
            if (aimEffect.visible == false)
            {
                hint.hide();
            }
            updateHpBarBounds();
            hint.setPosition(aimEffect.getX() - HINT_OFFSET_X, aimEffect.getY() - HINT_OFFSET_Y);
        }
        else
        {
            updateDefeat();
        }
    }

    private void chooseNextMode()
    {
        if (phaseEnded == true)
        {
            int choice;
            // Rerolls until the value differs from the previous roll, so two phases in a row never
            // use the same number.
            do
            {
                choice = (int) (Math.random() * 100);
            }
            while (lastChoice == choice);

            lastChoice = choice;

            // Roll ranges: sweep below sweepLimit, attack below attackLimit, dash the rest. Stage 10
            // gives 70/20/10 percent, stage 30 gives 65/30/5 and stage 80 gives 55/40/5.
            int attackLimit = 95;
            int sweepLimit = 70;

            if (GameData.stage < 20)
            {
                sweepLimit = 70;
                attackLimit = 90;
            }
            else if (GameData.stage < 70)
            {
                sweepLimit = 65;
            }
            else
            {
                sweepLimit = 55;
            }

            // Three separate ifs over non-overlapping ranges of choice 0..99, so exactly one
            // matches. For example, at stage 10 a roll of 85 falls in 70..89 and picks attack.
            if (choice >= 0 && choice < sweepLimit)
            {
                mode = 1; // sweep
            }
            if (choice >= sweepLimit && choice < attackLimit)
            {
                mode = 0; // attack
            }
            if (choice >= attackLimit && choice <= 100)
            {
                mode = 2;
                // Only a dash resets subMode, so it starts by drifting off-screen in the direction
                // last used.
                subMode = 0; // dash
            }
            phaseEnded = false;
            soundPlayed = false;
        }
    }

    /**
     * Returns false whenever the aim marker is hidden, so the boss can only be hit while the
     * marker is showing.
     */
    public boolean hitTest(Rect target)
    {
        if (aimEffect.visible == true)
        {
            return BitmapUtils.intersects(target, aimBounds, false, true);
        }
        return false;
    }

    /**
     * Picks each axis direction once per sweep as -1, 0 or 1, then moves 2 pixels per tick and
     * bounces off ROAM_BOUNDS. If both directions come out 0, the boss stays still for the sweep.
     */
    private void updateSweep()
    {
        if (!sweepInitialized)
        {
            switch ((int) (Math.random() * 3))
            {
                case 0:
                    velocityX = 0;
                    break;
                case 1:
                    velocityX = 1;
                    break;
                case 2:
                    velocityX = -1;
                    break;
            }
            switch ((int) (Math.random() * 3))
            {
                case 0:
                    velocityY = 0;
                    break;
                case 1:
                    velocityY = 1;
                    break;
                case 2:
                    velocityY = -1;
                    break;
            }
            sweepInitialized = true;
        }

        int vx = velocityX * 2;
        int vy = velocityY * 2;

        // x is subtracted, so velocityX 1 moves left; hitting the left edge sets -1, which moves
        // it right.
        x -= vx;
        y += vy;

        if (x < ROAM_BOUNDS.left)
        {
            velocityX = -1;
        }
        else if (x > ROAM_BOUNDS.right)
        {
            velocityX = 1;
        }

        if (y < ROAM_BOUNDS.top)
        {
            velocityY = 1;
        }
        else if (y > ROAM_BOUNDS.bottom)
        {
            velocityY = -1;
        }

        // The sweep ends after 101 ticks, and the next sweep picks fresh directions.
        sweepTimer++;
        if (sweepTimer > 100)
        {
            sweepTimer = 0;
            sweepInitialized = false;
            phaseEnded = true;
        }
    }

    /**
     * Fires one random attack on the first tick, then waits 81 ticks before ending the phase.
     */
    private void updateAttack()
    {
        if (!attackFired)
        {
            int type = (int) (Math.random() * 3) + 1;
            switch (type)
            {
                case 1:
                    bulletManager.spawn(BulletManager.BULLET_VOLLEY, getX() - ATTACK1_X, getBounds().centerY() - ATTACK1_Y);
                    break;
                case 2:
                    // Below stage 20 type 2 spawns nothing, but attackFired is still set, so that
                    // phase passes with no shot.
                    if (GameData.stage >= 20)
                    {
                        bulletManager.spawn(BulletManager.BULLET_MISSILE, getX() - ATTACK2_X, getBounds().centerY() - ATTACK2_Y);
                    }
                    break;
                case 3:
                    bulletManager.spawn(BulletManager.BULLET_LASER, getX() - ATTACK3_X, getBounds().centerY() - ATTACK3_Y);
                    break;
            }
            attackFired = true;
        }
        else
        {
            attackTimer++;
            if (attackTimer > 80)
            {
                attackTimer = 0;
                attackFired = false;
                phaseEnded = true;
            }
        }
    }

    /**
     * Dash cycle: drift off-screen (0), wait 200 ticks (1), then fly back in (2) and end the
     * phase.
     */
    private void updateDash()
    {
        switch (subMode)
        {
            case 0:
                updateDrift();
                break;
            case 1:
                updateCycle();
                break;
            case 2:
                updateFlyAcross();
                break;
        }
    }

    /**
     * After the wait it picks a random entry direction and clears entrySetup, so the fly-in
     * chooses a new target.
     */
    private void updateCycle()
    {
        cycleTimer++;
        if (cycleTimer > 200)
        {
            subMode = 2;
            cycleTimer = 0;
            entrySetup = false;
            if ((int) (Math.random() * 2) == 0)
            {
                horizontal = true;
            }
            else
            {
                horizontal = false;
            }
        }
    }

    private void updateDrift()
    {
        if (horizontal)
        {
            x -= DASH_STEP_X;
            if (x < EXIT_LEFT_X)
            {
                subMode = 1;
            }
        }
        else
        {
            y -= DASH_STEP_Y;
            if (y < EXIT_TOP_Y)
            {
                subMode = 1;
            }
        }
    }

    /**
     * On its first tick it places the boss off-screen: at the right edge on targetY, or at the top
     * on targetX. It then moves toward the target until it passes it. During the intro, arriving
     * switches straight to sweep.
     */
    private void updateFlyAcross()
    {
        if (entrySetup == false)
        {
            pickTargetX();
            pickTargetY();
            if (horizontal)
            {
                x = SPAWN_RIGHT_X;
                y = targetY;
            }
            else
            {
                x = targetX;
                y = SPAWN_TOP_Y;
            }
            entrySetup = true;
        }

        if (horizontal)
        {
            x -= DASH_STEP_X;
            if (x < targetX)
            {
                phaseEnded = true;
                if (intro)
                {
                    mode = 1;
                }
            }
        }
        else
        {
            y += DASH_STEP_Y;
            if (y > targetY)
            {
                phaseEnded = true;
                if (intro)
                {
                    mode = 1;
                }
            }
        }
    }

    /**
     * Uniform random point inside ROAM_BOUNDS, cast down to whole pixels.
     */
    private void pickTargetY()
    {
        targetY = (int) (ROAM_BOUNDS.top + Math.random() * ROAM_BOUNDS.height());
    }

    private void pickTargetX()
    {
        targetX = (int) (ROAM_BOUNDS.left + Math.random() * ROAM_BOUNDS.width());
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (defeated == false)
        {
            super.draw(canvas);
            aimEffect.draw(canvas);
            drawHpBar(canvas);
            bulletManager.draw(canvas);
            hint.draw(canvas);
        }
        else
        {
            drawDefeated(canvas);
        }
    }

    protected Rect barBounds = new Rect();

    /**
     * Draws the full-width background bar, then reuses the same rectangle with its right edge
     * shortened for the fill. For example, BAR_WIDTH 200, hp 750 and maxHp 1500 give a fill
     * 200*750/1500 = 100 pixels wide; the multiply comes before the integer division.
     */
    protected void drawHpBar(Canvas canvas)
    {
        barBounds.left = x;
        barBounds.bottom = bounds.top + (int) (60 * scaleY);
        barBounds.right = x + BAR_WIDTH;
        barBounds.top = barBounds.bottom - BAR_HEIGHT;
        canvas.drawBitmap(ImageCache.bloodPart1, null, barBounds, null);

        barBounds.right = x + BAR_WIDTH * hp / maxHp;
        canvas.drawBitmap(ImageCache.bloodPart2, null, barBounds, null);
    }

    /**
     * Rectangle inset from the sprite bounds: 30 from the left, 60 from the right, from 40 above
     * the centre down to 120 above the bottom, all scaled.
     */
    private void updateHpBarBounds()
    {
        HP_BAR_BOUNDS.left = getBounds().left + (int) (30 * scaleX);
        HP_BAR_BOUNDS.right = getBounds().right - (int) (60 * scaleX);
        HP_BAR_BOUNDS.top = getBounds().centerY() - (int) (40 * scaleY);
        HP_BAR_BOUNDS.bottom = getBounds().bottom - (int) (120 * scaleY);
    }

    @Override
    protected void update()
    {
    }

    /**
     * Each tick it tilts 1 degree until the angle reaches 81, sinks 4 pixels and slides left 2
     * pixels while x is past MIN_X. Past MAX_Y it plays the splash and adds the rewards.
     */
    private void updateDefeat()
    {
        if (angle <= 80)
        {
            angle += 1;
        }

        y = y + 4;
        if (x > MIN_X)
        {
            x -= 2;
        }

        if (y > MAX_Y)
        {
            // Below MAX_Y the splash plays, the main boss is flagged sunk, and the rewards go to
            // both the game totals and the result HUD.
            SoundEffects.play(SoundEffects.SOUND_DROP_IN_WATER);
            BattleScene.mainBossSunk = true;
            GameData.food += foodReward;
            ResultScreen.hudBottomLeft += foodReward;
            GameData.gold += goldReward;
            ResultScreen.hudTopLeft += goldReward;
            GameData.score += scoreReward;
        }
    }

    /**
     * Replaces the normal draw while defeated, picking the frame itself from frameCounter and
     * advancing it after each draw.
     */
    private void drawDefeated(Canvas canvas)
    {
        updateDrawBounds();

        // Wraps the counter over frameOrder, e.g. counter 7 with 3 entries shows entry 1.
        int i = frameCounter % frameOrder.size();
        int frame = frameOrder.get(i);

        // matrix
        canvas.save();
        {
            // The rotation matrix only applies between save and restore, so later draws on this
            // canvas are not tilted.
            updateMatrix();
            canvas.setMatrix(matrix);
            BitmapUtils.drawBitmap(canvas, frames.get(frame).bitmap, null, bounds, null);
        }
        canvas.restore();

        frameCounter++;
    }

    private void updateDrawBounds()
    {
        int imgWidth = getWidth();
        int imgHeight = getHeight();

        bounds.left = x;
        bounds.top = y;

        bounds.right = imgWidth + x;
        bounds.bottom = imgHeight + y;
    }

    /**
     * Rotates by the fall angle around the centre of the bounds just set in updateDrawBounds, so
     * those must be updated first.
     */
    protected void updateMatrix()
    {
        matrix.reset();
        matrix.setRotate(angle, bounds.centerX(), bounds.centerY());
    }

    /**
     * Stages 1 to 8 set health, max health and rewards, and only stage 1 turns the tutorial on.
     * Any other value keeps the previous figures but still resets the fight state below.
     */
    public void setStage(int stage)
    {
        switch (stage)
        {
            case 1:
                tutorial = true;
                hp = 300;
                maxHp = 300;
                foodReward = 100;
                goldReward = 10000;
                scoreReward = 10000;
                break;
            case 2:
                tutorial = false;
                hp = 1500;
                maxHp = 1500;
                foodReward = 500;
                goldReward = 35000;
                scoreReward = 35000;
                break;
            case 3:
                tutorial = false;
                hp = 3000;
                maxHp = 3000;
                foodReward = 800;
                goldReward = 60000;
                scoreReward = 60000;
                break;
            case 4:
                tutorial = false;
                hp = 4500;
                maxHp = 4500;
                foodReward = 1000;
                goldReward = 80000;
                scoreReward = 80000;
                break;
            case 5:
                tutorial = false;
                hp = 6000;
                maxHp = 6000;
                foodReward = 1200;
                goldReward = 120000;
                scoreReward = 120000;
                break;
            case 6:
                tutorial = false;
                hp = 8000;
                maxHp = 8000;
                foodReward = 1800;
                goldReward = 160000;
                scoreReward = 160000;
                break;
            case 7:
                tutorial = false;
                hp = 12000;
                maxHp = 12000;
                foodReward = 2400;
                goldReward = 180000;
                scoreReward = 180000;
                break;
            case 8:
                tutorial = false;
                hp = 16000;
                maxHp = 16000;
                foodReward = 2600;
                goldReward = 200000;
                scoreReward = 200000;
                break;
        }

        // reset timers
        introTimer = 0;
        // Restarts the 350-tick intro and lets the hint show again.
        intro = true;
        hintPending = true;

        // reset state
        defeated = false;
        idleTimer = 0;
        moveTimer = 0;
        sweepTimer = 0;
        cycleTimer = 0;
        aimPattern = 0;

        // reset modes
        mode = 2;
        subMode = 2;

        // reset flags
        sweepInitialized = false;
        horizontal = true;
        phaseEnded = false;
        entrySetup = false;
        attackFired = false;

        soundPlayed = false;
        moving = false;
        attackTimer = 0;

        // Drops any projectiles left over from the previous fight.
        bulletManager.clear();
    }
}
