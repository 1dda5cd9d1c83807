/*
 * Robolectric play-through tests on the battle scene. start boots a Device, seeds savedStage 1 and
 * gamePhase 1, taps NEW GAME and pulls the BattleScene out of private fields with the reflective
 * get helper; startBossStage then moves to a boss stage. fire, until, enemy and hit drive input
 * frame by frame and poll conditions under frame limits, failing the test when a limit runs out.
 * The tests check outcomes by reading GameData statics and private fields of the scene, its
 * buttons and its enemies.
 */
package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.button.CooldownTimer;
import com.solbelor.dragon.button.TouchButton;
import com.solbelor.dragon.dialog.GameOverDialog;
import com.solbelor.dragon.enemy.Boss;
import com.solbelor.dragon.enemy.Boss2;
import com.solbelor.dragon.enemy2.DebrisManager;
import com.solbelor.dragon.enemy2.Enemy;
import com.solbelor.dragon.enemy2.EnemySpawner;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.projectile2.ProjectileManager;
import com.solbelor.dragon.sprites.AnimatedSprite;
import com.solbelor.dragon.sprites.Debris;
import com.solbelor.dragon.sprites.DebrisSystem;
import com.solbelor.dragon.sprites.WaveSprite;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Play on stage 1 and the boss stages: aim, fire, hits, modes, magic, hauler, castle, bosses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Screen.class, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest
{
    private Device device;
    private BattleScene world;

    /** Starts the game, taps NEW GAME and lets the stage banner pass. */
    private void start() throws Exception
    {
        device = new Device(true);
        GameData.savedStage = 1;
        GameData.gamePhase = 1;
        device.press(355, 365);
        // The scene is reached through private fields, first the game's controller and then its
        // world; get also searches superclasses.
        world = (BattleScene) get(get(device.game(), "controller"), "world");
        device.frames(90);
    }


    /** Starts the game, then the given stage as the upgrade screen's NEXT brings it, past its banner. */
    private void startBossStage(int stage) throws Exception
    {
        start();
        GameData.stage = stage;
        GameFlowController.startStageBoss(stage);
        world.restart();
        world.initLayout();
        device.frames(90);
    }

    /** A drag from the castle up and right, then release: fires one volley. */
    private void fire()
    {
        device.touch(MotionEvent.ACTION_DOWN, 150, 300);
        device.touch(MotionEvent.ACTION_MOVE, 300, 240);
        // The frame between the move and the release lets the aim register;
        // dragAimsAndReleaseFiresArrows checks aimHeld and the turret angle at that point.
        device.frames(1);
        device.touch(MotionEvent.ACTION_UP, 300, 240);
        device.frames(1);
    }

    private void until(BooleanSupplier done, int max)
    {
        // The condition is tested before each frame and once more after the loop, so a condition
        // that is already true costs no frames. Running out of frames fails the test with the
        // limit in the message.
        for (int i = 0; i < max && !done.getAsBoolean(); i++)
        {
            device.frames(1);
        }
        assertTrue("not within " + max + " frames", done.getAsBoolean());
    }

    private Enemy enemy()
    {
        Enemy[] found = new Enemy[1];
        until(() -> {
            for (Enemy e : EnemySpawner.enemies)
            {
                // Keeps the last listed enemy that is on screen and not exploding. When none
                // qualifies on a poll, the earlier pick, if any, is kept.
                found[0] = !e.exploding && e.onScreen ? e : found[0];
            }
            return found[0] != null;
        }, 600);
        return found[0];
    }

    private List<Debris> arrows() throws Exception
    {
        // Returns the live debris list, so a reference kept by a test sees arrows added and
        // removed later.
        return ((DebrisSystem) get(world, "bulletList")).debris;
    }

    /**
     * Fires and keeps the target on the last arrow until it is hurt; ahead places it where the
     * arrow will be, for the bosses, whose hits are tested after the arrows move. A boss's shots
     * may knock an arrow down (or stop it at once) first, so up to ten volleys are fired. Boss
     * stages also bring enemies, which take the arrow first when they hover in its way.
     */
    private void hit(boolean ahead, BiConsumer<Integer, Integer> place, BooleanSupplier hurt) throws Exception
    {
        // An open condition that is always true makes each volley wait only for the cooldown.
        hit(() -> true, ahead, place, hurt);
    }

    /** The same, each volley fired once the target is open (a boss's weak spot shows). */
    private void hit(BooleanSupplier open, boolean ahead, BiConsumer<Integer, Integer> place, BooleanSupplier hurt)
            throws Exception
    {
        TouchButton normal = (TouchButton) get(world, "normalArrowButton");
        for (int volley = 0; volley < 10 && !hurt.getAsBoolean(); volley++)
        {
            // Each volley waits up to 3000 frames for the target to open and for the normal arrow
            // button's cooldown to be ready.
            until(() -> open.getAsBoolean() && normal.cooldown.ready, 3000);
            fire();
            // A volley that left no arrow in the list moves on to the next volley.
            if (arrows().isEmpty())
            {
                continue;
            }
            // Only the newest arrow is followed; its previous position is kept in last for the
            // look-ahead.
            Debris arrow = arrows().get(arrows().size() - 1);
            int[] last = {arrow.x, arrow.y};
            // Follows the arrow for at most 100 frames, stopping once it is dead or falling, or
            // once the target is hurt.
            for (int i = 0; i < 100 && !hurt.getAsBoolean() && !arrow.dead && !arrow.falling; i++)
            {
                // With ahead, the target goes one step further along the arrow's last motion: an
                // arrow that moved from (200, 100) to (210, 98) puts it at (220, 96).
                place.accept(ahead ? 2 * arrow.x - last[0] : arrow.x, ahead ? 2 * arrow.y - last[1] : arrow.y);
                last[0] = arrow.x;
                last[1] = arrow.y;
                device.frames(1);
            }
        }
        assertTrue("not hurt", hurt.getAsBoolean());
    }

    /** Clears the stage's enemies, as a new stage does. */
    private static boolean noEnemies()
    {
        // Returns true so it can sit inside an open condition. Every poll of that condition clears
        // the list, so no enemy stays in the arrow's path.
        EnemySpawner.enemies.clear();
        return true;
    }

    static Object get(Object o, String name) throws Exception
    {
        // getDeclaredField sees only one class's own fields, so the loop walks each superclass
        // until none is left; setAccessible opens private fields.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            }
            catch (NoSuchFieldException e)
            {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void dragAimsAndReleaseFiresArrows() throws Exception
    {
        start();
        AnimatedSprite turret = (AnimatedSprite) get(world, "leftTurret");
        device.touch(MotionEvent.ACTION_DOWN, 150, 300);
        device.touch(MotionEvent.ACTION_MOVE, 300, 240);
        device.frames(1);
        device.shot("battle-aim");
        assertTrue(world.aimHeld);
        // 161 is the drag length √(150² + 60²) ≈ 161.55 cut to an int, and 161 / 15 gives frame
        // 10.
        assertEquals(161 / 15, turret.frameIndex);
        // asin(60 / 161.55) ≈ 0.38 rad, since the drag rises 60 pixels over its length.
        assertEquals(Math.asin(60 / Math.hypot(150, 60)), turret.angle, 0.01);
        device.touch(MotionEvent.ACTION_UP, 300, 240);
        device.frames(1);
        assertEquals(0, turret.frameIndex);
        // One volley adds arrowOneNum arrows to the list.
        assertEquals(GameData.arrowOneNum, arrows().size());
        int x = arrows().get(0).x;
        device.frames(5);
        device.shot("battle-arrow");
        assertTrue(arrows().get(0).x > x);
        // arrows knocked down drop off the screen and are gone
        List<Debris> flying = arrows();
        // Arrows marked as falling must leave the list within 60 frames.
        flying.forEach(arrow -> arrow.falling = true);
        until(flying::isEmpty, 60);
    }

    @Test
    public void arrowKillPaysGoldAndScoreAndHaulerBringsFood() throws Exception
    {
        start();
        GameData.moveTime = 1;
        GameData.pickTime = 20;
        Enemy e = enemy();
        e.health = 1;
        // The expected gold charges 10 for every arrow after the first: with arrowOneNum 3 and
        // arrowTwoNum 2 that is (3 - 1 + 2) * 10 = 40. It expects a single volley, which health 1
        // allows.
        int gold = GameData.gold - (GameData.arrowOneNum - 1 + GameData.arrowTwoNum) * 10;
        int score = GameData.score;
        hit(false, e::setPosition, () -> e.exploding);
        until(() -> !EnemySpawner.enemies.contains(e), 500);
        assertTrue(e.dead);
        assertEquals(gold + e.goldReward, GameData.gold);
        assertEquals(score + e.scoreReward, GameData.score);
        // The corpse list lives in the DebrisManager held in the scene's spawner field.
        List<com.solbelor.dragon.enemy2.Debris> corpses = ((DebrisManager) get(world, "spawner")).debris;
        assertEquals(1, corpses.size());
        // the corpse shrinks as it rises and only then hangs at full size
        int rising = 0;
        // Counts the frames while the corpse is still rising; the test needs more than 100.
        for (; corpses.get(0).falling && rising < 200; rising++)
        {
            device.frames(1);
        }
        assertTrue("rose for " + rising + " frames", rising > 100);
        int food = GameData.food;
        until(() -> GameData.food > food, 2000);
        device.shot("battle-hauler");
        // The hauler's delivery adds exactly 20 food.
        assertEquals(food + 20, GameData.food);
        assertTrue(corpses.isEmpty() || corpses.get(0).expired);
    }

    @Test
    public void enemyShotHitsCastleAndHpZeroEndsGame() throws Exception
    {
        start();
        Enemy e = enemy();
        GameData.castleCurrentHp = 1;
        // A shot is spawned at the enemy's top-left corner instead of waiting for the enemy to
        // fire; with HP 1 any hit empties the castle.
        e.shooter.spawn(e.getBounds().left, e.getBounds().top);
        until(() -> GameData.castleCurrentHp <= 0, 400);
        assertTrue("castle shakes", ((WaveSprite) get(world, "castleSprite")).active);
        device.frames(1);
        device.idle();
        assertEquals(6, GameData.gamePhase);
        assertTrue(device.dialog() instanceof GameOverDialog);

        // on a taller screen the castle stands at its scaled place
        float scaleY = ScreenConfig.scaleY;
        // scaleY is static, so the old value is put back in finally, even when the assertion
        // fails.
        ScreenConfig.scaleY = 1.5f;
        try
        {
            WaveSprite castle = new WaveSprite();
            castle.update();
            // The castle's top follows scaleY: 252 * 1.5 = 378.
            assertEquals((int) (252 * 1.5f), ((Rect) get(castle, "bounds")).top);
        }
        finally
        {
            ScreenConfig.scaleY = scaleY;
        }
    }

    @Test
    public void modeButtonSwitchesArrowsAndStartsCooldown() throws Exception
    {
        start();
        GameData.isPoisonPowerUnlocked = true;
        device.press(407, 450);
        // After the press arrowMode is 2 and no arrow is in flight yet. The next volley fires type
        // 2 arrows, starts the poison cooldown and drops the mode back to 1.
        assertEquals(2, GameData.arrowMode);
        assertTrue(arrows().isEmpty());
        fire();
        assertEquals(2, arrows().get(0).type);
        assertFalse(((TouchButton) get(world, "poisonArrowButton")).cooldown.ready);
        assertEquals(1, GameData.arrowMode);
    }

    @Test
    public void powerButtonsCastTheirMagic() throws Exception
    {
        start();
        // Levels and built flags for all four spells are set first, so each button has a spell to
        // cast.
        GameData.fireMagicLevel = GameData.iceMagicLevel = GameData.windMagicLevel = 1;
        GameData.isFireMagicBuilt = GameData.isIceMagicBuilt = true;
        GameData.isWindMagicBuilt = GameData.isLightMagicBuilt = true;
        ProjectileManager magic = (ProjectileManager) get(world, "magicManager");
        int gold = GameData.gold;
        Enemy e = enemy();
        BattleScene.hitCombo = 0;
        device.press(32, 450);
        // The cast at (32, 450) takes 50 gold at once, and one frame later the chosen enemy is
        // exploding.
        assertEquals(gold - 50, GameData.gold);
        device.frames(1);
        assertTrue("light bolts", e.exploding);
        device.frames(60);
        Enemy f = enemy();
        // 5000 health keeps this enemy alive through the remaining casts.
        f.health = f.maxHealth = 5000;
        device.press(107, 450);
        device.frames(1);
        assertTrue("wind push", f.slideActive);
        device.press(180, 450);
        until(() -> !magic.getBullets().isEmpty(), 50);
        device.press(257, 450);
        until(() -> !magic.getFireballs().isEmpty(), 50);
        device.shot("battle-magic");
        // All four magic buttons must be cooling down after their casts.
        for (String b : new String[] {"fireMagicButton", "iceMagicButton", "windMagicButton", "lightMagicButton"})
        {
            assertFalse(b, ((TouchButton) get(world, b)).cooldown.ready);
        }
    }

    @Test
    public void repairmanMendsTheCastle() throws Exception
    {
        start();
        GameData.isRepairUpgraded = true;
        GameData.repairSpeed = 5;
        // Starting 8 below max, each 12 frames restore repairSpeed 5: first max - 3, then max,
        // because the second 5 is capped by the 3 still missing.
        GameData.castleCurrentHp = GameData.castleMaxHp - 8;
        device.frames(12);
        assertEquals(GameData.castleMaxHp - 3, GameData.castleCurrentHp);
        device.frames(12);
        assertEquals(GameData.castleMaxHp, GameData.castleCurrentHp);
    }

    /** Stage 16 as the upgrade screen's NEXT brings it: the main boss attacks, takes arrows and ends the stage. */
    @Test
    public void mainBossFightsAndItsDefeatEndsTheStage() throws Exception
    {
        startBossStage(16);
        Boss boss = (Boss) get(world, "mainBoss");
        until(() -> boss.aimEffect.visible, 1000);
        // hp is sampled once the weak spot shows; any landed hit then lowers it.
        int hp = boss.hp;
        Rect weak = (Rect) get(boss, "aimBounds");
        // ahead is true because a boss's hit is checked after the arrows move. weak::offsetTo
        // moves aimBounds to the predicted point, and noEnemies keeps the path clear.
        hit(() -> noEnemies() && boss.aimEffect.visible, true, weak::offsetTo, () -> boss.hp < hp);
        device.shot("battle-boss");
        // the boss picks an attack phase by a 20 % roll at stage 16, so this may take many phases
        until(() -> boss.bulletManager.volleys.size() + boss.bulletManager.missiles.size()
                + boss.bulletManager.lasers.size() > 0, 10000);
        until(() -> GameData.castleCurrentHp < GameData.castleMaxHp, 1500);
        // hp 1 makes the next landed hit defeat the boss, after which the stage must end within
        // 1000 frames.
        boss.hp = 1;
        until(() -> boss.aimEffect.visible, 1000);
        hit(() -> noEnemies() && boss.aimEffect.visible, true, weak::offsetTo, () -> boss.defeated);
        until(() -> world.levelEnded, 1000);
    }

    @Test
    public void subBossOfStage32FightsAndItsDefeatEndsTheStage() throws Exception
    {
        startBossStage(32);
        Boss2 boss = (Boss2) get(world, "subBoss");
        until(() -> boss.aimEffect.visible, 1000);
        int energy = boss.energy;
        Rect aim = (Rect) get(boss, "aimBounds");
        hit(() -> noEnemies() && boss.aimEffect.visible, true, aim::offsetTo, () -> boss.energy < energy);
        device.shot("battle-subboss");
        // energy 1 makes the next landed hit defeat the sub-boss; 10 frames pass before the wait
        // for the aim effect.
        boss.energy = 1;
        device.frames(10);
        until(() -> boss.aimEffect.visible, 1000);
        hit(() -> noEnemies() && boss.aimEffect.visible, true, aim::offsetTo, () -> boss.defeated);
        until(() -> world.levelEnded, 1000);
    }

    @Test
    public void cooldownIsReadyOnlyAfterItsTime()
    {
        new Device(true);
        CooldownTimer timer = new CooldownTimer(0, 0, 10, 10, 120);
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        GameData.isGameRunning = true;
        timer.start();
        timer.draw(canvas);
        timer.draw(canvas);
        // Two draws leave the timer not ready, and the third is the first to report ready.
        assertFalse(timer.ready);
        timer.draw(canvas);
        assertTrue(timer.ready);
    }

    @Test
    public void poisonBurnsAndParalysisHoldsTheEnemy() throws Exception
    {
        start();
        GameData.isPoisonPowerUnlocked = GameData.isDizzyPowerUnlocked = true;
        GameData.poisonArrowPower = 7;
        GameData.dizzyArrowPower = 30;
        Enemy e = enemy();
        e.health = e.maxHealth = 1000;
        device.press(407, 450);
        hit(false, e::setPosition, () -> e.bursting);
        int hurt = e.health;
        // In 82 frames the poison takes exactly 7, which is poisonArrowPower, off the health left
        // after the hit.
        device.frames(82);
        assertEquals(hurt - 7, e.health);
        device.press(482, 450);
        hit(false, e::setPosition, () -> e.volleyActive);
        // volleyDuration takes dizzyArrowPower, 30. The hold is still on after 20 frames but over
        // by 35.
        assertEquals(30, e.volleyDuration);
        device.frames(20);
        assertTrue(e.volleyActive);
        device.frames(15);
        assertFalse(e.volleyActive);
    }
}
