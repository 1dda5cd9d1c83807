/*
 * Keeps the whole game state in static fields: live levels, resources and achievement counters, a
 * saved twin of each, stats and unlock flags derived from the levels, and a few preference flags
 * stored through IntCodec. loadGameState copies the saved twins into the live fields,
 * saveCurrentData copies the other way and writes the stage, and resetData sets both sides to
 * starting values at once. resetGame and loadGameState both run resetFlags before deriveStats,
 * because deriveStats only switches flags on and old flags must be cleared first. Every IntCodec
 * call passes appContext, so setContext must run before any preference is read or written.
 */
package com.solbelor.dragon;

import android.content.Context;

import com.solbelor.dragon.util.DebugLog;
import com.solbelor.util.prefs.IntCodec;

/**
 * Has only static members, so every caller reads and writes one shared copy of the state.
 */
public class GameData {
    /**
     * Handed to every IntCodec read and write below; it stays null until something assigns it,
     * normally setContext.
     */
    public static Context appContext;
    public static int spareCounterA = 0;
    public static int imageSet = 0;
    public static boolean isLowMemory = false;
    public static boolean isFirstPostFacebook = true;
    public static boolean isPostDialogShown = true;
    static public boolean isLoaded = false;
    public static long lastTime = 0;
    static public boolean isTraining = false;
    public static boolean isFirstTime = true;
    public static boolean isGameRunning = true;
    public static boolean isGameSuccess = false;
    public static boolean isOutOfCoinsShown = false;
    public static boolean isRate = false;
    public static int gamePhase = 1;
    public static boolean isMusicOn = true;
    public static boolean isAutoPlay = false;
    public static boolean isOtherScreenOpen = false;
    public static float[][] purchasePrices = {{50000, (float) 1.99}, {150000, (float) 4.99}, {350000, (float) 9.99}, {2000000, (float) 49.99}};
    public static int purchaseIndex = 0;
    public static boolean isPurchasing = false;
    public static float[][] upgradeCosts = {{50000, 5}, {150000, 12}, {350000, 25}, {2000000, 125}};
    public static float[][] upgradeTable = null;
    public static int castleLevel = 0;
    public static int castleMaxHp = 1000;
    /**
     * Unlike castleMaxHp, which deriveStats recomputes from castleLevel, the current value is set
     * only by resetData, from savedCastleHp in restoreSavedData, or by outside code.
     */
    public static int castleCurrentHp = 1000;
    public static int gold = 3000;
    public static int food = 600;
    public static int score = 0;
    public static int people = 1;
    public static int stage = 1;
    public static boolean isLevelLocked = false;
    public static int arrowPowerLevel = 0;
    public static int arrowPower = 50;
    public static int arrowOneNumLevel = 0;
    public static int arrowOneNum = 1;
    public static int buildArrowTwoLevel = 0;
    public static boolean isArrowTwoUnlocked = false;
    public static int arrowTwoNumberLevel = 0;
    public static int arrowTwoNum = 0;
    public static int arrowMode = 1;

    public static boolean isPoisonPowerUnlocked = false;
    public static boolean isDizzyPowerUnlocked = false;
    public static int dizzyArrowCdLevel = 0;
    public static int dizzyArrowCdTime = 10000;
    public static int dizzyArrowPowerLevel = 0;
    public static int dizzyArrowPower = 0;
    public static int poisonArrowCdLevel = 0;
    public static int poisonArrowCdTime = 10000;
    public static int poisonArrowPowerLevel = 0;
    public static int poisonArrowPower = 0;
    public static int pickLevel = 0;
    public static int pickTime = 200;
    public static int moveLevel = 0;
    public static int moveTime = 5;
    public static boolean isMoveBoosted = false;
    public static boolean isRepairUnlocked = false;
    public static int forgeLevel = 0;
    public static boolean isForgeUnlocked = false;
    public static int repairSpeed = 0;
    public static int repairLevel = 0;
    public static boolean isBuildLabUnlocked = false;
    public static int fireMagicLevel = 0;
    public static int iceMagicLevel = 0;
    public static int windMagicLevel = 0;
    public static int fireMagicPower = 0;
    public static int iceMagicPower = 0;
    public static int windMagicPower = 5;
    public static int fireMagicManLevel = 0;
    public static int iceMagicManLevel = 0;
    public static int windMagicManLevel = 0;
    public static int lightMagicManLevel = 0;

