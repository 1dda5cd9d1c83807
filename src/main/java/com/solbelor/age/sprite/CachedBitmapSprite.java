/*
 * A scene node that draws its own spriteBitmap and never renders its children. update runs on
 * resize and rescales the bitmap to the node's new size unless frozen is set. Caching through
 * SceneManager.bitmapCache uses cacheKey the same way as in BitmapSprite.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;

public class CachedBitmapSprite extends SceneNode {

	protected Bitmap spriteBitmap = null;
	protected boolean recycle = false;
	protected boolean useCache = false;
	protected String cacheKey;
	protected boolean frozen = false;

	protected boolean fullSource = false;

	public CachedBitmapSprite(Bitmap spriteBitmap) {
		// This goes through the (width, height) constructor, so the node starts at 0, 0 with size
		// 0 until the bitmap's size is applied.
		super(0, 0);
		if (spriteBitmap != null) {
			int width = spriteBitmap.getWidth();
			int height = spriteBitmap.getHeight();
			setWidth(width);
			setHeight(height);
			loadBitmap(spriteBitmap);
		}
		// This setting lasts only while the node keeps its own Paint, because renderChildren in a
		// parent replaces it with the parent's Paint.
		paint.setAntiAlias(true);
	}

	private void loadBitmap(Bitmap bitmap) {
		// With drawChildren false, render skips renderChildren and a drag does not move the
		// children.
		drawChildren = false;
		if (bitmap != null) {
			spriteBitmap = bitmap;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (fullSource) {
			BitmapUtils.drawBitmap(canvas, spriteBitmap, null, bounds, paint);
		} else {
			BitmapUtils.drawBitmap(canvas, spriteBitmap, posX, posY, paint);
		}
	}

	public void setRecycle(boolean recycle) {
		this.recycle = recycle;
	}

	public void setFullSourceRect(boolean fullSource) {
		this.fullSource = fullSource;
	}

	@Override
	public void update() {
		if (!frozen) {
			// As in BitmapSprite, scaling happens unless caching is on and the key is already
			// present.
			if (!useCache || !SceneManager.bitmapCache.containsKey(cacheKey)) {
				if (recycle) {
					spriteBitmap = BitmapUtils.scaleBitmap(spriteBitmap, width, height);
				} else {
					spriteBitmap = BitmapUtils.copyScaledBitmap(spriteBitmap, width, height);
				}
			}

			if (useCache) {
				// The first sprite with a key stores its scaled bitmap, and later sprites with that
				// key read it.
				if (SceneManager.bitmapCache.containsKey(cacheKey)) {
					spriteBitmap = SceneManager.bitmapCache.get(cacheKey);
				} else {
					SceneManager.bitmapCache.put(cacheKey, spriteBitmap);
				}
			}
		}
	}

	@Override
	public void tick() {

	}

}
