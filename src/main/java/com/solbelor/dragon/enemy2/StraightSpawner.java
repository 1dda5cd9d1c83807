package com.solbelor.dragon.enemy2;

import com.solbelor.age.framework.config.ScreenConfig;

public class StraightSpawner extends EnemySpawner{

	private static int minDelay = 250;
	private static int maxDelay = 400;
	private static int interval = 500;
	public static int speed = 4;
	
	/**
	 * Spawns 25 px past the right edge, so the enemy enters from off screen and flies left to its
	 * targetX.
	 */
	private final int spawnX = ScreenConfig.screenWidth + 25;
	private final int spawnY = (int)(355*ScreenConfig.scaleY);
	
	protected void spawnEnemy() {
		Enemy enemy = new StraightEnemy();
		// Type 5 matches SpawnerHub case 5.
		enemy.setup(5,minDelay,maxDelay,interval);
		enemy.setPosition(spawnX,spawnY);
		StraightSpawner.enemies.add(enemy);

	}
	
	/**
	 * speed and interval rise in bands of 16 levels. StraightEnemy reads speed on every update, so
	 * a change also affects enemies already on screen.
	 */
	public static void setDifficulty(int level){
		
		if(level < 16){
			speed = 4;
			interval = 500;
			
		}else if(level >= 16 && level < 32){
			speed = 5;
			interval = 550;
			
		}else if(level >= 32 && level < 48){
			speed = 6;
			interval = 600;
			
		}else if(level >= 48 && level < 64){
			speed = 6;
			interval = 700;
		
		}else if(level >= 64 && level < 80){
			speed = 7;
			interval = 750;
			
		}else if(level >= 80 && level < 96){
			speed = 7;
			interval = 800;
			
		}else if(level >= 96 && level < 112){
			speed = 8;
			interval = 1000;
			
		}else if(level >= 112){
			speed = 9;
			interval = 1200;
		}
	}
	
	/**
	 * Compounds on the current values. Call reset() first to scale from the defaults.
	 */
	public static void scale(double scaleMin, double scaleMax){
		minDelay = (int) (minDelay*scaleMin);
		maxDelay = (int) (maxDelay*scaleMax);
	}
	
	/**
	 * Restores the defaults, undoing both scale() and setDifficulty().
	 */
	public static void reset(){
		minDelay = 250;
		maxDelay = 400;
		interval = 500;
		speed = 4;
	}

}