    //unlocked
    public static boolean isFireMagicUnlocked = false;
    public static boolean isWindMagicUnlocked = false;
    public static boolean isIceMagicUnlocked = false;
    public static boolean isLightMagicUnlocked = false;
    //cd
    public static int fireMagicCdTime = 30000;
    public static int iceMagicCdTime = 30000;
    public static int windMagicCdTime = 30000;
    public static int lightMagicCdTime = 60000;

    //built
    public static boolean isFireMagicBuilt = false;
    public static boolean isIceMagicBuilt = false;
    public static boolean isWindMagicBuilt = false;
    public static boolean isLightMagicBuilt = false;
    public static boolean isFireMagicActive = false;
    public static boolean isIceMagicActive = false;
    public static boolean isWindMagicActive = false;
    public static boolean isLightMagicActive = false;

    /**
     * resetFlags puts all three back to 1, and no other method in this class changes them.
     */
    public static int defaultTierA = 1;
    public static int defaultTierB = 1;
    public static int defaultTierC = 1;
    public static boolean isCastleUpgraded = false;
    public static boolean isMoveUpgraded = false;
    public static boolean isForgeUpgraded = false;
    public static boolean isRepairUpgraded = false;
    public static boolean isDizzyCdUpgraded = false;
    public static boolean isPoisonCdUpgraded = false;
    public static boolean isBuildLabUpgraded = false;
    public static boolean isArrowOneUpgraded = false;
    public static boolean isArrowTwoUpgraded = false;
    public static boolean isBuildMageUpgraded = false;
    public static boolean isWindMagicUpgraded = false;
    public static boolean isFireMagicManUpgraded = false;
    public static boolean isIceMagicManUpgraded = false;
    public static boolean isAllMagicMax = false;
    public static boolean isForgeBoosted = false;
    public static int buildLabLevel = 0;
    public static int buildMageLevel = 0;
    //saved levels
    public static int savedCastleLevel;
    /**
     * The saved level twins have no initializer, so they start at 0 like their live levels;
     * restoring before any save therefore leaves every level at 0.
     */
    public static int savedMoveLevel;
    public static int savedPickLevel;
    public static int savedForgeLevel;
    public static int savedRepairLevel;
    public static int savedDizzyCdLevel;
    public static int savedDizzyPowerLevel;
    public static int savedPoisonCdLevel;
    public static int savedPoisonPowerLevel;
    public static int savedBuildLabLevel;
    public static int savedArrowPowerLevel;
    public static int savedArrowOneNumLevel;
    public static int savedBuildArrowTwoLevel;
    public static int savedArrowTwoNumberLevel;
    public static int savedBuildMageLevel;
    public static int savedWindMagicManLevel;
    public static int savedFireMagicManLevel;
    public static int savedIceMagicManLevel;
    public static int savedWindMagicLevel;
    public static int savedFireMagicLevel;
    public static int savedIceMagicLevel;
    public static int savedLightMagicManLevel;

    /**
     * Each saved resource twin starts at the same value as its live field, so restoring before the
     * first save leaves HP, gold, food, people, score and stage unchanged.
     */
    public static int savedCastleHp = 1000;
    public static int savedGold = 3000;
    public static int savedFood = 600;
    public static int savedPeople = 1;
    public static int savedScore = 0;
    public static int savedStage = 1;
    /**
     * Each live achievement counter has a saved twin below, copied by saveCurrentData and restored
     * by restoreSavedData.
     */
    public static int achievementKill = 0;
    public static int achievementFire = 0;
    public static int achievementIce = 0;
    public static int achievementWind = 0;
    public static int achievementLight = 0;
    public static int achievementTotalArrows = 0;
    public static int achievementHitArrows = 0;

    public static int savedAchievementKill = 0;
    public static int savedAchievementFire = 0;
    public static int savedAchievementIce = 0;
    public static int savedAchievementWind = 0;
    public static int savedAchievementLight = 0;
    public static int savedAchievementTotalArrows = 0;
    public static int savedAchievementHitArrows = 0;

    /**
     * Writes savedStage, not stage, so a stage change reaches storage only after it has been
     * copied into savedStage; saveCurrentData calls this as its last step for that reason.
     */
    public static void saveStage() {
        IntCodec.putInt(appContext, "XML_STAGE", savedStage);
    }

