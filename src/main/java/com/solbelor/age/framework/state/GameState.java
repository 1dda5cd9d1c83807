/*
 * Base class for game screens: update and draw route to one of four abstract per-state hooks
 * chosen by the int state, and goBack maps the back action to transitions. From the menu it
 * finishes the activity, from play it pauses, from paused it resumes play, and from state 4 it
 * returns to the menu.
 */
package com.solbelor.age.framework.state;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;

/**
 * Four-state machine. The initial state 0 makes update, draw and goBack do nothing until a switch
 * method or subclass sets the protected state field.
 */
public abstract class GameState {
    protected int state = 0;
    protected AbsGameActivity activity;

    public GameState(AbsGameActivity activity) {
        this.activity = activity;
    }

    /**
     * Any state outside 1 to 4 falls to default and runs no hook.
     */
    public void update() {
        switch (state) {
            case 1:
                this.updateMenu();
                break;
            case 2:
                this.updatePlay();
                break;
            case 3:
                this.updatePaused();
                break;
            case 4:
                this.updateState4();
                break;
            default:
                break;
        }

    }

    public void draw(Canvas canvas) {
        switch (state) {
            case 1:
                this.drawMenu(canvas);
                break;
            case 2:
                this.drawPlay(canvas);
                break;
            case 3:
                this.drawPaused(canvas);
                break;
            case 4:
                this.drawState4(canvas);
                break;
            default:
                break;
        }

    }

    public abstract void updateMenu();

    public abstract void updatePlay();

    public abstract void updatePaused();

    public abstract void updateState4();

    public abstract void drawMenu(Canvas canvas);

    public abstract void drawPlay(Canvas canvas);

    public abstract void drawPaused(Canvas canvas);

    public abstract void drawState4(Canvas canvas);

    /**
     * These two switches only set the state; they call no entry hook, so the next update and draw
     * use the new state.
     */
    public void switchToMenu() {
        this.state = 1;
    }

    public void switchToPlay() {
        this.state = 2;
    }

    /**
     * Unlike the other switches, this one runs an entry hook, and it runs after the state is set,
     * so onEnterPaused already sees state 3.
     */
    public void switchToPaused() {
        this.state = 3;
        this.onEnterPaused();
    }

    /**
     * Only state 2 counts as playing; paused, menu and state 4 all return false.
     */
    public boolean isPlaying() {
        return this.state == 2;
    }

    public abstract void reset();

    public abstract void onEnterPaused();

    public abstract void onTouch(MotionEvent event);

    public abstract void onResume();

    /**
     * Pressing back twice from play returns to play, because pausing and then going back resumes.
     */
    public void goBack() {
        switch (state) {
            case 1:
                this.activity.finishGame();
                break;
            case 2:
                this.switchToPaused();
                break;
            case 3:
                this.switchToPlay();
                break;
            case 4:
                this.switchToMenu();
                break;
            default:
                break;
        }

    }

}
