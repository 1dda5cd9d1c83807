/*
 * Slides a stage banner from past the right edge of the screen to past the left edge, then stops
 * drawing it. The banner shows the stage number as digit images, a boss word on stages 16, 32 and
 * so on up to 128, or a training title when GameData.isTraining is set. reset chooses what to show
 * and rewinds the slide. updateSlide then moves x and the text positions each tick, and draw uses
 * those positions. On low-memory devices no frames are loaded and draw shows nothing, though the
 * slide still runs.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;

public class ScoreDisplay extends BaseAnimation {
    /**
     * Starts 50 scaled pixels past the right edge; END_X lies 350 scaled pixels left of the
     * screen, and x moves by STEP per updateSlide call between the two.
     */
    private static final int START_X = ScreenConfig.screenWidth + (int) (50 * ScreenConfig.scaleX);
    private static final int END_X = (int) (-350 * ScreenConfig.scaleX);
    private static final int ROW_Y = (int) (130 * ScreenConfig.scaleY);
    private static final int STEP = (int) (15 * ScreenConfig.scaleX);
    /**
     * Each digit is placed 8 scaled pixels closer than its image width, so neighbouring digits
     * overlap slightly.
     */
    private static final int DIGIT_SPACING = ImageCache.numberFrames[0].getWidth() - (int) (8 * ScreenConfig.scaleX);
    private static final int BAR_X = (int) (315 * ScreenConfig.scaleX);
    private static final int BAR_Y = (int) (66 * ScreenConfig.scaleY);
    private Frame[] animFrames = null;
    private boolean finished = false;
    /**
     * Set by reset so that the next drawDigits empties the old digit slots before rebuilding them
     * for the current stage.
     */
    private boolean needsRefresh = false;
    private Bitmap[] digits = new Bitmap[10];
    private boolean showBossWord = false;

    private int digitX;
    private int digitY;
    private int bossWordX;
    private int bossWordY;
    private int titleX;
    private int titleY;

    public ScoreDisplay() {
        if (!GameData.isLowMemory) {
            animFrames = FrameUtil.createFrames(ImageCache.openFrames, 3);
            addFrames(animFrames);
        }
        x = START_X;
        y = ROW_Y;

        digitY = y + BAR_Y;
        // These offsets are fixed at construction and y is never changed afterwards, so only the x
        // positions follow the slide.
        bossWordY = y + (int) (77 * ScreenConfig.scaleY);
        titleY = y + (int) (82 * ScreenConfig.scaleY);
    }

    public void updateSlide() {
        if (!finished) {
            x -= STEP;

            // The text x positions are recomputed from x on every step, which also undoes the
            // shift that drawDigits applies to digitX.
            digitX = x + BAR_X;
            bossWordX = x + BAR_X;
            titleX = x + BAR_X - 5;

            if (x < END_X) {
                finished = true;
            }
        }

        //播放锁链打开的音乐
        if (GameData.isLevelLocked) {
            // GameData.isLevelLocked is cleared right after, so the sound plays once each time the
            // flag is set, even after the slide has finished.
            SoundEffects.play(SoundEffects.SOUND_OPEN_MUSIC);
            GameData.isLevelLocked = false;
        }
    }

    public void reset() {
        x = START_X;
        y = ROW_Y;
        finished = false;
        needsRefresh = true;
        showBossWord = false;

        if (GameData.stage == 16 || GameData.stage == 32 || GameData.stage == 48
                || GameData.stage == 64 || GameData.stage == 80
                || GameData.stage == 96 || GameData.stage == 112
                || GameData.stage == 128) {
            showBossWord = true;
        }
        // setScore writes over the digit slots without clearing them; the needsRefresh flag set
        // above makes drawDigits clear and rebuild them.
        setScore(GameData.stage);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!GameData.isLowMemory) {
            if (!finished) {
                // draw everything from base class
                super.draw(canvas);

                // isTraining takes precedence over the boss word, and both replace the digits.
                if (!GameData.isTraining) {
                    if (!showBossWord) {
                        drawDigits(canvas);
                    } else {
                        drawBossWord(canvas);
                    }
                } else {
                    drawTitle(canvas);
                }
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected void update() {
        // nothing
    }

    private void drawBossWord(Canvas canvas) {
        BitmapUtils.drawBitmap(canvas, ImageCache.bossWord, bossWordX, bossWordY, null);
    }

    private void drawTitle(Canvas canvas) {
        BitmapUtils.drawBitmap(canvas, ImageCache.training, titleX, titleY, null);
    }

    private void drawDigits(Canvas canvas) {
        if (needsRefresh) {
            clearDigits();
            setScore(GameData.stage);
            needsRefresh = false;
        }
        // draw digits
        for (Bitmap b : digits) {
            // digitX advances by DIGIT_SPACING for each of the ten slots, including empty ones,
            // and is only restored by the next updateSlide.
            BitmapUtils.drawBitmap(canvas, b, digitX, digitY, null);
            digitX += DIGIT_SPACING;
        }
    }

    private void clearDigits() {
        for (int i = 0; i < digits.length; i++) {
            digits[i] = null;
        }
    }

    public void setScore(int score) {
        // Ten slots are enough for any int, whose largest value has ten digits.
        int[] pips = new int[10];
        // get the individual digits needed to represent the score
        int place = 0;
        // A score of zero or a negative score leaves every slot at 0, so p1 stays 0 and a single
        // zero digit is shown.
        while (score > 0) {
            pips[place++] = score % 10;
            score /= 10;
        }

        // skip the leading zeroes:
        // get the index of the highest non-zero digit
        int p1 = 0;
        for (int i = pips.length - 1; i >= 0; i--) {
            if (pips[i] != 0) {
                p1 = i;
                i = -1; // break out of loop
            }
        }

        // map each digit to its image: 0 uses frame 9, n uses frame n - 1
        int count = 0; // index the digits
        // Worked example: a score of 105 gives pips 5, 0, 1, so p1 is 2 and the loop fills digits
        // with frames 0, 9 and 4, most significant digit first.
        for (int i = p1; i >= 0; i--) {
            switch (pips[i]) {
                case 0:
                    digits[count] = ImageCache.numberFrames[9];
                    count++;
                    break;
                case 1:
                    digits[count] = ImageCache.numberFrames[0];
                    count++;
                    break;
                case 2:
                    digits[count] = ImageCache.numberFrames[1];
                    count++;
                    break;
                case 3:
                    digits[count] = ImageCache.numberFrames[2];
                    count++;
                    break;
                case 4:
                    digits[count] = ImageCache.numberFrames[3];
                    count++;
                    break;
                case 5:
                    digits[count] = ImageCache.numberFrames[4];
                    count++;
                    break;
                case 6:
                    digits[count] = ImageCache.numberFrames[5];
                    count++;
                    break;
                case 7:
                    digits[count] = ImageCache.numberFrames[6];
                    count++;
                    break;
                case 8:
                    digits[count] = ImageCache.numberFrames[7];
                    count++;
                    break;
                case 9:
                    digits[count] = ImageCache.numberFrames[8];
                    count++;
                    break;
            }
        }
    }

}
