/*
 * A rocket-firing enemy that moves left by StraightSpawner.speed every second tick until x reaches
 * a random targetX. It then fires for good, since nothing here clears firing. An exploding one is
 * marked dead at once.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.projectile.RocketSpawner;
import com.solbelor.dragon.audio.SoundEffects;

public class StraightEnemy extends Enemy{

	public StraightEnemy() {
		super();
    	animFrames = FrameUtil.createFrames(ImageCache.waterDragon1Frames, 2);
		addFrames(animFrames);
		fireDelay = 2500;
		canFire = false;
		
		// targetX starts at 0, so the loop runs and picks 280 to 419 before scaling.
		while(targetX<280 || targetX > 420){
			targetX = 280 + (int)(140*Math.random());
		}
		
		targetX = (int)(targetX*ScreenConfig.scaleX);
		shooter = new RocketSpawner();
		
		canVolley = false;
	}
	
	@Override
	public void tick() {
		super.tick();
		if(busy == false || exploding){
			ticks++;
			
			if(exploding){
				dead = true;
				SoundEffects.play(SoundEffects.SOUND_DROP_IN_WATER);
			}else{
			
			//fly toward target location
			if(x > targetX){
				 // ticks reaches 2 every second call, so speed 4 averages 2 pixels per tick.
				 if(ticks > 1){
					 x -= StraightSpawner.speed;
					 ticks = 0;
				 }
			}else{
				firing = true;
			}
		}
		}
	}
}
