/*
 * An animation placed at a given x. Each updateRise call lowers y by one pixel, moving the sprite
 * up the screen, until y reaches STOP_Y; every later call sets landed.
 */
package com.solbelor.dragon.sprites;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class FallingSprite extends BaseAnimation {

	private Frame[] sheet = null;
	private static final int START_Y = (int) (330 * ScreenConfig.scaleY);
	private static final int STOP_Y = (int) (300 * ScreenConfig.scaleY);
	protected boolean landed = false;

	public FallingSprite(int x) {

		this.sheet = FrameUtil.createFrames(ImageCache.foodFrames, 2);
		addFrames(sheet);
		this.x = x;
		// Starts at START_Y, which is larger than STOP_Y, so updateRise moves it toward smaller y.
		y = START_Y;

	}

	// ----------------------------------------------------------------------
	// UPDATING
	// ----------------------------------------------------------------------

	@Override
	protected void update() {

	}

	public void updateRise() {

		// At scale 1, y goes from 330 to 300 in 30 calls, and the 31st call sets landed. y never
		// passes STOP_Y.
		if (y > STOP_Y) {
			y = y - 1;

		} else {
			landed = true;
		}

	}// updateRise()

}
