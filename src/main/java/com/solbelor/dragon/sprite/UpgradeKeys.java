/*
 * Holds only string constants. Each node key's value is its constant name in lower case, and the
 * _KEY, _ALT_TEXT and _TEXT constants beside it share that name as a prefix, so adding a node
 * means adding four constants. Several locked texts quote another node's title word for word, so
 * renaming a title means updating those texts too.
 */
package com.solbelor.dragon.sprite;

/**
 * Keys of the skill-tree nodes, shared by the icon, node and info maps of UpgradePanel, with each
 * node's title (_KEY), locked text (_ALT_TEXT) and unlocked text (_TEXT).
 */
public class UpgradeKeys {

	/** Parent marker of nodes without a prerequisite. */
	public static final String ROOT = "root";
	/**
	 * These four have no title or texts of their own; the two labels are display words rather than
	 * lower-case keys.
	 */
	public static final String UPGRADE_BUTTON = "upgrade_button";
	public static final String NEXT_BUTTON = "next_button";
	public static final String LEVEL_LABEL = "Level";
	public static final String MAX_LEVEL_LABEL = "Max Level";

	/**
	 * The unlocked texts of these two name a fixed gold price, and their locked texts name no
	 * other node.
	 */
	public static final String REPAIR = "repair";
	public static final String REPAIR_KEY = "Repair Castle";
	public static final String REPAIR_ALT_TEXT = "Repair the castle";
	public static final String REPAIR_TEXT = "+100 castle HP for 1000 gold";

	public static final String FOOD = "food";
	public static final String FOOD_KEY = "Buy Food";
	public static final String FOOD_ALT_TEXT = "Buy food";
	public static final String FOOD_TEXT = "+10 food for 500 gold";

	/**
	 * Its locked text names no prerequisite; only the unlocked text gives the amount per level.
	 */
	public static final String INCREASE_CASTLE_MAX_HP = "increase_castle_max_hp";
	public static final String INCREASE_CASTLE_MAX_HP_KEY = "Increase Castle Max HP";
	public static final String INCREASE_CASTLE_MAX_HP_ALT_TEXT = "Raises the castle's max HP";
	public static final String INCREASE_CASTLE_MAX_HP_TEXT = "Castle max HP +200 per level";

	public static final String HAULER_SPEED_UP = "hauler_speed_up";
	public static final String HAULER_SPEED_UP_KEY = "Hauler Speed Up";
	public static final String HAULER_SPEED_UP_ALT_TEXT = "Haulers walk faster";
	public static final String HAULER_SPEED_UP_TEXT = "Haulers walk faster each level";

	/**
	 * Its locked text quotes HAULER_SPEED_UP_KEY, the title of the node above.
	 */
	public static final String RECRUIT_HAULER_CREW = "recruit_hauler_crew";
	public static final String RECRUIT_HAULER_CREW_KEY = "Recruit Hauler Crew";
	public static final String RECRUIT_HAULER_CREW_ALT_TEXT = "Requires Hauler Speed Up";
	public static final String RECRUIT_HAULER_CREW_TEXT = "Haulers pick up loot faster each level";

	/**
	 * Its unlocked text mentions the repairman, whose locked text quotes this node's title.
	 */
	public static final String BUILD_FORGE = "build_forge";
	public static final String BUILD_FORGE_KEY = "Build Forge";
	public static final String BUILD_FORGE_ALT_TEXT = "Reinforces the castle walls";
	public static final String BUILD_FORGE_TEXT = "Stronger walls; unlocks the repairman";

	public static final String RECRUIT_REPAIRMAN = "recruit_repairman";
	public static final String RECRUIT_REPAIRMAN_KEY = "Recruit Repairman";
	public static final String RECRUIT_REPAIRMAN_ALT_TEXT = "Requires Build Forge";
	public static final String RECRUIT_REPAIRMAN_TEXT = "Repairs the castle, +3 HP speed per level";

