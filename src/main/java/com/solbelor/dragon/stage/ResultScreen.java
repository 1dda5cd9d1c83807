/*
 * Draws the end-of-stage result panel and handles its buttons. The constructor lays out the panel
 * and button rectangles from fixed positions scaled by ScreenConfig and from cached bitmap sizes,
 * so ImageCache must be loaded first. draw paints the stage background, the panel, four score
 * values set through static fields, the submit and next buttons, and the stage number as digit
 * bitmaps. A touch down records which button lies under the finger, and a touch up acts on it.
 * Submit posts message 13 with the score to GameFlowController's handler; next sets the game phase
 * to 3.
 */
package com.solbelor.dragon.stage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.util.DebugLog;

public class ResultScreen 
{
    protected Rect background;
    public boolean active = false;
    private Paint paint;

    protected Rect submitRect;
    protected Rect nextRect;
    protected Rect facebookRect;
    protected boolean touched;
    /**
     * 0 means none, 1 submit, 2 next and 3 facebook; set on touch down and consumed on touch up.
     */
    protected int pressed;

    public static int hudTopLeft = 0;
    public static int hudBottomLeft = 0;
    public static int hudTopRight = 0;
    public static int hudBottomRight = 0;

    /**
     * When true, the next draw rebuilds the digits from GameData.stage and clears the flag.
     */
    public static boolean needsRedraw = false;
    private static final int DIGIT_X = (int) (420 * ScreenConfig.scaleX);
    private static final int DIGIT_Y = (int) (114 * ScreenConfig.scaleY);
    /**
     * Evaluated at class load, so ImageCache.numberFrames must be ready by then; digits are spaced
     * by this width.
     */
    private static final int DIGIT_WIDTH = ImageCache.numberFrames[0].getWidth();

    /**
     * Holds the stage number's digits left to right; slots past the last digit stay null.
     */
    private Bitmap[] digits = new Bitmap[10];

    public ResultScreen()
    {
        background = new Rect();
        paint = new Paint();
        submitRect = new Rect();
        nextRect = new Rect();
        facebookRect = new Rect();
        touched = false;
        layoutRects();
    }

    public void draw(Canvas canvas)
    {
        canvas.drawBitmap(ImageCache.stageBg, 0f, 0f, null);
        canvas.drawBitmap(ImageCache.resultBg, null, background, null);
        drawScores(canvas);
        drawButtons(canvas);

        drawDigits(canvas);
    }

    private void drawScores(Canvas canvas)
    {
        paint.setColor(Color.YELLOW);
        paint.setTextSize(25 * ScreenConfig.scaleX);
        canvas.drawText(String.valueOf(hudTopLeft), 230 * ScreenConfig.scaleX, 254 * ScreenConfig.scaleY, paint);
        canvas.drawText(String.valueOf(hudBottomLeft), 230 * ScreenConfig.scaleX, 300 * ScreenConfig.scaleY, paint);
        canvas.drawText(String.valueOf(hudTopRight), 550 * ScreenConfig.scaleX, 254 * ScreenConfig.scaleY, paint);
        canvas.drawText(String.valueOf(hudBottomRight), 550 * ScreenConfig.scaleX, 300 * ScreenConfig.scaleY, paint);
    }

    private void layoutRects()
    {
        background.left = (int) (62 * ScreenConfig.scaleX);
        // The size comes from the bitmap as is; only the position is scaled.
        background.right = ImageCache.resultBg.getWidth() + background.left;
        background.top = (int) (100 * ScreenConfig.scaleY);
        background.bottom = background.top + ImageCache.resultBg.getHeight();

        submitRect.left = (int) (475 * ScreenConfig.scaleX);
        submitRect.right = submitRect.left + ImageCache.submitButtons[0].getWidth();
        submitRect.top = (int) (355 * ScreenConfig.scaleY);
        submitRect.bottom = submitRect.top + ImageCache.submitButtons[0].getHeight();

        nextRect.left = (int) (625 * ScreenConfig.scaleX);
        nextRect.right = nextRect.left + ImageCache.stageNextButtons[0].getWidth();
        nextRect.top = (int) (355 * ScreenConfig.scaleY);
        nextRect.bottom = nextRect.top + ImageCache.stageNextButtons[0].getHeight();

        facebookRect.left = (int) (120 * ScreenConfig.scaleX);
        facebookRect.right = facebookRect.left + ImageCache.facebookButton.getWidth();
        facebookRect.top = (int) (355 * ScreenConfig.scaleY);
        facebookRect.bottom = facebookRect.top + ImageCache.facebookButton.getHeight();
    }