    // Derives unlock flags and stat values from the current levels.
    private static void deriveStats() {
        // Every flag in this method is only ever set to true, so a level back at 0 would keep the
        // flag from before; both callers run resetFlags first to clear them.
        if (castleLevel > 0) {
            isCastleUpgraded = true;
        }
        // Linear in the level: level 0 gives 1000 and level 3 gives 200 * 3 + 1000 = 1600.
        castleMaxHp = (200 * castleLevel) + 1000;
        DebugLog.logError("cal", "castle_max_hp = " + castleMaxHp);
        if (moveLevel > 0) {
            isMoveUpgraded = true;
        }
        // Each level takes one off the base of 5, so level 2 gives 3; nothing here bounds the
        // level.
        moveTime = 5 - moveLevel;
        DebugLog.logError("cal", "move_time = " + moveTime);
        // Each level subtracts 18 from 200, so level 5 gives 200 - 5 * 18 = 110.
        pickTime = 200 - pickLevel * 18;
        DebugLog.logError("cal", "pick_time = " + pickTime);
        // Any forge level above 0 sets all three forge flags together; isMoveBoosted is not set
        // anywhere in this method.
        if (forgeLevel > 0) {
            isForgeUpgraded = true;
            isForgeBoosted = true;
            isForgeUnlocked = true;
        }
        if (repairLevel > 0) {
            isRepairUnlocked = true;
            isRepairUpgraded = true;
        }
        // Three per level, so level 0 gives 0 and level 4 gives 12.
        repairSpeed = repairLevel * 3;
        DebugLog.logError("cal", "repair_speed = " + repairSpeed);
        if (dizzyArrowCdLevel > 0) {
            isDizzyCdUpgraded = true;
        }
        // Each level subtracts 1000 from the 10000 base, so level 4 gives 6000; the poison
        // cooldown below uses the same formula.
        dizzyArrowCdTime = 10000 - dizzyArrowCdLevel * 1000;

        DebugLog.logError("cal", "dizzy_arrow_cd_time = " + dizzyArrowCdTime);
        if (dizzyArrowPowerLevel > 0) {
            isDizzyPowerUnlocked = true;
        }
        // Zero until the first level, then 25 per level, so level 3 gives 75; the poison arrow
        // below gains 10 per level instead.
        dizzyArrowPower = 0 + dizzyArrowPowerLevel * 25;
        DebugLog.logError("cal", "dizzy_arrow_power = " + dizzyArrowPower);
        if (poisonArrowCdLevel > 0) {
            isPoisonCdUpgraded = true;
        }
        poisonArrowCdTime = 10000 - poisonArrowCdLevel * 1000;
        DebugLog.logError("cal", "poison_arrow_cd_time = " + poisonArrowCdTime);
        if (poisonArrowPowerLevel > 0) {
            isPoisonPowerUnlocked = true;
        }
        poisonArrowPower = 0 + poisonArrowPowerLevel * 10;
        DebugLog.logError("cal", "poison_arrow_power = " + poisonArrowPower);
        if (buildLabLevel > 0) {
            isBuildLabUnlocked = true;
            isBuildLabUpgraded = true;
        }
        // Base 50 plus 8 per level, so level 10 gives 130.
        arrowPower = 50 + arrowPowerLevel * 8;
        DebugLog.logError("cal", "arrow_power = " + arrowPower);
        // The flag is set only when the level equals exactly 2, not at 1 or at any value above 2.
        if (arrowOneNumLevel == 2) {
            isArrowOneUpgraded = true;
        }
        // Level 0 gives one arrow, so this count is always one more than its level. arrowTwoNum
        // below equals its level directly, and arrowMode is never changed here.
        arrowOneNum = 1 + arrowOneNumLevel;
        DebugLog.logError("cal", "arrow_one_num = " + arrowOneNum);
        if (buildArrowTwoLevel > 0) {
            isArrowTwoUpgraded = true;
            isArrowTwoUnlocked = true;
        }
        // Copied straight from arrowTwoNumberLevel, whether or not buildArrowTwoLevel has unlocked
        // the second arrow.
        arrowTwoNum = arrowTwoNumberLevel;
        DebugLog.logError("cal", "arrow_two_num = " + arrowTwoNum);
        if (buildMageLevel > 0) {
            isBuildMageUpgraded = true;
        }
        if (windMagicManLevel > 0) {
            isWindMagicUnlocked = true;
            isWindMagicUpgraded = true;
        }
        // Each of the wind, fire and ice caster levels takes 2500 off a 30000 base, so level 4
        // gives 30000 - 10000 = 20000.
        windMagicCdTime = 30000 - (windMagicManLevel * 2500);
        DebugLog.logError("cal", "wind_magic_cd_time = " + windMagicCdTime);
        if (windMagicLevel > 0) {
            isWindMagicBuilt = true;
        }
        // Wind power starts at 5 even at level 0 and gains 5 per level, so level 5 gives 30; fire
        // and ice start from zero.
        windMagicPower = 5 + (windMagicLevel * 5);
        DebugLog.logError("cal", "wind_magic_power = " + windMagicPower);

        if (fireMagicManLevel > 0) {
            isFireMagicUnlocked = true;
            isFireMagicManUpgraded = true;
        }
        fireMagicCdTime = 30000 - (fireMagicManLevel * 2500);
        DebugLog.logError("cal", "fire_magic_cd_time = " + fireMagicCdTime);
        if (fireMagicLevel > 0) {
            isFireMagicBuilt = true;
        }
        // 200 per level, so level 5 gives 1000; ice below gives 100 per level, 500 at level 5.
        fireMagicPower = 0 + (fireMagicLevel * 200);
        DebugLog.logError("cal", "fire_magic_power = " + fireMagicPower);
        if (iceMagicManLevel > 0) {
            isIceMagicUnlocked = true;
            isIceMagicManUpgraded = true;
        }
        iceMagicCdTime = 30000 - (iceMagicManLevel * 2500);
        DebugLog.logError("cal", "ice_magic_cd_time = " + iceMagicCdTime);
        if (iceMagicLevel > 0) {
            isIceMagicBuilt = true;
        }
        iceMagicPower = 0 + (iceMagicLevel * 100);
        DebugLog.logError("cal", "ice_magic_power = " + iceMagicPower);
        // All three magic levels must equal exactly 5; a level above 5 does not satisfy the check.
        if (iceMagicLevel == 5 && windMagicLevel == 5 && fireMagicLevel == 5) {
            isAllMagicMax = true;
        }
        // Light magic is unlocked and built together, and only once the check above has passed,
        // since isAllMagicMax is cleared only by resetFlags. lightMagicCdTime is not derived here,
        // so it keeps the 60000 that resetFlags sets.
        if (isAllMagicMax && lightMagicManLevel > 0) {
            isLightMagicUnlocked = true;
            isLightMagicBuilt = true;
        }
    }