	/**
	 * Both develop nodes quote the same title, Recruit Repairman, in their locked texts, and each
	 * upgrade node below quotes its own develop node.
	 */
	public static final String DEVELOP_PARALYSIS_ARROW = "develop_paralysis_arrow";
	public static final String DEVELOP_PARALYSIS_ARROW_KEY = "Develop Paralysis Arrow";
	public static final String DEVELOP_PARALYSIS_ARROW_ALT_TEXT = "Requires Recruit Repairman";
	public static final String DEVELOP_PARALYSIS_ARROW_TEXT = "Arrows that stun; cooldown -1 s per level";

	public static final String UPGRADE_PARALYSIS_ARROW = "upgrade_paralysis_arrow";
	public static final String UPGRADE_PARALYSIS_ARROW_KEY = "Upgrade Paralysis Arrow";
	public static final String UPGRADE_PARALYSIS_ARROW_ALT_TEXT = "Requires Develop Paralysis Arrow";
	public static final String UPGRADE_PARALYSIS_ARROW_TEXT = "Paralysis power +25 per level";

	public static final String DEVELOP_POISON_ARROW = "develop_poison_arrow";
	public static final String DEVELOP_POISON_ARROW_KEY = "Develop Poison Arrow";
	public static final String DEVELOP_POISON_ARROW_ALT_TEXT = "Requires Recruit Repairman";
	public static final String DEVELOP_POISON_ARROW_TEXT = "Arrows that poison; cooldown -1 s per level";

	public static final String UPGRADE_POISON_ARROW = "upgrade_poison_arrow";
	public static final String UPGRADE_POISON_ARROW_KEY = "Upgrade Poison Arrow";
	public static final String UPGRADE_POISON_ARROW_ALT_TEXT = "Requires Develop Poison Arrow";
	public static final String UPGRADE_POISON_ARROW_TEXT = "Poison damage +10 per level";

	/**
	 * Increase Arrow Power and Add Arrow both quote this title in their locked texts.
	 */
	public static final String BUILD_LABORATORY = "build_laboratory";
	public static final String BUILD_LABORATORY_KEY = "Build Laboratory";
	public static final String BUILD_LABORATORY_ALT_TEXT = "Unlocks arrow research";
	public static final String BUILD_LABORATORY_TEXT = "Unlocks arrow power and more arrows";

	public static final String INCREASE_ARROW_POWER = "increase_arrow_power";
	public static final String INCREASE_ARROW_POWER_KEY = "Increase Arrow Power";
	public static final String INCREASE_ARROW_POWER_ALT_TEXT = "Requires Build Laboratory";
	public static final String INCREASE_ARROW_POWER_TEXT = "Arrow damage +8 per level";

	public static final String ADD_ARROW = "add_arrow";
	public static final String ADD_ARROW_KEY = "Add Arrow";
	public static final String ADD_ARROW_ALT_TEXT = "Requires Build Laboratory";
	public static final String ADD_ARROW_TEXT = "The ballista shoots one more arrow";

	/**
	 * The only locked text that names a level of another node: Add Arrow at level 2.
	 */
	public static final String ADD_2ND_BALLISTA = "add_2nd_ballista";
	public static final String ADD_2ND_BALLISTA_KEY = "Add 2nd Ballista";
	public static final String ADD_2ND_BALLISTA_ALT_TEXT = "Requires Add Arrow level 2";
	public static final String ADD_2ND_BALLISTA_TEXT = "Builds a second ballista";

	/**
	 * The value ends in _2, unlike the 2nd in ADD_2ND_BALLISTA; its locked text quotes that node's
	 * title.
	 */
	public static final String ADD_ARROW_2 = "add_arrow_2";
	public static final String ADD_ARROW_2_KEY = "Add Arrow to 2nd Ballista";
	public static final String ADD_ARROW_2_ALT_TEXT = "Requires Add 2nd Ballista";
	public static final String ADD_ARROW_2_TEXT = "The 2nd ballista shoots one more arrow";

