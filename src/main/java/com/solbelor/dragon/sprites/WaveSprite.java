/*
 * Draws the castle bitmap in bounds that follow a diagonal bob around (REST_X, START_Y). While
 * count is positive, each update steps one pixel left and down, then back up, spending one count
 * per four-call round trip; active shows whether count was positive. layout runs on every update,
 * so bounds follow x and y after each one.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class WaveSprite {

	private Rect bounds = new Rect();

	private boolean movingLeft = true;

	public boolean active = false;
	/**
	 * pauseTicks is -1 while the castle moves. It becomes -2 after the left turn and 0 after the
	 * return turn, which ends a cycle.
	 */
	private int pauseTicks = -1;

	public int count = -1;

	private int subTick = 0;

	private final int REST_X = (int) (0 * ScreenConfig.scaleX);
	private final int START_Y = (int) (252 * ScreenConfig.scaleY);

	protected int width = ImageCache.castle.getWidth();

	private int height = ImageCache.castle.getHeight();

	private int x = REST_X;
	private int y = START_Y;

	// ----------------------------------------------------------------------
	// UPDATING
	// ----------------------------------------------------------------------

	// ----------------------------------------------------------------------

	public void update() {

		// At scale 1, from (0, 252) the castle goes to (-1, 253), turns, comes back to (0, 252)
		// and turns again, and then count drops by one.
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

	public void draw(Canvas canvas) {
		BitmapUtils.drawBitmap(canvas, ImageCache.castle, null, bounds, null);
	}

	private void layout() {
		// The bounds origin is x and y, already in screen pixels. The size is the castle bitmap's
		// own pixel size.
		bounds.left = x;
		bounds.top = y;
		bounds.right = width + bounds.left;
		bounds.bottom = height + bounds.top;
	}

}
