/*
 * Coordinates a level's flow between a battle world, a result screen and an upgrade panel,
 * choosing among them by GameData.gamePhase. Other code asks for dialogs, launched screens and
 * level starts by sending a message code to the static messageHandler. Each level start reloads or
 * resets GameData and the spawner, rebuilds the world and switches the AimScene to play. AimScene
 * calls update and draw every frame and forwards touches. Each update checks for a lost castle
 * before advancing play, and play posts messages that open the dialogs. Most state is shared
 * through static GameData fields.
 */
package com.solbelor.dragon.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.solbelor.bannerad.promo.MoreGames;
import com.solbelor.dragon.AchievementActivity;
import com.solbelor.dragon.GameActivity;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.achievement.Achievement;
import com.solbelor.dragon.achievement.AchievementListener;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.achievement.AchievementPopup;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.dialog.DayAddGoldDialog;
import com.solbelor.dragon.dialog.FoodDialog;
import com.solbelor.dragon.dialog.GameOverDialog;
import com.solbelor.dragon.dialog.NewDialog;
import com.solbelor.dragon.dialog.RateDialog;
import com.solbelor.dragon.dialog.SuccessDialog;
import com.solbelor.dragon.dialog.UpgradeDialog;
import com.solbelor.dragon.gamebox.DragonHighScore;
import com.solbelor.dragon.sprite.UpgradePanel;
import com.solbelor.dragon.sprites.Stage;
import com.solbelor.dragon.stage.ResultScreen;
import com.solbelor.dragon.stage.SpawnController;
import com.solbelor.dragon2.R;
import com.solbelor.gamebox.NameDialog;
import com.solbelor.gamebox.PackageKeys;
import com.solbelor.util.ChannelUtils;
import com.solbelor.weapondb.WeaponDb;

/**
 * Drives the game phase held in GameData.gamePhase. Phase 1 plays and draws the world with
 * the achievement popup. Phase 2 shows stageView and phase 3 shows aimView. Phase 5 follows
 * success, and phase 6 follows a lost castle or empty food. Any other value draws and updates
 * nothing.
 */
public class GameFlowController {
    /**
     * Panel drawn and touched in phase 3; its needsRefresh flag, checked on touch-up, sends play
     * back to phase 1.
     */
    protected UpgradePanel aimView;
    /**
     * The battle world, drawn whole in phases 1, 5 and 6 and as an overlay in phases 2 and 3;
     * AimScene also sets its power directly.
     */
    protected BattleScene world;
    /**
     * Result screen, drawn and touched only in phase 2.
     */
    protected ResultScreen stageView;
    /**
     * Static and replaced by each new controller, so every sender reaches only the latest one.
     */
    public static Handler messageHandler;
    /**
     * Set when a loaded level starts; the first phase-1 update then restarts the music and clears
     * it.
     */
    public static boolean levelStartPending = false;
    /**
     * Set by loaded and retried levels so that each play frame reports achievement progress.
     */
    private boolean resultPending = false;
    /**
     * Draws achievement popups during phase 1; it is reset whenever a level starts or the result
     * screen is released.
     */
    private AchievementPopup eventTracker = new AchievementPopup();
    private AimScene scene;
    private UpgradeDialog upgradeDialog;
    private FoodDialog foodDialog;
    private NewDialog newGameDialog;
    private RateDialog rateDialog;
    private SuccessDialog successDialog;
    private DayAddGoldDialog dayAddGoldDialog;
    private Dialog liteDialog;

    private GameOverDialog gameOverDialog;
    private GameActivity activity;

