/*
 * Builds type-4 WanderingEnemy instances just off the right edge at a random height between minY
 * and maxY, and adds them to the inherited enemies list. The static reward, health and speed
 * values are shared by every spawn. setDifficulty sets speed and maxHealth, scale multiplies the
 * rewards, and reset restores all four defaults.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.framework.config.ScreenConfig;

public class WanderingSpawner extends EnemySpawner {

	private static int goldReward = 200;
	private static int scoreReward = 300;
	private static int maxHealth = 300;
	/**
	 * Read by every WanderingEnemy on each move, so a change also alters enemies already on
	 * screen.
	 */
	public static int speed = 5;

	private final static int spawnX = ScreenConfig.screenWidth + 25;
	private final static int minY = (int) (40 * ScreenConfig.scaleY);
	private final static int maxY = (int) (240 * ScreenConfig.scaleY);

	protected void spawnEnemy() {
		Enemy enemy = new WanderingEnemy();
		enemy.setup(4, goldReward, scoreReward, maxHealth);

		int spawnY = (int) (ScreenConfig.screenHeight * Math.random());

		// Keeps redrawing spawnY until it lands inside minY..maxY.
		while (spawnY < minY || spawnY > maxY) {
			spawnY = (int) (ScreenConfig.screenWidth * Math.random());
		}

		enemy.setPosition(spawnX, spawnY);
		WanderingSpawner.enemies.add(enemy);

	}

	public static void setDifficulty(int level) {

		// Bands of 16 levels; level 96 and above all get speed 8 and health 700, and negative
		// levels land in the first band.
		if (level < 16) {
			speed = 5;
			maxHealth = 300;

		} else if (level >= 16 && level < 32) {
			speed = 6;
			maxHealth = 350;

		} else if (level >= 32 && level < 48) {
			speed = 6;
			maxHealth = 400;

		} else if (level >= 48 && level < 64) {
			speed = 7;
			maxHealth = 500;

		} else if (level >= 64 && level < 80) {
			speed = 7;
			maxHealth = 550;

		} else if (level >= 80 && level < 96) {
			speed = 8;
			maxHealth = 600;

		} else if (level >= 96) {
			speed = 8;
			maxHealth = 700;
		}
	}

	public static void scale(double goldScale, double scoreScale) {
		// Truncates each time and compounds: 200 scaled by 0.9 twice gives 162.
		goldReward = (int) (goldReward * goldScale);
		scoreReward = (int) (scoreReward * scoreScale);
	}

	public static void reset() {
		goldReward = 200;
		scoreReward = 300;
		maxHealth = 300;
		speed = 5;
	}

}
