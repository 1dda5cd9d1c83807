/*
 * Keeps one AchievementGroup per stat (kills, kill rate, fire, ice, wind, light) plus an ALL
 * group, all in static state. Progress flows from updateAll into each group's updateProgress,
 * which queues the reached index into pendingSaves; flushSaves writes those through IntCodec, and
 * restoreSavedSteps reads them back. The expected order is restoreSavedSteps, then
 * loadAchievements, then setListenerForAll, then repeated updateAll calls, with saveState to
 * snapshot and persist. Each live step is the index of the last finished achievement in its group,
 * or -1 when none.
 */
package com.solbelor.dragon.achievement;

import android.content.Context;

import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.util.DebugLog;
import com.solbelor.dragon2.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.IntCodec;

import java.util.ArrayList;
import java.util.HashMap;

public class AchievementManager {

	//Step of each achievements.
	private static int killStep = -1;
	/**
	 * Each live value is copied from its group's getCurrentIndex after an update and is handed to
	 * AchievementGroup when the group is built, where -1 becomes a start at the first achievement.
	 */
	private static int killRateStep = -1;
	private static int fireStep = -1;
	private static int iceStep = -1;
	private static int windStep = -1;
	private static int lightStep = -1;
	private static int allStep = -1;
	
	//Saving the step of each achievemnts.
	private static int killStepSaved = -1;
	private static int killRateStepSaved = -1;
	private static int fireStepSaved = -1;
	private static int iceStepSaved = -1;
	private static int windStepSaved = -1;
	private static int lightStepSaved = -1;
	private static int allStepSaved = -1;
	
	//For key pair...
	private static HashMap<String, AchievementGroup> groups = new HashMap<String,AchievementGroup>();
	/**
	 * Maps a preference key to the latest reached index; a later queueSave for the same key
	 * overwrites the earlier value, so only the newest index is written on flush.
	 */
	private static HashMap<String, Integer>  pendingSaves = new HashMap<String, Integer>();
	
	//Preference keys of the groups.
	private static final String ACHIEVEMENT_KILL = "achivement_kill";
	private static final String ACHIEVEMENT_KILL_RATE = "achivement_kill_rate";
	private static final String ACHIEVEMENT_FIRE = "achivement_fire";
	private static final String ACHIEVEMENT_ICE = "achivement_ice";
	private static final String ACHIEVEMENT_WIND = "achivement_wind";
	private static final String ACHIEVEMENT_LIGHT = "achivement_light";
	private static final String ACHIEVEMENT_ALL = "achivement_all";
	
	/**
	 * Number of stat groups, ALL excluded; updateAllAchievement acts only when finishCount equals
	 * it.
	 */
	public static final int TOTAL_NUM = 6;
	
	private static void logState(){
		DebugLog.logError("=====>", "_killStep = " + killStep + "  _killStep_save = " + killStepSaved);
		DebugLog.logError("=====>", "_killRateStep = " + killRateStep + " _killRateStep_save = " + killRateStepSaved);
		DebugLog.logError("=====>", "_fireStep = " + fireStep + " _fireStep_save = " + fireStepSaved);
		DebugLog.logError("=====>", "_iceStep = " + iceStep + " _iceStep_save = " + iceStepSaved);
		DebugLog.logError("=====>", "_windStep = " + windStep + " _windStep_save = " + windStepSaved);
		DebugLog.logError("=====>", "_lightStep = " + lightStep + " _lightStep_save = " + lightStepSaved);
		DebugLog.logError("=====>", "_allStep = " + allStep + " _allStep_save = " + allStepSaved);

	}
	
	/**
	 * Snapshots the live steps into the saved fields so a later loadAchievements restores this
	 * point, then writes every queued save through the application context held by ImageCache.
	 */
	public static void saveState(){
		DebugLog.logError("=================>", "************saveState*************");
		killStepSaved = killStep;
		killRateStepSaved = killRateStep;
		fireStepSaved = fireStep;
		iceStepSaved = iceStep;
		windStepSaved = windStep;
		lightStepSaved = lightStep;
		allStepSaved = allStep;
		
		logState();
		
		flushSaves(ImageCache.appContext);
	}
	
