/*
 * Schedules a burst of five fireballs across fixed lanes. While active, update spawns one each
 * time its tick count passes the delay for the current wave. It then ends the burst by clearing
 * active, the wave counter, the lane flags and GameData.isFireMagicActive. The level argument
 * picks the frame set; moveAll steps fireballs and removes those past the bottom.
 */
package com.solbelor.dragon.projectile2;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;

import java.util.ArrayList;
import java.util.Iterator;

public class FireballSpawner {

	// lanes
	private boolean laneUsed[] = new boolean[5];
	private int[] lanes;

	// delay
	private int[] delays = { 0, 15, 20, 15, 15 };
	private int tick = 0, wave = 0;

	// fireball frames
	private ArrayList<Frame[]> frameSets;

	// level
	public int level = 1;

	// active flag
	public boolean active = false;

	// fireball array
	protected ArrayList<Fireball> fireballs = new ArrayList<Fireball>();

	public FireballSpawner(ArrayList<Frame[]> frames) {
		// get frame sets
		frameSets = frames;

		// set lane locations
		lanes = new int[5];
		lanes[0] = (int) (60 * ScreenConfig.scaleX);
		lanes[1] = (int) (140 * ScreenConfig.scaleX);
		lanes[2] = (int) (200 * ScreenConfig.scaleX);
		lanes[3] = (int) (300 * ScreenConfig.scaleX);
		lanes[4] = (int) (400 * ScreenConfig.scaleX);
	}

	// METHODS

	private void spawnFireball(int level) {
		// set frames
		Frame[] f2 = frameSets.get(level - 1);

		// create fireball
		Fireball f = new Fireball(f2);

		// assign a free lane
		int lane = (int) (Math.random() * 5);
		while (laneUsed[lane])
			lane = (int) (Math.random() * 5);

		laneUsed[lane] = true;
		f.setX(lanes[lane]);
		f.setY(-10);

		fireballs.add(f);
	}

	public void update(int level) {
		if (active) {
			tick++;

			// level picks frameSets entry level - 1, so it must run from 1 to the number of loaded
			// sets, which is five when ProjectileManager builds the spawner.
			if (tick > delays[wave]) {
				spawnFireball(level);
				tick = 0;
				wave++;
			}

			// if there were 5 waves created, end sequence
			if (wave > 4) {
				active = false;
				wave = 0;
				reset();
			}
		}
	}

	public void draw(Canvas c) {
		for (Fireball f : fireballs)
			f.draw(c);
	}

	public void moveAll() {
		Iterator<Fireball> it = fireballs.iterator();
		while (it.hasNext()) {
			// Removal goes through the iterator, so the list can shrink during the loop without a
			// ConcurrentModificationException.
			Fireball f = it.next();
			f.advance();
			if (f.isOffscreen())
				it.remove();
		}
	}

	public void reset() {
		for (int i = 0; i < laneUsed.length; i++)
			laneUsed[i] = false;

		// reset also clears GameData.isFireMagicActive.
		GameData.isFireMagicActive = false;
	}
}