    private void drawButtons(Canvas canvas)
    {
        BitmapUtils.drawBitmap(canvas, ImageCache.submitButtons[0], null,  submitRect, null);
        BitmapUtils.drawBitmap(canvas, ImageCache.stageNextButtons[0], null, nextRect, null);

        // The pressed frame is drawn over the normal one.
        if (pressed == 1)
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.submitButtons[1], null,  submitRect, null);
        }

        if (pressed == 2)
        {
            BitmapUtils.drawBitmap(canvas, ImageCache.stageNextButtons[1], null, nextRect, null);
        }
    }

    public void onTouchDown(int x, int y)
    {
        pressed = 0;
        touched = true;

        // Later hits overwrite earlier ones, so where rects overlap, facebook beats next and next
        // beats submit.
        if (submitRect.contains(x, y))
        {
            pressed = 1;
        }

        if (nextRect.contains(x, y))
        {
            pressed = 2;
        }

        if (facebookRect.contains(x, y))
        {
            pressed = 3;
        }
    }

    public void onTouchUp(int x, int y)
    {
        // Acts on the button chosen at touch down, whatever the release position.
        if (pressed == 1)
        {
            DebugLog.logError("----", "SUBMIT_BUTTON");

            Message message = new Message();
            message.what = 13;
            message.arg1 = GameData.score;
            GameFlowController.messageHandler.sendMessage(message);

            SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
        }

        if (pressed == 2)
        {
            DebugLog.logError("----", "NEXT_BUTTON");

            GameData.gamePhase = 3;

            SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
        }

        // Cleared so that a second touch up without a new touch down does nothing.
        pressed = 0;
    }

    private void drawDigits(Canvas canvas)
    {
        if (needsRedraw)
        {
            setNumber(GameData.stage);
            needsRedraw = false;
        }

        int tempX = DIGIT_X;
        int tempY = DIGIT_Y;

        for (Bitmap i : digits)
        {
            BitmapUtils.drawBitmap(canvas, i, tempX, tempY, null);
            // Advances once per slot, so the digits sit side by side from DIGIT_X.
            tempX += DIGIT_WIDTH;
        }
    }

    /**
     * Fills digits with frames for source, most significant digit first. For example, 105 splits
     * to numbers {5,0,1,...}, the highest non-zero index is 2, and the output is frames 0, 9, 4.
     * Zero or negative input leaves n at 0 and shows a single zero.
     */
    public void setNumber(int source)
    {
        int counter = 0;

        // Clearing first removes leftover digits from a longer previous number.
        clearDigits();

        int[] numbers = new int[10];

        // Split into decimal digits, least significant first.
        while (source > 0)
        {
            numbers[counter] = source % 10;
            source /= 10;
            counter++;
        }

        counter = 0;

        int i = numbers.length - 1;
        int n = 0;
        // Scans down for the highest non-zero position; setting i to 0 ends the loop after the
        // decrement.
        while (i >= 0)
        {
            if (numbers[i] != 0)
            {
                n = i;
                i = 0;
            }
            i--;
        }

        while (n >= 0)
        {
            int j = numbers[n];
            
            // numberFrames runs 1 to 9 then 0, so digit j uses frame j-1 and zero uses frame 9.
            if (j == 0)
            {
                digits[counter] = ImageCache.numberFrames[9];
            }
            else
            {
                digits[counter] = ImageCache.numberFrames[j - 1];
            }
            counter++;
            n--;
        }
    }

    private void clearDigits()
    {
        for (int i = 0; i < digits.length; i++)
        {
            digits[i] = null;
        }
    }
}