	/**
	 * Reverse of the copy in saveState: the live steps take the snapshot values, which then seed
	 * the groups built right after in loadAchievements.
	 */
	private static void loadState(){
		DebugLog.logError("=================>", "**********loadState**************");
		killStep = killStepSaved;
		killRateStep = killRateStepSaved;
		fireStep = fireStepSaved;
		iceStep = iceStepSaved;
		windStep = windStepSaved;
		lightStep = lightStepSaved;
		allStep = allStepSaved;
		
		logState();
	}
	
	public final static void loadAchievements(Context context){
		// Restarts at 0 because the new groups count their own completion again: a group whose
		// saved step covers all its achievements marks itself completed and increments finishCount
		// on its first updateProgress call.
		finishCount  = 0;
		loadState();
		buildAchievements(context);
	}
	
	/**
	 * Starts over from nothing: resetData sets every step to -1 and clears pending saves, so the
	 * rebuilt groups have nothing pre-finished. Only memory changes here; nothing is written to
	 * preferences.
	 */
	public final static void reloadAchievements(Context context){
		resetData();
		buildAchievements(context);
	}

	
	
	/**
	 * Each create method reads its live step when building the group and replaces any group stored
	 * under the same key, so listeners set earlier are lost and setListenerForAll must be called
	 * again.
	 */
	public final static void buildAchievements(Context context){
		createKillGroup(context);
		createKillRateGroup(context);
		createFireGroup(context);
		createIceGroup(context);
		createWindGroup(context);
		createLightGroup(context);
		createAllGroup(context);
	}

	
	/**
	 * Clears both the saved and the live steps, unlike loadState, which keeps the snapshot.
	 */
	private final static void resetData(){
		DebugLog.logError("=====>", "*************resetDate***************");
		if(groups != null){
			groups.clear();
		}
		if(pendingSaves != null){
			pendingSaves.clear();
		}
		killStep = -1;
		killStepSaved = -1;
		killRateStep = -1;
		killRateStepSaved = -1;
		fireStep = -1;
		fireStepSaved = -1;
		iceStep = -1;
		iceStepSaved = -1;
		windStep = -1;
		windStepSaved = -1;
		lightStep = -1;
		lightStepSaved = -1;
		allStep = -1;
		allStepSaved = -1;
		finishCount = 0;
		
		logState();
	}
	
	/**
	 * Affects only the groups in the map right now; groups built later start without a listener.
	 */
	public final static void setListenerForAll(AchievementListener l){
		for(String key : groups.keySet()){
			groups.get(key).setListener(l);
		}
	}
	
	/**
	 * Fills only the snapshot fields, passing -1 as the fallback value; the live steps change only
	 * when loadAchievements copies these in.
	 */
	public final static void restoreSavedSteps(Context c){
		killStepSaved = IntCodec.readInt(c, ACHIEVEMENT_KILL, -1);
		killRateStepSaved = IntCodec.readInt(c, ACHIEVEMENT_KILL_RATE, -1);
		fireStepSaved = IntCodec.readInt(c, ACHIEVEMENT_FIRE, -1);
		iceStepSaved = IntCodec.readInt(c, ACHIEVEMENT_ICE, -1);
		windStepSaved = IntCodec.readInt(c, ACHIEVEMENT_WIND, -1);
		lightStepSaved = IntCodec.readInt(c, ACHIEVEMENT_LIGHT, -1);
		allStepSaved = IntCodec.readInt(c, ACHIEVEMENT_ALL, -1);
	}
	
