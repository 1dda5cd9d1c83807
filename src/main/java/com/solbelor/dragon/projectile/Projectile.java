/*
 * Base for the projectiles that Spawner subclasses create and hold, with the landed and expired
 * flags and the points and weight each subclass constructor sets.
 */
package com.solbelor.dragon.projectile;

import android.graphics.Canvas;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.framework.config.ScreenConfig;

/**
 * Subclasses move in updateFlight, which Spawner.update calls each tick. update does nothing.
 */
public abstract class Projectile extends BaseAnimation {

	/**
	 * Left limit: subclasses set landed once x falls below it; with scaleX 1 it is 35.
	 */
	protected final int minX = (int) (35 * ScreenConfig.scaleX);
	public boolean expired = false;
	public boolean landed = false;
	public int points;
	public int weight;

	public abstract void updateFlight();

	@Override
	protected void update() {

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas, true);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	
}
