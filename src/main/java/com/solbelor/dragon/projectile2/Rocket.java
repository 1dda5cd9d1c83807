/*
 * Holds a sprite from ImageCache.lightManFrames at scaled (-5, 355), just left of the screen's
 * left edge. The update override is empty, so this class never moves it after construction.
 */
package com.solbelor.dragon.projectile2;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class Rocket extends BaseAnimation {

	private static final int startX = (int) (-5 * ScreenConfig.scaleX);
	private static final int startY = (int) (355 * ScreenConfig.scaleY);

	private Frame[] animFrames = null;

	public Rocket() {

		animFrames = FrameUtil.createFrames(ImageCache.lightManFrames, 3);
		addFrames(animFrames);
		x = startX;
		y = startY;
	}

	@Override
	protected void update() {
		// base method overridden
	}
}