	/**
	 * Concatenates each group's list in HashMap iteration order, not build order. The list is new,
	 * but it holds the groups' own Achievement objects, so changing them changes the tracking.
	 */
	public final static ArrayList<Achievement> getAllAchievements(Context c){
		ArrayList<Achievement> achievements = new ArrayList<Achievement>();
		for(String key : groups.keySet()){
			achievements.addAll(groups.get(key).getAchievements());
		}
		return achievements; 
	}

	/**
	 * The six stat groups are updated before the ALL check, so a completion counted in this call
	 * is already in finishCount. Each group moves at most one achievement per call, so a kill
	 * count that jumps from 0 to 500 reaches target 1 on the first call and 400 on the second, and
	 * on the third call still finds 1300 unmet.
	 */
	public final static void updateAll(int kill, int killRate, int fire, int ice, int wind, int light){
		updateKill(kill);
		updateKillRate(killRate);
		updateFire(fire);
		updateIce(ice);
		updateWind(wind);
		updateLight(light);
		updateAllAchievement();
	}

	//========================Group Updates==============================//
	
	private final static void updateKill(int killNum){
		// The group is absent until buildAchievements has run; in that case only a log line is
		// written.
		if(groups.containsKey(ACHIEVEMENT_KILL)){
			groups.get(ACHIEVEMENT_KILL).updateProgress(killNum);
			int index = groups.get(ACHIEVEMENT_KILL).getCurrentIndex();
			// Copied only once something is finished, so -1 never overwrites a step; after the
			// first kill achievement the index is 0 and killStep becomes 0.
			if(index >= 0){
				killStep = index;
			}
			
		} else {
			DebugLog.logError("----", "ACHIEVEMENT_KILL = null");
		}
	}
	
	private final static void updateKillRate(int rate){
		// Same pattern as updateKill, for the kill-rate group with targets 1, 2 and 3.
		if(groups.containsKey(ACHIEVEMENT_KILL_RATE)){
			groups.get(ACHIEVEMENT_KILL_RATE).updateProgress(rate);
			int index = groups.get(ACHIEVEMENT_KILL_RATE).getCurrentIndex();
			if(index >= 0){
				killRateStep = index;
			}
			
		}  else {
			DebugLog.logError("----", "ACHIEVEMENT_KILL_RATE = null");
		}
	}
	
	private final static void updateFire(int fireNum){
		if(groups.containsKey(ACHIEVEMENT_FIRE)){
			groups.get(ACHIEVEMENT_FIRE).updateProgress(fireNum);
			int index = groups.get(ACHIEVEMENT_FIRE).getCurrentIndex();
			if(index >= 0){
				fireStep = index;
			}
			
		}  else {
			DebugLog.logError("----", "ACHIEVEMENT_FIRE = null");
		}
	}
	
	private final static void updateIce(int iceNum){
		if(groups.containsKey(ACHIEVEMENT_ICE)){
			groups.get(ACHIEVEMENT_ICE).updateProgress(iceNum);
			int index = groups.get(ACHIEVEMENT_ICE).getCurrentIndex();
			if(index >= 0){
				iceStep = index;
			}
			
		}  else {
			DebugLog.logError("----", "ACHIEVEMENT_ICE = null");
		}
	}
	
	private final static void updateWind(int windNum){
		if(groups.containsKey(ACHIEVEMENT_WIND)){
			groups.get(ACHIEVEMENT_WIND).updateProgress(windNum);
			int index = groups.get(ACHIEVEMENT_WIND).getCurrentIndex();
			if(index >= 0){
				windStep = index;
			}
			
		} else {
			DebugLog.logError("----", "ACHIEVEMENT_WIND = null");
		}
	}
	
	private final static void updateLight(int lightNum){
		if(groups.containsKey(ACHIEVEMENT_LIGHT)){
			groups.get(ACHIEVEMENT_LIGHT).updateProgress(lightNum);
			int index = groups.get(ACHIEVEMENT_LIGHT).getCurrentIndex();
			if(index >= 0){
				lightStep = index;
			}
			
		}  else {
			DebugLog.logError("----", "ACHIEVEMENT_LIGHT = null");
		}
	}
	