    /**
     * Sets every level and achievement counter to 0 and every resource to its starting value on
     * both the live and saved sides, so a later loadGameState also starts fresh. Nothing is
     * written through IntCodec, and flags and derived stats are left to resetFlags and
     * deriveStats.
     */
    private static void resetData() {
        DebugLog.logError("=============>", "GameData: reset data:BEGIN*****************************************");
        // These two go back to true in memory only; stored preferences are not touched here.
        isFirstPostFacebook = true;
        isPostDialogShown = true;
        achievementKill = 0;
        savedAchievementKill = 0;
        achievementFire = 0;
        savedAchievementFire = 0;
        achievementIce = 0;
        savedAchievementIce = 0;
        achievementWind = 0;
        savedAchievementWind = 0;
        achievementLight = 0;
        savedAchievementLight = 0;
        achievementTotalArrows = 0;
        savedAchievementTotalArrows = 0;
        achievementHitArrows = 0;
        savedAchievementHitArrows = 0;
        castleLevel = 0;
        savedCastleLevel = 0;
        moveLevel = 0;
        savedMoveLevel = 0;
        pickLevel = 0;
        savedPickLevel = 0;
        forgeLevel = 0;
        savedForgeLevel = 0;
        repairLevel = 0;
        savedRepairLevel = 0;
        dizzyArrowCdLevel = 0;
        savedDizzyCdLevel = 0;
        dizzyArrowPowerLevel = 0;
        savedDizzyPowerLevel = 0;
        poisonArrowCdLevel = 0;
        savedPoisonCdLevel = 0;
        poisonArrowPowerLevel = 0;
        savedPoisonPowerLevel = 0;

        buildLabLevel = 0;
        savedBuildLabLevel = 0;
        arrowPowerLevel = 0;
        savedArrowPowerLevel = 0;
        arrowOneNumLevel = 0;
        savedArrowOneNumLevel = 0;


        buildArrowTwoLevel = 0;
        savedBuildArrowTwoLevel = 0;
        arrowTwoNumberLevel = 0;
        savedArrowTwoNumberLevel = 0;
        buildMageLevel = 0;
        savedBuildMageLevel = 0;

        windMagicManLevel = 0;
        savedWindMagicManLevel = 0;
        fireMagicManLevel = 0;
        savedFireMagicManLevel = 0;
        iceMagicManLevel = 0;
        savedIceMagicManLevel = 0;

        windMagicLevel = 0;
        savedWindMagicLevel = 0;
        fireMagicLevel = 0;
        savedFireMagicLevel = 0;
        iceMagicLevel = 0;
        savedIceMagicLevel = 0;

        lightMagicManLevel = 0;
        savedLightMagicManLevel = 0;
        savedCastleHp = 1000;
        castleCurrentHp = 1000;
        savedGold = 3000;
        gold = 3000;
        savedFood = 600;
        food = 600;
        savedPeople = 1;
        people = 1;
        savedScore = 0;
        score = 0;

        savedStage = 1;
        stage = 1;

        // Logging both sides lets the debug output confirm that live and saved values match after
        // the reset.
        logCurrentData();
        logSavedData();
        DebugLog.logError("=============>", "GameData: reset data:END*****************************************");
    }

