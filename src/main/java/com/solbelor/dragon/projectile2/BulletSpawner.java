/*
 * Runs a timed sequence of five falling bullets. Once active is set, each update call advances a
 * tick counter and spawns a bullet when the count passes the current delay. After the fifth spawn
 * the sequence stops, the lane flags are freed and GameData.isIceMagicActive is cleared. moveAll
 * advances bullets and removes those past the bottom; draw renders them.
 */
package com.solbelor.dragon.projectile2;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;

import java.util.ArrayList;
import java.util.Iterator;

public class BulletSpawner {

	// lanes
	private boolean laneUsed[] = new boolean[5];
	private int[] lanes;

	// delay
	private int[] delays = { 0, 15, 20, 15, 15 };
	private int tick = 0, wave = 0;

	// bullet frames
	private ArrayList<Frame[]> frameSets;

	// level
	public int level = 1;

	// active flag
	public boolean active = false;

	// bullet array
	protected ArrayList<Bullet> bullets = new ArrayList<Bullet>();

	public BulletSpawner(ArrayList<Frame[]> frames) {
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

	private void spawnBullet(int level) {
		// set frames
		Frame[] f2 = frameSets.get(level - 1);

		// create bullet
		Bullet b = new Bullet(f2);

		// assign a free lane
		int lane = (int) (Math.random() * 5);
		// Within one sequence each spawn takes a lane not yet marked, so the five bullets fill all
		// five lanes once each.
		while (laneUsed[lane])
			lane = (int) (Math.random() * 5);

		laneUsed[lane] = true;
		b.setX(lanes[lane]);
		b.setY(-10);

		bullets.add(b);
	}

	public void update(int level) {
		if (active) {
			tick++;

			// tick must exceed delays[wave]. The first bullet comes on the first active update,
			// and the next four follow after 16, 21, 16 and 16 more calls.
			if (tick > delays[wave]) {
				spawnBullet(level);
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
		for (Bullet b : bullets)
			b.draw(c);
	}

	public void moveAll() {
		Iterator<Bullet> it = bullets.iterator();
		while (it.hasNext()) {
			Bullet b = it.next();
			b.advance();
			if (b.isOffscreen())
				it.remove();
		}
	}

	public void reset() {
		for (int i = 0; i < laneUsed.length; i++)
			laneUsed[i] = false;

		// reset also clears GameData.isIceMagicActive.
		GameData.isIceMagicActive = false;
	}
}
