/*
 * Routes spawn requests and per-frame work to the eight enemy spawners. updateSpawner maps a type
 * code to one spawner, and for the spawners shown the code matches the type they pass to setup (1
 * drifting, 4 wandering, 5 straight, 8 hover). update and draw walk the static
 * EnemySpawner.enemies list that those spawners add to. The static setDifficulty, scale and reset
 * pass their arguments on to every spawner class.
 */
package com.solbelor.dragon.enemy2;

import android.graphics.Canvas;

public class SpawnerHub {
	
	private DriftingSpawner driftingSpawner = new DriftingSpawner();
	private DivingSpawner divingSpawner = new DivingSpawner();
	private ChasingSpawner chasingSpawner = new ChasingSpawner();
	private WanderingSpawner wanderingSpawner = new WanderingSpawner();
	private StraightSpawner straightSpawner = new StraightSpawner();
	private HoveringSpawner hoveringSpawner = new HoveringSpawner();
	private LaneSpawner laneSpawner = new LaneSpawner();
	private HoverSpawner hoverSpawner = new HoverSpawner();
	
	
	/**
	 * Codes outside 1..8 fall through the switch and spawn nothing.
	 */
	public void updateSpawner(int type){
		switch(type){
		case 1:
			driftingSpawner.spawnEnemy();
			break;
		case 2:
			divingSpawner.spawnEnemy();
			break;
		case 3:
			chasingSpawner.spawnEnemy();
			break;
		case 4:
			wanderingSpawner.spawnEnemy();
			break;
		case 5:
			straightSpawner.spawnEnemy();
			break;
		case 6:
			hoveringSpawner.spawnEnemy();
			break;
		case 7:
			laneSpawner.spawnEnemy();
			break;
	    case 8:
	    	hoverSpawner.spawnEnemy();
	    	break;
		}
	}
	

	public void draw(Canvas canvas) {
		// List order is paint order, so later spawns are painted over earlier ones; neither loop
		// checks dead.
		for(Enemy enemy:EnemySpawner.enemies){
			enemy.draw(canvas);
		}
	}
	
	public void update(){
		// A for-each walk, so tick() and anything it calls must not add to or remove from
		// EnemySpawner.enemies during the loop.
		for(Enemy enemy:EnemySpawner.enemies){
			enemy.tick();
		}
	}
	
	/**
	 * Of the spawners shown, Drifting, Wandering, Straight and Hover change only speed and
	 * maxHealth here; their rewards are left to scale().
	 */
	public static void setDifficulty(int level){
		DriftingSpawner.setDifficulty(level);
		DivingSpawner.setLevel(level);
		ChasingSpawner.setLevel(level);
		WanderingSpawner.setDifficulty(level);
		StraightSpawner.setDifficulty(level);
		HoveringSpawner.setLevel(level);
		LaneSpawner.setLevel(level);
		HoverSpawner.setDifficulty(level);
	}
	
	/**
	 * Each spawner's scale compounds on its current rewards. Call reset() first to scale from the
	 * defaults.
	 */
	public static void scale(double scaleMin,double scaleMax){
		// scaleMin multiplies gold and scaleMax multiplies score in each spawner shown.
		DriftingSpawner.scale(scaleMin, scaleMax);
		DivingSpawner.scale(scaleMin, scaleMax);
		ChasingSpawner.scale(scaleMin, scaleMax);
		WanderingSpawner.scale(scaleMin, scaleMax);
		StraightSpawner.scale(scaleMin, scaleMax);
		HoveringSpawner.scale(scaleMin, scaleMax);
		LaneSpawner.scale(scaleMin, scaleMax);
		HoverSpawner.scale(scaleMin, scaleMax);
	}
	
	public static void reset(){
		DriftingSpawner.reset();
		DivingSpawner.reset();
		ChasingSpawner.reset();
		WanderingSpawner.reset();
		StraightSpawner.reset();
		HoveringSpawner.reset();
		LaneSpawner.reset();
		HoverSpawner.reset();
	}

}
