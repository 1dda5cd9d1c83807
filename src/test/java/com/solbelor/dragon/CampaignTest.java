/*
 * Drives the campaign end to end with a stepped Device. Each test builds a fresh game at the menu
 * through menu(), then presses screen coordinates and advances frames one at a time. After each
 * step it reads the GameData statics and EnemySpawner.enemies to check what changed. clearStage()
 * replaces combat by zeroing enemy health every frame until the phase leaves play. The tests treat
 * phase 1 as play, 2 as the result screen and 3 as the upgrade screen, and every coordinate
 * assumes the 800x480 landscape configuration.
 */
package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.solbelor.dragon.enemy2.Enemy;
import com.solbelor.dragon.enemy2.EnemySpawner;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.stage.ResultScreen;
import com.solbelor.dragon.stage.StageProgress;
import com.solbelor.pay.PayUtil;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The campaign: stage banner and waves, stage clear, result and upgrade screens, the next stage,
 * training and the shop, driven by touches and frames as a player does (800x480 screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Screen.class, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTest
{
    /**
     * Rebuilt by menu() at the start of each test; every helper and press goes through it.
     */
    private Device device;

    /** Starts the game at the menu; savedStage above 1 saves a campaign at that stage first. */
    private void menu(int savedStage, int gold)
    {
        // Stepped, so nothing moves between frames() calls and each assertion sees a settled
        // state.
        device = new Device(true);
        // Dismisses the daily gold dialog if one shows; click() returns false without a showing
        // dialog, so this does nothing when none appears.
        device.click("day_add_gold_dialog_button");
        // Set before the menu's first frames, so the menu starts from the play phase with no
        // success flag left over.
        GameData.isGameSuccess = false;
        GameData.gamePhase = 1;
        // Only a stage above 1 gets a save written; for stage 1 the menu has only savedStage to go
        // by.
        if (savedStage > 1)
        {
            // resetGame runs first so the snapshot carries default values for everything except
            // the stage and gold set next.
            GameData.resetGame();
            GameData.stage = savedStage;
            GameData.gold = gold;
            GameData.saveCurrentData();
        }
        // Assigned after the save in every case, so this is the value the menu reads even when no
        // save was written.
        GameData.savedStage = savedStage;
        // Two frames let the menu draw before the first press.
        device.frames(2);
    }


    /** Plays until the phase leaves play, killing every enemy the way an arrow does (health 0). */
    private int clearStage()
    {
        // An enemy is counted once, on the first frame it shows with health above 0, so the total
        // is kills, not frames.
        int kills = 0;
        // Up to 3000 frames (120 s of 40 ms game clock); the loop ends as soon as the phase leaves
        // 1, so a stage that never ends fails the caller's checks instead of hanging.
        for (int i = 0; i < 3000 && GameData.gamePhase == 1; i++)
        {
            for (Enemy enemy : EnemySpawner.enemies)
            {
                if (enemy.health > 0)
                {
                    // Health 0 is what an arrow's hit leaves, so the game's own death and
                    // stage-end handling runs on the next frame.
                    enemy.health = 0;
                    kills++;
                }
            }
            device.frames(1);
        }
        return kills;
    }

    /**
     * The y of the upgrade tree's node row: one pixel past the bottom of the data picture, then 27
     * more.
     */
    private int upgradeNodeY()
    {
        return ImageCache.dataImage.getHeight() + 1 + 27;
    }

    @Test
    public void newGameShowsBannerThenStageEnemiesFlyIn() throws Exception
    {
        menu(1, 0);
        // The New Game button on the menu.
        device.press(355, 365);
        assertEquals(2, device.state());
        assertEquals(1, GameData.gamePhase);
        assertEquals(1, GameData.stage);
        device.shot("campaign-banner");
        // 150 frames are 6 s of game clock; no enemy may appear while the banner shows.
        device.frames(150);
        assertTrue("the banner holds the waves back", EnemySpawner.enemies.isEmpty());
        // Waits at most 300 more frames for the first wave; if none comes, get(0) below fails the
        // test.
        for (int i = 0; i < 300 && EnemySpawner.enemies.isEmpty(); i++)
        {
            device.frames(1);
        }
        Enemy enemy = EnemySpawner.enemies.get(0);
        int x = enemy.getX();
        device.frames(40);
        // A start x above 700 puts the enemy near the right edge of the 800 px screen, and losing
        // more than 20 px in 40 frames means it moves left.
        assertTrue("flies in from the right", enemy.getX() < x - 20 && x > 700);
        assertEquals(1, GameData.gamePhase);
        device.shot("campaign-enemies");
    }

    @Test
    public void killingTheStageEnemiesShowsResultThenNextOpensUpgrade() throws Exception
    {
        menu(1, 0);
        device.press(355, 365);
        int gold = GameData.gold;
        int food = GameData.food;
        // A separate StageProgress set to stage 1 gives the stage's enemy count, which must equal
        // the kills clearStage counts.
        StageProgress script = new StageProgress();
        script.setStage(1);
        assertEquals(script.remainingEnemies, clearStage());
        assertEquals(2, GameData.gamePhase);
        assertTrue(ResultScreen.hudTopLeft > 0);
        // The top-left figure is the gold reward, already added to GameData.gold. Top-right is the
        // food eaten, 15 per person, and bottom-left the food earned, so food moves by earned
        // minus eaten.
        assertEquals(gold + ResultScreen.hudTopLeft, GameData.gold);
        assertEquals(GameData.people * 15, ResultScreen.hudTopRight);
        assertEquals(food + ResultScreen.hudBottomLeft - ResultScreen.hudTopRight, GameData.food);
        device.frames(2);
        device.shot("campaign-result");
        // The Next button of the result screen.
        device.press(600, 375);
        assertEquals(3, GameData.gamePhase);
        device.shot("campaign-upgrade");
    }

    @Test
    public void upgradeBuysUntilGoldRunsOutAndNextStartsStageTwo() throws Exception
    {
        // A save at stage 2 with 3000 gold; Continue resumes on the upgrade screen, where stage
        // still reads 1.
        menu(2, 3000);
        device.press(355, 295);
        assertEquals(3, GameData.gamePhase);
        assertEquals(1, GameData.stage);
        // Selects the first node of the upgrade row, the one whose purchase raises castleLevel.
        device.press(90, upgradeNodeY());
        // The buy button: level 0 to 1 costs 2000, leaving 1000 of the 3000.
        device.press(520, 440);
        assertEquals(1, GameData.castleLevel);
        assertEquals(1000, GameData.gold);
        device.shot("campaign-upgraded");
        // The next level costs more than the 1000 left, so level and gold stay and the
        // not-enough-gold dialog shows.
        device.press(520, 440);
        assertEquals(1, GameData.castleLevel);
        assertEquals(1000, GameData.gold);
        assertTrue(device.dialogTexts().contains("Not enough gold."));
        device.shot("campaign-gold-not-enough");
        device.click("ok_btn");

        // The Next button: it starts stage 2 and records 2 as the stage to continue from.
        device.press(700, 440);
        assertEquals(1, GameData.gamePhase);
        assertEquals(2, GameData.stage);
        assertEquals(2, GameData.savedStage);
        // Up to 500 frames (20 s of game clock) for stage 2's first wave.
        for (int i = 0; i < 500 && EnemySpawner.enemies.isEmpty(); i++)
        {
            device.frames(1);
        }
        assertFalse("stage 2 sends its waves", EnemySpawner.enemies.isEmpty());
        device.shot("campaign-stage2");
    }

    @Test
    public void trainingRunsEndlessWavesWithoutStageEnd() throws Exception
    {
        menu(3, 500);
        // The training button on the menu; it starts play with isTraining set.
        device.press(510, 395);
        assertEquals(2, device.state());
        assertTrue(GameData.isTraining);
        int spawned = 0;
        Set<Enemy> seen = new HashSet<Enemy>();
        // 1200 frames are 48 s of game clock; the set counts each enemy once however many frames
        // it stays in the list.
        for (int i = 0; i < 1200; i++)
        {
            for (Enemy enemy : EnemySpawner.enemies)
            {
                if (seen.add(enemy))
                {
                    spawned++;
                }
                enemy.health = 0;
            }
            device.frames(1);
        }
        // More than 10 enemies while the phase is still 1 shows that waves keep coming and that
        // killing them never ends the stage.
        assertTrue("endless waves: " + spawned, spawned > 10);
        assertEquals(1, GameData.gamePhase);
        device.shot("campaign-training");
    }

    @Test
    public void shopOpensFromMenuAndUpgradeScreenAndPaysNothing() throws Exception
    {
        menu(2, 700);
        // With payment off, a pack press records no request.
        PayUtil.setCanPay(false);
        // The shop button at the menu's top right; 690,150 is a pack in that shop.
        device.press(715, 30);
        device.shot("campaign-shop-menu");
        device.press(690, 150);
        assertNull(PayUtil.getLastRequest());
        // From the menu the pressed pack leaves purchaseIndex at 0 and the game stays on the menu.
        assertEquals(0, GameData.purchaseIndex);
        assertEquals(1, device.state());

        device.press(355, 295);
        assertEquals(3, GameData.gamePhase);
        // The shop opens from the upgrade screen at 690,170; the pack at 690,230 sets
        // purchaseIndex to 1 but adds no gold.
        device.press(690, 170);
        device.shot("campaign-shop-upgrade");
        device.press(690, 230);
        assertEquals(1, GameData.purchaseIndex);
        assertEquals(700, GameData.gold);
        assertNull(PayUtil.getLastRequest());

        // where billing answers, the request carries the pack's price and gold amount
        PayUtil.setCanPay(true);
        device.press(690, 170);
        device.press(690, 230);
        // Turned off again straight after the press, so only this press sees billing answer.
        PayUtil.setCanPay(false);
        assertEquals(4, PayUtil.getLastRequest().price);
        assertEquals(150000f, PayUtil.getLastRequest().amount, 0f);
        assertEquals(700, GameData.gold);
    }

    @Test
    public void upgradeScreenRebuildsFromSavedLevelsAndKeepsPrerequisitesAndPrices() throws Exception
    {
        // 10000 gold is enough for the castle's next level and both nodes checked after it.
        menu(2, 10000);
        // Level 2 goes into the save and the live value is then zeroed, so the level the upgrade
        // screen starts from can only come from the save.
        GameData.castleLevel = 2;
        GameData.saveCurrentData();
        GameData.castleLevel = 0;
        device.press(355, 295);
        device.press(90, upgradeNodeY());
        device.press(520, 440);
        assertEquals("level 2 rebuilt from the save, level 3 costs 4000", 3, GameData.castleLevel);
        // 10000 minus 4000 for level 3 leaves 6000.
        assertEquals(6000, GameData.gold);

        // The node at x 410 needs the one at x 250; pressed first, it charges nothing and shows
        // the locked dialog.
        device.press(410, upgradeNodeY());
        device.press(520, 440);
        assertEquals(6000, GameData.gold);
        assertTrue(device.dialogTexts().contains("This upgrade is locked."));
        device.click("ok_btn");
        device.press(250, upgradeNodeY());
        device.press(520, 440);
        int afterParent = GameData.gold;
        assertTrue(afterParent < 6000);
        device.press(410, upgradeNodeY());
        device.press(520, 440);
        assertTrue("the crew opens once its parent is bought", GameData.gold < afterParent);
    }

    @Test
    public void stageScriptSpawnsItsCountWithTypesJoiningAsStagesRise()
    {
        menu(1, 0);
        GameData.isTraining = false;
        // Each case is stage, enemy count, distinct types spawned: 6 enemies of 1 type at stage 1,
        // 15 of 8 at stage 28, 78 of 8 at stage 100.
        int[][] cases = { { 1, 6, 1 }, { 28, 15, 8 }, { 100, 78, 8 } };
        for (int[] c : cases)
        {
            // The spawner list is static and shared, so it is emptied before each stage to count
            // only that stage's enemies.
            EnemySpawner.enemies.clear();
            StageProgress progress = new StageProgress();
            progress.setStage(c[0]);
            assertEquals(c[1], progress.remainingEnemies);
            // 5000 updates run the whole script without drawing; the spawned count must match
            // remainingEnemies as set before any update.
            for (int i = 0; i < 5000; i++)
            {
                progress.update();
            }
            assertEquals(c[1], EnemySpawner.enemies.size());
            Set<Integer> types = new HashSet<Integer>();
            for (Enemy enemy : EnemySpawner.enemies)
            {
                types.add(enemy.type);
            }
            assertEquals("stage " + c[0], c[2], types.size());
        }
        EnemySpawner.enemies.clear();
        // With GameData.stage at 28, setStage(1) then reset() gives 15, the stage 28 count, so
        // reset() follows the global stage rather than the one set.
        GameData.stage = 28;
        StageProgress progress = new StageProgress();
        progress.setStage(1);
        progress.reset();
        assertEquals(15, progress.remainingEnemies);
    }
}
