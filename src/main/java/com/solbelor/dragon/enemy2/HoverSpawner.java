package com.solbelor.dragon.enemy2;

public class HoverSpawner extends EnemySpawner{
	private static int minDelay = 400;
	private static int maxDelay = 500;
	private static int interval = 800;
	
	
	protected void spawnEnemy() {
		Enemy enemy = new HoverEnemy();
		// Type 8 matches SpawnerHub case 8 and the type branch in drawHealthBar.
		enemy.setup(8,minDelay,maxDelay,interval);
		HoverSpawner.enemies.add(enemy);

	}
	
	/**
	 * Bands of 16 levels. interval grows from 800 below level 16 to 1600 at 112 and above.
	 */
	public static void setDifficulty(int level){
		
		if(level < 16){
			interval = 800;
			
		}else if(level >= 16 && level < 32){
			interval = 850;
			
		}else if(level >= 32 && level < 48){
			interval = 900;
			
		}else if(level >= 48 && level < 64){
			interval = 950;
		
		}else if(level >= 64 && level < 80){
			interval = 1000;
			
		}else if(level >= 80 && level < 96){
			interval = 1100;
			
		}else if(level >= 96 && level < 112){
			interval = 1300;
			
		}else if(level >= 112){
			interval = 1600;
		}
	}
	
	/**
	 * Scales the current values in place, so calls compound until reset(). minDelay 400 scaled by
	 * 0.5 twice gives 100.
	 */
	public static void scale(double scaleMin, double scaleMax){
		minDelay = (int) (minDelay*scaleMin);
		maxDelay = (int) (maxDelay*scaleMax);
	}
	
	public static void reset(){
		minDelay = 400;
		maxDelay = 500;
		interval = 800;
	}
}
