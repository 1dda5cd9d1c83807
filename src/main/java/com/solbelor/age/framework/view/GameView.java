/*
 * Connects the Android surface to the GameRunnable: surfaceCreated starts the loop, touches and
 * the back key are forwarded, and quit stops it. The runnable is built once in the constructor
 * with this view's holder and lives as long as the view; only the thread that runs it is replaced.
 * loaded makes the first start reload the game exactly once per view.
 */
package com.solbelor.age.framework.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.age.framework.GameRunnable;
import com.solbelor.age.framework.state.GameState;

/**
 * The surface the game draws on. It owns the GameRunnable and the thread that runs it. The first
 * start (on the UI thread, from the activity's onResume or surfaceCreated) reloads the game before
 * the thread starts; later starts only run a new thread when the previous one has ended.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
    private GameRunnable gameRunnable;

    private Thread gameThread = null;

    private boolean loaded = false;

    public GameView(Context context, GameState game)
    {
        super(context);
        getHolder().addCallback(this);
        gameRunnable = new GameRunnable(getHolder(), game);
    }

    public GameRunnable getGameRunnable()
    {
        return gameRunnable;
    }

    /**
     * Sets the loop running and starts its thread if none is alive. Call on the UI thread.
     */
    public void startLoop()
    {
        // Called on every start, before the thread check, so a start after quit sets the loop
        // running again.
        gameRunnable.startLoop();
        if (!loaded)
        {
            loaded = true;
            gameRunnable.reload();
        }
        // A start while the old thread is still alive, such as surfaceCreated arriving after
        // onResume, starts no second thread.
        if (gameThread == null || !gameThread.isAlive())
        {
            gameThread = new Thread(gameRunnable);
            gameThread.start();
        }
    }

    /**
     * Stops the loop; its thread ends after the current frame.
     */
    public void quit()
    {
        gameRunnable.stopLoop();
    }

    public void onBackKeyDown()
    {
        gameRunnable.goBack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return gameRunnable.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        startLoop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    }
}
