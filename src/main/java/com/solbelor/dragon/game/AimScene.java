/*
 * Runs the game's top-level state machine for menu, play, paused and a fourth state, and turns
 * touches during play into aiming. A touch-down fixes an anchor point. Each later move turns the
 * drag from that point into a power, capped at 200, and an angle, and passes both to the
 * GameFlowController built in reset. Touch-down and touch-up go to the controller directly. The
 * state switches toggle MainMenuScene's main and sub panels along with shared GameData and
 * GameActivity flags. reset must run before any play update or draw, since it creates the
 * controller and menu scene.
 */
package com.solbelor.dragon.game;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.solbelor.age.framework.state.GameState;
import com.solbelor.age.sprite.AnimationEvent;
import com.solbelor.age.sprite.SceneManager;
import com.solbelor.bannerad.ExitListener;
import com.solbelor.bannerad.ExitPrompt;
import com.solbelor.dragon.GameActivity;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.battle.MainMenuScene;
import com.flurry.android.f;

public class AimScene extends GameState {
    private GameFlowController controller = null;
    private MainMenuScene menuScene = null;
    /**
     * Cleared on each switch to play; the next menu update resumes the music player once and sets
     * it again.
     */
    public static boolean resourcesLoaded = false;

    @Override
    public void switchToPaused() {
        // The sub panel is shown only when leaving play with gamePhase 1, but isGameRunning is
        // cleared on every entry to state 3.
        if (state == 2)
            if (GameData.gamePhase == 1) {
                MainMenuScene.mainPanel.setVisible(false);
                MainMenuScene.subPanel.setVisible(true);
            }
        GameData.isGameRunning = false;
        super.switchToPaused();
    }

    @Override
    public void switchToMenu() {
        GameActivity.inGame = false;
        MainMenuScene.mainPanel.setVisible(true);
        MainMenuScene.subPanel.setVisible(false);
        super.switchToMenu();
    }

    @Override
    public void switchToPlay() {
        super.switchToPlay();
        GameActivity.inGame = true;
        GameData.isGameRunning = true;
        resourcesLoaded = false;
        // Both menu panels are hidden so the play frame shows only the controller's drawing and
        // the scene manager's scene.
        MainMenuScene.subPanel.setVisible(false);
        MainMenuScene.mainPanel.setVisible(false);
    }

    /**
     * Steps back one level. The menu opens the exit prompt. Play pauses only while gamePhase
     * is 1. State 3 resumes play and music. State 4 returns to the menu.
     */
    @Override
    public void goBack() {
        switch (state) {
            case 1:
                // Back from the menu asks before quitting; on confirmation cleanup and
                // releaseResources run, then System.exit(0) ends the process.
                ExitPrompt.show(activity, new ExitListener() {

                    @Override
                    public void onExit() {
                        f.a(activity);
                        cleanup();
                        activity.releaseResources();
                        System.exit(0);
                    }
                });
                return;
            case 2:
                // In any other gamePhase, back during play does nothing.
                if (GameData.gamePhase == 1) {
                    switchToPaused();
                    GameActivity.pauseMusic();
                }
                return;
            case 3:
                switchToPlay();
                GameActivity.resumeMusic();
                return;
            case 4:
                switchToMenu();
                return;
        }
    }

    public AimScene(GameActivity activity) {
        super(activity);
    }

    @Override
    public void reset() {
        // The controller and menu scene are built here, not in the constructor, so updatePlay and
        // the draw methods depend on reset having run first.
        this.controller = new GameFlowController(activity, this);
        this.menuScene = new MainMenuScene();
        switchToMenu();
    }

    @Override
    public void onEnterPaused() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void updateMenu() {
        if (!resourcesLoaded) {
            com.solbelor.dragon.audio.MusicPlayer.resume();
            resourcesLoaded = true;
        }
    }

    @Override
    public void updatePlay() {
        controller.update();
    }

    @Override
    public void updatePaused() {
    }

