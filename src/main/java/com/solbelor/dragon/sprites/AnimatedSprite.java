package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class AnimatedSprite extends BaseSprite {

	private boolean up = true;

	public boolean active = false;
	private int pauseTicks = -1;

	public int count = -1;

	private int subTick = 0;

	private int frameWidth2;

	public AnimatedSprite() {

		bitmaps = ImageCache.crossBowFrames;
		// The first frame gives the size, so bounds are right before the first draw.
		bitmap = bitmaps[0];
		// frameTick is fixed at the array length taken here; draw wraps frameIndex by it.
		frameTick = bitmaps.length;
	}

	// ----------------------------------------------------------------------
	// UPDATING
	// ----------------------------------------------------------------------

	protected void applyRotation() {

		// alpha is read as radians, negated and converted to degrees, and the rotation pivots on
		// the bounds' centre.
		transform.setRotate((float) ((-alpha / Math.PI) * 180), bounds
				.exactCenterX(), bounds.exactCenterY());
	}// applyRotation()

	public void draw(Canvas c) {
		if (bitmaps != null) {
			// Wrapping keeps frameIndex inside the array. A null array or a null frame skips
			// drawing.
			frameIndex %= frameTick;

			bitmap = bitmaps[frameIndex];

			if (bitmap != null) {
				c.save();
				c.setMatrix(transform);

				BitmapUtils.drawBitmap(c, bitmap, null, bounds, null);

				c.restore();
			}

		}
	}

	// ----------------------------------------------------------------------

	public void update() {

		// frameWidth and frameHeight act as the left and top of the bounds. Each unit of count
		// takes four calls: step to (frameWidth2-1, top+1), turn, step back, turn.
		if (count > 0) {
			active = true;

			// Only update if not pausing
			if (pauseTicks < 0) {
				if (up) {
					if (frameWidth > frameWidth2 - 1) {
						subTick++;

						// subTick is reset after every step, so a step happens on every call.
						if (subTick > 0) {
							frameWidth--;
							frameHeight++;
							subTick = 0;
						}
					} else {
						up = false;
						pauseTicks -= 1;
					}
				} else {
					if (frameWidth < frameWidth2) {
						subTick++;

						if (subTick > 0) {
							frameWidth++;
							frameHeight--;
							subTick = 0;
						}
					} else {
						up = true;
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

		// Layout must come before applyRotation, because the rotation pivots on the fresh bounds.
		layout();
		applyRotation();

	}// update()

	public void setSize(int frameWidth2, int frameHeight2) {
		// frameWidth2 stays 0 until this is called. It is the scaled resting left edge the bob
		// swings around.
		this.frameWidth2 = (int) (frameWidth2 * ScreenConfig.scaleX);
		this.frameWidth = this.frameWidth2;
		this.frameHeight = (int) (frameHeight2 * ScreenConfig.scaleY);

	}

	private void layout() {
		int w = getWidth();
		int h = getHeight();
		bounds.left = frameWidth;
		bounds.top = frameHeight;
		bounds.right = w + frameWidth;
		bounds.bottom = h + frameHeight;
	}

}
