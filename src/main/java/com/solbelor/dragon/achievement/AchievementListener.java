/*
 * A single callback that receives the reached Achievement itself, once for each achievement
 * reached.
 */
package com.solbelor.dragon.achievement;

/**
 * Told by an AchievementGroup each time one of its achievements is reached.
 */
public interface AchievementListener {
    void onAchieved(Achievement achievement);
}
