/*
 * Robolectric tests of engine pieces on an 800x480 landscape mdpi configuration with native
 * graphics: frame-delay animation, live hit boxes, menu touch dispatch, counted sequences, loop
 * stop and resume, alpha fades, dragging, the shared bitmap cache and same-size scaling. Recorder,
 * Node and Fade are small test subclasses. They capture drawn bitmaps or open up protected state,
 * so each test can assert exact values. Most tests construct a Device before touching game
 * objects.
 */
package com.solbelor.age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.animation2.AlphaAnimation;
import com.solbelor.age.animation2.Transformation;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.age.sprite.AnimationEvent;
import com.solbelor.age.sprite.CachedBitmapSprite;
import com.solbelor.age.sprite.Container;
import com.solbelor.age.sprite.SceneManager;
import com.solbelor.dragon.AchievementActivity;
import com.solbelor.dragon.Device;
import com.solbelor.dragon.enemy.Laser;
import com.solbelor.dragon.enemy.Rocket;
import com.solbelor.dragon.enemy2.Effect;
import com.solbelor.dragon.game.AimScene;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.sprites.StaticSprite;
import com.solbelor.dragon2.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        /**
         * Only the drawBitmap(Bitmap, float, float, Paint) overload is overridden, and it does not
         * call super. Those calls are therefore recorded in order and paint nothing, while other
         * draw calls reach the real canvas.
         */
        final List<Bitmap> drawn = new ArrayList<Bitmap>();

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint)
        {
            drawn.add(bitmap);
        }
    }

    /** A scene node of the given place and size, as the menu's panels are. */
    static class Node extends Container
    {
        Node(float x, float y, int width, int height)
        {
            setBounds(x, y, width, height);
        }

        RectF box()
        {
            // Returns the field itself rather than a copy, so the RectF reflects every later move
            // of the node.
            return bounds;
        }
    }

    /** A fade from 0.2 to 1.0 over duration ms from startTime. */
    static class Fade extends AlphaAnimation
    {
        Fade(boolean repeating, long startTime, long duration)
        {
            super(0.2f, 1.0f);
            this.repeating = repeating;
            this.startTime = startTime;
            this.duration = duration;
            // An identity interpolator makes alpha linear: 0.2 + 0.8 * elapsed / duration.
            interpolator = input -> input;
            running = true;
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
        // Each frame is expected once per unit of its delay, 2+2+1+1+2+1 = 9 draws in all.
        for (int i = 0; i < delays.length; i++)
        {
            for (int d = 0; d < delays[i]; d++)
            {
                expected.add(ImageCache.bloodSmallFrames[i]);
            }
        }
        for (int i = 0; i < expected.size(); i++)
        {
            // Checked before every draw, so finished must stay false through the ninth draw and
            // turn true only after it.
            effect.checkFinished();
            assertFalse("finished before draw " + i, effect.finished);
            effect.draw(canvas);
        }
        effect.checkFinished();
        assertTrue(effect.finished);
        assertEquals(expected, canvas.drawn);

        StaticSprite water = new StaticSprite();
        Recorder waterCanvas = new Recorder();
        for (int i = 0; i < 40; i++)
        {
            water.draw(waterCanvas);
            // Each water frame lasts 6 draws and the three repeat: draws 0 to 5 show frame 0,
            // draws 12 to 17 show frame 2, and draw 18 is back at frame 0. The 40 draws span more
            // than two full cycles.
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
        // Before any draw the box sits at the constructor's (100, 50) with the first frame's size.
        assertEquals(new Rect(100, 50, 100 + frames[0].bitmap.getWidth(), 50 + frames[0].bitmap.getHeight()),
                hitBox);
        laser.setX(300);
        laser.setY(60);
        // With delays 5, 5, 4, draws 0 to 4 show frame 0 and draws 5 to 9 show frame 1. The
        // eleventh draw (index 10) reaches frame 2.
        for (int i = 0; i < 11; i++)
        {
            laser.draw(new Recorder());
        }
        Bitmap third = frames[2].bitmap;
        // The Rect fetched before the moves now holds the new position and the third frame's size,
        // so getBounds hands out one Rect that is updated in place.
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
        // ACTION_DOWN alone starts no activity; the click handler fires only once ACTION_UP
        // arrives at the same point.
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
        // 3 plays of 3 frames at 6 draws each make 54 draw/update pairs. The first 53 leave the
        // rocket at top 300. The 54th ends the sequence, so its onStop starts the climb, 5 pixels
        // up on that same update.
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
            // Held so the test can show that stopping and restarting keep the same static
            // messageHandler.
            Handler handler = GameFlowController.messageHandler;
            // pause and stop chain, as restart and resume do below. The loop must then stay idle
            // for the whole probe.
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
        // The flag is cleared first, so only a menu update after this call can set it; the poll is
        // 50 waits of 50 ms.
        AimScene.resourcesLoaded = false;
        for (int i = 0; i < 50 && !AimScene.resourcesLoaded; i++)
        {
            device.waitMs(50);
        }
        return AimScene.resourcesLoaded;
    }

    @Test
    public void alphaAnimationFadesThePaintAndARepeatWrapsToItsStart()
    {
        Transformation t = new Transformation();
        // 50 of 100 ms is half way: 0.2 + 0.8 * 0.5 = 0.6.
        new Fade(false, 1000, 100).getTransformation(1050, t);
        assertEquals(0.6f, t.getAlpha(), 0.001f);

        Fade repeat = new Fade(true, 1000, 100);
        // A repeating fade wraps elapsed time by its duration. 150 ms acts as 50 (alpha 0.6), and
        // 175 ms acts as 75, giving 0.2 + 0.8 * 0.75 = 0.8.
        repeat.getTransformation(1150, t);
        assertEquals(0.6f, t.getAlpha(), 0.001f);
        repeat.getTransformation(1175, t);
        assertEquals(0.8f, t.getAlpha(), 0.001f);

        // a node fades its paint, on the paint's 0..255 scale
        Node node = new Node(0, 0, 10, 10)
        {
            {
                // Started 50 s into a 100 s fade, so alpha is about 0.6, which the paint holds as
                // 0.6 * 255 = 153. The tolerance of 1 covers the milliseconds between construction
                // and render.
                animator = new Fade(false, System.currentTimeMillis() - 50000, 100000);
            }
        };
        Paint paint = new Paint();
        node.setPaint(paint);
        node.render(new Recorder());
        assertEquals(153, paint.getAlpha(), 1);
    }

    @Test
    public void draggedNodeMovesWithItsChildrenAndTheirChildren()
    {
        Node panel = new Node(0, 0, 100, 100)
        {
            {
                draggable = true;
            }
        };
        Node child = new Node(0, 0, 50, 50);
        Node grandchild = new Node(0, 0, 20, 20);
        panel.addChild(child, 10, 10);
        child.addChild(grandchild, 5, 5);
        // The drag totals (15, 25), from the down at (50, 50) to the last move at (65, 75); the up
        // at the same point adds no further move.
        panel.dispatchTouch(new AnimationEvent(MotionEvent.ACTION_DOWN, 50, 50));
        panel.dispatchTouch(new AnimationEvent(MotionEvent.ACTION_MOVE, 60, 70));
        panel.dispatchTouch(new AnimationEvent(MotionEvent.ACTION_MOVE, 65, 75));
        panel.dispatchTouch(new AnimationEvent(MotionEvent.ACTION_UP, 65, 75));
        assertEquals(new RectF(15, 25, 115, 125), panel.box());
        // The child was placed at (10, 10) and the grandchild 5 further in. After the same (15,
        // 25) shift they sit at (25, 35) and (30, 40), keeping their sizes of 50 and 20.
        assertEquals(new RectF(25, 35, 75, 85), child.box());
        assertEquals(new RectF(30, 40, 50, 60), grandchild.box());
    }

    @Test
    public void spritesSharingACacheKeyDrawTheScaledBitmap()
    {
        new Device(true);
        List<Recorder> drawn = new ArrayList<Recorder>();
        for (int i = 0; i < 2; i++)
        {
            // Both sprites use the same cacheKey, and the second draws after the first has used
            // it. Each must still draw a bitmap twice the source width after resize(2, 2).
            CachedBitmapSprite sprite = new CachedBitmapSprite(ImageCache.more)
            {
                {
                    useCache = true;
                    cacheKey = "engine-test-more";
                }
            };
            sprite.resize(2f, 2f);
            Recorder canvas = new Recorder();
            sprite.draw(canvas);
            drawn.add(canvas);
        }
        for (Recorder canvas : drawn)
        {
            assertEquals(2 * ImageCache.more.getWidth(), canvas.drawn.get(0).getWidth());
        }
        // bitmapCache is static, so the test key is removed to keep it out of later tests.
        SceneManager.bitmapCache.remove("engine-test-more");
    }

    @Test
    public void scalingToTheSameSizeKeepsTheBitmapLive()
    {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Bitmap source = BitmapUtils.loadBitmap(null, R.drawable.more, res, false);
        int w = source.getWidth();
        int h = source.getHeight();
        // Each call scales to the source's own size, and none of the results may come back
        // recycled.
        assertFalse(BitmapUtils.scaleBitmap(source, w, h, 1f, 1f).isRecycled());
        assertFalse(BitmapUtils.scaleBitmap(source, w, h).isRecycled());
        assertFalse(BitmapUtils.loadScaledBitmap(null, R.drawable.more, res, 1f, 1f).isRecycled());
        // a scale just above 1 that keeps the size
        assertFalse(BitmapUtils.loadScaledBitmap(R.drawable.more, res, 1.001f, 1f).isRecycled());
    }
}
