/*
 * Base Activity for a game. onCreate runs initResources only while ScreenConfig.configuredMark is
 * null, switches to a full-screen window without a title, then calls initGame. The lifecycle hooks
 * drive gameView's loop: onResume starts it, onPause pauses a playing game, and onStop quits the
 * view. finishGame quits and drops the view, optionally frees the static bitmap and frame caches
 * on a background thread, and then finishes; onDestroy ends the process.
 */
package com.solbelor.age.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.age.framework.state.GameState;
import com.solbelor.age.framework.view.GameView;

/**
 * This is an abstract class which wrap some baseline functions. The child class
 * of this class can extends to speed up development.
 * 
 */
public abstract class AbsGameActivity extends Activity
{
    protected GameView gameView = null;

    protected GameState game = null;

    private boolean releaseOnFinish = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (ScreenConfig.configuredMark == null)
        {
            initResources();
        }

        // requestWindowFeature must run before any content view is set, or Android throws, so
        // content can only be set in initGame or later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initGame();

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // game is dereferenced whenever gameView is non-null, so the two must be set together.
        if (null != gameView && game.isPlaying())
        {
            gameView.getGameRunnable().pauseGame();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (null != gameView)
        {
            gameView.quit();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (null != gameView)
        {
            // Runs on every resume, including the first one after onCreate.
            gameView.startLoop();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.gc();
        System.gc();
        // Every destroy ends the process, whatever releaseOnFinish holds, so static caches never
        // carry over.
        System.exit(0);
    }

    public void finishGame()
    {
        if (null != gameView)
        {
            gameView.quit();
            gameView = null;
        }

        if (releaseOnFinish)
        {
            releaseResources();
        }
        this.finish();
    }

    public void releaseResources()
    {
        // Recycling runs off the calling thread, so finish() is not held up by it. game and
        // gameView are then nulled from that thread.
        new Thread()
        {
            public void run()
            {
                // unload the bitmaps loaded in
                // R.drawable.xxx
                BitmapUtils.recycleAll();
                FrameUtil.releaseAll();

                game = null;
                gameView = null;
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean consumeEvent = true;
        switch (keyCode)
        {
        // Search is consumed and ignored. Back is consumed and handed to the view, so Back never
        // finishes the activity by default; every other key gets the standard handling.
        case KeyEvent.KEYCODE_SEARCH:
            break;
        case KeyEvent.KEYCODE_BACK:
            if (gameView != null)
            {
                gameView.onBackKeyDown();
            }
            break;
        default:
            consumeEvent = super.onKeyDown(keyCode, event);
        }
        return consumeEvent;
    }

    protected abstract void initResources();

    protected abstract void initGame();
}