    /**
     * Copies every saved twin into its live field; flags and derived stats are left alone here and
     * rebuilt by deriveStats, which loadGameState runs next.
     */
    private static void restoreSavedData() {
        castleLevel = savedCastleLevel;
        moveLevel = savedMoveLevel;
        pickLevel = savedPickLevel;
        forgeLevel = savedForgeLevel;
        repairLevel = savedRepairLevel;
        dizzyArrowCdLevel = savedDizzyCdLevel;
        dizzyArrowPowerLevel = savedDizzyPowerLevel;
        poisonArrowCdLevel = savedPoisonCdLevel;
        poisonArrowPowerLevel = savedPoisonPowerLevel;

        buildLabLevel = savedBuildLabLevel;
        arrowPowerLevel = savedArrowPowerLevel;
        arrowOneNumLevel = savedArrowOneNumLevel;
        buildArrowTwoLevel = savedBuildArrowTwoLevel;
        arrowTwoNumberLevel = savedArrowTwoNumberLevel;
        buildMageLevel = savedBuildMageLevel;
        windMagicManLevel = savedWindMagicManLevel;
        fireMagicManLevel = savedFireMagicManLevel;
        iceMagicManLevel = savedIceMagicManLevel;
        windMagicLevel = savedWindMagicLevel;
        fireMagicLevel = savedFireMagicLevel;
        iceMagicLevel = savedIceMagicLevel;
        lightMagicManLevel = savedLightMagicManLevel;
        // Current HP comes back from the snapshot rather than from castleMaxHp, so a damaged
        // castle stays damaged after a load.
        castleCurrentHp = savedCastleHp;
        gold = savedGold;
        food = savedFood;
        people = savedPeople;
        score = savedScore;
        stage = savedStage;
        achievementKill = savedAchievementKill;
        achievementFire = savedAchievementFire;
        achievementIce = savedAchievementIce;
        achievementWind = savedAchievementWind;
        achievementLight = savedAchievementLight;
        achievementTotalArrows = savedAchievementTotalArrows;
        achievementHitArrows = savedAchievementHitArrows;

        DebugLog.logError("dev", "=================Load Start===============================>");
        logCurrentData();
        DebugLog.logError("dev", "=================Load End===============================>");
    }

    /**
     * Only gold and score are snapshotted, and nothing is written to storage. A later
     * loadGameState restores these two at their new values while levels, food, people, stage and
     * achievements return to the last full save.
     */
    public static void commitGoldAndScore() {
        savedGold = gold;
        savedScore = score;
    }

    /**
     * Every live level, resource and achievement counter is copied into its saved twin. Of this
     * snapshot, only the stage is written through IntCodec here; WeaponDb.update, which the
     * callers run next, stores the whole snapshot.
     */
    public static void saveCurrentData() {
        savedCastleLevel = castleLevel;
        savedMoveLevel = moveLevel;
        savedPickLevel = pickLevel;
        savedForgeLevel = forgeLevel;
        savedRepairLevel = repairLevel;
        savedDizzyCdLevel = dizzyArrowCdLevel;
        savedDizzyPowerLevel = dizzyArrowPowerLevel;
        savedPoisonCdLevel = poisonArrowCdLevel;
        savedPoisonPowerLevel = poisonArrowPowerLevel;

        savedBuildLabLevel = buildLabLevel;
        savedArrowPowerLevel = arrowPowerLevel;
        savedArrowOneNumLevel = arrowOneNumLevel;
        savedBuildArrowTwoLevel = buildArrowTwoLevel;
        savedArrowTwoNumberLevel = arrowTwoNumberLevel;
        savedBuildMageLevel = buildMageLevel;
        savedWindMagicManLevel = windMagicManLevel;
        savedFireMagicManLevel = fireMagicManLevel;
        savedIceMagicManLevel = iceMagicManLevel;
        savedWindMagicLevel = windMagicLevel;
        savedFireMagicLevel = fireMagicLevel;
        savedIceMagicLevel = iceMagicLevel;
        savedLightMagicManLevel = lightMagicManLevel;
        savedCastleHp = castleCurrentHp;
        savedGold = gold;
        savedFood = food;
        savedPeople = people;
        savedScore = score;
        savedStage = stage;
        savedAchievementKill = achievementKill;
        savedAchievementFire = achievementFire;
        savedAchievementIce = achievementIce;
        savedAchievementWind = achievementWind;
        savedAchievementLight = achievementLight;
        savedAchievementTotalArrows = achievementTotalArrows;
        savedAchievementHitArrows = achievementHitArrows;
        logSavedData();
        // Runs after savedStage was updated above, so the value stored is the current stage.
        saveStage();
    }

