/*
 * Copies a fixed list of GameData int fields to and from the preference store, pairing each
 * preference key with a field name and reaching the field by reflection. update writes every
 * field's current value under its key; restore reads each key back, with the field's present value
 * as the default. Both walk the same table in the same order, so adding a row is enough to persist
 * another field, provided GameData declares a public static int of that name.
 */
package com.solbelor.weapondb;

import android.content.Context;

import com.solbelor.dragon.GameData;
import com.solbelor.util.prefs.IntCodec;

/**
 * Stores the GameData.saved* snapshot (levels, castle HP, resources, stage and achievement
 * counters) so that restore brings it back after the process ends. The stage uses the same key as
 * GameData.saveStage.
 */
public class WeaponDb {

    /**
     * Each stored key and the GameData int field that holds its value.
     */
    private static final String[][] SNAPSHOT = {
            {"castle_level_save", "savedCastleLevel"},
            {"move_level_save", "savedMoveLevel"},
            {"pick_level_save", "savedPickLevel"},
            {"forge_level_save", "savedForgeLevel"},
            {"repair_level_save", "savedRepairLevel"},
            {"dizzy_arrow_cd_level_save", "savedDizzyCdLevel"},
            {"dizzy_arrow_power_level_save", "savedDizzyPowerLevel"},
            {"poison_arrow_cd_level_save", "savedPoisonCdLevel"},
            {"poison_arrow_power_level_save", "savedPoisonPowerLevel"},
            {"build_lab_level_save", "savedBuildLabLevel"},
            {"arrow_power_level_save", "savedArrowPowerLevel"},
            {"arrow_one_num_level_save", "savedArrowOneNumLevel"},
            {"build_arrow_two_level_save", "savedBuildArrowTwoLevel"},
            {"arrow_two_number_level_save", "savedArrowTwoNumberLevel"},
            {"build_mage_level_save", "savedBuildMageLevel"},
            {"wind_magic_man_level_save", "savedWindMagicManLevel"},
            {"fire_magic_man_level_save", "savedFireMagicManLevel"},
            {"ice_magic_man_level_save", "savedIceMagicManLevel"},
            {"wind_magic_level_save", "savedWindMagicLevel"},
            {"fire_magic_level_save", "savedFireMagicLevel"},
            {"ice_magic_level_save", "savedIceMagicLevel"},
            {"light_magic_man_level_save", "savedLightMagicManLevel"},
            {"castle_current_hp_save", "savedCastleHp"},
            {"gold_save", "savedGold"},
            {"food_save", "savedFood"},
            {"people_save", "savedPeople"},
            {"score_save", "savedScore"},
            {"XML_STAGE", "savedStage"},
            {"achivement_kill_save", "savedAchievementKill"},
            {"achivement_fire_save", "savedAchievementFire"},
            {"achivement_ice_save", "savedAchievementIce"},
            {"achivement_wind_save", "savedAchievementWind"},
            {"achivement_light_save", "savedAchievementLight"},
            {"achivement_total_arrow_num_save", "savedAchievementTotalArrows"},
            {"achivement_hit_arrow_num_save", "savedAchievementHitArrows"},
    };

    /**
     * Call right after the snapshot is rewritten, as saveCurrentData and resetGame do.
     */
    public static void update() {
        // GameData.appContext must be set before this runs; a null context fails at the first
        // getSharedPreferences call.
        Context c = GameData.appContext;
        for (String[] entry : SNAPSHOT) {
            // Each row is committed on its own, so a full update is 35 separate synchronous writes
            // rather than one transaction.
            IntCodec.putInt(c, entry[0], getInt(entry[1]));
        }
    }

    /**
     * Reads the stored snapshot back into the saved* fields; a key never written keeps the
     * field's current value. GameData.loadGameState then moves it into play.
     */
    public static void restore() {
        Context c = GameData.appContext;
        for (String[] entry : SNAPSHOT) {
            setInt(entry[1], IntCodec.readInt(c, entry[0], getInt(entry[1])));
        }
    }

    private static int getInt(String field) {
        try {
            // getField finds only public fields, inherited ones included, and the null receiver
            // works only because the field is static. A missing or non-public name surfaces as an
            // unchecked IllegalStateException.
            return GameData.class.getField(field).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setInt(String field, int value) {
        try {
            // The same lookup rules as getInt apply; a field that cannot be set also ends in
            // IllegalStateException.
            GameData.class.getField(field).setInt(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
