/*
 * Game-loop body meant to run on its own thread. After a one-second delay it spins until reload
 * sets ready, then updates and draws the GameState onto the holder's canvas while running is true.
 * startLoop must have set running by the time ready turns true, or run returns without drawing a
 * frame. Touches and Back are forwarded only while ready.
 */
package com.solbelor.age.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.age.framework.state.GameState;

/**
 * This is the thread do the game loop
 * 
 * 
 */

public class GameRunnable implements Runnable
{
    protected SurfaceHolder surfaceHolder;

    /**
     * volatile so that changes from startLoop and stopLoop on another thread are seen by the loop.
     */
    protected volatile boolean running;

    protected volatile boolean ready = false;

    protected GameState game;

    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public GameRunnable(SurfaceHolder holder, GameState game)
    {
        this.surfaceHolder = holder;
        this.game = game;
    }

    /**
     * ready stays false during reset, so touches and goBack() are ignored meanwhile.
     */
    public void reload()
    {
        ready = false;
        game.reset();
        game.onResume();
        ready = true;
    }

    public void run()
    {

        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException e1)
        {
            e1.printStackTrace();
        }

        long frameStart = System.currentTimeMillis();
        while (!ready)
        {
        }

        while (running)
        {

            // Frame pacing: the next frame may not start until 40 ms after the previous start,
            // capping the loop at 25 frames per second. For example, a frame that starts at 1000
            // ms lets the next one begin at 1040 or later. The wait spins rather than sleeps.
            long earliestStart = frameStart + 40;
            frameStart = System.currentTimeMillis();
            while (frameStart < earliestStart)
            {

                frameStart = System.currentTimeMillis();
            }

            synchronized (surfaceHolder)
            {
                // update the elements
                game.update();
                // draw the elements on Canvas.
                Canvas canvas;
                // Any exception from locking, drawing or posting ends the process. update runs
                // before this try, so its exceptions escape and end run instead.
                try
                {
                    canvas = surfaceHolder.lockCanvas();
                    // lockCanvas returns null while the surface is unavailable. That frame's draw
                    // is then skipped, though update has already run.
                    if (canvas != null)
                    {
                        canvas.setDrawFilter(drawFilter);
                        game.draw(canvas);
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                    System.exit(0);
                }
            }
        }
    }

    public void stopLoop()
    {
        running = false;
    }

    public void pauseGame()
    {
        game.switchToPaused();
    }

    public void startLoop()
    {
        running = true;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        if (ready)
        {

            game.onTouch(event);
        }
        return true;
    }

    public void goBack()
    {
        if (ready)
        {
            game.goBack();
        }
    }

}