    /**
     * Puts every flag and derived stat back to its starting value without touching levels or
     * resources; with deriveStats run afterwards, the flags then reflect only the current levels.
     */
    private static void resetFlags() {
        // deriveStats never sets the four active flags, so any active magic stays off after both a
        // reset and a load.
        isFireMagicActive = false;

        isIceMagicActive = false;
        isWindMagicActive = false;
        isLightMagicActive = false;
        isCastleUpgraded = false;
        isMoveUpgraded = false;
        moveTime = 5;
        pickTime = 200;
        isForgeUpgraded = false;
        isMoveBoosted = false;
        isForgeUnlocked = false;
        isForgeBoosted = false;
        isRepairUpgraded = false;
        isRepairUnlocked = false;
        repairSpeed = 0;
        isDizzyCdUpgraded = false;
        dizzyArrowCdTime = 10000;

        isDizzyPowerUnlocked = false;
        dizzyArrowPower = 0;

        isPoisonCdUpgraded = false;
        poisonArrowCdTime = 10000;
        poisonArrowPower = 0;
        isPoisonPowerUnlocked = false;

        isBuildLabUnlocked = false;
        isBuildLabUpgraded = false;
        arrowPower = 50;
        // Set to 0 here, but both callers run deriveStats afterwards, which sets it to 1 +
        // arrowOneNumLevel. arrowMode, in contrast, keeps the 1 set here.
        arrowOneNum = 0;
        arrowMode = 1;
        isArrowOneUpgraded = false;
        isArrowTwoUpgraded = false;
        isArrowTwoUnlocked = false;
        arrowTwoNum = 0;
        isBuildMageUpgraded = false;

        isWindMagicUnlocked = false;
        isWindMagicUpgraded = false;
        windMagicCdTime = 30000;
        windMagicPower = 5;
        isWindMagicBuilt = false;

        isFireMagicUnlocked = false;
        isFireMagicManUpgraded = false;
        fireMagicCdTime = 30000;
        fireMagicPower = 0;
        isFireMagicBuilt = false;

        isIceMagicUnlocked = false;
        isIceMagicManUpgraded = false;
        iceMagicCdTime = 30000;
        iceMagicPower = 0;
        isIceMagicBuilt = false;

        lightMagicCdTime = 60000;
        isLightMagicUnlocked = false;
        isLightMagicBuilt = false;
        isAllMagicMax = false;

        isLevelLocked = false;

        defaultTierA = 1;
        defaultTierB = 1;
        defaultTierC = 1;
    }

    /**
     * resetData sets starting values, resetFlags clears derived state and deriveStats recomputes
     * it. With all levels at 0 that gives castleMaxHp 1000, arrowPower 50 and arrowOneNum 1.
     * Running resetFlags after deriveStats would overwrite those derived values again.
     */
    public static void resetGame() {
        resetData();
        resetFlags();
        deriveStats();
    }

    /**
     * resetFlags must come before deriveStats so unlocks from the previous state do not survive,
     * and restoreSavedData must come before deriveStats so the stats follow the restored levels.
     */
    public static void loadGameState() {
        resetFlags();
        restoreSavedData();
        deriveStats();
    }

