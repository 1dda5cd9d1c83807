/*
 * Draws a lab character that stands on frame 0 and can play a counted number of one-pixel cycles,
 * switching to the base animation once done is set. updateSway moves x and y, and draw shows the
 * sprite at that position. Both act only after GameData.isBuildLabUnlocked is set, and callers set
 * framesLeft and done.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class WaveSprite2 extends BaseAnimation {
    public boolean done = false;
    private Frame[] animFrames = null;
    private final int TARGET_X = (int) (3 * ScreenConfig.scaleX);
    private final int TARGET_Y = (int) (322 * ScreenConfig.scaleY);
    private boolean movingLeft = true;
    public boolean animating = false;
    /**
     * Is -1 while a cycle runs, -2 after the left step, and 0 once x is back at TARGET_X, which
     * counts the cycle and resets the value to -1.
     */
    private int phase = -1;
    public int framesLeft = -1;
    private int subTick = 0;


    public WaveSprite2() {
        animFrames = FrameUtil.createFrames(ImageCache.labManFrames, 3);
        addFrames(animFrames);
        x = TARGET_X;
        y = TARGET_Y;
    }

    @Override
    public void draw(Canvas canvas) {
        if (GameData.isBuildLabUnlocked) {
            if (done) {
                super.draw(canvas, true);
            } else {
                // The still frame is stretched into a rectangle at x, y, sized by getWidth and
                // getHeight.
                int width = getWidth();
                int height = getHeight();
                bounds.left = x;
                bounds.top = y;
                bounds.right = width + bounds.left;
                bounds.bottom = height + bounds.top;
                // draw frame 0 only

                canvas.drawBitmap(frames.get(0).bitmap, null, bounds, null);
            }
        }
    }

    public void updateSway() {
        if (GameData.isBuildLabUnlocked) {
            if (framesLeft > 0) {
                animating = true;

                if (phase < 0) {
                    if (movingLeft) {
                        // This branch runs when x >= TARGET_X. A cycle from TARGET_X takes four
                        // calls: move to TARGET_X - 1 with y + 1, flip, move back with y - 1, then
                        // flip again and add 2 to phase.
                        if (x > (TARGET_X - 1)) {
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
                        if (x < TARGET_X) {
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
                if (phase == 0) {
                    phase = -1;
                    framesLeft--;
                }
            } else {
                // With framesLeft at 0 or less, the position stays where it is and animating
                // reports false.
                animating = false;
            }
        }
    }

    @Override
    protected void update() {
        // nothing
    }
}
