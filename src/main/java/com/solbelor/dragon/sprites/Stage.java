/*
 * Holds static stage state. init replaces current with a new StaticSprite and stores the wave in
 * GameData.defaultTierA, and draw paints background1 at the canvas origin.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class Stage {
	public static int level = 1;

	public static boolean paused = false;

	public static void init(int wave) {
		current = new StaticSprite();

		GameData.defaultTierA = wave;

	}

	public static StaticSprite current = null;

	public void draw(Canvas c) {

		BitmapUtils.drawBitmap(c, ImageCache.background1, 0.0f, 0.0f, null);

	}

}
