/*
 * A debris piece drawn with the dieDragon image. It moves up one pixel per update from startY
 * toward stopY while its drawn size shrinks, then bobs between stopY and 10 pixels above it at
 * full size. update() picks fall() or sway() by the falling flag, which only shrink() clears, and
 * counts age for DebrisManager's expiry check. draw() paints the bounds the last update computed,
 * so a piece drawn before its first update fills an empty rectangle.
 */
package com.solbelor.dragon.enemy2;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.image.ImageCache;

public class Debris {
	private static final int startY = (int)(450*ScreenConfig.scaleY);
	private static final int stopY = (int)(430*ScreenConfig.scaleY);

	public int x;
	protected int y;
	protected int width;
	protected int height;
	public Rect bounds = new Rect();
	public boolean falling = true;

	protected float scale = 2.0f;
	protected int stepCounter = 0;
	protected int age = 0;

	private boolean swayRight = true;
	private int swayCounter = -1;
	
	/**
	 * Number of full bob cycles sway() runs before the piece holds still; bounds keep being
	 * refreshed after it reaches 0.
	 */
	public int hangTime = 1000;
	
	private int swayStep = 0;
	
	public boolean keepAlive = false;
	public boolean expired = false;
	
	Debris(int spawnX) {
		this.x = spawnX;
		this.y = startY;
		width = ImageCache.dieDragon.getWidth();
		height = ImageCache.dieDragon.getHeight();
	}

	public void draw(Canvas canvas) {
		BitmapUtils.drawBitmap(canvas, ImageCache.dieDragon, null, bounds, null);
	}

	public void update() {
		if (falling) {
			fall();
		} else {
			sway();
		}
		age++;
	}

	private void fall() {
		// move up to the resting height
		if (y > stopY) {
			y--;
		}
		// The first shrink comes on the 14th call, then every 13 calls after stepCounter resets.
		if (stepCounter > 12) {
			shrink();
			stepCounter = 0;
		}
		stepCounter++;

		// calculate new bounding box
		bounds.left = x;
		bounds.top = y;
		// Dividing by scale draws the piece at half size at first (scale 2.0) and closer to full
		// size as scale drops.
		bounds.right = x + (int) (width / scale);
		bounds.bottom = y + (int) (height / scale);

	}

	private void sway() {
		// bob up and down a few pixels while hanging
		if (hangTime > 0) {
			// One cycle: rise a pixel every 4 calls until y reaches stopY - 10, drop swayCounter
			// to -2, sink back to stopY, add 2 to reach 0, then the check below resets it to -1
			// and spends one hangTime.
			if (swayCounter < 0) {
				if (swayRight) {
					if (y > stopY - 10) {
						swayStep++;
						if (swayStep > 3) {
							y--;
							swayStep = 0;
						}
					} else {
						swayRight = false;
						swayCounter--;
					}
				} else {
					if (y < stopY) {
						swayStep++;
						if (swayStep > 3) {
							y++;
							swayStep = 0;
						}
					} else {
						swayRight = true;
						swayCounter = swayCounter + 2;
					}
				}
			}

			if (swayCounter == 0) {
				swayCounter = -1;
				hangTime--;
			}
		}

		// calculate new bounding box
		bounds.left = x;
		bounds.top = y;
		bounds.right = x + width;
		bounds.bottom = y + height;
	}

	public void shrink() {
		// Scale goes 2.0, 1.85, ... 1.1, then about 0.95; the call after that finds no margin
		// above 1 and ends the falling phase.
		if ((scale - 1.0f) > 0.001f) {
			scale = scale - 0.15f;
		} else {
			falling = false;
		}
	}

}
