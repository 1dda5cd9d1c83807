/*
 * Hosts GameActivity under Robolectric for the tests and the script launcher. The Screen shadow
 * makes SurfaceView.getHolder return a Holder that draws onto a bitmap, so each frame the game
 * renders can be read back or written as a PNG. In the default mode the game's own loop thread
 * runs, and waitMs, tap and drag pace it with real sleeps while idling the main looper. In stepped
 * mode the loop is quit and frames() runs update and draw on the caller's thread. Dialog helpers
 * work on the latest showing dialog, game() and state() reach private fields by reflection, and
 * status() records any started activity so back() can close it.
 */
package com.solbelor.dragon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbelor.age.framework.state.GameState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part for tests and the launcher: starts GameActivity under Robolectric the way a
 * device does. A stand-in display gives the game's own loop a canvas on a bitmap of the screen
 * size; the main looper is idled so handler messages and dialogs run.
 */
public class Device
{
    /** Stand-in display: a SurfaceView whose holder draws on a bitmap. */
    @Implements(SurfaceView.class)
    public static class Screen extends ShadowSurfaceView
    {
        /**
         * One holder per shadowed view, made with it, so every getHolder call returns the same
         * callbacks and bitmaps.
         */
        private final Holder holder = new Holder();

        @Override
        @Implementation
        protected SurfaceHolder getHolder()
        {
            return holder;
        }
    }

    public static class Holder extends ShadowSurfaceView.FakeSurfaceHolder
    {
        /**
         * lockCanvas draws into this bitmap, and posted keeps a copy of the last finished frame,
         * so a screenshot never catches a frame half drawn.
         */
        private Bitmap drawing;
        private Bitmap posted;
        private Canvas postedCanvas;
        private final Paint copy = new Paint();
        /**
         * Set by create() or by the stepped constructor; getSurfaceFrame and shot() size
         * themselves from them.
         */
        private int width;
        private int height;

        /**
         * Allocates the drawing bitmap, then tells every registered callback that the surface
         * exists and has this size, which is what sets the game's loop going in the default mode.
         */
        void create(int w, int h)
        {
            width = w;
            height = h;
            drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The callbacks are copied first, so one that adds or removes a callback while being
            // called does not disturb the iteration.
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(getCallbacks()))
            {
                callback.surfaceCreated(this);
                callback.surfaceChanged(this, 0, w, h);
            }
        }

        @Override
        public Canvas lockCanvas()
        {
            // Null until a drawing bitmap is set, as a holder returns null before its surface
            // exists.
            return drawing == null ? null : new Canvas(drawing);
        }

