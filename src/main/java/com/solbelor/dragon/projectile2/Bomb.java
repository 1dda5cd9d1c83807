/*
 * Holds a sprite from ImageCache.fireManFrames at the fixed scaled point (35, 100). The update
 * override is empty, so this class never moves it from where the constructor puts it.
 */
package com.solbelor.dragon.projectile2;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class Bomb extends BaseAnimation {

	private static final int startX = (int) (35 * ScreenConfig.scaleX);
	private static final int startY = (int) (100 * ScreenConfig.scaleY);

	private Frame[] animFrames = null;

	public Bomb() {
		animFrames = FrameUtil.createFrames(ImageCache.fireManFrames, 3);
		addFrames(animFrames);
		x = startX;
		y = startY;
	}

	@Override
	protected void update() {
		// base method overridden
	}
}
