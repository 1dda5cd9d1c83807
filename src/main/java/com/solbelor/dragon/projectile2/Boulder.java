/*
 * Holds a sprite from ImageCache.windManFrames at the fixed scaled point (25, 355). The update
 * override is empty, so this class never moves it from where the constructor puts it.
 */
package com.solbelor.dragon.projectile2;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class Boulder extends BaseAnimation {

	private static final int startX = (int) (25 * ScreenConfig.scaleX);
	private static final int startY = (int) (355 * ScreenConfig.scaleY);

	private Frame[] animFrames = null;

	public Boulder() {

		animFrames = FrameUtil.createFrames(ImageCache.windManFrames, 3);
		addFrames(animFrames);
		x = startX;
		y = startY;
	}

	@Override
	protected void update() {
		// base method overridden
	}
}