        /** Copies the frame into one kept bitmap: a copy each frame would pile up native memory. */
        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas)
        {
            // Made once, at the first post, sized to the drawing bitmap; unlockCanvasAndPost and
            // lastFrame share the holder's lock, so a copy and a read never interleave.
            if (posted == null)
            {
                posted = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
                postedCanvas = new Canvas(posted);
                // SRC replaces every pixel instead of blending, so transparent parts of a new
                // frame do not let the previous one show through.
                copy.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            }
            postedCanvas.drawBitmap(drawing, 0, 0, copy);
        }

        @Override
        public Rect getSurfaceFrame()
        {
            return new Rect(0, 0, width, height);
        }

        synchronized Bitmap lastFrame()
        {
            // An immutable copy taken under the lock, so the caller keeps a picture the loop will
            // not overwrite; null before any frame is posted.
            return posted == null ? null : posted.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;
    public final SurfaceView view;
    public final Holder holder;
    /**
     * True when frames() drives the game; back() then quits the loop again after the activity
     * resumes.
     */
    private final boolean stepped;
    /** A screen the game started (seen by status()), on top of the game until back() closes it. */
    private Intent covering;

    /** Starts the game's activity and creates its surface, as a device does: the game's loop runs. */
    public Device()
    {
        this(false);
    }

    /**
     * With stepped, the game's loop thread is stopped after the start and frames() runs the
     * loop's update and draw on the calling thread, so that a test sees each frame in turn.
     */
    public Device(boolean stepped)
    {
        // Every media source reports an hour's length and no preparation delay, so the game's
        // music can prepare and play here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // setup() takes the activity through create, start, resume and visible, so the game view
        // is attached before the search below.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The first SurfaceView found depth-first in the window is taken as the game's view.
        view = find(activity.getWindow().getDecorView());
        holder = ((Screen) Shadow.extract(view)).holder;
        this.stepped = stepped;
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Stepped mode never calls create(), so no callback hears of the surface; the view's loop
        // is quit and the holder only gets its bitmap and size for frames() to draw on.
        if (stepped)
        {
            ((com.solbelor.age.framework.view.GameView) view).quit();
            holder.drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            holder.width = w;
            holder.height = h;
        }
        else
        {
            holder.create(w, h);
        }
        // Runs what the start posted to the main looper, such as the daily gold dialog.
        idle();
    }

    /** Runs n frames of the game as its loop does (update, then draw), 40 ms of clock apart. */
    public void frames(int n)
    {
        // Each frame holds the holder's lock across update, draw and post, the same lock lastFrame
        // takes. The main looper then idles for 40 ms of its clock, which runs the delayed
        // messages the game posted and moves SystemClock on for the next frame.
        for (int i = 0; i < n; i++)
        {
            synchronized (holder)
            {
                game().update();
                Canvas canvas = holder.lockCanvas();
                game().draw(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
    }

    /** A tap in stepped mode: finger down, a frame, finger up, two frames. */
    public void press(float x, float y)
    {
        // The frame between down and up lets the game see the press before the release; the two
        // after let it act on the release and draw the result.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** A touch as the screen reports it, without waiting. */
    public void touch(int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same reading; the event is recycled after dispatch
        // because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the first SurfaceView in depth-first order, or null when the tree holds none.
     */
    private static SurfaceView find(View v)
    {
        if (v instanceof SurfaceView)
        {
            return (SurfaceView) v;
        }
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                SurfaceView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    public void idle()
    {
        // Runs every message already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the game's loop run for ms of real time while the main looper keeps pace. */
    public void waitMs(long ms)
    {
        // Sleeps in 10 ms steps so the loop thread runs in real time, and idles the main looper by
        // the same 10 ms each step so its messages keep pace; at least one step always runs, even
        // for 0 ms.
        long end = System.currentTimeMillis() + ms;
        do
        {
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        while (System.currentTimeMillis() < end);
    }

    public void tap(float x, float y)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // 80 ms after down and after up give the running loop time to see each event.
        waitMs(80);
        touch(MotionEvent.ACTION_UP, x, y);
        waitMs(80);
    }

    public void drag(float x1, float y1, float x2, float y2)
    {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        waitMs(80);
        // Ten moves along the straight line, each a tenth further: from x1 0 to x2 100 they land
        // at 10, 20 and so on up to 100, 40 ms apart.
        for (int i = 1; i <= 10; i++)
        {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            waitMs(40);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        waitMs(80);
    }

    public void back()
    {
        Dialog dialog = dialog();
        // The order matters: a started screen closes first, then a showing dialog, and only with
        // neither does the back key reach the game.
        if (covering != null)
        {
            // the other screen closes and the game's activity comes back, as on a device
            covering = null;
            // The lifecycle an activity goes through when a screen on top of it closes.
            controller.pause().stop().restart().resume();
            if (stepped)
            {
                ((com.solbelor.age.framework.view.GameView) view).quit();
            }
        }
        else if (dialog != null)
        {
            dialog.onBackPressed();
        }
        else
        {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        idle();
    }

    /** The dialog on top, if one shows. */
    public Dialog dialog()
    {
        // The latest dialog may already be dismissed, so it counts only while it shows; every
        // dialog helper goes through this.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks a view of the dialog on top by its id name (the app's ids, then Android's). */
    public boolean click(String idName)
    {
        Dialog dialog = dialog();
        if (dialog == null)
        {
            return false;
        }
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // getIdentifier returns 0 for an unknown name, so a name missing from the app's ids is
        // looked up among Android's, such as button1.
        if (id == 0)
        {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        // Returns false without clicking when the name is unknown or the dialog lacks that view.
        View v = id == 0 ? null : dialog.findViewById(id);
        if (v == null)
        {
            return false;
        }
        v.performClick();
        // Idles so the click's handlers, and any dialog they open or close, have run before the
        // caller looks.
        idle();
        return true;
    }

    public List<String> dialogTexts()
    {
        // Visible, non-empty TextView texts of the showing dialog in depth-first order; an empty
        // list when no dialog shows.
        List<String> texts = new ArrayList<String>();
        Dialog dialog = dialog();
        if (dialog != null)
        {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts)
    {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
        {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Writes the last frame the game posted (and the dialog on top) as PNG files. */
    public List<File> shot(String name) throws IOException
    {
        List<File> files = new ArrayList<File>();
        // Relative to the working directory of the test run; mkdirs leaves an existing directory
        // as it is.
        File dir = new File("target/shots");
        dir.mkdirs();
        Bitmap frame = holder.lastFrame();
        if (frame != null)
        {
            files.add(write(frame, new File(dir, name + ".png")));
        }
        Dialog dialog = dialog();
        if (dialog != null)
        {
            View decor = dialog.getWindow().getDecorView();
            // The decor is measured at most the screen's size and laid out at its measured size so
            // it can be drawn into a bitmap of its own; Math.max keeps that bitmap at least 1x1,
            // since a zero size cannot be created.
            int w = View.MeasureSpec.makeMeasureSpec(holder.width, View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec(holder.height, View.MeasureSpec.AT_MOST);
            decor.measure(w, h);
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            Bitmap picture = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(picture));
            files.add(write(picture, new File(dir, name + "-dialog.png")));
        }
        return files;
    }

    private static File write(Bitmap bitmap, File file) throws IOException
    {
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public GameState game()
    {
        try
        {
            // Read by reflection on every call from AbsGameActivity's private field, so it always
            // returns the activity's current game object; a missing field surfaces as
            // IllegalStateException.
            Field game = com.solbelor.age.framework.AbsGameActivity.class.getDeclaredField("game");
            game.setAccessible(true);
            return (GameState) game.get(activity);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** The state of the game's screen machine (1 menu, 2 play, 3 paused, 4 other). */
    public int state()
    {
        try
        {
            // Read from GameState's private field each time, so it tracks every change of screen.
            Field field = GameState.class.getDeclaredField("state");
            field.setAccessible(true);
            return field.getInt(game());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** One line of what a player would see: state, phase, stage, gold, food, castle HP. */
    public String status()
    {
        StringBuilder line = new StringBuilder();
        line.append("state=").append(state()).append(" phase=").append(GameData.gamePhase)
                .append(" stage=").append(GameData.stage).append(" gold=").append(GameData.gold)
                .append(" food=").append(GameData.food).append(" hp=").append(GameData.castleCurrentHp)
                .append('/').append(GameData.castleMaxHp);
        List<String> texts = dialogTexts();
        if (!texts.isEmpty())
        {
            line.append(" dialog=").append(texts);
        }
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is reported once; keeping it in covering lets the next back() close it.
        Intent started = shadowOf((Activity) activity).getNextStartedActivity();
        if (started != null)
        {
            covering = started;
            // An intent without a component is shown by its action and data.
            line.append(" started=").append(started.getComponent() != null
                    ? started.getComponent().getClassName() : started.getAction() + " " + started.getData());
        }
        return line.toString();
    }
}
