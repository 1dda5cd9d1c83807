/*
 * Draws one of two block bitmaps in bounds that follow a small diagonal bob. While count is
 * positive, each update steps one pixel left and down from REST_X, then back, and each finished
 * round trip decrements count; otherwise active turns false. layout runs on every update, so
 * bounds track x and y even when the sprite is idle.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class PulseSprite {

	private Rect bounds = new Rect();

	private boolean movingLeft = true;

	public boolean active = false;
	private int pauseTicks = -1;

	public int count = -1;

	private int subTick = 0;

	private final int REST_X = (int) (-2 * ScreenConfig.scaleX);
	private final int START_Y = (int) (120 * ScreenConfig.scaleY);

	private int width = ImageCache.blockOld.getWidth();

	private int height = ImageCache.blockOld.getHeight();

	private int x = REST_X;
	private int y = START_Y;

	// ----------------------------------------------------------------------
	// UPDATING
	// ----------------------------------------------------------------------

	// ----------------------------------------------------------------------

	public void update() {

		// At scale 1, REST_X is -2, so x goes -2, -3, then back to -2. Each count takes four calls
		// while pauseTicks goes -1, -2, then 0, which ends the cycle.
		if (count > 0) {
			active = true;

			// Only update if not pausing
			if (pauseTicks < 0) {
				if (movingLeft) {
					if (x > REST_X - 1) {
						subTick++;

						if (subTick > 0) {
							x--;
							y++;
							subTick = 0;
						}
					} else {
						movingLeft = false;
						pauseTicks -= 1;
					}
				} else {
					if (x < REST_X) {
						subTick++;

						if (subTick > 0) {
							x++;
							y--;
							subTick = 0;
						}
					} else {
						movingLeft = true;
						pauseTicks += 2;
					}
				}// else
			}// if

			// pause a little every up and down
			if (pauseTicks == 0) {
				pauseTicks = -1;
				count--;
			}

		} else {
			active = false;
		}

		layout();

	}// update()

	public void draw(Canvas c) {

		// blockNew is drawn into bounds sized from blockOld's width and height.
		if (!GameData.isForgeBoosted) {
			BitmapUtils.drawBitmap(c, ImageCache.blockOld, null, bounds, null);
		} else {
			BitmapUtils.drawBitmap(c, ImageCache.blockNew, null, bounds, null);
		}

	}

	private void layout() {
		bounds.left = x;
		bounds.top = y;
		bounds.right = width + bounds.left;
		bounds.bottom = height + bounds.top;
	}

}
