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

    public void update() {
        switch (state) {
            case 1:
                this.updateState1();
                break;
            case 2:
                this.updateState2();
                break;
            case 3:
                this.updateState3();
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
                this.drawState1(canvas);
                break;
            case 2:
                this.drawState2(canvas);
                break;
            case 3:
                this.drawState3(canvas);
                break;
            case 4:
                this.drawState4(canvas);
                break;
            default:
                break;
        }

    }

    public abstract void updateState1();

    public abstract void updateState2();

    public abstract void updateState3();

    public abstract void updateState4();

    public abstract void drawState1(Canvas canvas);

    public abstract void drawState2(Canvas canvas);

    public abstract void drawState3(Canvas canvas);

    public abstract void drawState4(Canvas canvas);

    public void switchToState1() {
        this.state = 1;
    }

    public void switchToState2() {
        this.state = 2;
    }

    /**
     * Unlike the other switches, this one runs an entry hook, and it runs after the state is set,
     * so onEnterState3 already sees state 3.
     */
    public void switchToState3() {
        this.state = 3;
        this.onEnterState3();
    }

    public boolean isInState2() {
        return this.state == 2;
    }

    public abstract void reset();

    public abstract void onEnterState3();

    public abstract void onTouch(MotionEvent event);

    public abstract void onResume();

    /**
     * Successor of each state: 2 goes to 3, 3 back to 2, 4 to 1, and 1 ends the game through the
     * activity. No method here enters state 4; only a subclass writing state can.
     */
    public void goBack() {
        switch (state) {
            case 1:
                this.activity.finishGame();
                break;
            case 2:
                this.switchToState3();
                break;
            case 3:
                this.switchToState2();
                break;
            case 4:
                this.switchToState1();
                break;
            default:
                break;
        }

    }

}
