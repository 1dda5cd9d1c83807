/*
 * A two-faced scene node: draw paints the back bitmap while the node is pressed and the front
 * bitmap otherwise. The constructor takes its size from the front bitmap. update runs on resize
 * and rescales both bitmaps to the new size, in place or as copies, until replaceBitmaps has been
 * called.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;

public class FlipBitmapSprite extends SceneNode {

	protected Bitmap frontBitmap;
	protected Bitmap backBitmap;
	protected boolean locked = false;
	protected boolean recycle = false;
	protected boolean replaced = false;

	protected boolean fullSourceRect = false;

	public FlipBitmapSprite(Bitmap frontBitmap, Bitmap backBitmap) {
		// A null front bitmap leaves both bitmaps null and width and height at their unset value.
		if (frontBitmap != null) {
			int width = frontBitmap.getWidth();
			int height = frontBitmap.getHeight();
			setWidth(width);
			setHeight(height);
			setBitmaps(frontBitmap, backBitmap);
		}
	}

	public void replaceBitmaps(Bitmap frontBitmap, Bitmap backBitmap) {
		setBitmaps(frontBitmap, backBitmap);
		this.replaced = true;
	}

	public void setBitmaps(Bitmap frontBitmap, Bitmap backBitmap) {
		this.frontBitmap = frontBitmap;
		this.backBitmap = backBitmap;
	}

	public void setFullSourceRect(Boolean fullSourceRect) {
		this.fullSourceRect = fullSourceRect;
	}

	@Override
	public void draw(Canvas canvas) {
		// With fullSourceRect, the target is bounds with a null source rect; otherwise only posX and posY
		// place the bitmap.
		if (fullSourceRect) {
			// SceneNode.toEventCode sets statePressed on a press while idle. A release, or a touch
			// outside the bounds through resetTouch, sets the node back to idle, and it is drawn
			// with its front face again.
			if (state == statePressed) {
				BitmapUtils.drawBitmap(canvas, backBitmap, null, bounds, paint);
			} else {
				BitmapUtils.drawBitmap(canvas, frontBitmap, null, bounds, paint);
			}
		} else {
			if (state == statePressed) {
				BitmapUtils.drawBitmap(canvas, backBitmap, posX, posY, paint);
			} else {
				BitmapUtils.drawBitmap(canvas, frontBitmap, posX, posY, paint);
			}
		}
	}

	@Override
	public void update() {
		// replaceBitmaps sets replaced, and after that a resize no longer rescales either bitmap.
		if (!replaced) {
			if (recycle) {
				frontBitmap = BitmapUtils.scaleBitmap(frontBitmap, width, height);
				backBitmap = BitmapUtils.scaleBitmap(backBitmap, width, height);
				// These two calls only request garbage collection after both bitmaps have been
				// scaled.
				System.gc();
				System.gc();
			} else {
				frontBitmap = BitmapUtils.copyScaledBitmap(frontBitmap, width, height);
				backBitmap = BitmapUtils.copyScaledBitmap(backBitmap, width, height);
			}
		}
	}

	public void setRecycle(boolean recycle) {
		this.recycle = recycle;
	}

	@Override
	public void tick() {

	}

}
