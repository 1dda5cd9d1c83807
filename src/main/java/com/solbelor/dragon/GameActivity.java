/*
 * Sets up the game through AbsGameActivity's hooks. initResources configures the screen, restores
 * saved data and loads images, sounds, music and achievements; initGame then builds the scene and
 * view and starts the ads and analytics. The lifecycle methods pair ad sessions with onStart and
 * onStop, pause music in onPause, and on resume grant the daily gold and reset the flags the menu
 * set. Static fields let the game code reach the activity and the music state.
 */
package com.solbelor.dragon;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solbelor.ads.AdConfig;
import com.solbelor.ads.AdManager;
import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.game.AimScene;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;
import com.solbelor.weapondb.WeaponDb;

import java.util.Calendar;

/**
 * The game's only activity. It loads everything once per process, shows the game view with the
 * banner wrapper on top, and owns the music state the game flow switches.
 */
public class GameActivity extends AbsGameActivity {
    /**
     * Set at the end of initResources and null before then.
     */
    public static GameActivity instance = null;
    public static boolean inGame = false;

    /**
     * Tracks the game's pause and resume requests; onPause pauses the player without touching this
     * flag, so it still reports the game's choice.
     */
    private static boolean musicPaused = false;

    private AdManager adManager;

    public static void pauseMusic() {
        musicPaused = true;
        MusicPlayer.pause();
    }

    public static void resumeMusic() {
        musicPaused = false;
        MusicPlayer.resume();
    }

    /**
     * Plays the track from its start.
     */
    public static void restartMusic() {
        musicPaused = false;
        MusicPlayer.restart();
    }

    public static boolean isMusicPaused() {
        return musicPaused;
    }

    /**
     * The screen size is set first, because several classes freeze scaled values in static fields
     * when they load. The saved progress is restored before the images build the menu, which
     * reads savedStage.
     */
    @Override
    protected void initResources() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenConfig.configure(dm.widthPixels, dm.heightPixels, true);

        GameData.setContext(this);
        GameData.readPreferences();
        WeaponDb.restore();

        ImageCache.init(this);
        ImageCache.loadImages(this);
        SoundEffects.init(this);
        MusicPlayer.init(this);
        AchievementManager.restoreSavedSteps(this);
        instance = this;
    }

    @Override
    protected void initGame() {
        game = new AimScene(this);
        gameView = new GameView(this, game);

        // The ad wrapper is added after the game view, so the FrameLayout draws it on top,
        // anchored at the top center.
        FrameLayout content = new FrameLayout(this);
        content.addView(gameView);
        RelativeLayout adWrapper = new RelativeLayout(this);
        adWrapper.setId(R.id.ad_wrapper);
        content.addView(adWrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(content);

        // AdManager reads AdConfig.defaultAdmobId when it is built, so init comes first.
        AdConfig.init(this, getString(R.string.admob_id), getPackageName(), null);
        adManager = new AdManager(this, R.id.ad_wrapper);
        AdConfig.registerAdManager(adManager);
        AdConfig.loadConfig();
        adManager.start();
        AdConfig.initAnalytics(this, getString(R.string.analytics_id), getString(R.string.tapjoy_app_id),
                getString(R.string.tapjoy_secret), getString(R.string.flurry_key));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each session started here is ended in onStop.
        AdConfig.startSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The game's handler exists once the loop has been started (reloaded) by super.onResume.
        checkDailyGold();
        // Set when another screen was opened from the menu; the pause screen is drawn again.
        GameData.isOtherScreenOpen = false;
        // The menu paused the music when it opened that screen; its next update resumes it once.
        AimScene.resourcesLoaded = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdConfig.endSession(this);
    }

    /**
     * When the stored time is from an earlier day (or nothing is stored yet), the daily gold
     * dialog is requested and the current time stored, so it shows once a day.
     */
    private void checkDailyGold() {
        // With no handler yet, the time is not stored, so the check runs again on the next resume.
        if (GameFlowController.messageHandler == null) {
            return;
        }
        Calendar today = Calendar.getInstance();
        // Midnight at the start of today, in the device's time zone.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Example: a time from yesterday at 23:00 is before midnight and shows the dialog, while
        // one from today at 08:00 does not; a time of 0 is before any midnight.
        if (GameData.lastTime < today.getTimeInMillis()) {
            GameFlowController.messageHandler.sendEmptyMessage(700);
            // The current time is stored rather than midnight; any time from today blocks further
            // dialogs until the next midnight.
            GameData.lastTime = System.currentTimeMillis();
            GameData.saveLastTime();
        }
    }
}
