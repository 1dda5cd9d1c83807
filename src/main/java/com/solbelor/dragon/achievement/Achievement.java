/*
 * Base type for achievements: checkFinished stores the subclass's isReached result in finished and
 * returns it.
 */
package com.solbelor.dragon.achievement;

public abstract class Achievement {
	
	public String title;
	public String content;
	public boolean finished = false;
	
	public Achievement(){
	}
	
	public abstract boolean isReached();
	
	public boolean checkFinished(){
		finished = isReached();
		return finished;
	}

}
