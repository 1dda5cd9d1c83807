/*
 * Shared state and per-frame logic for every enemy. setup() fixes type, rewards and health. tick()
 * refreshes onScreen and particles, runs burst damage, the intro burst, slides, volleys and phase
 * two, then fires and updates the shooter. draw() paints sprite, particles, shots and health bar,
 * or only a rotated frame once exploding. Subclasses must set shooter before the first tick or
 * draw, and setup must run before drawing because the health bar divides by maxHealth.
 */
package com.solbelor.dragon.enemy2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.projectile2.particles.ParticleGroup;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.projectile.Spawner;
import com.solbelor.dragon.audio.SoundEffects;

/**
 * Base for all enemy types. Subclasses call super.tick() first, then move only when busy is
 * false or the enemy is exploding.
 */
public class Enemy extends BaseAnimation{
	private static final int healthBarWidth = ImageCache.bloodPart1.getWidth();
	private static final int healthBarHeight = ImageCache.bloodPart1.getHeight();

	/**
	 * Exit point that falling subclasses drift toward and drop past before being marked dead.
	 */
	protected static final int exitX = (int)(120*ScreenConfig.scaleX);
	protected static final int exitY = (int)(350*ScreenConfig.scaleY);
	/**
	 * An enemy counts as onScreen once x is left of this, 10 scaled pixels inside the right edge.
	 */
	protected static final int rightLimit = ScreenConfig.screenWidth - (int)(10 * ScreenConfig.scaleX);

	public int type;
	public int goldReward;
	public int scoreReward;
	public int maxHealth;
	public int health;
	
	public boolean dead = false;
	public boolean exploding = false;
	
	public Spawner shooter;
	protected boolean firing = false;
	protected int targetX;
	protected boolean fireTimerRunning = false;
	protected long fireStartTime;
	/**
	 * Set while a slide, volley or phase two runs; subclasses skip movement while it is true.
	 */
	protected boolean busy = false;
	/**
	 * Milliseconds between shots in tryFire(), measured by wall clock rather than ticks.
	 */
	protected int fireDelay = 2000;
	protected Matrix rotation = new Matrix();
	protected float angle;
	
	protected Rect healthBarRect = new Rect();
	protected int ticks = 0;
	
	public boolean pendingIntro = false;
	protected boolean introReady = true;
	protected boolean introDone = false;
	
	public boolean stageEffectShown = true;
	protected int phaseTwoCounter = 0;
	public boolean phaseTwoActive = false;
	public int phaseTwoDuration = 0;
	protected boolean phaseTwoReady = true;
	
	public boolean slideActive = false;
	protected int slideCounter = 0;
	public int slideDistance = 0;

	protected boolean canFire = true;
	
	public boolean onScreen = false;
	
	protected boolean canBurst = true;
	protected int burstTimer = 0;
	protected int burstCount = 0;
	public boolean bursting = false;
	protected boolean burstReady = true;
	
	public boolean volleyShown = true;
	protected int volleyTimer = 0;
	public boolean volleyActive = false;
	public int volleyDuration = 0;
	protected boolean canVolley = true;
	
	public ParticleGroup particles = new ParticleGroup();
	
	protected Frame[] animFrames = null;
	
	public Enemy() {
	}
	
	public void setup(int type,int goldReward,int scoreReward,int maxHealth){
		this.type = type;
		this.goldReward = goldReward;
		this.scoreReward = scoreReward;
		this.maxHealth = maxHealth;
		this.health = maxHealth;
	}
	
	public void setPosition(int x,int y){
		this.x = x;
		this.y = y;
	}
	
	public void tick(){
		// An exploding enemy skips every effect below and goes straight to firing and the shooter
		// update.
		if(!exploding){
		 //mark whether the enemy is on screen
		 if(x < rightLimit){
			 onScreen = true;
		 }else{
			 onScreen = false;
		 }
		 
		 //always update particle system
		 particles.update();
		 
		 //check for powerUp effects--------------------------------------------------
		 //update bursting effect
		 if(bursting){
			 if(burstReady){
			   updateBurst();
			 }
		 }
		 
		 
		//update intro effect
		if(pendingIntro){
			if(introReady && !introDone){
				particles.emit(x, y,2);
				pendingIntro = false;
			}
		}
		
		 //if the enemy is sliding, it can't fire
		 if(slideActive){
			// Slide and phase two return early, so on those ticks tryFire() and shooter.update()
			// are skipped too. The subclass tick still runs afterwards but sees busy set.
			if(canFire){
			 updateSlide();
			 return;
			}
		 }
		
		//update volley effect
		 if(volleyActive){
			 if(canVolley){
			 // volleyShown is cleared when a volley ends, so each volley emits particles once. A
			 // volley doesn't return, so firing goes on during it.
			 if(!volleyShown) {particles.emit(x, y,5); volleyShown = true;}
			 updateVolley();
			 } 
		 }
		 
		//update stage two effect
		if(phaseTwoActive){
			if(phaseTwoReady){
				if(!stageEffectShown) {particles.emit(x, y,3); stageEffectShown = true;}
				updatePhaseTwo();
				return;
			}
		}
		
		 //--------------------------------------------------------------------------
		}
		
		//otherwise fire normally
		if(firing) tryFire();
		//always update shooter
		shooter.update();
	}
	
