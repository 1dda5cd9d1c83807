package com.solbelor.dragon.enemy2;

public class HoverSpawner extends EnemySpawner{
	private static int goldReward = 400;
	private static int scoreReward = 500;
	private static int maxHealth = 800;
	
	
	protected void spawnEnemy() {
		Enemy enemy = new HoverEnemy();
		// Type 8 matches SpawnerHub case 8 and the type branch in drawHealthBar.
		enemy.setup(8,goldReward,scoreReward,maxHealth);
		HoverSpawner.enemies.add(enemy);

	}
	
	/**
	 * Bands of 16 levels. maxHealth grows from 800 below level 16 to 1600 at 112 and above.
	 */
	public static void setDifficulty(int level){
		
		if(level < 16){
			maxHealth = 800;
			
		}else if(level >= 16 && level < 32){
			maxHealth = 850;
			
		}else if(level >= 32 && level < 48){
			maxHealth = 900;
			
		}else if(level >= 48 && level < 64){
			maxHealth = 950;
		
		}else if(level >= 64 && level < 80){
			maxHealth = 1000;
			
		}else if(level >= 80 && level < 96){
			maxHealth = 1100;
			
		}else if(level >= 96 && level < 112){
			maxHealth = 1300;
			
		}else if(level >= 112){
			maxHealth = 1600;
		}
	}
	
	/**
	 * Scales the current values in place, so calls compound until reset(). goldReward 400 scaled by
	 * 0.5 twice gives 100.
	 */
	public static void scale(double goldScale, double scoreScale){
		goldReward = (int) (goldReward*goldScale);
		scoreReward = (int) (scoreReward*scoreScale);
	}
	
	public static void reset(){
		goldReward = 400;
		scoreReward = 500;
		maxHealth = 800;
	}
}
