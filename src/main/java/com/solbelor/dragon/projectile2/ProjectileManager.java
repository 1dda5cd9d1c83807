/*
 * Owns one spawner per magic type plus an EffectManager, and builds five frame sets per type on
 * construction. Callers pass numeric type codes. activate starts a burst for types 1, 2 and 4, and
 * fire advances the chosen spawner one step, so fire must keep being called for a burst to
 * proceed. Type 3 spawns through the EffectManager directly. update moves and culls everything,
 * and draw renders it.
 */
package com.solbelor.dragon.projectile2;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.image.ImageCache;

import java.util.ArrayList;

public class ProjectileManager {

	// fireball frames
	private ArrayList<Frame[]> fireballFrames = new ArrayList<Frame[]>();

	// fireball spawner
	private FireballSpawner fireballSpawner;

	// bullet frames
	private ArrayList<Frame[]> bulletFrames = new ArrayList<Frame[]>();

	// bullet spawner
	private BulletSpawner bulletSpawner;

	// laser spawner
	private EffectManager laserSpawner;
	
	//missile spawner
	private MissileSpawner missileSpawner;

	public ProjectileManager() {
		loadFrames();
		// loadFrames must run first, because the spawners keep the frame lists they are given.
		fireballSpawner = new FireballSpawner(fireballFrames);
		bulletSpawner = new BulletSpawner(bulletFrames);
		laserSpawner = new EffectManager();
		missileSpawner = new MissileSpawner();
	}

	/*****
	 * MAIN METHODS
	 *****/

	private void loadFrames() {
		// fireball frames
		fireballFrames.add(FrameUtil.createFrames(ImageCache.fire1Frames, 2));

		fireballFrames.add(FrameUtil.createFrames(ImageCache.fire2Frames, 2));

		fireballFrames.add(FrameUtil.createFrames(ImageCache.fire3Frames, 3));

		fireballFrames.add(FrameUtil.createFrames(ImageCache.fire4Frames, 3));

		fireballFrames.add(FrameUtil.createFrames(ImageCache.fire5Frames, 3));

		// bullet frames
		bulletFrames.add(FrameUtil.createFrames(ImageCache.ice1Frames, 2));

		bulletFrames.add(FrameUtil.createFrames(ImageCache.ice2Frames, 2));

		bulletFrames.add(FrameUtil.createFrames(ImageCache.ice3Frames, 3));

		bulletFrames.add(FrameUtil.createFrames(ImageCache.ice4Frames, 3));

		bulletFrames.add(FrameUtil.createFrames(ImageCache.ice5Frames, 3));
	}

	public void draw(Canvas c) {
		fireballSpawner.draw(c);
		bulletSpawner.draw(c);
		laserSpawner.draw(c);
		// Drawing order sets layering: later calls paint over earlier ones on the same Canvas.
		missileSpawner.draw(c);
	}

	public void activate(int type) {
		switch (type) {
		case 1:
			fireballSpawner.active = true;
			break;
		case 2:
			bulletSpawner.active = true;
			break;
		// Type 3 has no case here, so activate does nothing for it.
		case 4:
			missileSpawner.active = true;
		}
	}

	public void update() {
		fireballSpawner.moveAll();
		bulletSpawner.moveAll();
		missileSpawner.moveAll();
		laserSpawner.update();
	}

	public void fire(int type) {
		switch (type) {
		case 1:
			fireballSpawner.update(GameData.fireMagicLevel);
			break;
		case 2:
			bulletSpawner.update(GameData.iceMagicLevel);
			break;
		case 3:
			laserSpawner.spawn(GameData.windMagicLevel);
			break;
		case 4:
			missileSpawner.update(GameData.lightMagicManLevel);
			break;
		}
	}

	/*****
	 * GETTERS
	 *****/

	public ArrayList<Fireball> getFireballs() {
		// Returns the spawner's own list rather than a copy, so callers that remove entries remove
		// live fireballs.
		return fireballSpawner.fireballs;
	}

	public ArrayList<Bullet> getBullets() {
		return bulletSpawner.bullets;
	}

	public void clear() {
		fireballSpawner.fireballs.clear();
		fireballSpawner.reset();
		bulletSpawner.bullets.clear();
		bulletSpawner.reset();
		// Only the fireball and bullet spawners are reset, which frees their lanes and clears
		// their magic flags. Lasers and missiles are just removed.
		laserSpawner.lasers.clear();
		missileSpawner.missiles.clear();
	}
}