	@Override
	protected void update() {
		//not used. see tick()
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(!exploding){
		 super.draw(canvas);
		 particles.draw(canvas);
		 shooter.draw(canvas);
		 drawHealthBar(canvas);
		}else{
		 drawExploding(canvas);
		}
	}
	
	/**
	 * Runs 16 ticks (counter 1 to 16) and moves slideDistance each time: 5 gives 80 pixels.
	 */
	private void updateSlide(){
		x += slideDistance;
		slideCounter++;
		busy = true;
		//slide in for 15 frames
		if(slideCounter > 15) {
			slideActive = false;
			slideCounter = 0;
			busy = false;
		}
	}
	
	private void updatePhaseTwo(){
		phaseTwoCounter++;
		busy = true;
		// Lasts phaseTwoDuration + 1 ticks; clearing stageEffectShown lets the next phase two emit
		// its particles again.
		if(phaseTwoCounter > phaseTwoDuration) {
			phaseTwoActive = false;
			phaseTwoCounter = 0;
			busy = false;
			stageEffectShown = false;
		}
	}
	
	private void updateVolley(){
		volleyTimer++;
		busy = true;
		if(volleyTimer > volleyDuration) {
			volleyActive = false;
			volleyTimer= 0;
			busy = false;
			volleyShown = false;
		}
	}
	
	/**
	 * Deals GameData.poisonArrowPower damage on every 81st call, three times, then the next call
	 * ends the burst and resets burstCount.
	 */
	private void updateBurst(){
		burstTimer++;
		if(burstCount < 3){
		   if(burstTimer > 80) {
			 this.health -= GameData.poisonArrowPower;
			 burstTimer = 0;
			 burstCount++;
			 particles.emit(x, y,4);
		   }
		}else{
			burstCount = 0;
			bursting = false;
		}
	}
	   
	private void drawExploding(Canvas canvas) {
		updateBounds();
		
		// frameCounter advances once per exploding draw, so frames cycle through frameOrder at
		// draw rate.
		int frameIndex = frameCounter % frameOrder.size();
		int mainIndex = frameOrder.get(frameIndex);

		// Draw the frame
		canvas.save();
		updateRotation();
		canvas.setMatrix(rotation);
		BitmapUtils.drawBitmap(canvas, frames.get(mainIndex).bitmap, null, bounds, paint);

		canvas.restore();

		frameCounter++;

	}
	
	private void updateBounds() {
		int width = getWidth2();
		int height = getHeight();
		bounds.left = (int) x;
		bounds.top = (int) y;
		bounds.right = width + (int) x;
		bounds.bottom = height + (int) y;
	}
	
	protected void updateRotation() {
		rotation.reset();
		rotation.setRotate(angle, bounds.centerX(), bounds.centerY());
	}
	
	protected void drawHealthBar(Canvas canvas){
		healthBarRect.left = x;
		// By default the bar's bottom sits 10 pixels below the sprite's top. Types 5 to 8,
		// including StraightSpawner's 5 and HoverSpawner's 8, move it fully above the sprite.
		healthBarRect.bottom = bounds.top + 10;
		healthBarRect.right = x + healthBarWidth;
		healthBarRect.top = healthBarRect.bottom - healthBarHeight;
		
		switch(type){
		case 5:
		case 6:
		case 7:
		case 8:
			healthBarRect.bottom = bounds.top;
			healthBarRect.top = healthBarRect.bottom - healthBarHeight;
			break;
		}
		
		canvas.drawBitmap(ImageCache.bloodPart1, null, healthBarRect, null);
		// Multiplying before dividing keeps precision: health 150 of 300 on a 60-pixel bar fills
		// 30 pixels over the full-width background.
		healthBarRect.right = x + (( health * healthBarWidth) / maxHealth);
		canvas.drawBitmap(ImageCache.bloodPart2, null, healthBarRect, null);
	}
	
	protected void tryFire() {
		if(!exploding){
		 // The timer isn't cleared when firing stops, so if it started more than fireDelay ago, a
		 // resumed enemy shoots on its first call.
		 if(!fireTimerRunning){
			fireStartTime = System.currentTimeMillis();
			fireTimerRunning = true;
		 }
		 // While firing stays true, shots come every fireDelay ms (2500 gives one per 2.5 s), and
		 // the timer restarts after each.
		 if (System.currentTimeMillis() - fireStartTime > fireDelay) {
			shooter.spawn(x,y);
			SoundEffects.play(SoundEffects.SOUND_NORMAL_ATTACK);
			fireTimerRunning = false;
		 }
	    }
	}
}
