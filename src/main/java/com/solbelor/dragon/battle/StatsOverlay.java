/*
 * Draws the in-game status bar: a background image at the top-left, then castle HP, gold, food,
 * people, score and stage, or "train", as white text in six slots. Slot positions and text size
 * are fixed design values multiplied by ScreenConfig's scale factors once, when the overlay is
 * built.
 */
package com.solbelor.dragon.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class StatsOverlay {
	private Paint paint;
	
	protected Rect bounds = new Rect();
	
	// ui
	private final int slot0X = (int)(35 * ScreenConfig.scaleX);
	private final int slot0Y = (int)(22 * ScreenConfig.scaleY);
	
	/**
	 * All slots share a baseline at design y 22; with scaleX 1.5, slot1X = (int)(190 * 1.5) = 285,
	 * and the cast drops any fraction.
	 */
	private final int slot1X = (int)(190 * ScreenConfig.scaleX);
	private final int slot1Y = (int)(22 * ScreenConfig.scaleY);
	
	private final int slot2X = (int)(315 * ScreenConfig.scaleX);
	private final int slot2Y = (int)(22 * ScreenConfig.scaleY);
	
	private final int slot3X = (int)(440 * ScreenConfig.scaleX);
	private final int slot3Y = (int)(22 * ScreenConfig.scaleY);
	
	private final int slot4X = (int)(585 * ScreenConfig.scaleX);
	private final int slot4Y = (int)(22 * ScreenConfig.scaleY);
	
	private final int slot5X = (int)(770 * ScreenConfig.scaleX);
	private final int slot5Y = (int)(22 * ScreenConfig.scaleY);
	
	public StatsOverlay()
	{
		paint = new Paint();
		initPaint();
	}
	
	private void drawStats(Canvas canvas)
	{
		// Values are read from GameData on every call, so the bar needs no setters; HP shows as
		// current / max, e.g. 80 / 100.
		canvas.drawText(GameData.castleCurrentHp + " / " + GameData.castleMaxHp, slot0X, slot0Y, paint);
		canvas.drawText(GameData.gold + "", slot1X, slot1Y, paint);
		canvas.drawText(GameData.food + "", slot2X, slot2Y, paint);
		canvas.drawText(GameData.people + "", slot3X, slot3Y, paint);
		canvas.drawText(GameData.score + "", slot4X, slot4Y, paint);
		
		// In training, slot 5 shows "train" in place of the stage number.
		if(GameData.isTraining){
			canvas.drawText("train", slot5X, slot5Y, paint);
		}
		else{
			canvas.drawText(GameData.stage + "", slot5X, slot5Y, paint);
		}
	}
	
	private void drawBackground(Canvas canvas)
	{
		// Drawn at the screen origin with no paint and no scaling applied here.
		canvas.drawBitmap(ImageCache.dataImage, 0, 0, null);
	}
	
	private void initPaint()
	{
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);	
		// Text size scales with width only, e.g. 30 at scaleX 1.5.
		paint.setTextSize(20 * ScreenConfig.scaleX);
	}
	
	public void draw(Canvas canvas)
	{
		// The background goes first so the text lands on top of it.
		drawBackground(canvas);
		drawStats(canvas);
	}
}
