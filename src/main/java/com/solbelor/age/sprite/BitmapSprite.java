/*
 * A scene node that draws the bitmap field it inherits. It either stretches the bitmap to bounds
 * or places it at its position. update runs when the node is resized and rescales the bitmap to
 * the new width and height. With useCache, the first sprite for a key stores its scaled bitmap in
 * the shared SceneManager cache, and later sprites with that key reuse it.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;

public class BitmapSprite extends SceneNode {

	protected boolean recycle = false;
	protected boolean useCache = false;
	protected String cacheKey;
	protected Rect clipRect = null;
	protected boolean customBitmap = false;

	protected boolean fullSourceRect = false;

	public BitmapSprite() {
		super();
	}

	public BitmapSprite(Bitmap spriteBitmap) {
		super();
		if (spriteBitmap != null) {
			int width = spriteBitmap.getWidth();
			int height = spriteBitmap.getHeight();
			setWidth(width);
			setHeight(height);
			bitmap = spriteBitmap;
		}
	}

	public BitmapSprite(Bitmap spriteBitmap, float posX, float posY, int width, int height) {
		super(posX, posY, width, height);
		bitmap = spriteBitmap;
	}

	@Override
	public void setBitmap(Bitmap spriteBitmap) {
		// A bitmap set here is marked custom, so update never rescales or caches it.
		bitmap = spriteBitmap;
		customBitmap = true;
	}

	public void setFullSourceRect(Boolean fullSourceRect) {
		this.fullSourceRect = fullSourceRect;
	}

	@Override
	public void draw(Canvas canvas) {
		if (fullSourceRect) {
			BitmapUtils.drawBitmap(canvas, bitmap, null, bounds, paint);
		} else {
			BitmapUtils.drawBitmap(canvas, bitmap, posX, posY, paint);
		}
	}

	@Override
	public void update() {
		if (!customBitmap) {
			// Scaling is skipped only when caching is on and the key is already stored, because
			// that bitmap is about to be replaced by the cached one.
			if (!useCache || !SceneManager.bitmapCache.containsKey(cacheKey)) {
				if (bitmap != null) {
					if (recycle) {
						bitmap = BitmapUtils.scaleBitmap(bitmap, width, height);
					} else {
						bitmap = BitmapUtils.copyScaledBitmap(bitmap, width, height);
					}
				}
			}

			// On a cache hit this sprite's own bitmap is dropped in favour of the stored one. On a
			// miss, the bitmap just scaled becomes the entry for cacheKey.
			if (useCache) {
				if (SceneManager.bitmapCache.containsKey(cacheKey)) {
					bitmap = SceneManager.bitmapCache.get(cacheKey);
				} else {
					SceneManager.bitmapCache.put(cacheKey, bitmap);
				}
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
