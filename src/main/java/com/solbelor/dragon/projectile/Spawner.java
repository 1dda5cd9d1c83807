/*
 * Holds the live projectiles of one kind. spawn adds a new one, update advances each through
 * updateFlight and drops those marked expired, and draw paints them all. All three touch the list
 * only while synchronized on it, so calls from separate threads do not interleave on it.
 */
package com.solbelor.dragon.projectile;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Spawner {
	protected Frame[] frames;
	protected Frame[] burstFrames;

	/**
	 * Public, so any outside code that touches it must also lock on it.
	 */
	public List<Projectile> projectiles = new ArrayList<Projectile>();

	protected int offsetX;
	protected int offsetY;

	public abstract void spawn(int x, int y);

	public void draw(Canvas canvas) {
		synchronized (this.projectiles) {
			for (final Projectile projectile : this.projectiles) {
				projectile.draw(canvas);
			}
		}
	}

	public void update() {
		synchronized (this.projectiles) {
			Iterator<Projectile> iterator = this.projectiles.iterator();
			while (iterator.hasNext()) {
				final Projectile p = iterator.next();
				p.updateFlight();
				if (p.expired) {
					// Removing through the iterator avoids ConcurrentModificationException; a
					// landed projectile stays listed until its expired flag is set.
					iterator.remove();
				}
			}
		}
	}
}
