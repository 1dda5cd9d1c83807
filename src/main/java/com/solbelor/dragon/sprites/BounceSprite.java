/*
 * Draws a character that rests on its first frame and can play a counted number of one-pixel
 * nudges, and plays its frame animation while it picks. updateMotion drives both movements through
 * the shared x and y fields. draw uses the same picking flag to choose between the animated draw
 * and the still frame-0 draw. Neither method does anything until GameData.isRepairUnlocked is set.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class BounceSprite extends BaseAnimation {
    private static final int START_X = (int) (37 * ScreenConfig.scaleX);
    private static final int TOP_Y = (int) (248 * ScreenConfig.scaleY);
    /**
     * This is smaller than TOP_Y, so while picking, y travels between this value and TOP_Y,
     * starting from TOP_Y.
     */
    private static final int BOTTOM_Y = (int) (176 * ScreenConfig.scaleY);
    private Frame[] animFrames = null;
    public boolean picking = false;
    private boolean movingLeft = true;
    private boolean bouncingDown = true;
    public boolean moving = false;
    /**
     * Stays at -1 while a cycle runs, goes to -2 after the left step, and reaches 0 after the
     * return step, which marks one finished cycle.
     */
    private int phase = -1;
    /**
     * Number of nudge cycles still to play; at 0 or below the position is left alone and moving
     * reports false.
     */
    public int framesLeft = -1;
    private int subTick = 0;

    public BounceSprite() {
        animFrames = FrameUtil.createFrames(ImageCache.repairManFrames, 3);
        addFrames(animFrames);
        x = START_X;
        y = TOP_Y;
    }

    @Override
    public void draw(Canvas canvas) {
        if (GameData.isRepairUnlocked) {
            if (picking) {
                super.draw(canvas);
            } else {
                int width = getWidth();
                int height = getHeight();
                bounds.left = x;
                bounds.top = y;
                bounds.right = width + bounds.left;
                bounds.bottom = height + bounds.top;

                // Frame 0 is stretched into a rectangle at x, y, sized by getWidth and getHeight.
                canvas.drawBitmap(frames.get(0).bitmap, null, bounds, null);
            }
        }

    }

    public void updateMotion() {
        if (GameData.isRepairUnlocked) {
            if (framesLeft > 0) {
                moving = true;
                if (phase < 0) {
                    if (movingLeft) {
                        // subTick is reset after each step, so it is always 1 at its check and a
                        // step happens on every call. From x = START_X, call 1 steps to START_X -
                        // 1 and y + 1, call 2 flips direction and sets phase to -2, call 3 steps
                        // back to START_X and y - 1, and call 4 flips again and lifts phase to 0,
                        // so framesLeft drops by one every four calls.
                        if (x > (START_X - 1)) {
                            subTick++;
                            if (subTick > 0) {
                                x--;
                                y++;
                                subTick = 0;
                            }
                        } else {
                            movingLeft = false;
                            phase--;
                        }
                    } else {
                        if (x < START_X) {
                            subTick++;
                            if (subTick > 0) {
                                x++;
                                y--;
                                subTick = 0;
                            }
                        } else {
                            movingLeft = true;
                            phase += 2;
                        }
                    }
                }

                // finished this entire loop
                if (phase == 0) {
                    phase = -1; // reset
                    framesLeft--;
                }

            } else {
                moving = false;
            }

            // Picking moves y separately from the cycle above: y first decreases until it passes
            // below BOTTOM_Y, then increases until it passes above TOP_Y, and this repeats.
            if (picking) {
                if (bouncingDown) {
                    y--;
                    if (y < BOTTOM_Y) {
                        bouncingDown = !bouncingDown;
                    }
                } else {
                    y++;
                    if (y > TOP_Y) {
                        bouncingDown = !bouncingDown;
                    }
                }
            }
        }
    }

    @Override
    protected void update() {
        // nothing
    }


}
