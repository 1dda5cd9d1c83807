package com.solbelor.dragon.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A lit skill-tree icon. x, y, width and height are in the 480x320 panel space; offsetY is already
 * in screen pixels, so only offsetX is scaled with x.
 */
public class Sprite {

	private static float scaleX = 1.0f;
	private static float scaleY = 1.0f;

	private Bitmap bitmap;
	private Rect dest = new Rect();

	public boolean visible = false;

	public static void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public Sprite(int x, int y, int width, int height, int offsetX, int offsetY, Bitmap bitmap) {
		this.bitmap = bitmap;
		dest.left = (int) ((offsetX + x) * scaleX);
		dest.top = (int) (offsetY + y * scaleY);
		dest.right = dest.left + (int) (width * scaleX);
		dest.bottom = dest.top + (int) (height * scaleY);
	}

	/**
	 * The crop is null when the skill tree sheet failed to load, so nothing is drawn then.
	 */
	public void draw(Canvas canvas, Paint paint) {
		if (visible && bitmap != null) {
			canvas.drawBitmap(bitmap, null, dest, paint);
		}
	}
}
