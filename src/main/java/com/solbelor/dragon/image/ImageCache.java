/*
 * Holds the game's bitmaps, animation frame sets and one typeface in public static fields, filled
 * by a staged loader. init stores the application context and builds the scaled main image.
 * loadImages then runs loadPrimaryImages, loadBossImages and loadBoss2Images in that order, and
 * each returns false on an OutOfMemoryError so loadImages can call recycleAll, request collection
 * and retry a smaller set. Several sprite sheets are decoded once, cut into crops or frame arrays,
 * and passed to recycleBitmap only after their last crop, so crops must stay above the line that
 * releases their sheet.
 */
package com.solbelor.dragon.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.bannerad.BannerAdManager;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.battle.MainMenuScene;
import com.solbelor.dragon.util.BitmapSplitter;
import com.solbelor.dragon2.R;

import java.util.ArrayList;

/**
 * Every member is static, so one loaded set is shared by all code that reads these fields, and a
 * reload reassigns the fields in place.
 */
public class ImageCache {
	/**
	 * Assigned by init before any decoding, so it is set even when the decode in init throws; it
	 * is null until init runs.
	 */
	public static Context appContext = null;

	/**
	 * Built only by init, from R.drawable.main scaled by ScreenConfig.scaleX and scaleY.
	 */
	public static Bitmap mainImage;
	/**
	 * Assigned during loadPrimaryImages, not by init, even though it is declared next to
	 * mainImage.
	 */
	public static Bitmap castle;
	public static Integer loadStep = new Integer(0);
	/**
	 * Loaded near the end of loadPrimaryImages, just before MainMenuScene.build, so an
	 * OutOfMemoryError earlier in that method leaves these unchanged by that attempt.
	 */
	public static Bitmap checkBg, checkClose, checkBuy, checkCart;

