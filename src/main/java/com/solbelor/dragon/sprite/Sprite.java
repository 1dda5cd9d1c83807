/*
 * Draws one icon bitmap into a box fixed at construction, and only while visible is set.
 */
package com.solbelor.dragon.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A lit skill-tree icon, placed as the node boxes are (Element.place).
 */
public class Sprite {

	private Bitmap bitmap;
	private Rect dest = new Rect();

	public boolean visible = false;

	/**
	 * Icons and node boxes share one scale.
	 */
	public static void setScale(float sx, float sy) {
		Element.setScale(sx, sy);
	}

	public Sprite(int x, int y, int width, int height, int offsetX, int offsetY, Bitmap bitmap) {
		this.bitmap = bitmap;
		// Uses the scale current at construction, so a later setScale moves no existing icon.
		Element.place(dest, x, y, width, height, offsetX, offsetY);
	}

	/**
	 * The crop is null when the skill tree sheet failed to load, so nothing is drawn then.
	 */
	public void draw(Canvas canvas, Paint paint) {
		if (visible && bitmap != null) {
			// A null source rectangle stretches the whole bitmap to fill dest.
			canvas.drawBitmap(bitmap, null, dest, paint);
		}
	}
}
