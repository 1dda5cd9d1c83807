/*
 * Draws ImageCache.bottomBlock in bounds that follow a small diagonal bob. While count is
 * positive, each update steps the block one pixel left and down, then back, and each completed
 * round trip uses up one count. active shows whether count was positive on the last update, and
 * layout keeps bounds matched to x and y for draw.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class BobbingSprite {

	private Rect bounds = new Rect();

	private boolean movingLeft = true;

	public boolean active = false;
	/**
	 * pauseTicks stays -1 while the block moves. It drops to -2 at the left turn and rises to 0 at
	 * the return, and 0 marks the end of one cycle.
	 */
	private int pauseTicks = -1;

	public int count = -1;

	private int subTick = 0;

	private final int REST_X = (int) (0 * ScreenConfig.scaleX);
	private final int START_Y = (int) (400 * ScreenConfig.scaleY);

	private int width = ImageCache.bottomBlock.getWidth();

	private int height = ImageCache.bottomBlock.getHeight();

	private int x = REST_X;
	private int y = START_Y;

	// ----------------------------------------------------------------------
	// UPDATING
	// ----------------------------------------------------------------------

	// ----------------------------------------------------------------------

	public void update() {

		// Trace from rest: call 1 moves to (REST_X-1, START_Y+1), call 2 turns, call 3 moves back,
		// and call 4 turns with pauseTicks reaching 0, so count drops by one.
		if (count > 0) {
			active = true;

			// Only update if not pausing
			if (pauseTicks < 0) {
				if (movingLeft) {
					if (x > REST_X - 1) {
						subTick++;

						// subTick is always 1 at this point, so a step happens on every call.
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

		BitmapUtils.drawBitmap(c, ImageCache.bottomBlock, null, bounds, null);
	}

	private void layout() {
		bounds.left = x;
		bounds.top = y;
		bounds.right = width + bounds.left;
		bounds.bottom = height + bounds.top;
	}

}