    @Override
    public void updateState4() {
    }

    @Override
    public void drawMenu(Canvas canvas) {
        if (!GameData.isAutoPlay) {
            this.menuScene.drawMenu(canvas);
        }
    }

    @Override
    public void drawPlay(Canvas canvas) {
        this.controller.draw(canvas);
        // The scene manager draws after the controller, so its scene lies on top.
        SceneManager.drawScene(canvas);
    }

    @Override
    public void drawPaused(Canvas canvas) {
        // The controller sets isOtherScreenOpen when it launches another screen, and the paused
        // frame is skipped while it is set.
        if (!GameData.isOtherScreenOpen) {
            this.controller.draw(canvas);
            this.menuScene.drawForeground(canvas);
        }
    }

    @Override
    public void drawState4(Canvas canvas) {
    }

    @Override
    public void onTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Unless in auto-play, the scene manager sees each touch first, and a true return consumes
        // it before any aiming code runs.
        if (!GameData.isAutoPlay) {
            if (SceneManager.dispatchTouch(new AnimationEvent(event.getAction(), x, y))) {
                return;
            }
        }
        // Action codes 0, 1 and 2 are MotionEvent's down, up and move; any other action is
        // ignored.
        switch (event.getAction()) {
            case 0:
                if (state == 2) {
                    downPoint.set(x, y);
                    controller.onTouchDown(x, y, power, angle);
                    return;
                }
                break;
            case 1:
                if (state == 2) {
                    // Touch-up passes the power and angle last computed by move events.
                    controller.onTouchUp(x, y, power, angle);
                }
                if (!GameData.isAutoPlay) {
                    return;
                }
                return;
            case 2:
                if (state == 2) {
                    movePoint.set(x, y);
                    // The angle is recomputed only once the drag passes dragThreshold, so a small
                    // drag keeps the previous angle, while power is recomputed on every move.
                    if (isDragged(movePoint, downPoint)) {
                        computeAngle();
                    }
                    computePower();
                    controller.setShotPower(power, angle);
                    return;
                }
                break;
        }
    }

    // Angle of the drag from the touch-down point; dragging to the left clamps to +/- 90 degrees
    private void computeAngle() {
        if (movePoint.x <= downPoint.x) {
            if (movePoint.y < downPoint.y) {
                angle = 1.5707964F;
            } else {
                angle = -1.5707964F;
            }
        } else {
            // Screen y grows downward, so an upward drag gives a positive angle: down (100,200)
            // and move (130,160) give dx 30, dy -40, distance 50 and angle -asin(-40/50) = 0.927
            // radians. dx is positive here, so the divisor is never zero.
            angle = (float) -Math.asin((double) (movePoint.y - downPoint.y)
                    / Math.sqrt(Math.pow(Math.abs(movePoint.x - downPoint.x), 2.0)
                            + Math.pow(Math.abs(movePoint.y - downPoint.y), 2.0)));
        }
    }

    private boolean isDragged(Point p1, Point p2) {
        // The distance is truncated to an int before comparing, so a 15.9-pixel drag does not
        // count.
        return (int) Math.sqrt(Math.pow(Math.abs(p1.x - p2.x), 2)
                + Math.pow(Math.abs(p1.y - p2.y), 2)) > dragThreshold;
    }

    private void computePower() {
        power = (int) (1 * Math.sqrt(Math
                .pow(Math.abs(this.downPoint.x - this.movePoint.x), 2.0)
                + Math.pow(Math.abs(this.downPoint.y - this.movePoint.y), 2.0)));
        // Power is the truncated drag length in pixels; a 300-pixel drag is capped to 200.
        if (power > 200) {
            power = 200;
        }
        controller.world.setPower(power);
    }

    private void cleanup() {
    }

    protected Point downPoint = new Point();
    protected Point movePoint = new Point();
    protected final int dragThreshold = 15;
    protected int power = 0;
    protected float angle = 0;
}
