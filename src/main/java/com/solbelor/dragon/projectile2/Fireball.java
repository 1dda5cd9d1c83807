package com.solbelor.dragon.projectile2;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;

public class Fireball extends BaseAnimation {

	// fall step
	protected static final int stepX = (int) (18 * ScreenConfig.scaleX);
	/**
	 * The vertical step is about 1.192 times the horizontal, so the path runs diagonally
	 * down-right: 18 and 21 at scaleX 1.
	 */
	protected static final int stepY = (int) (stepX * 1.192f);

	// offscreen limit
	private static final int maxY = ScreenConfig.screenHeight;

	// level
	public int level = GameData.fireMagicLevel;
	/**
	 * level and power are copied from GameData at construction, so later upgrades leave existing
	 * fireballs unchanged.
	 */
	public int power = GameData.fireMagicPower;

	public Fireball(Frame[] f) {
		addFrames(f);
	}

	/**
	 * Only the bottom edge counts; a fireball past the right edge stays in the list.
	 */
	public boolean isOffscreen() {
		return y > maxY;
	}

	public void advance() {
		x += stepX;
		y += stepY;
	}

	@Override
	protected void update() {
		// base method
	}
}