    /**
     * Each read supplies a default for a missing key: true for the first-post, dialog and
     * first-time flags, false for success and rating, and 0 for lastTime. Each key string must
     * match its writer below exactly, or the value reads back as that default.
     */
    public static void readPreferences() {
        lastTime = IntCodec.getLong(appContext, "XML_LAST_TIME", 0L);
        isFirstPostFacebook = IntCodec
                .getBoolean(appContext, "XML_IS_FIRST_POST_FACEBOOK", true);
        isPostDialogShown = IntCodec
                .getBoolean(appContext, "XML_IS_POST_DIALONG_SHOW", true);
        isFirstTime = IntCodec.getBoolean(appContext, "XML_IS_FIRST_TIME", true);
        isGameSuccess = IntCodec.getBoolean(appContext, "V1.0_SUCCESS", false);
        isRate = IntCodec.getBoolean(appContext, "XML_RATE", false);

        DebugLog.logError("======>", "=========================Read Tags================================");
        DebugLog.logError("======>", "isFirstTime = " + isFirstTime);
        DebugLog.logError("======>", "isGameSuccess = " + isGameSuccess);
        DebugLog.logError("======>", "isFirstPost = " + isFirstPostFacebook);
        DebugLog.logError("======>", "isPostDialogShow = " + isPostDialogShown);
        DebugLog.logError("======>", "lastTime = " + lastTime);
        DebugLog.logError("======>", "isRate = " + isRate);
        DebugLog.logError("======>", "=========================Read Tags End================================");
    }

    /**
     * Must be called before readPreferences or any save method, since each of them passes
     * appContext to IntCodec.
     */
    public static void setContext(Context con) {
        appContext = con;
    }

    //Logs
    public static void logSavedData() {
        // Prints each saved twin between BEGIN and END markers; saveCurrentData calls this after
        // copying the snapshot, and resetData after clearing it.
        DebugLog.logError("======>", "Saved Data:BEGIN***********************************************");
        DebugLog.logError("======>", "castle_level_save = " + savedCastleLevel);
        DebugLog.logError("======>", "move_level_save = " + savedMoveLevel);
        DebugLog.logError("======>", "pick_level_save = " + savedPickLevel);
        DebugLog.logError("======>", "forge_level_save = " + savedForgeLevel);
        DebugLog.logError("======>", "repair_level_save = " + savedRepairLevel);
        DebugLog.logError("======>", "dizzy_arrow_cd_level_save = " + savedDizzyCdLevel);
        DebugLog.logError("======>", "dizzy_arrow_power_level_save = " + savedDizzyPowerLevel);
        DebugLog.logError("======>", "poison_arrow_cd_level_save = " + savedPoisonCdLevel);
        DebugLog.logError("======>", "poison_arrow_power_level_save = " + savedPoisonPowerLevel);

        DebugLog.logError("======>", "build_lab_level_save = " + savedBuildLabLevel);
        DebugLog.logError("======>", "arrow_power_level_save = " + savedArrowPowerLevel);
        DebugLog.logError("======>", "arrow_one_num_level_save = " + savedArrowOneNumLevel);

        DebugLog.logError("======>", "build_arrow_two_level_save = " + savedBuildArrowTwoLevel);
        DebugLog.logError("======>", "arrow_two_number_level_save = " + savedArrowTwoNumberLevel);
        DebugLog.logError("======>", "build_mage_level_save = " + savedBuildMageLevel);

        DebugLog.logError("======>", "wind_magic_man_level_save = " + savedWindMagicManLevel);
        DebugLog.logError("======>", "fire_magic_man_level_save = " + savedFireMagicManLevel);
        DebugLog.logError("======>", "ice_magic_man_level_save = " + savedIceMagicManLevel);
        DebugLog.logError("======>", "wind_magic_level_save = " + savedWindMagicLevel);
        DebugLog.logError("======>", "fire_magic_level_save = " + savedFireMagicLevel);
        DebugLog.logError("======>", "ice_magic_level_save = " + savedIceMagicLevel);
        DebugLog.logError("======>", "light_magic_man_level_save = " + savedLightMagicManLevel);
        DebugLog.logError("======>", "castle_current_hp_save = " + savedCastleHp);
        DebugLog.logError("======>", "gold_save = " + savedGold);
        DebugLog.logError("======>", "food_save = " + savedFood);
        DebugLog.logError("======>", "people_save = " + savedPeople);
        DebugLog.logError("======>", "score_save = " + savedScore);
        DebugLog.logError("======>", "stage_save = " + savedStage);
        DebugLog.logError("======>", "achivement_kill_save = " + savedAchievementKill);
        DebugLog.logError("======>", "achivement_fire_save = " + savedAchievementFire);
        DebugLog.logError("======>", "achivement_ice_save = " + savedAchievementIce);
        DebugLog.logError("======>", "achivement_wind_save = " + savedAchievementWind);
        DebugLog.logError("======>", "achivement_light_save = " + savedAchievementLight);
        DebugLog.logError(
                "======>",
                "achivement_total_arrow_num_save = "
                        + savedAchievementTotalArrows);
        DebugLog.logError("======>", "achivement_hit_arrow_num_save = "
                + savedAchievementHitArrows);
        DebugLog.logError("======>", "Saved Data:END***********************************************");
    }