	/**
	 * Counts completed groups; AchievementGroup increments it once per group, on the call after
	 * that group's last achievement is reached.
	 */
	public static int finishCount = 0;
	private final static void updateAllAchievement(){
		// Exact equality: a call with finishCount 6 reaches the ALL achievement (progress 6 meets
		// target 6). The next call marks the ALL group completed and raises finishCount to 7, so
		// this branch is not taken again.
		if(finishCount == TOTAL_NUM){
			DebugLog.logError("====>", "finishCount = TOTAL_NUM");
			groups.get(ACHIEVEMENT_ALL).updateProgress(finishCount);
			int index = groups.get(ACHIEVEMENT_ALL).getCurrentIndex();
			if(index >= 0){
				allStep = index;
			}
			
		}
	}
	
	
	
	
	private final static void createKillGroup(Context c){
		// killStep is the index of the last finished kill achievement; 2, for example, pre-marks
		// targets 1, 400 and 1300, and 4300 is checked next.
		AchievementGroup killGroup = new AchievementGroup(killStep, ACHIEVEMENT_KILL, c);
		killGroup.addAchievement(killAchievement(1, R.string.achive_kill_1_title, R.string.achive_kill_1_content, c));
		killGroup.addAchievement(killAchievement(400, R.string.achive_kill_2_title, R.string.achive_kill_2_content, c));
		killGroup.addAchievement(killAchievement(1300, R.string.achive_kill_3_title, R.string.achive_kill_3_content, c));
		killGroup.addAchievement(killAchievement(4300, R.string.achive_kill_4_title, R.string.achive_kill_4_content, c));
		killGroup.addAchievement(killAchievement(7000, R.string.achive_kill_5_title, R.string.achive_kill_5_content, c));
		groups.put(ACHIEVEMENT_KILL, killGroup);
	}
	
	private final static void createKillRateGroup(Context c){
		AchievementGroup killRateGroup = new AchievementGroup(killRateStep, ACHIEVEMENT_KILL_RATE, c);
		killRateGroup.addAchievement(killRateAchievement(1, R.string.achive_kill_rate_1_title, R.string.achive_kill_rate_1_content, c));
		killRateGroup.addAchievement(killRateAchievement(2, R.string.achive_kill_rate_2_title, R.string.achive_kill_rate_2_content, c));
		killRateGroup.addAchievement(killRateAchievement(3, R.string.achive_kill_rate_3_title, R.string.achive_kill_rate_3_content, c));
		groups.put(ACHIEVEMENT_KILL_RATE, killRateGroup);
	}
	
	private final static void createFireGroup(Context context){
		AchievementGroup fireGroup = new AchievementGroup(fireStep, ACHIEVEMENT_FIRE, context);
		fireGroup.addAchievement(fireAchievement(1, R.string.achive_fire_1_title, R.string.achive_fire_1_content, context));
		fireGroup.addAchievement(fireAchievement(200, R.string.achive_fire_2_title, R.string.achive_fire_2_content, context));
		fireGroup.addAchievement(fireAchievement(400, R.string.achive_fire_3_title, R.string.achive_fire_3_content, context));
		groups.put(ACHIEVEMENT_FIRE, fireGroup);
	}
	
	private final static void createIceGroup(Context context){
		AchievementGroup iceGroup = new AchievementGroup(iceStep, ACHIEVEMENT_ICE, context);
		iceGroup.addAchievement(iceAchievement(1, R.string.achive_ice_1_title, R.string.achive_ice_1_content, context));
		iceGroup.addAchievement(iceAchievement(200, R.string.achive_ice_2_title, R.string.achive_ice_2_content, context));
		iceGroup.addAchievement(iceAchievement(400, R.string.achive_ice_3_title, R.string.achive_ice_3_content, context));
		groups.put(ACHIEVEMENT_ICE, iceGroup);
	}
	
