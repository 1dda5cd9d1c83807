/*
 * Tracks a chain of achievements that must be reached in order, starting from a saved index. Each
 * updateProgress call advances at most one achievement. A reached step is queued for saving in
 * AchievementManager and reported to the listener. Once every achievement is passed, the group
 * marks itself completed and raises the manager's finish count one time.
 */
package com.solbelor.dragon.achievement;

import android.content.Context;

import com.solbelor.dragon.util.DebugLog;

import java.util.ArrayList;

public class AchievementGroup{
	
	private String preferenceName = "";
	private ArrayList<Achievement> achievements = null;
	private int step = 0;
	private AchievementListener listener = null;

	public boolean completed = false;
	
	public AchievementGroup(int steps, String name, Context context){
		achievements = new ArrayList<Achievement>();
		// steps is the saved index of the last finished achievement, or -1 for none, so step is
		// the index of the next one to check; -1 gives 0.
		step = steps + 1;
		preferenceName = name;
		DebugLog.logError("====>", "achivement group: preferenceName = " + preferenceName +
			"  step = " + step);
	}
	
	public void setListener(AchievementListener l){
		listener = l;
	}
	
	public void addAchievement(Achievement a){
		achievements.add(a);
		// Pre-marks entries already passed: with step 2, the first two added (sizes 1 and 2) are
		// marked finished.
		if(achievements.size() <= step){
			a.finished = true;
		}
	}
	
	public void updateProgress(int progress){
		// Completion is counted only once, because completed blocks both this branch and any
		// further checks.
		if(step == achievements.size() && !completed){
			completed = true;
			AchievementManager.finishCount++;
			DebugLog.logError("====>", "finishCount = " + AchievementManager.finishCount);
		} else if(!completed){
			Achievement a = achievements.get(step);
			if(a instanceof CountAchievement){
				((CountAchievement)a).progress = progress;
			}
			if(a.checkFinished()){
				AchievementManager.queueSave(preferenceName, step);
				if(listener != null){
					listener.onAchieved(a);
				}
				step++;
			}
		}
	}
	
	public ArrayList<Achievement> getAchievements(){
		return achievements;
	}
	
	//The index of the last achievement which has been finished.
	public int getCurrentIndex(){
		int index = step - 1;
		return index >= -1 ? index : -1; 
	}
	
	
	
	
}
