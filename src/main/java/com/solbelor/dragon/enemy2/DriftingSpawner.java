/*
 * Builds type-1 DriftingEnemy instances just off the right edge at a random height between minY
 * and maxY, and adds them to the inherited enemies list. It holds the static reward, health and
 * speed values that every spawn shares. setDifficulty sets speed and maxHealth, scale multiplies
 * the rewards, and reset restores all four defaults.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.framework.config.ScreenConfig;

public class DriftingSpawner extends EnemySpawner{
	private static int goldReward = 100;
	private static int scoreReward = 100;
	private static int maxHealth = 100;
	/**
	 * Read by every DriftingEnemy on each move, so a change also alters enemies already on screen.
	 */
	public static int speed = 3;

	private final static int spawnX = ScreenConfig.screenWidth + 25;
	private final static int minY = (int)(40*ScreenConfig.scaleY);
	private final static int maxY = (int)(240*ScreenConfig.scaleY);

	protected void spawnEnemy() {
		Enemy enemy = new DriftingEnemy();
		enemy.setup(1,goldReward,scoreReward,maxHealth);
		
		int spawnY = (int)(ScreenConfig.screenHeight*Math.random());
		
		// Keeps redrawing spawnY until it lands inside minY..maxY.
		while(spawnY < minY || spawnY > maxY){
			spawnY = (int)(ScreenConfig.screenWidth*Math.random());
		}
		
		enemy.setPosition(spawnX,spawnY);
		DriftingSpawner.enemies.add(enemy);

	}
	
	public static void setDifficulty(int level){
		
		// Bands of 16 levels; 48-63 and 64-79 share values, and negative levels land in the first
		// band.
		if(level < 16){
			speed = 3;
			maxHealth = 100;
			
		}else if(level >= 16 && level < 32){
			speed = 4;
			maxHealth = 100;
			
		}else if(level >= 32 && level < 48){
			speed = 4;
			maxHealth = 150;
			
		}else if(level >= 48 && level < 64){
			speed = 5;
			maxHealth = 200;
		
		}else if(level >= 64 && level < 80){
			speed = 5;
			maxHealth = 200;
			
		}else if(level >= 80 && level < 96){
			speed = 5;
			maxHealth = 250;
			
		}else if(level >= 96){
			speed = 6;
			maxHealth = 280;
		}
	}
	
	public static void scale(double goldScale, double scoreScale){
		// Truncates each time and compounds across calls: 100 scaled by 0.75 twice gives 56.
		goldReward = (int) (goldReward*goldScale);
		scoreReward = (int) (scoreReward*scoreScale);
	}
	
	public static void reset(){
		goldReward = 100;
		scoreReward = 100;
		maxHealth = 100;
		speed = 3;
	}
}
