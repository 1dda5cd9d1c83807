/*
 * Builds type-5 StraightEnemy instances at a fixed point just off the right edge and adds them to
 * the inherited enemies list. The static rewards and health it uses are shared by every spawn.
 * speed is read live by every StraightEnemy; scale compounds the rewards and reset restores all
 * four defaults.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.framework.config.ScreenConfig;

public class StraightSpawner extends EnemySpawner{

	private static int goldReward = 250;
	private static int scoreReward = 400;
	private static int maxHealth = 500;
	public static int speed = 4;
	
	/**
	 * 25 pixels past the right edge, so onScreen stays false until the enemy moves inside Enemy's
	 * rightLimit.
	 */
	private final int spawnX = ScreenConfig.screenWidth + 25;
	private final int spawnY = (int)(355*ScreenConfig.scaleY);
	
	protected void spawnEnemy() {
		Enemy enemy = new StraightEnemy();
		// Type 5 puts the health bar fully above the sprite in Enemy.drawHealthBar.
		enemy.setup(5,goldReward,scoreReward,maxHealth);
		enemy.setPosition(spawnX,spawnY);
		StraightSpawner.enemies.add(enemy);

	}
	
	/**
	 * speed and maxHealth rise in bands of 16 levels. StraightEnemy reads speed on every update, so
	 * a change also affects enemies already on screen.
	 */
	public static void setDifficulty(int level){
		
		if(level < 16){
			speed = 4;
			maxHealth = 500;
			
		}else if(level >= 16 && level < 32){
			speed = 5;
			maxHealth = 550;
			
		}else if(level >= 32 && level < 48){
			speed = 6;
			maxHealth = 600;
			
		}else if(level >= 48 && level < 64){
			speed = 6;
			maxHealth = 700;
		
		}else if(level >= 64 && level < 80){
			speed = 7;
			maxHealth = 750;
			
		}else if(level >= 80 && level < 96){
			speed = 7;
			maxHealth = 800;
			
		}else if(level >= 96 && level < 112){
			speed = 8;
			maxHealth = 1000;
			
		}else if(level >= 112){
			speed = 9;
			maxHealth = 1200;
		}
	}
	
	public static void scale(double goldScale, double scoreScale){
		// Truncates and compounds: 250 scaled by 1.5 gives 375, and a second call gives 562.
		goldReward = (int) (goldReward*goldScale);
		scoreReward = (int) (scoreReward*scoreScale);
	}
	
	public static void reset(){
		goldReward = 250;
		scoreReward = 400;
		maxHealth = 500;
		speed = 4;
	}

}
