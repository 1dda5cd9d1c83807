/*
 * Checks how the game starts and the screens around the start, each with a stepped Device and taps
 * of one frame after down and one after up. start() marks today's gold as given and points
 * GameData at this test's application, so no dialog gets in the way. restart() clears
 * ScreenConfig.configuredMark so resources are set up again and stored values reread, as in a new
 * process. Other screens are followed through started intents and lifecycle calls. The ad
 * configuration is served from a local HTTP server.
 */
package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.ads.AdConfig;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.dialog.DayAddGoldDialog;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;
import com.solbelor.util.prefs.IntCodec;
import com.solbelor.weapondb.WeaponDb;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The start: GameActivity, its services, AchievementActivity and the ads layer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Screen.class, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
    private Device device;

    /**
     * The application of the running test; every IntCodec value is stored and read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A start as in a new process: initResources runs again and restores what is stored. */
    private Device restart()
    {
        // Clearing the mark makes the next start initialise resources and read stored values
        // again.
        ScreenConfig.configuredMark = null;
        return new Device(true);
    }

    /** A start in this process with the day's gold already given, so no dialog shows. */
    private Device start()
    {
        // The current time is set in memory and in storage alike, so the start sees today's gold
        // as already given.
        GameData.lastTime = System.currentTimeMillis();
        IntCodec.putLong(app, "XML_LAST_TIME", GameData.lastTime);
        GameData.isGameSuccess = false;
        GameData.gamePhase = 1;
        // a context of this test's app: an earlier test's one stores elsewhere
        GameData.setContext(app);
        return new Device(true);
    }

    private void tap(float x, float y)
    {
        // One frame between down and up and one after, one fewer than Device.press.
        device.touch(MotionEvent.ACTION_DOWN, x, y);
        device.frames(1);
        device.touch(MotionEvent.ACTION_UP, x, y);
        device.frames(1);
    }

    private static Object field(Object target, Class<?> type, String name) throws Exception
    {
        // The field is looked up on type, which may be a superclass of the target's class; target
        // is null for a static field.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void startShowsTheMenu()
    {
        device = start();
        device.frames(1);
        assertEquals(1, device.state());
        Bitmap frame = device.holder.lastFrame();
        // the New Game button is drawn over the menu picture
        assertNotEquals(frame.getPixel(355, 200), frame.getPixel(355, 365));

        // on a screen of the design size the menu picture is kept, not recycled
        float scaleX = ScreenConfig.scaleX;
        float scaleY = ScreenConfig.scaleY;
        Bitmap picture = ImageCache.mainImage;
        // Scales of 1 make the screen the design size; the old scales and picture are put back in
        // finally so later tests draw at the real scale.
        ScreenConfig.scaleX = ScreenConfig.scaleY = 1f;
        try
        {
            ImageCache.init(device.activity);
            assertFalse(ImageCache.mainImage.isRecycled());
        }
        finally
        {
            ScreenConfig.scaleX = scaleX;
            ScreenConfig.scaleY = scaleY;
            ImageCache.mainImage = picture;
        }
    }

    @Test
    public void progressSavedAtStageEndComesBackAfterRestartAndContinueShows()
    {
        // With savedStage 5, Continue opens the upgrade screen of stage 4.
        GameData.savedStage = 5;
        device = start();
        device.frames(1);
        tap(355, 300); // Continue: stage 4, upgrade screen
        assertEquals(3, GameData.gamePhase);
        GameData.gold = 4321;
        // Next from the upgrade screen moves to stage 5 and stores the stage and the 4321 gold.
        tap(690, 420); // next stage: the snapshot is saved
        assertEquals(5, GameData.stage);

        // The in-memory values are cleared so the checks after the restart can only pass from what
        // was stored.
        GameData.savedStage = 1;
        GameData.savedGold = 0;
        GameData.stage = 1;
        GameData.gold = 0;
        device = restart();
        assertEquals(5, GameData.savedStage);
        device.frames(1);
        // Continue after the restart gives play at stage 4 with the stored 4321 gold.
        tap(355, 300);
        assertEquals(2, device.state());
        assertEquals(4, GameData.stage);
        assertEquals(4321, GameData.gold);
    }

    @Test
    public void dailyGoldShowsOnceADay()
    {
        // A last time a day ago makes the start show the daily gold dialog and store a time from
        // today.
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        IntCodec.putLong(app, "XML_LAST_TIME", yesterday);
        device = restart();
        assertTrue(device.dialog() instanceof DayAddGoldDialog);
        Calendar day = Calendar.getInstance();
        // Midnight today; the stored time must be at or after it.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        assertTrue(IntCodec.getLong(app, "XML_LAST_TIME", 0) >= day.getTimeInMillis());
        GameData.savedGold = 500;
        device.click("day_add_gold_dialog_button");
        // The button adds 1000: a savedGold of 500 becomes 1500.
        assertEquals(1500, GameData.savedGold);
        assertNull(device.dialog());
        GameData.savedGold = 0;
        // restore() reads 1500 back after the field is zeroed, so the grant was stored and not
        // only kept in memory.
        WeaponDb.restore();
        assertEquals(1500, GameData.savedGold);

        // A second start on the same day shows no dialog.
        device = restart();
        assertNull(device.dialog());
    }

    @Test
    public void liteStopsAtStage16() throws Exception
    {
        // Continue from savedStage 16 and then Next put the game in play at stage 16.
        GameData.savedStage = 16;
        device = start();
        device.frames(1);
        tap(355, 300);
        tap(690, 420);
        assertEquals(16, GameData.stage);
        assertEquals(1, GameData.gamePhase);
        // The battle scene is reached through private fields: the game's controller, then its
        // world.
        Object controller = field(device.game(), device.game().getClass(), "controller");
        BattleScene world = (BattleScene) field(controller, GameFlowController.class, "world");
        int stagesLeft = world.stageCount;
        int food = GameData.food;
        // Ending the level at stage 16 shows the lite dialog instead of moving on; phase, stage,
        // stage count and food all stay as they were.
        world.levelEnded = true;
        device.frames(20);
        assertTrue(device.dialogTexts().contains(app.getString(R.string.lite_title)));
        assertEquals(1, GameData.gamePhase);
        assertEquals(16, GameData.stage);
        assertEquals(stagesLeft, world.stageCount);
        assertEquals(food, GameData.food);
        // button1 is Android's positive button id; pressing it returns to the menu, state 1.
        device.click("button1");
        device.frames(1);
        assertEquals(1, device.state());
    }

    @Test
    public void restoredAchievementIsListed() throws Exception
    {
        // With the kill counter stored as 0, the list after a restart must show exactly one
        // finished row, the first kill achievement.
        IntCodec.putInt(app, "achivement_kill", 0);
        device = restart();
        device.frames(1);
        tap(675, 410); // cups
        // The intent is taken from the shadow and the achievement screen built from it by hand,
        // since Robolectric does not launch activities from a started intent.
        Intent intent = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(AchievementActivity.class.getName(), intent.getComponent().getClassName());
        AchievementActivity screen = Robolectric.buildActivity(AchievementActivity.class, intent).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap cup = BitmapFactory.decodeResource(screen.getResources(), R.drawable.small_cup);
        StringBuilder finished = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            Bitmap flag = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.flag)).getDrawable()).getBitmap();
            // sameAs compares size, configuration and pixels, so only rows whose flag is the cup
            // picture count as finished, and their titles are joined in order.
            if (flag.sameAs(cup))
            {
                finished.append(((TextView) row.findViewById(R.id.title)).getText());
            }
        }
        assertEquals(21, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.achive_kill_1_title), finished.toString());
    }

    @Test
    public void pauseScreenShowsAfterReturningFromAnotherScreen() throws Exception
    {
        GameData.savedStage = 1;
        device = start();
        device.frames(1);
        tap(675, 410); // cups: another screen opens
        // Opening the cups screen marks another screen as open and stops the menu music.
        assertTrue(GameData.isOtherScreenOpen);
        MediaPlayer music = (MediaPlayer) field(null, MusicPlayer.class, "player");
        assertFalse(music.isPlaying());
        // The lifecycle of coming back; quit then stops the loop that resume restarted, so frames
        // stay stepped.
        device.controller.pause().stop().restart().resume();
        ((GameView) device.view).quit();
        device.frames(1);
        assertTrue(music.isPlaying()); // the menu's music comes back with it
        tap(355, 365); // New Game
        assertEquals(2, device.state());
        device.back();
        assertEquals(3, device.state());
        device.frames(1);
        Bitmap frame = device.holder.lastFrame();
        // the pause panel is drawn, 20 px into its corner
        int x = (int) (((854 - ImageCache.pauseBg.getWidth()) / 2 + 20) * ScreenConfig.scaleX);
        assertEquals(ImageCache.pauseBg.getPixel(20, 20), frame.getPixel(x, (int) (70 * ScreenConfig.scaleY)));
    }

    @Test
    public void adConfigFromServerSetsUpBannersAndPicksInterstitial() throws Exception
    {
        device = start();
        // Seven lines in the format the asserts below check field by field.
        String config = "1;0;1\n0.3:mob-id;0.7:smart-id\n0.6:admob-id;0.4:backup-id\n0.2;0.8\nextra\n0;0;1\n";
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try
        {
            // configUrl is private and static, so reflection points it at the local server.
            Field url = AdConfig.class.getDeclaredField("configUrl");
            url.setAccessible(true);
            url.set(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/ads-server/ad?pname="
                    + app.getPackageName());
            ViewGroup wrapper = (ViewGroup) device.activity.findViewById(R.id.ad_wrapper);
            int views = wrapper.getChildCount();
            // the start's own fetch (to the configured host) has failed first
            for (int i = 0; i < 500 && ShadowLog.getLogsForTag("Ads").stream()
                    .noneMatch(l -> l.msg.equals("Load Config Failed!")); i++)
            {
                device.waitMs(10);
            }
            AdConfig.loadConfig();
            // Then waits until the wrapper gains a view, the sign that the loaded configuration
            // has been applied.
            for (int i = 0; i < 500 && wrapper.getChildCount() == views; i++)
            {
                device.waitMs(10);
            }
        }
        finally
        {
            // Stopped with no delay, even when a wait ran out.
            server.stop(0);
        }
        assertFalse(AdConfig.configLoadFailed);
        assertTrue(AdConfig.isEnableAd && !AdConfig.isEnableLocale && AdConfig.isEnableExtra);
        assertEquals("mob-id smart-id admob-id backup-id extra", AdConfig.mobsageId + " " + AdConfig.smartmadId
                + " " + AdConfig.admobId + " " + AdConfig.admobBackupId + " " + AdConfig.extraConfig);
        // The nine weights must add up to the total of the served numbers, 4, within 1e-4.
        assertEquals(0.3f + 0.7f + 0.6f + 0.4f + 0.2f + 0.8f + 1f, AdConfig.mobsageWeight + AdConfig.smartmadRate
                + AdConfig.admobRate + AdConfig.admobBackupRate + AdConfig.offerWallTapjoyWeight
                + AdConfig.offerWallSponsorpayWeight + AdConfig.applovinWeight + AdConfig.selfAdsWeight
                + AdConfig.chartboostWeight, 1e-4f);
        // the default AdMob view, then the configured AdMob and Mobclix views
        assertEquals(3, ((ViewGroup) device.activity.findViewById(R.id.ad_wrapper)).getChildCount());

        ShadowLog.clear();
        final boolean[] self = new boolean[1];
        // With the served weights, the interstitial chosen logs its own show message and never
        // calls the self callback.
        AdConfig.showInterstitial(device.activity, "app", "sig", () -> self[0] = true);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.equals("show applovin")));
        assertFalse(self[0]);
    }
}
