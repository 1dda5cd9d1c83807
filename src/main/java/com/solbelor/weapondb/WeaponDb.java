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
     * Call right after the snapshot is rewritten, as saveCurrentData and resetGame do.
     */
    public static void update() {
        Context c = GameData.appContext;
        IntCodec.putInt(c, "castle_level_save", GameData.savedCastleLevel);
        IntCodec.putInt(c, "move_level_save", GameData.savedMoveLevel);
        IntCodec.putInt(c, "pick_level_save", GameData.savedPickLevel);
        IntCodec.putInt(c, "forge_level_save", GameData.savedForgeLevel);
        IntCodec.putInt(c, "repair_level_save", GameData.savedRepairLevel);
        IntCodec.putInt(c, "dizzy_arrow_cd_level_save", GameData.savedDizzyCdLevel);
        IntCodec.putInt(c, "dizzy_arrow_power_level_save", GameData.savedDizzyPowerLevel);
        IntCodec.putInt(c, "poison_arrow_cd_level_save", GameData.savedPoisonCdLevel);
        IntCodec.putInt(c, "poison_arrow_power_level_save", GameData.savedPoisonPowerLevel);
        IntCodec.putInt(c, "build_lab_level_save", GameData.savedBuildLabLevel);
        IntCodec.putInt(c, "arrow_power_level_save", GameData.savedArrowPowerLevel);
        IntCodec.putInt(c, "arrow_one_num_level_save", GameData.savedArrowOneNumLevel);
        IntCodec.putInt(c, "build_arrow_two_level_save", GameData.savedBuildArrowTwoLevel);
        IntCodec.putInt(c, "arrow_two_number_level_save", GameData.savedArrowTwoNumberLevel);
        IntCodec.putInt(c, "build_mage_level_save", GameData.savedBuildMageLevel);
        IntCodec.putInt(c, "wind_magic_man_level_save", GameData.savedWindMagicManLevel);
        IntCodec.putInt(c, "fire_magic_man_level_save", GameData.savedFireMagicManLevel);
        IntCodec.putInt(c, "ice_magic_man_level_save", GameData.savedIceMagicManLevel);
        IntCodec.putInt(c, "wind_magic_level_save", GameData.savedWindMagicLevel);
        IntCodec.putInt(c, "fire_magic_level_save", GameData.savedFireMagicLevel);
        IntCodec.putInt(c, "ice_magic_level_save", GameData.savedIceMagicLevel);
        IntCodec.putInt(c, "light_magic_man_level_save", GameData.savedLightMagicManLevel);
        IntCodec.putInt(c, "castle_current_hp_save", GameData.savedCastleHp);
        IntCodec.putInt(c, "gold_save", GameData.savedGold);
        IntCodec.putInt(c, "food_save", GameData.savedFood);
        IntCodec.putInt(c, "people_save", GameData.savedPeople);
        IntCodec.putInt(c, "score_save", GameData.savedScore);
        IntCodec.putInt(c, "XML_STAGE", GameData.savedStage);
        IntCodec.putInt(c, "achivement_kill_save", GameData.savedAchievementKill);
        IntCodec.putInt(c, "achivement_fire_save", GameData.savedAchievementFire);
        IntCodec.putInt(c, "achivement_ice_save", GameData.savedAchievementIce);
        IntCodec.putInt(c, "achivement_wind_save", GameData.savedAchievementWind);
        IntCodec.putInt(c, "achivement_light_save", GameData.savedAchievementLight);
        IntCodec.putInt(c, "achivement_total_arrow_num_save", GameData.savedAchievementTotalArrows);
        IntCodec.putInt(c, "achivement_hit_arrow_num_save", GameData.savedAchievementHitArrows);
    }

    /**
     * Reads the stored snapshot back into the saved* fields; a key never written keeps the
     * field's current value. GameData.loadGameState then moves it into play.
     */
    public static void restore() {
        Context c = GameData.appContext;
        GameData.savedCastleLevel = IntCodec.readInt(c, "castle_level_save", GameData.savedCastleLevel);
        GameData.savedMoveLevel = IntCodec.readInt(c, "move_level_save", GameData.savedMoveLevel);
        GameData.savedPickLevel = IntCodec.readInt(c, "pick_level_save", GameData.savedPickLevel);
        GameData.savedForgeLevel = IntCodec.readInt(c, "forge_level_save", GameData.savedForgeLevel);
        GameData.savedRepairLevel = IntCodec.readInt(c, "repair_level_save", GameData.savedRepairLevel);
        GameData.savedDizzyCdLevel = IntCodec.readInt(c, "dizzy_arrow_cd_level_save", GameData.savedDizzyCdLevel);
        GameData.savedDizzyPowerLevel = IntCodec.readInt(c, "dizzy_arrow_power_level_save",
                GameData.savedDizzyPowerLevel);
        GameData.savedPoisonCdLevel = IntCodec.readInt(c, "poison_arrow_cd_level_save", GameData.savedPoisonCdLevel);
        GameData.savedPoisonPowerLevel = IntCodec.readInt(c, "poison_arrow_power_level_save",
                GameData.savedPoisonPowerLevel);
        GameData.savedBuildLabLevel = IntCodec.readInt(c, "build_lab_level_save", GameData.savedBuildLabLevel);
        GameData.savedArrowPowerLevel = IntCodec.readInt(c, "arrow_power_level_save", GameData.savedArrowPowerLevel);
        GameData.savedArrowOneNumLevel = IntCodec.readInt(c, "arrow_one_num_level_save",
                GameData.savedArrowOneNumLevel);
        GameData.savedBuildArrowTwoLevel = IntCodec.readInt(c, "build_arrow_two_level_save",
                GameData.savedBuildArrowTwoLevel);
        GameData.savedArrowTwoNumberLevel = IntCodec.readInt(c, "arrow_two_number_level_save",
                GameData.savedArrowTwoNumberLevel);
        GameData.savedBuildMageLevel = IntCodec.readInt(c, "build_mage_level_save", GameData.savedBuildMageLevel);
        GameData.savedWindMagicManLevel = IntCodec.readInt(c, "wind_magic_man_level_save",
                GameData.savedWindMagicManLevel);
        GameData.savedFireMagicManLevel = IntCodec.readInt(c, "fire_magic_man_level_save",
                GameData.savedFireMagicManLevel);
        GameData.savedIceMagicManLevel = IntCodec.readInt(c, "ice_magic_man_level_save",
                GameData.savedIceMagicManLevel);
        GameData.savedWindMagicLevel = IntCodec.readInt(c, "wind_magic_level_save", GameData.savedWindMagicLevel);
        GameData.savedFireMagicLevel = IntCodec.readInt(c, "fire_magic_level_save", GameData.savedFireMagicLevel);
        GameData.savedIceMagicLevel = IntCodec.readInt(c, "ice_magic_level_save", GameData.savedIceMagicLevel);
        GameData.savedLightMagicManLevel = IntCodec.readInt(c, "light_magic_man_level_save",
                GameData.savedLightMagicManLevel);
        GameData.savedCastleHp = IntCodec.readInt(c, "castle_current_hp_save", GameData.savedCastleHp);
        GameData.savedGold = IntCodec.readInt(c, "gold_save", GameData.savedGold);
        GameData.savedFood = IntCodec.readInt(c, "food_save", GameData.savedFood);
        GameData.savedPeople = IntCodec.readInt(c, "people_save", GameData.savedPeople);
        GameData.savedScore = IntCodec.readInt(c, "score_save", GameData.savedScore);
        GameData.savedStage = IntCodec.readInt(c, "XML_STAGE", GameData.savedStage);
        GameData.savedAchievementKill = IntCodec.readInt(c, "achivement_kill_save", GameData.savedAchievementKill);
        GameData.savedAchievementFire = IntCodec.readInt(c, "achivement_fire_save", GameData.savedAchievementFire);
        GameData.savedAchievementIce = IntCodec.readInt(c, "achivement_ice_save", GameData.savedAchievementIce);
        GameData.savedAchievementWind = IntCodec.readInt(c, "achivement_wind_save", GameData.savedAchievementWind);
        GameData.savedAchievementLight = IntCodec.readInt(c, "achivement_light_save", GameData.savedAchievementLight);
        GameData.savedAchievementTotalArrows = IntCodec.readInt(c, "achivement_total_arrow_num_save",
                GameData.savedAchievementTotalArrows);
        GameData.savedAchievementHitArrows = IntCodec.readInt(c, "achivement_hit_arrow_num_save",
                GameData.savedAchievementHitArrows);
    }
}
