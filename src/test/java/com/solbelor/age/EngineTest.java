package com.solbelor.age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.dragon.AchievementActivity;
import com.solbelor.dragon.Device;
import com.solbelor.dragon.enemy.Laser;
import com.solbelor.dragon.enemy.Rocket;
import com.solbelor.dragon.enemy2.Effect;
import com.solbelor.dragon.game.AimScene;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.sprites.StaticSprite;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Screen.class, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest
{
    /** A canvas that records the bitmaps drawn on it. */
    static class Recorder extends Canvas
    {
        final List<Bitmap> drawn = new ArrayList<Bitmap>();

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint)
        {
            drawn.add(bitmap);
        }
    }

    @Test
    public void queuedEffectEndsAfterItsFramesWhileLoopingSpriteKeepsCycling()
    {
        new Device(true);
        // as EffectManager builds its blood effect
        int[] delays = {2, 2, 1, 1, 2, 1};
        Effect effect = new Effect(FrameUtil.createFrames(ImageCache.bloodSmallFrames, delays));
        Recorder canvas = new Recorder();
        List<Bitmap> expected = new ArrayList<Bitmap>();
        for (int i = 0; i < delays.length; i++)
        {
            for (int d = 0; d < delays[i]; d++)
            {
                expected.add(ImageCache.bloodSmallFrames[i]);
            }
        }
        for (int i = 0; i < expected.size(); i++)
        {
            effect.update7();
            assertFalse("finished before draw " + i, effect.finished);
            effect.draw(canvas);
        }
        effect.update7();
        assertTrue(effect.finished);
        assertEquals(expected, canvas.drawn);

        StaticSprite water = new StaticSprite();
        Recorder waterCanvas = new Recorder();
        for (int i = 0; i < 40; i++)
        {
            water.draw(waterCanvas);
            assertSame("draw " + i, ImageCache.water1Frames[(i / 6) % 3], waterCanvas.drawn.get(i));
        }
        assertEquals(0, water.queueSize());
    }

    @Test
    public void boundsAreTheLiveRectOfTheDrawnFrame()
    {
        new Device(true);
        // as BulletManager builds the boss laser, whose frames grow in width
        Frame[] frames = FrameUtil.createFrames(ImageCache.boss1Attack3Split, new int[] {5, 5, 4, 4, 7});
        Laser laser = new Laser(frames, 100, 50);
        Rect hitBox = laser.getBounds();
        assertEquals(new Rect(100, 50, 100 + frames[0].bitmap.getWidth(), 50 + frames[0].bitmap.getHeight()),
                hitBox);
        laser.setX(300);
        laser.setY(60);
        for (int i = 0; i < 11; i++)
        {
            laser.draw(new Recorder());
        }
        Bitmap third = frames[2].bitmap;
        assertEquals(new Rect(300, 60, 300 + third.getWidth(), 60 + third.getHeight()), hitBox);
        assertSame(hitBox, laser.getBounds());
    }

    @Test
    public void tapOnMenuButtonFiresItsClickHandler()
    {
        Device device = new Device(true);
        device.frames(2);
        // the cups button sits at (690, 378) on the 854x480 main panel
        float x = 710 * ScreenConfig.scaleX;
        float y = 400 * ScreenConfig.scaleY;
        device.touch(MotionEvent.ACTION_DOWN, x, y);
        device.frames(1);
        assertNull(shadowOf(device.activity).getNextStartedActivity());
        device.touch(MotionEvent.ACTION_UP, x, y);
        device.frames(1);
        assertEquals(AchievementActivity.class.getName(),
                shadowOf(device.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sequenceCallsOnStopAfterItsCount()
    {
        new Device(true);
        // the warning sequence: 3 frames of 6 draws, played 3 times; its onStop starts the climb
        Rocket rocket = new Rocket(400, 300);
        for (int i = 0; i < 3 * 3 * 6 - 1; i++)
        {
            rocket.draw(new Recorder());
            rocket.update();
        }
        assertEquals(300, rocket.getTop());
        rocket.draw(new Recorder());
        rocket.update();
        assertEquals(295, rocket.getTop());
    }

    @Test
    public void loopRunsAgainAfterStopAndResumeWithoutReset()
    {
        Device device = new Device();
        try
        {
            assertTrue(loopRuns(device));
            Handler handler = GameFlowController.messageHandler;
            device.controller.pause().stop();
            device.waitMs(300);
            assertFalse(loopRuns(device));
            device.controller.restart().resume();
            assertTrue(loopRuns(device));
            assertSame(handler, GameFlowController.messageHandler);
            assertEquals(1, device.state());
        }
        finally
        {
            ((GameView) device.view).quit();
            device.waitMs(300);
        }
    }

    /** Whether the loop's menu update runs within 2.5 s. */
    private static boolean loopRuns(Device device)
    {
        AimScene.resourcesLoaded = false;
        for (int i = 0; i < 50 && !AimScene.resourcesLoaded; i++)
        {
            device.waitMs(50);
        }
        return AimScene.resourcesLoaded;
    }
}