	/**
	 * Its unlocked text names the three mages whose locked texts quote this title.
	 */
	public static final String BUILD_MAGE_GUILD = "build_mage_guild";
	public static final String BUILD_MAGE_GUILD_KEY = "Build Mage Guild";
	public static final String BUILD_MAGE_GUILD_ALT_TEXT = "Lets you recruit mages";
	public static final String BUILD_MAGE_GUILD_TEXT = "Lets you recruit wind, fire and ice mages";

	public static final String RECRUIT_WIND_MAGE = "recruit_wind_mage";
	public static final String RECRUIT_WIND_MAGE_KEY = "Recruit Wind Mage";
	public static final String RECRUIT_WIND_MAGE_ALT_TEXT = "Requires Build Mage Guild";
	/**
	 * The three recruit texts differ only in the element they name.
	 */
	public static final String RECRUIT_WIND_MAGE_TEXT = "Wind magic; cooldown -2.5 s per level";

	public static final String RECRUIT_FIRE_MAGE = "recruit_fire_mage";
	public static final String RECRUIT_FIRE_MAGE_KEY = "Recruit Fire Mage";
	public static final String RECRUIT_FIRE_MAGE_ALT_TEXT = "Requires Build Mage Guild";
	public static final String RECRUIT_FIRE_MAGE_TEXT = "Fire magic; cooldown -2.5 s per level";

	public static final String RECRUIT_ICE_MAGE = "recruit_ice_mage";
	public static final String RECRUIT_ICE_MAGE_KEY = "Recruit Ice Mage";
	public static final String RECRUIT_ICE_MAGE_ALT_TEXT = "Requires Build Mage Guild";
	public static final String RECRUIT_ICE_MAGE_TEXT = "Ice magic; cooldown -2.5 s per level";

	/**
	 * Each magic upgrade quotes its own mage's recruit title.
	 */
	public static final String UPGRADE_WIND_MAGIC = "upgrade_wind_magic";
	public static final String UPGRADE_WIND_MAGIC_KEY = "Upgrade Wind Magic";
	public static final String UPGRADE_WIND_MAGIC_ALT_TEXT = "Requires Recruit Wind Mage";
	/**
	 * The fire and ice upgrade texts give amounts per level, while the wind text gives none.
	 */
	public static final String UPGRADE_WIND_MAGIC_TEXT = "Wind pushes dragons back farther";

	public static final String UPGRADE_FIRE_MAGIC = "upgrade_fire_magic";
	public static final String UPGRADE_FIRE_MAGIC_KEY = "Upgrade Fire Magic";
	public static final String UPGRADE_FIRE_MAGIC_ALT_TEXT = "Requires Recruit Fire Mage";
	public static final String UPGRADE_FIRE_MAGIC_TEXT = "Fire magic damage +200 per level";

	public static final String UPGRADE_ICE_MAGIC = "upgrade_ice_magic";
	public static final String UPGRADE_ICE_MAGIC_KEY = "Upgrade Ice Magic";
	public static final String UPGRADE_ICE_MAGIC_ALT_TEXT = "Requires Recruit Ice Mage";
	public static final String UPGRADE_ICE_MAGIC_TEXT = "Ice magic damage and freeze +100 per level";

	/**
	 * Its locked text names the three magics and a level, but does not quote the upgrade titles
	 * word for word.
	 */
	public static final String BUILD_ALTAR_OF_DARK_MAGE = "build_altar_of_dark_mage";
	public static final String BUILD_ALTAR_OF_DARK_MAGE_KEY = "Build Altar of Dark Mage";
	public static final String BUILD_ALTAR_OF_DARK_MAGE_ALT_TEXT = "Requires wind, fire and ice magic at level 5";
	public static final String BUILD_ALTAR_OF_DARK_MAGE_TEXT = "Unlocks the dark mage's light magic";
}