    public GameFlowController(Context context, AimScene scene) {
        this.scene = scene;
        activity = (GameActivity) context;
        this.upgradeDialog = new UpgradeDialog(context);
        this.foodDialog = new FoodDialog(context);
        this.newGameDialog = new NewDialog(context);
        this.rateDialog = new RateDialog(context);
        this.successDialog = new SuccessDialog(context);
        this.gameOverDialog = new GameOverDialog(context);
        this.dayAddGoldDialog = new DayAddGoldDialog(context);
        this.liteDialog = createLiteDialog(context);

        // Dialogs and screen changes are requested by message code
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A Handler built with no arguments binds to the Looper of the thread running this
                // constructor, so every case below runs on that thread.
                switch (msg.what) {
                    case 200:
                        // Codes 200, 100, 111, 222 and 333 each show one of upgradeDialog's five
                        // messages. A dialog already showing is dismissed first so the new message
                        // replaces it, and any exception is printed instead of escaping the
                        // handler.
                        try {
                            if (upgradeDialog.isShowing()) {
                                upgradeDialog.dismiss();
                            }
                            upgradeDialog.showMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Of the upgrade codes, only 200 and 100 also play the no-upgrade sound.
                        SoundEffects.play(SoundEffects.SOUND_NO_UPGRADE);
                        break;
                    case 100:
                        try {
                            if (upgradeDialog.isShowing()) {
                                upgradeDialog.dismiss();
                            }
                            upgradeDialog.showMessage(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SoundEffects.play(SoundEffects.SOUND_NO_UPGRADE);
                        break;
                    case 111:
                        try {
                            if (upgradeDialog.isShowing()) {
                                upgradeDialog.dismiss();
                            }
                            upgradeDialog.showMessage(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 222:
                        try {
                            if (upgradeDialog.isShowing()) {
                                upgradeDialog.dismiss();
                            }
                            upgradeDialog.showMessage(4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 333:
                        // The flag is set before the dialog is attempted, so it holds even if
                        // showing fails.
                        GameData.isOutOfCoinsShown = true;
                        try {
                            if (upgradeDialog.isShowing()) {
                                upgradeDialog.dismiss();
                            }
                            upgradeDialog.showMessage(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5000:
                        // Codes 5000, 3000 and 2000 start training, a loaded level and a retry;
                        // each one ends with the scene switched to play.
                        startTraining();
                        break;
                    case 3000:
                        startLoadedLevel();
                        break;
                    case 2000:
                        retryLevel();
                        break;
                    // Returns to the menu. Gold and score are committed only when isTraining is
                    // set: startTraining sets it, while loaded and retried levels clear it.
                    case 8:
                        GameData.gamePhase = 1;
                        resultPending = false;
                        GameActivity.resumeMusic();
                        if (GameData.isTraining)
                            GameData.commitGoldAndScore();
                        scene.switchToMenu();
                        break;
                    case 10: {
                        MoreGames.show(activity, "com.solbelor.dragon2");
                        // Codes 10, 11, 12 and 6000 each open another screen and set
                        // isOtherScreenOpen, which makes AimScene skip drawing its paused frame.
                        GameData.isOtherScreenOpen = true;
                    }
                        break;
                    case 11: {
                        Intent intent = new Intent(activity, DragonHighScore.class);
                        intent.putExtra("package_name", PackageKeys.getPackageKey(activity));
                        activity.startActivity(intent);
                        GameData.isOtherScreenOpen = true;
                    }
                        break;
                    case 12: {
                        AchievementManager.loadAchievements(activity);
                        Intent intent = new Intent(activity, AchievementActivity.class);
                        activity.startActivity(intent);
                        GameData.isOtherScreenOpen = true;
                    }
                        break;
                    case 4000:
                        // Resumes play from pause without rebuilding the level.
                        GameActivity.resumeMusic();
                        scene.switchToPlay();
                        break;
                    case 500:
                        try {
                            if (newGameDialog.isShowing()) {
                                newGameDialog.dismiss();
                            }
                            newGameDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 600:
                        try {
                            if (foodDialog.isShowing()) {
                                foodDialog.dismiss();
                            }
                            foodDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 400:
                        try {
                            // The success flag is saved first; because both calls share this try,
                            // an exception while saving also skips the dialog and the music
                            // resume.
                            GameData.saveGameSuccessFlag();
                            if (successDialog.isShowing()) {
                                successDialog.dismiss();
                            }
                            successDialog.show();
                            com.solbelor.dragon.audio.MusicPlayer.resume();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5555:
                        try {
                            if (rateDialog.isShowing()) {
                                rateDialog.dismiss();
                            }
                            rateDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6000:
                        Uri uri = Uri
                                .parse("http://www.publisher.example/gamebox/dragon_help.jpg");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                        GameData.isOtherScreenOpen = true;
                        break;
                    case 700:
                        try {
                            if (dayAddGoldDialog.isShowing()) {
                                dayAddGoldDialog.dismiss();
                            }
                            dayAddGoldDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 900:
                        try {
                            liteDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 13:
                        // The message's arg1 is passed straight to the name dialog.
                        new NameDialog(activity).showNameDialog(activity, msg.arg1);
                        break;

                    case 1000:
                        // Pausing applies only while the scene is playing; otherwise the message
                        // has no effect.
                        if (scene.isPlaying()) {
                            GameActivity.pauseMusic();
                            scene.switchToPaused();
                        }
                        break;

                    case 300:
                        try {
                            if (gameOverDialog.isShowing()) {
                                gameOverDialog.dismiss();
                            }
                            gameOverDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        // These are built after the handler is installed. When the controller is made on the
        // handler's own thread, no case can run before this constructor returns.
        this.aimView = new UpgradePanel();
        this.world = new BattleScene();
        this.stageView = new ResultScreen();
    }

    public void draw(Canvas canvas) {
        // Phases 2 and 3 draw their screen first and the world overlay on top; phases 5 and 6 draw
        // the world frame without the achievement popup.
        switch (GameData.gamePhase) {
            case 1:
                this.world.drawFrame(canvas);
                this.eventTracker.draw(canvas);
                break;
            case 5:
                this.world.drawFrame(canvas);
                break;
            case 2:
                this.stageView.draw(canvas);
                this.world.drawOverlay(canvas);
                break;
            case 3:
                this.aimView.draw(canvas);
                this.world.drawOverlay(canvas);
                break;
            case 6:
                this.world.drawFrame(canvas);
                break;
        }
    }

    private void checkLivesDepleted() {
        // Runs on every update, whatever the phase. The hp is clamped to 0, and message 300 is
        // sent only on entering phase 6, so the game-over dialog is not requested again while the
        // phase stays 6.
        if (GameData.castleCurrentHp <= 0) {
            GameData.castleCurrentHp = 0;
            if (GameData.gamePhase != 6) {
                messageHandler.sendEmptyMessage(300);
            }
            GameData.gamePhase = 6;
        }
    }

    private void updatePlaying() {
        if (this.world.levelEnded) {
            // In the lite version, ending stage 16 requests the lite dialog and returns before any
            // food is charged or the phase changes.
            if (ChannelUtils.isLiteVersion()) {
                if (GameData.stage == 16) {
                    messageHandler.sendEmptyMessage(900);
                    return;
                }
            }

            GameData.gamePhase = 2;
            // Each person costs 15 food, and the bottom value is 50 times that cost: 4 people cost
            // 60 food and show 3000. Food exactly equal to the cost leaves 0, which also ends the
            // game through message 600 and phase 6.
            ResultScreen.hudTopRight = GameData.people * 15;
            ResultScreen.hudBottomRight = ResultScreen.hudTopRight * 50;
            GameData.food -= ResultScreen.hudTopRight;
            if (GameData.food <= 0) {
                GameData.food = 0;
                messageHandler.sendEmptyMessage(600);
                GameData.gamePhase = 6;
                return;
            }

            if (GameData.isRate == false && GameData.stage == 3) {
                messageHandler.sendEmptyMessage(5555);
            }

            // One level end lowers the world's stageCount by one and flags the result screen for
            // redrawing.
            this.world.stageCount -= 1;
            ResultScreen.needsRedraw = true;
        }
        // This check runs whether or not a level just ended. Once the phase is 5, update stops
        // calling updatePlaying, so message 400 is not sent again. A level that just moved to
        // phase 2 still gets this frame's world update.
        if (GameData.isGameSuccess) {
            messageHandler.sendEmptyMessage(400);
            GameData.gamePhase = 5;
        } else {
            // While the castle sprite's count is positive, aiming is turned off before the world
            // updates.
            if (world.castleSprite.count > 0) {
                world.allowAim = false;
            }
            this.world.updateFrame();
        }
    }

    public void onTouchDown(int x, int y, int power, float angle) {
        // Touches reach a view only in phases 1 to 3.
        switch (GameData.gamePhase) {
            case 1:
                this.world.onTouchDown(x, y);
                break;
            case 3:
                this.aimView.onTouchDown(x, y);
                break;
            case 2:
                this.stageView.onTouchDown(x, y);
                break;
        }
    }

    public void onTouchUp(int x, int y, int power, float angle) {
        switch (GameData.gamePhase) {
            case 1:
                // In phase 1 the release hands the world the drag's last power and angle.
                this.world.onTouchUp(power, angle);
                break;
            case 3:
                this.aimView.onTouchUp();
                // resetAim runs after the panel handles the release, so a needsRefresh set by that
                // release takes effect at once.
                resetAim();
                break;
            case 2:
                this.stageView.onTouchUp(x, y);
                this.eventTracker.reset();
                break;
        }
    }

    public void setShotPower(int power, float angle) {
        // AimScene calls this on each move event during play, in any gamePhase.
        this.world.onAim(power, angle);
    }

    private void resetAim() {
        // The flag is cleared after use so one request rebuilds the world only once.
        if (this.aimView.needsRefresh) {
            this.world.restart();
            this.world.initLayout();
            GameData.gamePhase = 1;
            this.aimView.needsRefresh = false;
        }
    }

    private void reportResult() {
        int star = 0;
        // Both counts must be nonzero, which also prevents division by zero; otherwise star stays
        // 0. Integer division truncates: 29 hits of 40 gives 72.
        if ((GameData.achievementHitArrows != 0)
                && (GameData.achievementTotalArrows != 0)) {
            int percent = 100 * GameData.achievementHitArrows
                    / GameData.achievementTotalArrows;
            // Later tiers override earlier ones, so star is the highest tier met: 75 percent at
            // stage 90 gives 3, while 72 percent at stage 40 gives 0, because tier 1 needs 75.
            if (GameData.stage >= 33
                    && percent >= 75) {
                star = 1;
            }
            if (GameData.stage >= 65
                    && percent >= 70) {
                star = 2;
            }
            if (GameData.stage >= 81
                    && percent >= 70) {
                star = 3;
            }
        }
        AchievementManager.updateAll(GameData.achievementKill, star,
                GameData.achievementFire, GameData.achievementIce,
                GameData.achievementWind, GameData.achievementLight);
        this.eventTracker.update();
    }

    public void update() {
        // The lost-castle check runs before the phase switch, so a castle lost this frame moves to
        // phase 6 and skips the play update.
        checkLivesDepleted();
        switch (GameData.gamePhase) {
            case 1:
                if (levelStartPending) {
                    // On the first play frame after a loaded level starts, the music is paused and
                    // then restarted.
                    GameActivity.pauseMusic();
                    GameActivity.restartMusic();
                    levelStartPending = false;
                }
                updatePlaying();
                // Runs on every play frame while resultPending is true; message 8 and startTraining
                // clear it.
                if (resultPending)
                    reportResult();
                break;
            case 3:
                // Phases 2 and 3 resume the music whenever they find it paused.
                if (GameActivity.isMusicPaused()) {
                    GameActivity.resumeMusic();
                }
                break;
            case 2:
                if (GameActivity.isMusicPaused()) {
                    GameActivity.resumeMusic();
                }
                break;
        }
    }

    /**
     * Boss stages 16 to 128 in steps of 16 start their boss at difficulty 1 to 8. imageSet 0 or 1
     * chooses which boss is started. Any other stage or image set does nothing.
     */
    public static void startStageBoss(int stage) {
        // imageSet 0 starts only a sub boss on stages 32, 64 and 96, both bosses on 112 and 128,
        // and the main boss on the rest; imageSet 1 always starts the main boss.
        switch (stage) {
            case 16:
                switch (GameData.imageSet) {
                    case 0:
                        BattleScene.startMainBoss(1);
                        break;
                    case 1:
                        BattleScene.startMainBoss(1);
                        break;
                }
                break;
            case 32:
                switch (GameData.imageSet) {
                    case 0:
                        BattleScene.startSubBoss(2);
                        break;
                    case 1:
                        BattleScene.startMainBoss(2);
                        break;
                }
                break;
            case 48:
                switch (GameData.imageSet) {
                    case 0:
                        BattleScene.startMainBoss(3);
                        break;
                    case 1:
                        BattleScene.startMainBoss(3);
                        break;
                }
                break;
            case 64:
                switch (GameData.imageSet) {
                    case 0:
                        BattleScene.startSubBoss(4);
                        break;
                    case 1:
                        BattleScene.startMainBoss(4);
                        break;
                }
                break;
            case 80:
                switch (GameData.imageSet) {
                    case 0:
                        BattleScene.startMainBoss(5);
                        break;
                    case 1:
                        BattleScene.startMainBoss(5);
                        break;
                }
                break;
            case 96:
                switch (GameData.imageSet) {
                    case 0:
                        BattleScene.startSubBoss(6);
                        break;
                    case 1:
                        BattleScene.startMainBoss(6);
                        break;
                }
                break;
            case 112:
                switch (GameData.imageSet) {
                    case 0:
                        BattleScene.startMainBoss(7);
                        BattleScene.startSubBoss(7);
                        break;
                    case 1:
                        BattleScene.startMainBoss(7);
                        break;
                }
                break;
            case 128:
                switch (GameData.imageSet) {
                    case 0:
                        BattleScene.startMainBoss(8);
                        BattleScene.startSubBoss(8);
                        break;
                    case 1:
                        BattleScene.startMainBoss(8);
                        break;
                }
                break;
        }
    }

    /**
     * Loads saved state and restarts at tier 1, then lays out the world and switches to play last.
     * BattleScene.stopBosses is called just before that switch.
     */
    private void startTraining() {
        GameData.loadGameState();
        this.aimView.update();
        GameData.gamePhase = 1;
        GameData.defaultTierA = 1;
        Stage.init(GameData.defaultTierA);
        this.world.restart();
        this.world.updateStageIndex();
        GameData.isLevelLocked = true;
        // With isTraining set, message 8 commits gold and score when leaving to the menu.
        GameData.isTraining = true;
        com.solbelor.dragon.enemy2.SpawnerHub.reset();
        com.solbelor.dragon.enemy2.SpawnerHub.setDifficulty(GameData.stage);
        this.resultPending = false;
        com.solbelor.dragon.enemy2.SpawnerHub.setDifficulty(1);
        com.solbelor.dragon.enemy2.SpawnerHub.scale(0.05D, 0.05D);
        this.eventTracker.reset();
        SpawnController.reset();
        this.world.initLayout();
        BattleScene.stopBosses();
        this.scene.switchToPlay();
    }

    private void startLoadedLevel() {
        // Unlike the other starts, this resets the game instead of loading saved state and keeps
        // the current defaultTierA.
        com.solbelor.dragon.audio.MusicPlayer.pause();
        AchievementManager.reloadAchievements(activity);
        // Every achievement reports to the popup tracker, which draws over play in phase 1.
        AchievementManager.setListenerForAll(new AchievementListener() {

            @Override
            public void onAchieved(Achievement achievement) {
                eventTracker.show(achievement);
            }
        });
        GameData.isGameSuccess = false;
        GameData.resetGame();
        WeaponDb.update();

        GameData.isTraining = false;
        com.solbelor.dragon.enemy2.SpawnerHub.reset();
        Stage.init(GameData.defaultTierA);
        this.aimView.update();
        this.world.restart();
        this.world.updateStageIndex();

        GameData.isLevelLocked = true;
        this.world.initLayout();
        this.scene.switchToPlay();
        com.solbelor.dragon.enemy2.SpawnerHub.setDifficulty(GameData.stage);
        BattleScene.stopBosses();
        // Both flags act on the next update: the music restarts once, and achievement progress is
        // reported on each play frame.
        this.resultPending = true;
        levelStartPending = true;
        this.eventTracker.reset();
        // Aiming is allowed again because updatePlaying can turn it off.
        this.world.allowAim = true;

    }

    private void retryLevel() {
        com.solbelor.dragon.audio.MusicPlayer.pause();
        AchievementManager.loadAchievements(activity);
        AchievementManager.setListenerForAll(new AchievementListener() {

            @Override
            public void onAchieved(Achievement achievement) {
                eventTracker.show(achievement);
            }
        });
        GameData.loadGameState();
        this.aimView.update();
        // Play resumes one stage back in the upgrade panel: stage 5 becomes stage 4 in phase 3,
        // while stage 1 or lower starts stage 1 directly in play.
        if (GameData.stage > 1) {
            GameData.stage -= 1;
            GameData.gamePhase = 3;
        } else {
            GameData.stage = 1;
            GameData.gamePhase = 1;
        }
        GameData.defaultTierA = 1;
        Stage.init(GameData.defaultTierA);
        this.world.restart();
        this.world.updateStageIndex();
        GameData.isLevelLocked = true;
        this.world.initLayout();
        this.scene.switchToPlay();
        // isTraining is cleared, so returning to the menu does not commit gold and score;
        // levelStartPending is left as it was.
        GameData.isTraining = false;
        com.solbelor.dragon.enemy2.SpawnerHub.reset();
        com.solbelor.dragon.enemy2.SpawnerHub.setDifficulty(GameData.stage);
        this.resultPending = true;
        this.eventTracker.reset();
    }

    private Dialog createLiteDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.lite_title);
        builder.setMessage(R.string.lite_content);
        builder.setPositiveButton(context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK returns to the menu through message 8, which also clears
                        // resultPending.
                        messageHandler.sendEmptyMessage(8);
                    }
                });
        return builder.create();
    }
}
