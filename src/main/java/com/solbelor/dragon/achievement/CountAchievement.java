/*
 * Achievement reached once the externally set progress meets or exceeds target.
 */
package com.solbelor.dragon.achievement;

public class CountAchievement extends Achievement{

	public int progress = 0;
	public int target = 0;
	
	@Override
	public boolean isReached() {
		return progress >= target;
	}

	

}
