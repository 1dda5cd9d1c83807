/*
 * A one-shot animation: its frames are both queued and registered, update() does nothing, and
 * finished latches true once the queue reports empty, which EffectManager polls to drop it.
 */
package com.solbelor.dragon.enemy2;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;

public class Effect extends BaseAnimation{
	public boolean finished = false;
	public Effect(Frame[] frames) {
		super();
		this.setQueue(frames);
		this.addFrames(frames);
	}
	
	@Override
	protected void update() {
		//do nothing
	}
	
	public void checkFinished(){
		if(queueSize() == 0){
			finished = true;
		}
	}
	
	public void setPosition(int x,int y){
		this.x = x;
		this.y = y;
	}
}