    /**
     * Writes each live level, resource and achievement counter to the debug log; derived stats are
     * logged one by one inside deriveStats instead.
     */
    public static void logCurrentData() {
        DebugLog.logError("======>", "Current Data:BEGIN***********************************************");
        DebugLog.logError("======>", "castle_level = " + castleLevel);
        DebugLog.logError("======>", "castle_current_hp = " + castleCurrentHp);
        DebugLog.logError("======>", "move_level = " + moveLevel);
        DebugLog.logError("======>", "pick_level = " + pickLevel);
        DebugLog.logError("======>", "forge_level = " + forgeLevel);
        DebugLog.logError("======>", "repair_level = " + repairLevel);
        DebugLog.logError("======>", "dizzy_arrow_cd_level = " + dizzyArrowCdLevel);
        DebugLog.logError("======>", "dizzy_arrow_power_level = " + dizzyArrowPowerLevel);
        DebugLog.logError("======>", "poison_arrow_cd_level = " + poisonArrowCdLevel);
        DebugLog.logError("======>", "poison_arrow_power_level = " + poisonArrowPowerLevel);

        DebugLog.logError("======>", "build_lab_level = " + buildLabLevel);
        DebugLog.logError("======>", "arrow_power_level = " + arrowPowerLevel);
        DebugLog.logError("======>", "arrow_one_num_level = " + arrowOneNumLevel);
        DebugLog.logError("======>", "build_arrow_two_level = " + buildArrowTwoLevel);
        DebugLog.logError("======>", "build_mage_level = " + buildMageLevel);
        DebugLog.logError("======>", "wind_magic_man_level = " + windMagicManLevel);
        DebugLog.logError("======>", "fire_magic_man_level = " + fireMagicManLevel);
        DebugLog.logError("======>", "ice_magic_man_level = " + iceMagicManLevel);
        DebugLog.logError("======>", "wind_magic_level = " + windMagicLevel);
        DebugLog.logError("======>", "fire_magic_level = " + fireMagicLevel);
        DebugLog.logError("======>", "ice_magic_level = " + iceMagicLevel);
        DebugLog.logError("======>", "light_magic_man_level = " + lightMagicManLevel);

        DebugLog.logError("======>", "gold = " + gold);
        DebugLog.logError("======>", "food = " + food);
        DebugLog.logError("======>", "people = " + people);
        DebugLog.logError("======>", "score = " + score);
        DebugLog.logError("======>", "stage = " + stage);
        DebugLog.logError("======>", "achivement_kill = " + achievementKill);
        DebugLog.logError("======>", "achivement_fire = " + achievementFire);
        DebugLog.logError("======>", "achivement_ice = " + achievementIce);
        DebugLog.logError("======>", "achivement_wind = " + achievementWind);
        DebugLog.logError("======>", "achivement_light = " + achievementLight);
        DebugLog.logError("======>", "achivement_total_arrow_num = "
                + achievementTotalArrows);
        DebugLog.logError("======>", "achivement_hit_arrow_num = "
                + achievementHitArrows);

        DebugLog.logError("======>", "Current Data:END***********************************************");
    }

    /**
     * Stores the in-memory isFirstPostFacebook under the key that readPreferences reads it from,
     * with default true.
     */
    public static void saveFirstPostFlag() {
        IntCodec.putBoolean(appContext, "XML_IS_FIRST_POST_FACEBOOK",
                isFirstPostFacebook);
    }

    /**
     * readPreferences reads this same key with default false, so a change to the key on only one
     * side would lose a stored success.
     */
    public static void saveGameSuccessFlag() {
        IntCodec.putBoolean(appContext, "V1.0_SUCCESS", isGameSuccess);
    }

    /**
     * readPreferences reads this key back with default true.
     */
    public static void saveFirstTimeFlag() {
        IntCodec.putBoolean(appContext, "XML_IS_FIRST_TIME", isFirstTime);
    }

    /**
     * readPreferences reads this key back with default false.
     */
    public static void saveRateFlag() {
        IntCodec.putBoolean(appContext, "XML_RATE", isRate);
    }

    /**
     * Stored as a long; readPreferences reads it back and falls back to 0 when nothing has been
     * saved.
     */
    public static void saveLastTime() {
        IntCodec.putLong(appContext, "XML_LAST_TIME", lastTime);
    }
}
