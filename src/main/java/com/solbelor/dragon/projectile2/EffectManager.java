/*
 * Keeps a list of Laser effects that all share one frame array, built once in the constructor.
 * spawn appends one, draw renders them in insertion order, and update advances each.
 */
package com.solbelor.dragon.projectile2;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.image.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;

public class EffectManager {

	protected ArrayList<Laser> lasers = new ArrayList<Laser>();

	public int count = 1;

	private Frame[] frames;

	public EffectManager() {
		frames = FrameUtil.createFrames(ImageCache.windFrames, 3);

	}

	public void spawn(int type) {
		Laser t;
		t = new Laser(frames);

		lasers.add(t);

	}

	public void draw(Canvas canvas) {
		for (Laser laser : lasers) {
			laser.draw(canvas);
		}

	}

	public void update() {

		for (Iterator<Laser> i = lasers.iterator(); i.hasNext();) {
			Laser laser = i.next();
			laser.advance();
			// Removing through the iterator keeps the loop valid while the list shrinks.
			if (laser.isDead()) {
				i.remove();

			}

		}

	}
}
