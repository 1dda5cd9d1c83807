/*
 * A launched piece that follows a projectile arc from a start point chosen by side, turns to face
 * its velocity, and is marked dead once it leaves the screen. update either steps the arc or, once
 * falling is set, runs jitter; it then rebuilds bounds and the rotation matrix. time only advances
 * through applyGravity, and prepare must run after angle and velocity are set so the cached trig
 * values and horizontal velocity match them.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

public class Debris {

	public int x = 0;
	public int y = 0;

	protected int width = -1;
	protected int height = -1;
	public Rect bounds = new Rect();
	protected Matrix matrix = new Matrix();

	public int velocity = 0;

	/**
	 * Launch angle in radians. It is measured upward, because a positive sine lowers y in the
	 * position formula.
	 */
	public float angle = 0.0f;

	public float rotation = 0.0f;

	private int side = 1;

	public int type;
	public int life = 50;

	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	/**
	 * Flight time. applyGravity adds 0.5 per call, and both position and vertical velocity are
	 * computed from it.
	 */
	private float time = 0.0f;

	private final int unitScale = 1;

	private float sinAngle = 0.0f;
	private float cosAngle = 0.0f;

	private float velX = 0;
	private float velY = 0;

	public boolean dead = false;

	private static Paint paint = new Paint();

	private static final int LEFT_X = (int) (92 * ScreenConfig.scaleX);
	private static final int LEFT_Y = (int) (333 * ScreenConfig.scaleY);
	private static final int RIGHT_X = (int) (92 * ScreenConfig.scaleX);
	private static final int RIGHT_Y = (int) (375 * ScreenConfig.scaleY);
	private static final int BASE_X = (int) (118 * ScreenConfig.scaleX);

	private static final int GROUND_Y = ImageCache.dataImage.getHeight();

	private static final int MIN_Y = (int) (-100 * ScreenConfig.scaleY);
	public boolean falling = false;

	private int jitterCount = 0;

	private static final int MIN_JITTER_X = (int) (10 * ScreenConfig.scaleX);
	private static final int MAX_JITTER_X = (int) (30 * ScreenConfig.scaleX);
	private static final int MIN_JITTER_Y = (int) (10 * ScreenConfig.scaleY);
	private static final int MAX_JITTER_Y = (int) (30 * ScreenConfig.scaleY);

	private int startX;
	private int startY;

	private boolean settled = false;

	public Bitmap bitmap = null;

	// =========================================================================
	// CONSTRUCTORS
	// =========================================================================

	public Debris(int type, int side) {
		this.side = side;

		this.type = type;
		this.life = GameData.arrowPower;
		// Types other than 1, 2 and 3 leave bitmap null, and getWidth and getHeight then return
		// -1.
		switch (type) {
		case 1:
			bitmap = (ImageCache.arrowPart1);
			break;
		case 2:
			bitmap = (ImageCache.arrowPart2);
			break;
		case 3:
			bitmap = (ImageCache.arrowPart3);
			break;
		}

	}

	// =========================================================================
	// RENDERING
	// =========================================================================

	/** Render sprite to canvas using current transformation matrix. */
	public void draw(Canvas c) {
		c.save();
		c.setMatrix(matrix);
		BitmapUtils.drawBitmap(c, bitmap, null, bounds, null);
		c.restore();
	}// draw()

	// =========================================================================
	// UPDATING
	// =========================================================================

	public void drawTrail(Canvas c) {
		// The trail uses BASE_X and LEFT_Y as its origin and the same arc formula with t in place
		// of time. It samples t from 1 to 11.5 in steps of 0.5, which gives at most 22 dots.
		updateTrig();
		float t = 1;
		int currentX = 0;
		int currentY = 0;
		while ((12 - t) > 0.01f) {

			currentX = (int) (BASE_X + ((cosAngle * t * velocity) / 1));
			currentY = (int) ((LEFT_Y) - (((sinAngle * t * velocity) - ((5 * t * t))) / 1));

			// A dot is drawn only where y is greater than GROUND_Y, the height of
			// ImageCache.dataImage.
			if (currentY > GROUND_Y)
				c.drawCircle(currentX, currentY, 2, paint);

			t += 0.5f;

		}
	}

	public void update() {
		if (falling) {
			this.jitter();
		} else {
			this.stepPhysics();
		}

		// bounds must be rebuilt before updateMatrix, because the rotation pivots on the centre of
		// bounds.
		int w = this.getWidth();
		int h = this.getHeight();

		bounds.left = x;
		bounds.top = y;
		bounds.right = w + x;
		bounds.bottom = h + y;

		this.updateMatrix();
	}

	// =========================================================================
	// PUBLIC INTERFACE
	// =========================================================================

	public int getWidth() {
		if (width == -1 && bitmap != null) {
			width = (int) (scaleX * bitmap.getWidth());
		}
		return width;
	}

	public int getHeight() {
		if (height == -1 && bitmap != null) {
			height = (int) (scaleY * bitmap.getHeight());
		}
		return height;
	}// getHeight()

	/**
	 * Precomputes the direction terms and horizontal velocity from angle and
	 * velocity.
	 */
	public void prepare() {
		updateTrig();
		updateVelocityX();
	}

	public void applyGravity() {
		time += 0.5f;
	}// applyGravity()

	/**
	 * In flight, leaving the right edge, the bottom, or rising above MIN_Y sets dead.
	 */
	private void computePosition() {
		// A side of 1 starts at LEFT_X and LEFT_Y, and any other side at RIGHT_X and RIGHT_Y. The
		// two X values are equal, so side only changes the start height.
		if (side == 1) {
			startX = LEFT_X;
			startY = LEFT_Y;
		} else {
			startX = RIGHT_X;
			startY = RIGHT_Y;
		}

		// Example at angle 0, velocity 20 and time 2: x = startX + 40, and y = startY - (0 - 20) =
		// startY + 20, so gravity has pulled the piece 20 px down.
		x = (int) (startX + ((cosAngle * time * velocity) / 1));
		y = (int) ((startY) - (((sinAngle * time * velocity) - ((5 * time * time))) / 1));

		if (x > ScreenConfig.screenWidth || y > ScreenConfig.screenHeight
				|| y < MIN_Y)
			dead = true;
	}// computePosition()

	private void stepPhysics() {
		this.computePosition();
		this.updateRotation();
	}

	private void updateRotation() {
		this.updateVelocityY();

		// Compute angle in radians
		rotation = (float) Math.atan(velY / velX);

		if (Math.abs(velX) < 0.01f)
			rotation = -rotation;
	}// updateRotation()

	private void updateTrig() {
		cosAngle = (float) Math.cos(angle);
		sinAngle = (float) Math.sin(angle);
	}

	private void updateVelocityX() {
		velX = velocity * cosAngle;
	}

	private void updateVelocityY() {
		// velY = v·sin − 10·time, which is the time derivative of the vertical term v·sin·t − 5t²
		// in computePosition.
		velY = (velocity * sinAngle) - (10 * time);
	}

	private void updateMatrix() {
		// rotation is in radians with upward as positive. Negating it and converting to degrees
		// suits the canvas, where positive turns clockwise; π/4 becomes -45°.
		matrix.setRotate((float) ((-rotation / Math.PI) * 180), bounds
				.exactCenterX(), bounds.exactCenterY());
	}

	/**
	 * While the piece is not settled, calls 1 to 4 each move it up and left by a random amount.
	 * Call 5 resets jitterCount and sets settled.
	 */
	private void jitter() {
		if (!settled) {
			this.jitterCount++;

			if (jitterCount < 5) {
				// The first draws range from 0 to 29 unscaled. Each loop redraws until the value
				// lies between MIN and MAX; at scale 1, a first draw of 7 is replaced by 10 plus a
				// value below 20.
				int randX = (int) (Math.random() * 30);
				int randY = (int) (Math.random() * 30);

				while (randX < MIN_JITTER_X || randX > MAX_JITTER_X)
					randX = MIN_JITTER_X
							+ (int) ((MAX_JITTER_X - MIN_JITTER_X) * Math
									.random());

				while (randY < MIN_JITTER_Y || randY > MAX_JITTER_Y)
					randY = MIN_JITTER_Y
							+ (int) ((MAX_JITTER_Y - MIN_JITTER_Y) * Math
									.random());

				x -= randX;
				y -= randY;
			} else {
				jitterCount = 0;
				settled = true;
			}
		} else {
			// Once settled, each call adds 1.2 radians of spin and moves 2 px left and 20 scaled
			// px down. Below the bottom edge it is dead, as in flight.
			rotation += 1.2;

			x -= 2;
			y += (int) (20 * ScreenConfig.scaleY);
			if (y > ScreenConfig.screenHeight)
				dead = true;
		}
	}

}
