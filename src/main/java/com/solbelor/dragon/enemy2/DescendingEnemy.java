/*
 * A spear-firing enemy that starts at bottomLimit, climbs one pixel per tick to stopY and starts
 * firing. Once health drops to a third of maxHealth it stops firing and sinks back down, waits 401
 * ticks there, then climbs again and fires for good. Movement only runs on ticks where
 * Enemy.tick() left busy false; an exploding one is marked dead at once.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.projectile.SpearSpawner;
import com.solbelor.dragon.audio.SoundEffects;

public class DescendingEnemy extends Enemy{

	private static final int bottomLimit = (int)(500*ScreenConfig.scaleY);
	private static final int stopY = (int)(375*ScreenConfig.scaleY);
	private boolean rising = true;
	private int hoverTicks;
	private boolean leaving = false;
	
	public DescendingEnemy() {
		super();
	   	animFrames = FrameUtil.createFrames(ImageCache.waterDragon3Frames, 2);
		addFrames(animFrames);
		fireDelay = 2500;
		// canFire false makes Enemy.tick() skip the slide step, and canVolley false below skips
		// volleys.
		canFire = false;
		
		// Redraws x as 320 plus 0..139 while the inherited x lies outside 320..460, then scales
		// it.
		while(x<320 || x > 460){
			x = 320 + (int)(140*Math.random());
		}
		
		x = (int)(x*ScreenConfig.scaleX);
		y = bottomLimit;
		shooter = new SpearSpawner();
		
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
			if(rising){
				if(y > stopY) --y;
				else{
					rising = false;
					firing = true;
				}
			}else if(leaving){
				if(y > stopY) --y;
				firing = true;
			}
			else if(health <= maxHealth / 3){
				firing = false;
				// Steps of 2 can pass bottomLimit by one pixel before the wait starts.
				if(y < bottomLimit) y +=2 ;
				else{
					++hoverTicks;
					if(hoverTicks > 400){
						hoverTicks = 0;
						leaving = true; 
					}
				}
			}
			
		}
		}
		

	}
}