	private final static void createWindGroup(Context context){
		AchievementGroup windGroup = new AchievementGroup(windStep, ACHIEVEMENT_WIND, context);
		windGroup.addAchievement(windAchievement(1, R.string.achive_wind_1_title, R.string.achive_wind_1_content, context));
		windGroup.addAchievement(windAchievement(50, R.string.achive_wind_2_title, R.string.achive_wind_2_content, context));
		windGroup.addAchievement(windAchievement(100, R.string.achive_wind_3_title, R.string.achive_wind_3_content, context));
		groups.put(ACHIEVEMENT_WIND, windGroup);
	}
	
	private final static void createLightGroup(Context context){
		AchievementGroup lightGroup = new AchievementGroup(lightStep, ACHIEVEMENT_LIGHT, context);
		lightGroup.addAchievement(lightAchievement(1, R.string.achive_light_1_title, R.string.achive_light_1_content, context));
		lightGroup.addAchievement(lightAchievement(10, R.string.achive_light_2_title, R.string.achive_light_2_content, context));
		lightGroup.addAchievement(lightAchievement(25, R.string.achive_light_3_title, R.string.achive_light_3_content, context));
		groups.put(ACHIEVEMENT_LIGHT, lightGroup);
	}
	
	//The ALL group holds a single achievement, reached once every other group is finished.
	private final static void createAllGroup(Context context){
		AchievementGroup allGroup = new AchievementGroup(allStep, ACHIEVEMENT_ALL, context);
		// Its progress is the finishCount passed in by updateAllAchievement, so target 6 matches
		// TOTAL_NUM.
		allGroup.addAchievement(allAchievement(6, R.string.achive_all_1_title, R.string.achive_all_1_content, context));
		groups.put(ACHIEVEMENT_ALL, allGroup);
	}
	
	
	//======================================================================//
	
	private final static Achievement killAchievement(int target, int title, int content, Context c){
		// Each kind factory delegates to createAchievement unchanged; they differ only in name.
		return createAchievement(target, title, content, c);
	}
	
	private final static Achievement killRateAchievement(int target, int title, int content, Context c){
		return createAchievement(target, title, content, c);
	}
	
	private final static Achievement fireAchievement(int target, int title, int content, Context c){
		return createAchievement(target, title, content, c);
	}
	
	private final static Achievement iceAchievement(int target, int title, int content, Context c){
		return createAchievement(target, title, content, c);
	}
	
	private final static Achievement windAchievement(int target, int title, int content, Context c){
		return createAchievement(target, title, content, c);
	}
	
	private final static Achievement lightAchievement(int target, int title, int content, Context c){
		return createAchievement(target, title, content, c);
	}
	
	private final static Achievement allAchievement(int target, int title, int content, Context c){
		return createAchievement(target, title, content, c);
	}
	
	/**
	 * Every group uses a CountAchievement starting at progress 0. Title and content are resolved
	 * from string resources once, when the groups are built.
	 */
	private final static CountAchievement createAchievement(int target, int title, int content, Context c){
		CountAchievement a = new CountAchievement();
		a.target = target;
		a.title = c.getString(title);
		a.content = c.getString(content);
		return a;
	}
	
	//=========================Saving Stuff========================================//
	
	public final static void queueSave(String k, int progress){
		// Empty keys are dropped. The stored value is the index the group just reached, which
		// restoreSavedSteps later reads back as the saved step.
		if(StringUtil.isNotEmpty(k)){
			pendingSaves.put(k, progress);
		}
	}
	
	/**
	 * Writes each queued key through IntCodec, then clears the queue so the same value is not
	 * written twice; with nothing queued it does nothing.
	 */
	public final static void flushSaves(Context c){
		if(pendingSaves.size() > 0) {
			for(String k : pendingSaves.keySet()){
				IntCodec.putInt(c, k, pendingSaves.get(k));
			}
			pendingSaves.clear();
		}
	}

}