	/**
	 * The decoded bitmap is scaled and then recycled, keeping only the scaled copy (at a scale that
	 * keeps the size, the copy is the decoded bitmap itself, which is kept). For example, a
	 * 480 px wide image at scaleX 1.5 becomes (int)(720.0) = 720 px, and 101 px at 0.75 becomes 75
	 * px because the cast truncates. If decoding yields null or a recycled bitmap, mainImage keeps
	 * its earlier value.
	 */
	public static void init(Context context) {
		// Stored first so the context is kept even if the decode below throws an OutOfMemoryError,
		// which init does not catch.
		appContext = context;
		final Bitmap bitmap = BitmapUtils.loadBitmap(null, R.drawable.main, context.getResources());
		// Both checks must pass before scaling, so no call to createScaledBitmap or recycle is
		// ever made on a missing or released bitmap.
		if (bitmap != null && !bitmap.isRecycled()) {
			mainImage = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ScreenConfig.scaleX), (int) (bitmap
					.getHeight() * ScreenConfig.scaleY), true);
			// createScaledBitmap may hand back its source when the size does not change, and
			// recycling in that case would release the bitmap now stored in mainImage.
			if (mainImage != bitmap) {
				bitmap.recycle();
			}
		}

		// Requests collection once the full-size decode has been dropped, before any later
		// loadImages pass allocates more.
		collectGarbage();
	}

	/**
	 * Loads the menu, dialog, skill tree, effect and unit images that every image set needs, in a
	 * fixed order with collectGarbage calls between groups. Only OutOfMemoryError is caught: it
	 * returns false with every field loaded so far still assigned, and any other throwable leaves
	 * the method. loadImages reaches this method directly as the smallest set and through
	 * loadBaseImages and loadAllImages, so every retry starts again from the dialog image.
	 */
	private static boolean loadPrimaryImages(Context context) {
		try {
			final Resources resources = context.getResources();

			dialog = BitmapUtils.loadBitmap(dialog, R.drawable.dialog, resources, true);
			// Each drawable wraps the bitmap loaded just before it, so it must be created after
			// that load; assigning a new bitmap to the field later leaves the drawable holding the
			// old one.
			dialogDrawable = new BitmapDrawable(dialog);

			gameOver = BitmapUtils.loadBitmap(gameOver, R.drawable.game_over, resources, true);
			// System.gc is only a request to the runtime, so these calls between groups make room
			// where they can but cannot rule out an OutOfMemoryError on the next load.
			collectGarbage();

			noButton = BitmapUtils.loadBitmap(noButton, R.drawable.no_button, resources);
			noButtonDrawable = new BitmapDrawable(noButton);

			yesButton = BitmapUtils.loadBitmap(yesButton, R.drawable.yes_button, resources);
			yesButtonDrawable = new BitmapDrawable(yesButton);

			okButton = BitmapUtils.loadBitmap(okButton, R.drawable.ok_button, resources);
			okButtonDrawable = new BitmapDrawable(okButton);

			dialogQuitButton = BitmapUtils.loadBitmap(dialogQuitButton, R.drawable.dialog_quit_button, resources);
			dialogQuitDrawable = new BitmapDrawable(dialogQuitButton);

			submitSuccess = BitmapUtils.loadBitmap(submitSuccess, R.drawable.submit_success, resources);
			submitSuccessDrawable = new BitmapDrawable(submitSuccess);

			success = BitmapUtils.loadBitmap(success, R.drawable.success, resources, true);
			collectGarbage();

			facebookButton = BitmapUtils.loadScaledBitmap(R.drawable.facebook_button, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			getCoins = BitmapUtils.loadScaledBitmap(R.drawable.getcoins, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			getCoinsPressed = BitmapUtils.loadScaledBitmap(R.drawable.getcoins_pressed, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);

			tapjoy = BitmapUtils.loadBitmap(tapjoy, R.drawable.tapjoy, resources);
			tapjoyPressed = BitmapUtils.loadBitmap(tapjoyPressed, R.drawable.tapjoy_pressed, resources);
			collectGarbage();

			// Each two-element button array holds the normal image at index 0 and the pressed
			// image at index 1.
			newGameButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.new_game_button, resources, true);
			newGameButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.new_game_button_pressed, resources, true);
			continueButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.continue_button, resources, true);
			continueButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.continue_button_pressed, resources);
			gameBoxButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.game_box_button, resources, true);
			gameBoxButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.game_box_button_pressed, resources, true);
			collectGarbage();

			helpButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.help_button, resources, true);
			helpButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.help_button_pressed, resources, true);
			achievementButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.achivement_button, resources, true);
			achievementButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.achivement_button_pressed, resources, true);
			trainButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.train_button, resources, true);
			trainButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.train_button_pressed, resources, true);

			more = BitmapUtils.loadBitmap(null, R.drawable.more, resources);
			collectGarbage();

			pauseBg = BitmapUtils.loadBitmap(null, R.drawable.pause_bg, resources, true);
			collectGarbage();
			quitButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.quit_button, resources, true);
			quitButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.quit_button_pressed, resources, true);
			resumeButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.resume_button, resources, true);
			resumeButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.resume_button_pressed, resources, true);
			// musicButtons is filled index 1 first: index 0 holds music_on and index 1 holds
			// music_off, so its indices mean on and off rather than normal and pressed.
			musicButtons[1] = BitmapUtils.loadBitmap(null, R.drawable.music_off, resources, true);
			musicButtons[0] = BitmapUtils.loadBitmap(null, R.drawable.music_on, resources, true);
			collectGarbage();

			resultBg = BitmapUtils.loadScaledBitmap(resultBg, R.drawable.result_bg, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			stageBg = BitmapUtils.loadScaledBitmap(stageBg, R.drawable.stage_bg, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			stageNextButtons[0] = BitmapUtils.loadScaledBitmap(stageNextButtons[0], R.drawable.stage_next_button,
					resources, ScreenConfig.scaleX, ScreenConfig.scaleY);
			stageNextButtons[1] = BitmapUtils.loadScaledBitmap(stageNextButtons[1],
					R.drawable.stage_next_button_pressed, resources, ScreenConfig.scaleX, ScreenConfig.scaleY);
			submitButtons[0] = BitmapUtils.loadScaledBitmap(submitButtons[0], R.drawable.submit_button, resources,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			submitButtons[1] = BitmapUtils.loadScaledBitmap(submitButtons[1], R.drawable.submit_button_pressed,
					resources, ScreenConfig.scaleX, ScreenConfig.scaleY);
			collectGarbage();

			upgradeButtonPressed = BitmapUtils.loadScaledBitmap(upgradeButtonPressed,
					R.drawable.upgrade_button_pressed, resources, ScreenConfig.scaleX, ScreenConfig.scaleY);
			nextButtonPressed = BitmapUtils.loadScaledBitmap(nextButtonPressed, R.drawable.next_button_pressed,
					resources, ScreenConfig.scaleX, ScreenConfig.scaleY);
			weaponBackground = BitmapUtils.loadScaledBitmap(weaponBackground, R.drawable.weapon_bg, resources,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillSelectionBox = BitmapUtils.loadBitmap(skillSelectionBox, R.drawable.skill_selection_box, resources,
					true);

			// skillTree must be loaded before the top-half crop and every cropSkillTree call
			// below, since all of them read it.
			skillTree = BitmapUtils.loadBitmap(skillTree, R.drawable.skill_tree, resources, true);
			// The half height uses integer division, so a sheet 491 px tall gives a crop 245 rows
			// high.
			skillTreeTopHalf = BitmapUtils.cropBitmap(skillTreeTopHalf, skillTree, 0, 0, skillTree.getWidth(),
					skillTree.getHeight() / 2);
			collectGarbage();

			// cropSkillTree adds 245 to y, so (387, 0, 62, 32) reads the 62 by 32 block whose
			// top-left is at x 387, y 245 of the sheet. If skillTree is null or recycled, each of
			// these fields is set to null.
			skillTreeRepair = cropSkillTree(387, 0, 62, 32);
			skillTreeFood = cropSkillTree(387, 35, 62, 32);
			skillTreeCastleHp = cropSkillTree(0, 0, 62, 32);
			skillTreeHaulerSpeed = cropSkillTree(97, 0, 159, 32);
			skillTreeForge = cropSkillTree(0, 35, 159, 32);
			skillTreeRepairman = cropSkillTree(159, 35, 97, 68);
			skillTreeParalysisArrow = cropSkillTree(256, 35, 97, 32);
			skillTreePoisonArrow = cropSkillTree(256, 70, 97, 32);
			skillTreeLaboratory = cropSkillTree(0, 70, 159, 69);
			skillTreeAddArrow = cropSkillTree(159, 105, 97, 32);
			skillTreeSecondBallista = cropSkillTree(256, 105, 97, 32);
			skillTreeMageGuild = cropSkillTree(0, 140, 159, 102);
			skillTreeWindMage = cropSkillTree(159, 140, 97, 32);
			skillTreeFireMage = cropSkillTree(159, 175, 97, 32);
			skillTreeIceMage = cropSkillTree(159, 210, 97, 32);
			skillTreeDarkMageAltar = cropSkillTree(256, 140, 97, 102);

			// Must stay after the last cropSkillTree call, because every crop reads skillTree.
			BitmapUtils.recycleBitmap(skillTree);
			collectGarbage();

			// The third argument is the number of frames asked of each strip, for example 7 for
			// fly_one and 6 for fly_two; each result is scaled by the screen factors.
			flyOneFrames = BitmapSplitter.loadFrames(resources, R.drawable.fly_one, 7, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			flyTwoFrames = BitmapSplitter.loadFrames(resources, R.drawable.fly_two, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			flyThreeFrames = BitmapSplitter.loadFrames(resources, R.drawable.fly_three, 7, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			flyFourFrames = BitmapSplitter.loadFrames(resources, R.drawable.fly_four, 7, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			waterDragon1Frames = BitmapSplitter.loadFrames(resources, R.drawable.water_dragon_1, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			waterDragon2Frames = BitmapSplitter.loadFrames(resources, R.drawable.water_dragon_2, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			waterDragon3Frames = BitmapSplitter.loadFrames(resources, R.drawable.water_dragon_3, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			waterDragon4Frames = BitmapSplitter.loadFrames(resources, R.drawable.water_dragon_4, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			castle = BitmapUtils.loadScaledBitmap(R.drawable.castle, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			blockOld = BitmapUtils.loadScaledBitmap(R.drawable.block_old, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			blockNew = BitmapUtils.loadScaledBitmap(R.drawable.block_new, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			bottomBlock = BitmapUtils.loadScaledBitmap(R.drawable.bottom_block, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			bomanFrames = BitmapSplitter.loadFrames(resources, R.drawable.boman, 5, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			flagFrames = BitmapSplitter.loadFrames(resources, R.drawable.flag, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			labManFrames = BitmapSplitter.loadFrames(resources, R.drawable.lab_man, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			repairManFrames = BitmapSplitter.loadFrames(resources, R.drawable.repair_man, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			// Unlike BitmapSplitter.loadFrames, this loader takes the Context and a name string
			// instead of a resource id.
			pickSheet = BitmapUtils.loadBitmapFrames(pickSheet, context, "pick", 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			// pickAnimations is built from pickSheet and pickList from pickAnimations, so these
			// three statements must keep this order.
			pickAnimations = FrameUtil.createFrames(pickSheet, 3);
			pickList = FrameUtil.mirror(pickAnimations);

			forge = BitmapUtils.loadScaledBitmap(R.drawable.forge, resources, ScreenConfig.scaleX, ScreenConfig.scaleY);
			dieDragon = BitmapUtils
					.loadScaledBitmap(R.drawable.die_dragon, resources, ScreenConfig.scaleX, ScreenConfig.scaleY);
			fireManFrames = BitmapSplitter.loadFrames(resources, R.drawable.fire_man, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			iceManFrames = BitmapSplitter
					.loadFrames(resources, R.drawable.ice_man, 3, ScreenConfig.scaleX, ScreenConfig.scaleY);
			windManFrames = BitmapSplitter.loadFrames(resources, R.drawable.wind_man, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			lightManFrames = BitmapSplitter.loadFrames(resources, R.drawable.light_man, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			foodFrames = BitmapSplitter.loadFrames(resources, R.drawable.food, 1, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			// Both attack sheets stay loaded until all thirteen attackFrame arrays have been cut
			// from them.
			attack1Sheet = BitmapUtils.loadBitmap(attack1Sheet, R.drawable.attack1, resources);
			attack2Sheet = BitmapUtils.loadBitmap(attack2Sheet, R.drawable.attack2, resources);
			collectGarbage();

			// Each group is cut from a sheet by splitBitmap and then scaled with the same cell
			// size, here 26 by 26, so the size given to scaleBitmaps must match the one given to
			// splitBitmap. attackFrame2 starts at x 104, which is 4 × 26, the span of four 26 px
			// cells from x 0.
			attackFrame1 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack1Sheet, 1, 4, 0, 0, 26, 26, 4), 26,
					26, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame2 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack1Sheet, 1, 2, 104, 0, 26, 26, 2), 26,
					26, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame3 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack2Sheet, 1, 6, 0, 70, 92, 52, 6), 92,
					52, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame4 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack1Sheet, 1, 5, 0, 57, 42, 32, 5), 42,
					32, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame5 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack1Sheet, 1, 2, 168, 57, 42, 32, 2), 42,
					32, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame6 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack1Sheet, 1, 4, 0, 26, 32, 31, 4), 32,
					31, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame7 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack1Sheet, 1, 2, 96, 26, 32, 31, 2), 32,
					31, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame8 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack2Sheet, 1, 4, 0, 0, 49, 27, 4), 49,
					27, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame9 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack2Sheet, 1, 2, 147, 0, 49, 27, 2), 49,
					27, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame10 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack1Sheet, 1, 5, 0, 57, 42, 32, 5), 42,
					32, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame11 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack1Sheet, 1, 2, 168, 57, 42, 32, 2), 42,
					32, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame12 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack2Sheet, 1, 5, 4, 121, 48, 44, 5), 48,
					44, ScreenConfig.scaleX, ScreenConfig.scaleY);
			attackFrame13 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(attack2Sheet, 1, 5, 196, 121, 48, 44, 2),
					48, 44, ScreenConfig.scaleX, ScreenConfig.scaleY);

			// Released only after the last split that reads either sheet.
			BitmapUtils.recycleBitmap(attack1Sheet);
			BitmapUtils.recycleBitmap(attack2Sheet);
			collectGarbage();

			crossBowFrames = BitmapSplitter.loadFrames(resources, R.drawable.cross_bow, 14, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			fogFrames = BitmapSplitter
					.loadFrames(resources, R.drawable.fog, 5, ScreenConfig.scaleX, ScreenConfig.scaleY);

			// magicEffect is the source for four frame arrays below and is released once the last
			// of them is cut.
			magicEffect = BitmapUtils.loadBitmap(magicEffect, R.drawable.magic_effect, resources);

			collectGarbage();

			// The chained assignment first points both fields at the frames from the row at y 0;
			// the next statement gives magicFrameB its own frames from y 64, so after these lines
			// magicFrameA holds row 0 and magicFrameB row 64.
			magicFrameA = magicFrameB = BitmapUtils.scaleBitmaps(
					BitmapUtils.splitBitmap(magicEffect, 1, 4, 0, 0, 64, 64, 4), 64, 64, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			magicFrameB = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(magicEffect, 1, 4, 0, 64, 64, 64, 4), 64, 64,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			collectGarbage();

			// The four rows cut from this sheet are 64 px apart, at y 0, 64, 128 and 192;
			// magicFrame4 takes y 128 and magicFrame3 takes y 192.
			magicFrame4 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(magicEffect, 1, 4, 0, 128, 64, 64, 4), 64,
					64, ScreenConfig.scaleX, ScreenConfig.scaleY);
			magicFrame3 = BitmapUtils.scaleBitmaps(BitmapUtils.splitBitmap(magicEffect, 1, 4, 0, 192, 64, 64, 4), 64, 64,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			BitmapUtils.recycleBitmap(magicEffect);
			collectGarbage();

			dataImage = BitmapUtils.loadScaledBitmap(R.drawable.data, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);

			water1Frames = BitmapUtils.loadBitmapFrames(water1Frames, context, "water1", 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			arrow = BitmapUtils.loadBitmap(arrow, R.drawable.arrow, resources);
			// The three arrow crops are 9 px strips at y 0, 9 and 18, each 60 px wide, and each is
			// scaled from that 60 by 9 source size.
			arrowPart1 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, arrow, 0, 0, 60, 9), 60, 9,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			arrowPart2 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, arrow, 0, 9, 60, 9), 60, 9,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			arrowPart3 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, arrow, 0, 18, 60, 9), 60, 9,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			BitmapUtils.recycleBitmap(arrow);
			collectGarbage();

			blood = BitmapUtils.loadBitmap(blood, R.drawable.blood, resources);
			// bloodPart1 is the strip at y 7 and bloodPart2 the strip at y 0, both 50 by 6, so the
			// part numbers run opposite to their order in the sheet.
			bloodPart1 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, blood, 0, 7, 50, 6), 50, 6,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			bloodPart2 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, blood, 0, 0, 50, 6), 50, 6,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			BitmapUtils.recycleBitmap(blood);
			collectGarbage();

			skillIcons = BitmapUtils.loadBitmap(skillIcons, R.drawable.skill, resources);
			// The icons come from a 54 by 52 grid read right to left: x steps down from 324 (6 ×
			// 54) to 0 and y is 0 or 52, giving seven columns by two rows, fourteen icons.
			// skillIcon1 is at (324, 0) and skillIcon14 at (0, 52).
			skillIcon1 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 324, 0, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon2 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 324, 52, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon3 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 270, 0, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon4 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 270, 52, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon5 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 216, 0, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon6 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 216, 52, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			collectGarbage();
			skillIcon7 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 162, 0, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon8 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 162, 52, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon9 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 108, 0, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon10 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 108, 52, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon11 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 54, 0, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon12 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 54, 52, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon13 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 0, 0, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			skillIcon14 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillIcons, 0, 52, 54, 52), 54, 52,
					ScreenConfig.scaleX, ScreenConfig.scaleY);

			// The icon sheet is released only after its fourteenth crop.
			BitmapUtils.recycleBitmap(skillIcons);
			skillFrame = BitmapUtils.loadScaledBitmap(R.drawable.skill_frame, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			lightFrames = BitmapSplitter.loadFrames(resources, R.drawable.light, 4, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			// The fire and ice sets use frame counts 1, 1, 3, 3 and 3 for stages one to five.
			fire1Frames = BitmapSplitter.loadFrames(resources, R.drawable.fire_1, 1, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			fire2Frames = BitmapSplitter.loadFrames(resources, R.drawable.fire_2, 1, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			fire3Frames = BitmapSplitter.loadFrames(resources, R.drawable.fire_3, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			fire4Frames = BitmapSplitter.loadFrames(resources, R.drawable.fire_4, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			fire5Frames = BitmapSplitter.loadFrames(resources, R.drawable.fire_5, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			ice1Frames = BitmapSplitter.loadFrames(resources, R.drawable.ice_1, 1, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			ice2Frames = BitmapSplitter.loadFrames(resources, R.drawable.ice_2, 1, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			ice3Frames = BitmapSplitter.loadFrames(resources, R.drawable.ice_3, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			ice4Frames = BitmapSplitter.loadFrames(resources, R.drawable.ice_4, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			ice5Frames = BitmapSplitter.loadFrames(resources, R.drawable.ice_5, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			windFrames = BitmapUtils.loadBitmapFrames(windFrames, context, "wind", 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			circleFrames = BitmapSplitter.loadFrames(resources, R.drawable.circle, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			numberFrames = BitmapSplitter.loadFrames(resources, R.drawable.number, 10, ScreenConfig.scaleX,
					ScreenConfig.scaleY);

			achievementCup = BitmapUtils.loadScaledBitmap(achievementCup, R.drawable.achivement_cup, resources,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			collectGarbage();

			background1 = BitmapUtils.loadScaledBitmap(background1, R.drawable.bg1, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			bloodSmallFrames = BitmapSplitter.loadFrames(resources, R.drawable.blood_small, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();
			// Read by file name from the app's assets through the Context's AssetManager.
			font = Typeface.createFromAsset(context.getAssets(), "a.ttf");
			collectGarbage();
			checkBg = BitmapUtils.loadBitmap(checkBg, R.drawable.check_bg, resources);
			checkBuy = BitmapUtils.loadBitmap(checkBuy, R.drawable.check_buy, resources);
			checkCart = BitmapUtils.loadBitmap(checkCart, R.drawable.check_gouwuche, resources);
			checkClose = BitmapUtils.loadBitmap(checkClose, R.drawable.check_close, resources);

			// Runs last, after every field above is assigned; an OutOfMemoryError earlier in this
			// method means it is not called in that attempt.
			MainMenuScene.build();
			collectGarbage();

			return true;
		} catch (final OutOfMemoryError error) {
			error.printStackTrace();
			return false;
		}
	}

	/**
	 * Primary set plus the first boss set; the && skips the boss load when the primary load fails.
	 */
	private static boolean loadBaseImages(Context context) {
		return loadPrimaryImages(context) && loadBossImages(context);
	}

	/**
	 * Adds the second boss set; short-circuiting stops at the first stage that fails, and the
	 * result is true only when all three loaders return true.
	 */
	private static boolean loadAllImages(Context context) {
		return loadBaseImages(context) && loadBoss2Images(context);
	}

	/**
	 * Loads the first boss's frames and the subsets taken from them. BannerAdManager.init runs
	 * first, so every attempt that reaches this method calls it again; on the path where
	 * GameData.isLowMemory starts false that can happen twice, once in the full load and once in
	 * the base retry.
	 */
	private static boolean loadBossImages(Context context) {
		try {
			final Resources resources = context.getResources();
			BannerAdManager.init(context);
			boss1Frames = BitmapUtils.loadBitmapFrames(boss1Frames, context, "boss1", 7, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();
			// The int array has one entry per frame, seven in all, matching the count 7 passed to
			// loadBitmapFrames above.
			boss1Sprites = FrameUtil.createFrames(boss1Frames, new int[] { 2, 2, 2, 2, 3, 3, 2 });

			boss1Attack1Frames = BitmapSplitter.loadFrames(resources, R.drawable.boss1_attack_1, 6,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			collectGarbage();
			// Indexes 0 to 5 require the strip to yield six frames; an
			// ArrayIndexOutOfBoundsException is not caught here. Left takes frames 0 to 3 and
			// Right frames 3 to 5, so frame 3 is in both.
			boss1Attack1Left[0] = boss1Attack1Frames[0];
			boss1Attack1Left[1] = boss1Attack1Frames[1];
			boss1Attack1Left[2] = boss1Attack1Frames[2];
			boss1Attack1Left[3] = boss1Attack1Frames[3];

			boss1Attack1Right[0] = boss1Attack1Frames[3];
			boss1Attack1Right[1] = boss1Attack1Frames[4];
			boss1Attack1Right[2] = boss1Attack1Frames[5];

			boss1Attack2Frames = BitmapSplitter.loadFrames(resources, R.drawable.boss1_attack_2, 3, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			collectGarbage();

			boss1Attack3Frames = BitmapSplitter.loadFrames(resources, R.drawable.boss1_attack_3, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			// Split holds frames 0, 1, 2, 3 and 5 in that order, and frame 4 is kept alone in
			// boss1Attack3Part5.
			boss1Attack3Split[0] = boss1Attack3Frames[0];
			boss1Attack3Split[1] = boss1Attack3Frames[1];
			boss1Attack3Split[2] = boss1Attack3Frames[2];
			boss1Attack3Split[3] = boss1Attack3Frames[3];
			boss1Attack3Split[4] = boss1Attack3Frames[5];
			boss1Attack3Part5 = boss1Attack3Frames[4];
			collectGarbage();

			bossBloodFrames = BitmapSplitter.loadFrames(resources, R.drawable.boss_blood, 6, ScreenConfig.scaleX,
					ScreenConfig.scaleY);

			return true;
		} catch (final OutOfMemoryError error) {
			error.printStackTrace();
			// The message names the stage, 2 for this method and 3 for loadBoss2Images;
			// loadPrimaryImages prints only the stack trace.
			System.err.println("Out of Memory in step 2.");
			return false;
		}
	}

	/**
	 * Loads the second boss's frames and splits them into four attack sets and three attack-3
	 * sets, each turned into Frame arrays by FrameUtil.createFrames. Only loadAllImages calls it,
	 * so it runs only while GameData.isLowMemory is false.
	 */
	private static boolean loadBoss2Images(Context context) {
		try {
			final Resources resources = context.getResources();

			openFrames = BitmapUtils.loadBitmapFrames(openFrames, context, "open", 5, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			bossWord = BitmapUtils.loadScaledBitmap(R.drawable.boss_word, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			training = BitmapUtils.loadScaledBitmap(R.drawable.trainning, resources, ScreenConfig.scaleX,
					ScreenConfig.scaleY);

			snow = BitmapUtils.loadBitmap(snow, R.drawable.snow, resources);
			collectGarbage();

			boss2Frames = BitmapUtils.loadBitmapFrames(boss2Frames, context, "boss2", 14, ScreenConfig.scaleX,
					ScreenConfig.scaleY);
			// Set A is frames 0 to 3 and set B frames 3 to 6, so frame 3 ends A and starts B; set
			// C is frames 7 to 13, filling all seven of its slots.
			boss2AttackSetA[0] = boss2Frames[0];
			boss2AttackSetA[1] = boss2Frames[1];
			boss2AttackSetA[2] = boss2Frames[2];
			boss2AttackSetA[3] = boss2Frames[3];

			boss2AttackSetB[0] = boss2Frames[3];
			boss2AttackSetB[1] = boss2Frames[4];
			boss2AttackSetB[2] = boss2Frames[5];
			boss2AttackSetB[3] = boss2Frames[6];

			boss2AttackSetC[0] = boss2Frames[7];
			boss2AttackSetC[1] = boss2Frames[8];
			boss2AttackSetC[2] = boss2Frames[9];
			boss2AttackSetC[3] = boss2Frames[10];
			boss2AttackSetC[4] = boss2Frames[11];
			boss2AttackSetC[5] = boss2Frames[12];
			boss2AttackSetC[6] = boss2Frames[13];

			// Same frames as set C, played in reverse
			boss2AttackSetD[0] = boss2Frames[13];
			boss2AttackSetD[1] = boss2Frames[12];
			boss2AttackSetD[2] = boss2Frames[11];
			boss2AttackSetD[3] = boss2Frames[10];
			boss2AttackSetD[4] = boss2Frames[9];
			boss2AttackSetD[5] = boss2Frames[8];
			boss2AttackSetD[6] = boss2Frames[7];

			// One number is passed per set, the same for all its frames: 5 for A and B, 8 for C
			// and D.
			boss2AnimA = FrameUtil.createFrames(boss2AttackSetA, 5);
			boss2AnimB = FrameUtil.createFrames(boss2AttackSetB, 5);
			boss2AnimC = FrameUtil.createFrames(boss2AttackSetC, 8);
			boss2AnimD = FrameUtil.createFrames(boss2AttackSetD, 8);

			bossAttackSmoke = BitmapUtils.loadScaledBitmap(bossAttackSmoke, R.drawable.boss_attack_smoke, resources,
					ScreenConfig.scaleX, ScreenConfig.scaleY);

			boss2Attack3Frames = BitmapSplitter.loadFrames(resources, R.drawable.boss2_attack_3, 10,
					ScreenConfig.scaleX, ScreenConfig.scaleY);
			// The ten frames are split in order as 3, 3 and 4, matching the sizes the three set
			// arrays are declared with.
			boss2Attack3SetA[0] = boss2Attack3Frames[0];
			boss2Attack3SetA[1] = boss2Attack3Frames[1];
			boss2Attack3SetA[2] = boss2Attack3Frames[2];
			boss2Attack3SetB[0] = boss2Attack3Frames[3];
			boss2Attack3SetB[1] = boss2Attack3Frames[4];
			boss2Attack3SetB[2] = boss2Attack3Frames[5];
			boss2Attack3SetC[0] = boss2Attack3Frames[6];
			boss2Attack3SetC[1] = boss2Attack3Frames[7];
			boss2Attack3SetC[2] = boss2Attack3Frames[8];
			boss2Attack3SetC[3] = boss2Attack3Frames[9];

			boss2Attack3AnimA = FrameUtil.createFrames(boss2Attack3SetA, 6);
			boss2Attack3AnimB = FrameUtil.createFrames(boss2Attack3SetB, 4);
			boss2Attack3AnimC = FrameUtil.createFrames(boss2Attack3SetC, 4);

			collectGarbage();

			return true;
		} catch (final OutOfMemoryError error) {
			error.printStackTrace();
			System.err.println("Out of Memory in step 3.");
			return false;
		}
	}

	/**
	 * Loads the images, falling back to smaller sets when memory runs out.
	 * GameData.imageSet records which set was loaded (0 all, 1 base, 2
	 * primary only).
	 */
	public static boolean loadImages(Context context) {
		// Once GameData.isLowMemory is set, this method never tries the full set again, so one failed
		// full load keeps later calls on the base or primary fallback. imageSet is only
		// written on success; when every attempt fails it keeps its previous value.
		if (GameData.isLowMemory) {
			// The low-memory path starts at the base set, so the second boss set is never loaded
			// on this path.
			if (loadBaseImages(context)) {
				GameData.imageSet = 1;
				return true;
			}
			// Each retry is preceded by BitmapUtils.recycleAll and ten System.gc requests, and
			// then loading starts again from the first primary image.
			BitmapUtils.recycleAll();
			collectGarbageHard();
			if (loadPrimaryImages(context)) {
				GameData.imageSet = 2;
				return true;
			}
		} else {
			// Example: with isLowMemory false, if loadBoss2Images runs out of memory,
			// loadAllImages returns false, isLowMemory becomes true, the base set is loaded again
			// from loadPrimaryImages onward, and on success imageSet becomes 1.
			if (loadAllImages(context)) {
				GameData.imageSet = 0;
				return true;
			}
			// Set before the retries, so it stays true even when the base or primary retry
			// succeeds.
			GameData.isLowMemory = true;
			BitmapUtils.recycleAll();
			collectGarbageHard();
			if (loadBaseImages(context)) {
				GameData.imageSet = 1;
				return true;
			}
			BitmapUtils.recycleAll();
			collectGarbageHard();
			if (loadPrimaryImages(context)) {
				GameData.imageSet = 2;
				return true;
			}
		}
		// Reached only after every attempt on the chosen path has failed.
		return false;
	}

	/**
	 * Passes the three temporary bitmaps to recycleBitmap and then clears the fields, so this
	 * class no longer holds them; the two System.gc requests match collectGarbage.
	 */
	public static void releaseTempBitmaps() {
		BitmapUtils.recycleBitmap(tempBitmap1);
		BitmapUtils.recycleBitmap(tempBitmap2);
		BitmapUtils.recycleBitmap(tempBitmap3);
		tempBitmap1 = null;
		tempBitmap2 = null;
		tempBitmap3 = null;
		System.gc();
		System.gc();
	}

	// Crops a region of the skill tree sheet, 245 px below its top
	private static Bitmap cropSkillTree(int x, int y, int w, int h) {
		// Returns null instead of cropping when the sheet is null or already recycled.
		if (skillTree != null && !skillTree.isRecycled()) {
			// The offset is added here, so callers give y relative to row 245: y 35 reads sheet
			// row 280 and y 140 reads row 385.
			return BitmapUtils.cropBitmap(null, skillTree, x, y + 245, w, h);
		}
		return null;
	}

	/**
	 * Two System.gc requests; the runtime may ignore either, so this is best-effort only.
	 */
	public static void collectGarbage() {
		System.gc();
		System.gc();
	}

	/**
	 * Ten requests instead of two, used by loadImages between fallback attempts.
	 */
	public static void collectGarbageHard() {
		for (int i = 0; i < 10; i++) {
			System.gc();
		}
	}

	public static Bitmap blockNew;

	public static Bitmap bottomBlock;

	public static Bitmap forge;

	/**
	 * Source sheet for the four magicFrame arrays; recycleBitmap is called on it once they are
	 * cut, and the field is not cleared afterwards.
	 */
	public static Bitmap magicEffect;

	/**
	 * Source for the attackFrame arrays; both attack sheets are passed to recycleBitmap after the
	 * last split.
	 */
	public static Bitmap attack1Sheet;

	public static Bitmap attack2Sheet;

	public static Bitmap dataImage;
	public static Bitmap background1;
	public static Bitmap[] water1Frames;
	public static Bitmap[] openFrames;
	public static Bitmap achievementCup;
	public static Bitmap upgradeButtonPressed;
	public static Bitmap nextButtonPressed;
	public static Bitmap weaponBackground;
	public static Bitmap skillSelectionBox;
	/**
	 * Full skill tree sheet, needed only while the crops below it are cut during loading.
	 */
	public static Bitmap skillTree;
	/**
	 * Upper half of skillTree, from row 0 down to half its height.
	 */
	public static Bitmap skillTreeTopHalf;
	/**
	 * Each skillTree crop below is cut through cropSkillTree, so it is null if the sheet was
	 * missing or recycled at that moment.
	 */
	public static Bitmap skillTreeRepair;
	public static Bitmap skillTreeFood;
	public static Bitmap skillTreeCastleHp;
	public static Bitmap skillTreeHaulerSpeed;
	public static Bitmap skillTreeForge;
	public static Bitmap skillTreeRepairman;
	public static Bitmap skillTreeParalysisArrow;
	public static Bitmap skillTreePoisonArrow;
	public static Bitmap skillTreeLaboratory;
	public static Bitmap skillTreeAddArrow;
	public static Bitmap skillTreeSecondBallista;
	public static Bitmap skillTreeMageGuild;
	public static Bitmap skillTreeWindMage;
	public static Bitmap skillTreeFireMage;
	public static Bitmap skillTreeIceMage;
	public static Bitmap skillTreeDarkMageAltar;

	/**
	 * releaseTempBitmaps passes each of these to recycleBitmap and then sets all three to null.
	 */
	public static Bitmap tempBitmap1, tempBitmap2, tempBitmap3;

	public static Bitmap more;
	/**
	 * Button pairs: index 0 normal image, index 1 pressed image.
	 */
	public static Bitmap[] newGameButtons = new Bitmap[2];
	public static Bitmap[] continueButtons = new Bitmap[2];
	public static Bitmap[] gameBoxButtons = new Bitmap[2];
	public static Bitmap[] helpButtons = new Bitmap[2];
	public static Bitmap[] achievementButtons = new Bitmap[2];
	public static Bitmap[] trainButtons = new Bitmap[2];
	public static Bitmap[] quitButtons = new Bitmap[2];
	public static Bitmap pauseBg;
	public static Bitmap[] resumeButtons = new Bitmap[2];
	/**
	 * Index 0 is music on and index 1 is music off, not normal and pressed like the other pairs.
	 */
	public static Bitmap[] musicButtons = new Bitmap[2];
	public static Bitmap resultBg;
	public static Bitmap stageBg;
	public static Typeface font;
	public static Bitmap[] stageNextButtons = new Bitmap[2];
	public static Bitmap[] submitButtons = new Bitmap[2];

	// region Boss
	public static Bitmap[] boss1Frames;
	/**
	 * One Frame per boss1 frame, built with the seven-entry int array in loadBossImages.
	 */
	public static Frame[] boss1Sprites;
	public static Bitmap[] boss1Attack1Frames;
	/**
	 * Sized for the four and three frames copied into them; Left and Right both hold frame 3 of
	 * boss1Attack1Frames.
	 */
	public static Bitmap[] boss1Attack1Left = new Bitmap[4];
	public static Bitmap[] boss1Attack1Right = new Bitmap[3];
	public static Bitmap[] boss1Attack2Frames;
	public static Bitmap[] boss1Attack3Frames;
	/**
	 * Holds frames 0 to 3 and 5 of boss1Attack3Frames; frame 4 is kept in boss1Attack3Part5.
	 */
	public static Bitmap[] boss1Attack3Split = new Bitmap[5];
	public static Bitmap boss1Attack3Part5;
	public static Bitmap[] bossBloodFrames;
	// endregion

	public static Bitmap blood, bloodPart1, bloodPart2;
	/**
	 * skillIcons is the source sheet for the fourteen numbered icons and is released after the
	 * last one is cut; skillFrame is loaded on its own.
	 */
	public static Bitmap skillIcons, skillIcon1, skillIcon2, skillIcon3, skillIcon4, skillIcon5, skillIcon6,
			skillIcon11, skillIcon12, skillIcon9, skillIcon10, skillIcon7, skillIcon8, skillIcon13, skillIcon14,
			skillFrame;

	public static Bitmap[] circleFrames;
	public static Bitmap[] numberFrames;

	/**
	 * Each attackFrame array is cut from attack1Sheet or attack2Sheet and scaled by the screen
	 * factors.
	 */
	public static Bitmap[] attackFrame1;
	public static Bitmap[] attackFrame2;
	public static Bitmap[] attackFrame3;
	public static Bitmap[] attackFrame4;
	public static Bitmap[] attackFrame5;
	public static Bitmap[] attackFrame6;
	public static Bitmap[] attackFrame7;
	public static Bitmap[] attackFrame8;
	public static Bitmap[] attackFrame9;
	public static Bitmap[] attackFrame10;
	public static Bitmap[] attackFrame11;
	public static Bitmap[] attackFrame12;
	public static Bitmap[] attackFrame13;

	public static Bitmap[] fogFrames;

	/**
	 * After loading, magicFrameA holds the row at y 0, magicFrameB y 64, magicFrame4 y 128 and
	 * magicFrame3 y 192.
	 */
	public static Bitmap[] magicFrameB, magicFrameA, magicFrame3, magicFrame4;

	public static Bitmap[] crossBowFrames;
	public static Bitmap[] fireManFrames, iceManFrames, windManFrames, lightManFrames;

	public static Bitmap[] fire1Frames, fire2Frames, fire3Frames, fire4Frames, fire5Frames;
	public static Bitmap[] ice1Frames, ice2Frames, ice3Frames, ice4Frames, ice5Frames;
	public static Bitmap[] lightFrames;
	public static Bitmap[] windFrames;

	// BOSS
	public static Bitmap[] boss2Attack3SetA = new Bitmap[3];
	public static Bitmap[] boss2Attack3SetB = new Bitmap[3];
	public static Bitmap[] boss2Attack3SetC = new Bitmap[4];

	public static Bitmap snow;
	public static Bitmap[] bloodSmallFrames;
	public static Bitmap bossWord;
	public static BitmapDrawable dialogDrawable;
	public static Bitmap dialog;
	public static Bitmap gameOver;
	public static Bitmap success;

	public static Bitmap[] boss2Frames;
	/**
	 * Sized 4, 4, 7 and 7 to fit the index ranges filled in loadBoss2Images; set D holds set C's
	 * frames in reverse.
	 */
	public static Bitmap[] boss2AttackSetA = new Bitmap[4];
	public static Bitmap[] boss2AttackSetB = new Bitmap[4];
	public static Bitmap[] boss2AttackSetC = new Bitmap[7];
	public static Bitmap[] boss2AttackSetD = new Bitmap[7];

	/**
	 * One Frame array per boss2 attack set, made by FrameUtil.createFrames from the matching
	 * Bitmap set.
	 */
	public static Frame[] boss2AnimA, boss2AnimB, boss2AnimC, boss2AnimD;
	public static Bitmap bossAttackSmoke;
	/**
	 * Ten frames, divided in order into the three attack-3 sets declared above.
	 */
	public static Bitmap[] boss2Attack3Frames;

	public static Frame[] boss2Attack3AnimA, boss2Attack3AnimB, boss2Attack3AnimC;

	public static Bitmap[] pickSheet;
	/**
	 * pickList is derived from this array by FrameUtil.mirror, so both are rebuilt together during
	 * loading.
	 */
	public static Frame[] pickAnimations;
	public static ArrayList<Frame> pickList;

	/**
	 * Each Bitmap below is paired with the BitmapDrawable built from it in loadPrimaryImages.
	 */
	public static Bitmap okButton;
	public static BitmapDrawable okButtonDrawable;
	public static Bitmap yesButton;
	public static BitmapDrawable yesButtonDrawable;
	public static Bitmap noButton;
	public static BitmapDrawable noButtonDrawable;
	public static Bitmap dialogQuitButton;
	public static BitmapDrawable dialogQuitDrawable;
	public static Bitmap submitSuccess;
	public static BitmapDrawable submitSuccessDrawable;

	public static Bitmap getCoins;
	public static Bitmap getCoinsPressed;
	public static Bitmap tapjoy;
	public static Bitmap tapjoyPressed;
	public static Bitmap facebookButton;
	public static Bitmap training;
	public static Bitmap blockOld;

	/**
	 * Source strip for the three arrow parts; recycleBitmap is called on it after they are cut.
	 */
	public static Bitmap arrow;
	public static Bitmap arrowPart1, arrowPart2, arrowPart3;
	public static Bitmap dieDragon;
	public static Bitmap[] foodFrames;
	public static Bitmap[] bomanFrames, flagFrames, labManFrames, repairManFrames;
	/**
	 * Loaded with 7, 6, 7 and 7 frames; the water dragon sets below use 6 frames each.
	 */
	public static Bitmap[] flyOneFrames, flyTwoFrames, flyThreeFrames, flyFourFrames;
	public static Bitmap[] waterDragon1Frames, waterDragon2Frames, waterDragon3Frames, waterDragon4Frames;
}
