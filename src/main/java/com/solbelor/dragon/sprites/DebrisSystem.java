/*
 * Owns every live Debris in one list. spawn, draw and update lock the list itself, so those three
 * never touch it at the same time. update drops pieces already marked dead and advances the rest.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.dragon.GameData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DebrisSystem {

	public List<Debris> debris = new ArrayList<Debris>();

	public void spawn(int velocity, float angle, int type, int side) {

		Debris arrow = new Debris(type, side);
		arrow.velocity = velocity;
		arrow.angle = angle;
		// prepare runs after angle and velocity are assigned, because it caches values derived
		// from them.
		arrow.prepare();

		synchronized (this.debris) {
			this.debris.add(arrow);
		}
		// Launches are counted toward the achievement only outside training.
		if (!GameData.isTraining) {
			GameData.achievementTotalArrows++;
		}
	}// spawn()

	public void draw(Canvas canvas) {
		synchronized (debris) {
			for (Debris arrow : debris)
				arrow.draw(canvas);
		}
	}

	public void update() {
		synchronized (debris) {
			Iterator<Debris> i = debris.iterator();

			while (i.hasNext()) {
				Debris arrow = i.next();

				if (arrow.dead) {
					i.remove();
				} else {
					arrow.applyGravity();
					arrow.update();
				}
			}
		}

	}

}
