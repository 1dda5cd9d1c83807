/*
 * Base class for the emitters. It holds their particles and draws them in insertion order, and on
 * update it asks each particle to check its life and removes those marked dead.
 */
package com.solbelor.dragon.projectile2.particles;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ParticleLayer {
	protected List<Particle> particles = new ArrayList<Particle>();

	public void draw(Canvas canvas) {
		for (Particle currentParticle : particles) {
			currentParticle.draw(canvas);
		}

	}

	public void update() {

		for (Iterator<Particle> i = particles.iterator(); i.hasNext();) {
			Particle currentParticle = i.next();
			currentParticle.checkLife();
			if (currentParticle.dead) {
				i.remove();

			}

		}
	}

}
