/*
 * Runs one battle stage: the constructor builds sprites, managers and bosses from GameData, and
 * each frame the game loop calls updateFrame and then drawFrame. The touch handlers turn taps,
 * drags and releases into button presses, arrow volleys and a pause message. updateFrame advances
 * the stage timer and resolves hits among arrows, magic projectiles, enemies and bosses. It also
 * takes castle hp for enemy and boss shots that land, and runs the repair and picker logic. Most
 * shared state lives in static GameData fields and in the static boss flags, which startMainBoss,
 * startSubBoss and stopBosses set from outside. Once checkStageClear sets levelEnded, the battle
 * is neither drawn nor updated until restart clears it.
 */
package com.solbelor.dragon.battle;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.button.ModeIndicator;
import com.solbelor.dragon.button.ModeOneButton;
import com.solbelor.dragon.button.ModeThreeButton;
import com.solbelor.dragon.button.ModeTwoButton;
import com.solbelor.dragon.button.PowerButtonFour;
import com.solbelor.dragon.button.PowerButtonOne;
import com.solbelor.dragon.button.PowerButtonThree;
import com.solbelor.dragon.button.PowerButtonTwo;
import com.solbelor.dragon.effect.SnowEffect;
import com.solbelor.dragon.enemy.Boss;
import com.solbelor.dragon.enemy.Boss2;
import com.solbelor.dragon.enemy.Bullet;
import com.solbelor.dragon.enemy.DriftBullet;
import com.solbelor.dragon.enemy.Laser;
import com.solbelor.dragon.enemy.Rocket;
import com.solbelor.dragon.enemy.SparkManager;
import com.solbelor.dragon.enemy.SwayBullet;
import com.solbelor.dragon.enemy.Volley;
import com.solbelor.dragon.enemy2.DebrisManager;
import com.solbelor.dragon.enemy2.Enemy;
import com.solbelor.dragon.enemy2.EffectManager;
import com.solbelor.dragon.enemy2.EnemySpawner;
import com.solbelor.dragon.enemy2.SpawnerHub;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.projectile.Projectile;
import com.solbelor.dragon.projectile2.Fireball;
import com.solbelor.dragon.projectile2.ProjectileManager;
import com.solbelor.dragon.projectile2.ProjectileRenderer;
import com.solbelor.dragon.projectile2.particles.SparkEmitter;
import com.solbelor.dragon.sprites.AnimatedSprite;
import com.solbelor.dragon.sprites.BobbingSprite;
import com.solbelor.dragon.sprites.BounceSprite;
import com.solbelor.dragon.sprites.Debris;
import com.solbelor.dragon.sprites.DebrisSystem;
import com.solbelor.dragon.sprites.PickerSprite;
import com.solbelor.dragon.sprites.PulseSprite;
import com.solbelor.dragon.sprites.PulseSprite2;
import com.solbelor.dragon.sprites.ScoreDisplay;
import com.solbelor.dragon.sprites.ScrollSprite;
import com.solbelor.dragon.sprites.Stage;
import com.solbelor.dragon.sprites.SwaySprite;
import com.solbelor.dragon.sprites.WaveSprite;
import com.solbelor.dragon.sprites.WaveSprite2;
import com.solbelor.dragon.stage.ResultScreen;
import com.solbelor.dragon.stage.StageProgress;
import com.solbelor.dragon.util.DebugLog;

import java.util.Iterator;
import java.util.List;

public class BattleScene {

	protected boolean pendingFlag = false;
	/**
	 * Set by onAim only while allowAim holds, and cleared on every touch-up; drawFrame draws the
	 * aim trail only while this is set and the stage is 1.
	 */
	public boolean aimHeld = false;
	/**
	 * Static, so it counts across scenes: one per frame on which light magic fires, and
	 * bonusDamage is raised only while it is below 50.
	 */
	public static int hitCombo = 0;
	/**
	 * While true, drawFrame draws only the background, overlay and timer, updateFrame only
	 * advances the timer and stage progress, and both touch handlers do nothing.
	 */
	public boolean levelEnded = false;
	/**
	 * Raised on the frame wind magic fires; updateEnemies reads it on the next frame, because it
	 * runs before the magic step, and clears it after the whole enemy pass.
	 */
	protected boolean specialActive = false;
	/**
	 * Raised on a light-magic frame and consumed like specialActive: every on-screen enemy loses
	 * 10000 health in the next enemy pass.
	 */
	protected boolean bonusDamage = false;
	/**
	 * Gates only aimHeld; turret angles and the aim trail follow onAim either way.
	 */
	public boolean allowAim = true;
	public final int modeA = 0;
	public final int modeB = 1;
	private Rect pauseArea = new Rect();
	/**
	 * Set when a touch goes down inside pauseArea and consumed on the next touch-up, which sends
	 * the pause message.
	 */
	private boolean pausePressed = false;

	private SparkManager effectPool;
	private EffectManager particleLayer;
	private Stage bgLayer;
	private StatsOverlay overlayLayer;
	public WaveSprite castleSprite;
	private PulseSprite blockSprite;
	private BobbingSprite bottomBlockSprite;
	private SwaySprite flagSprite;
	private WaveSprite2 labManSprite;
	private ScrollSprite leftBowman;
	private ScrollSprite rightBowman;
	private AnimatedSprite leftTurret;
	private AnimatedSprite rightTurret;
	private BounceSprite repairManSprite;
	private PulseSprite2 forgeSprite;
	/**
	 * Holds the player's arrows that onTouchUp spawns; the hit passes walk its list through
	 * bulletSnapshot.
	 */
	private DebrisSystem bulletList;
	/**
	 * A single arrow object used only to draw the aiming preview, never added to bulletList.
	 */
	private Debris aimTrail;
	private SpawnerHub spawnerHub;
	/**
	 * The same list object as bulletList.debris, and every hit pass holds its lock while walking
	 * it.
	 */
	private List<Debris> bulletSnapshot;
	/**
	 * The static EnemySpawner.enemies list itself, so enemies added there show up in updateEnemies
	 * and removals here are seen there.
	 */
	private List<Enemy> enemyList;

	private PickerSprite picker;
	private DebrisManager spawner;
	/**
	 * The same list object as spawner.debris; findPickTarget searches it under its lock.
	 */
	private List<com.solbelor.dragon.enemy2.Debris> targetList;
	public StageProgress stageProgress;
	private ProjectileManager magicManager;
	/**
	 * Both lists come from magicManager; updateEnemies removes a fireball or ice bullet from them
	 * as soon as it hits one enemy.
	 */
	private List<Fireball> missileList;
	private List<com.solbelor.dragon.projectile2.Bullet> rocketList;
	private SparkEmitter explosionLayer;
	private ModeIndicator modeIndicator;
	private ProjectileRenderer projectileRenderer;
	private SnowEffect snowEffect;

	private ScoreDisplay sceneTimer;

	private ModeOneButton normalArrowButton = new ModeOneButton();
	private ModeTwoButton poisonArrowButton = new ModeTwoButton();
	private ModeThreeButton dizzyArrowButton = new ModeThreeButton();
	private PowerButtonOne fireMagicButton = new PowerButtonOne();
	private PowerButtonTwo iceMagicButton = new PowerButtonTwo();
	private PowerButtonFour windMagicButton = new PowerButtonFour();
	private PowerButtonThree lightMagicButton = new PowerButtonThree();

	public int stageCount = 0;
	/**
	 * Static so the static start and stop methods can reach them; each new scene assigns them
	 * again in its constructor.
	 */
	private static Boss mainBoss;
	private static Boss2 subBoss;
	/**
	 * This class only clears the sunk flags, in the start and stop methods; updateFrame,
	 * checkStageClear and the game-success check read them.
	 */
	public static boolean mainBossActive = false;
	public static boolean mainBossSunk = false;
	public static boolean subBossActive = false;
	public static boolean subBossSunk = false;

	/**
	 * Repair runs one tick per frame: every 12 ticks adds repairSpeed to castle hp, and every 50
	 * ticks plays the repair sound.
	 */
	private final int healTickLimit = 12;
	private final int healBeatLimit = 50;
	private int healTick;
	private int healBeat;
	private final int reservedLimit = 6;
	private final int reservedAmount = 50;

	/**
	 * Scratch reference that applyEnemyShotDamage points at the current enemy's projectile list.
	 */
	private List<Projectile> hitList;

	public BattleScene() {

		// Pause button hit area in the top-right corner
		pauseArea.left = ScreenConfig.screenWidth - (int) (50 * ScreenConfig.scaleX);
		pauseArea.right = ScreenConfig.screenWidth;
		pauseArea.top = 0;
		// With a scaleY of 1.5 the hit area is 75 px tall, and with a scaleX of 1.5 on a 1280 px
		// wide screen it spans x 1205 to 1280.
		pauseArea.bottom = (int) (50 * ScreenConfig.scaleY);
		sceneTimer = new ScoreDisplay();
		// sceneTimer must exist before this call, which resets it.
		initLayout();
		// The spark pool exists only in modes 0 and 1. Every use of effectPool is reached through
		// a boss, or through a imageSet != 2 guard, because a boss exists only in those
		// modes.
		if (GameData.imageSet != 2) {
			effectPool = new SparkManager();
		}
		particleLayer = new EffectManager();
		bgLayer = new Stage();
		overlayLayer = new StatsOverlay();
		castleSprite = new WaveSprite();
		blockSprite = new PulseSprite();
		bottomBlockSprite = new BobbingSprite();
		flagSprite = new SwaySprite();
		labManSprite = new WaveSprite2();
		leftBowman = new ScrollSprite();
		leftBowman.setRestPosition(65, 312);
		rightBowman = new ScrollSprite();
		rightBowman.setRestPosition(65, 355);
		leftTurret = new AnimatedSprite();
		leftTurret.setRestPosition(84, 313);
		rightTurret = new AnimatedSprite();
		rightTurret.setRestPosition(84, 354);
		repairManSprite = new BounceSprite();
		forgeSprite = new PulseSprite2();
		bulletList = new DebrisSystem();
		aimTrail = new Debris(1, 1);
		spawnerHub = new SpawnerHub();
		// Aliases the arrow list so the hit loops can synchronize on the same object the arrow
		// system uses.
		bulletSnapshot = bulletList.debris;
		enemyList = EnemySpawner.enemies;
		picker = new PickerSprite();
		spawner = new DebrisManager();
		targetList = spawner.debris;
		stageProgress = new StageProgress();
		// Needs stageProgress, created on the line above.
		updateStageIndex();
		magicManager = new ProjectileManager();
		missileList = magicManager.getFireballs();
		rocketList = magicManager.getBullets();
		explosionLayer = new SparkEmitter();
		modeIndicator = new ModeIndicator();
		projectileRenderer = new ProjectileRenderer();

		// Must come after magicManager is created above, because resetControls clears it.
		resetControls();
		// Mode 0 gets both bosses, mode 1 only the main boss, and any other mode creates none
		// here.
		switch (GameData.imageSet) {
		case 0:
			mainBoss = new Boss();
			subBoss = new Boss2();
			break;
		case 1:
			mainBoss = new Boss();
			break;
		default:
			break;
		}

		updateStageIndex();

		// In low-memory mode snowEffect stays null, which drawFrame checks before drawing it.
		if (!GameData.isLowMemory) {
			snowEffect = new SnowEffect();
			snowEffect.createFlakes();
		}
	}

	public void updateStageIndex() {
		// With 128 total stages, stage 1 gives a stageCount of 128 and stage 128 gives 1.
		stageProgress.setStage(GameData.stage);
		stageCount = stageProgress.totalStages - GameData.stage + 1;
	}

	public void drawFrame(Canvas c) {
		bgLayer.draw(c);
		overlayLayer.draw(c);
		sceneTimer.draw(c);
		// The background, overlay and timer above are drawn even after the level ends; everything
		// below only while it runs.
		if (!levelEnded) {
			forgeSprite.draw(c);
			castleSprite.draw(c);
			blockSprite.draw(c);
			bottomBlockSprite.draw(c);
			Stage.current.draw(c);
			flagSprite.draw(c);
			leftTurret.draw(c);
			leftBowman.draw(c);
			labManSprite.draw(c);
			// The right turret and bowman exist on screen only once the second arrow is unlocked,
			// and shakeCastle follows the same rule.
			if (GameData.isArrowTwoUnlocked) {
				rightTurret.draw(c);
				rightBowman.draw(c);
			}
			if (aimHeld && GameData.stage == 1) {
				aimTrail.drawTrail(c);
			}
			spawnerHub.draw(c);
			particleLayer.draw(c);
			explosionLayer.draw(c);
			bulletList.draw(c);
			spawner.draw(c);
			repairManSprite.draw(c);
			magicManager.draw(c);
			projectileRenderer.draw(c);
			// The picker is hidden and not updated in training.
			if (!GameData.isTraining) {
				picker.draw(c);
			}
			// Bosses appear only after the scene timer finishes, which is the same gate
			// updateFrame uses before updating them.
			if (mainBoss != null && mainBossActive && sceneTimer.isFinished()) {
				mainBoss.draw(c);
			}
			if (subBoss != null && subBossActive && sceneTimer.isFinished()) {
				subBoss.draw(c);
			}
			// Draw order sets layering: the buttons, mode indicator and snow come last so
			// they sit on top.
			drawBossSparks(c);
			normalArrowButton.draw(c);
			poisonArrowButton.draw(c);
			dizzyArrowButton.draw(c);
			fireMagicButton.draw(c);
			iceMagicButton.draw(c);
			windMagicButton.draw(c);
			lightMagicButton.draw(c);
			modeIndicator.draw(c);
			if (snowEffect != null) {
				snowEffect.draw(c);
			}
		}
	}

	public void updateFrame() {
		// The timer slides on every frame, even after the level ends, and stage progress advances
		// only once it has finished.
		sceneTimer.updateSlide();
		if (sceneTimer.isFinished()) {
			stageProgress.update();
		}
		if (!levelEnded) {
			// Runs before this frame's magic step, so the wind and light flags raised below take
			// effect in the next frame's enemy pass.
			updateEnemies();
			particleLayer.update();
			castleSprite.update();
			blockSprite.update();
			bottomBlockSprite.update();
			flagSprite.updateSway();
			leftTurret.update();
			rightTurret.update();
			leftBowman.updateSway();
			rightBowman.updateSway();
			labManSprite.updateSway();
			explosionLayer.update();
			bulletList.update();
			spawner.update();
			spawnerHub.update();
			repairManSprite.updateMotion();
			forgeSprite.update();
			if (!GameData.isTraining) {
				picker.updateMove();
			}
			// Fire and ice fire on every frame while both their active and built flags hold,
			// because unlike wind their active flag is not cleared here.
			if (GameData.isFireMagicActive && GameData.isFireMagicBuilt) {
				magicManager.activate(1);
				magicManager.fire(1);
			}
			if (GameData.isIceMagicActive && GameData.isIceMagicBuilt) {
				magicManager.activate(2);
				magicManager.fire(2);
			}
			if (GameData.isWindMagicActive && GameData.isWindMagicBuilt) {
				magicManager.fire(3);
				specialActive = true;
				// Wind is fired once per use because the flag is cleared here.
				GameData.isWindMagicActive = false;
			}

			if (GameData.isLightMagicActive && GameData.isLightMagicBuilt) {
				magicManager.activate(4);
				magicManager.fire(4);
				// For example, on the 49th light-magic frame hitCombo becomes 49 and bonusDamage
				// is raised; from the 50th on it is not.
				hitCombo++;
				if (hitCombo < 50) {
					bonusDamage = true;
				}
			}
			// Moves the projectiles fired above within the same frame.
			magicManager.update();
			if (mainBoss != null && mainBossActive && sceneTimer.isFinished()) {
				// A sunk boss is no longer updated but is still checked for hits until defeated.
				if (!mainBossSunk) {
					mainBoss.updateLogic();
				}
				if (!mainBoss.defeated) {
					this.resolveMainBossHits();
				}
			}
			if (subBoss != null && subBossActive && sceneTimer.isFinished()) {
				if (!subBossSunk) {
					subBoss.update();
				}
				if (!subBoss.defeated) {
					this.resolveSubBossHits();
				}
			}
			// Runs after the boss hit passes, so a boss defeated this frame stops the spark pool
			// in this same frame.
			updateBossSparks();
			switch (GameData.imageSet) {
			case 0:
				// The isGameSuccess guard makes each branch log and set success at most once.
				if (mainBossSunk && subBossSunk && GameData.stage == 128 && !GameData.isGameSuccess) {
					DebugLog.logError("======>", "Game Success!!");
					GameData.isGameSuccess = true;
				}
				break;
			case 1:
				if (mainBossSunk && GameData.stage == 128 && !GameData.isGameSuccess) {
					DebugLog.logError("======>", "Game Success!!");
					GameData.isGameSuccess = true;
				}
				break;
			case 2:
				// levelEnded can be true inside this block only because checkStageClear, run from
				// updateEnemies earlier in this frame, has just set it.
				if (levelEnded && GameData.stage == 128 && !GameData.isGameSuccess) {
					DebugLog.logError("======>", "Game Success!!");
					GameData.isGameSuccess = true;
				}
				break;
			default:
				break;
			}
		}
	}

	public void onTouchDown(int x, int y) {
		if (!levelEnded) {
			// Every button sees every touch, and each decides for itself whether it was hit.
			this.leftBowman.useBaseDraw = true;
			this.labManSprite.done = true;
			this.rightBowman.useBaseDraw = true;
			this.normalArrowButton.onTouchDown(x, y);
			this.poisonArrowButton.onTouchDown(x, y);
			this.dizzyArrowButton.onTouchDown(x, y);
			this.fireMagicButton.onTouchDown(x, y);
			this.iceMagicButton.onTouchDown(x, y);
			this.windMagicButton.onTouchDown(x, y);
			this.lightMagicButton.onTouchDown(x, y);
			if (pauseArea.contains(x, y)) {
				pausePressed = true;
				DebugLog.logError("----", "pause pressed");
			}
		}
	}

	/**
	 * Each release either counts as a button press, which clears the triggered flags, or fires a
	 * volley in the current arrow mode if its cooldown is ready.
	 */
	public void onTouchUp(int x, float angle) {
		if (!levelEnded) {
			this.leftTurret.resetFrame();
			this.rightTurret.resetFrame();
			this.leftBowman.useBaseDraw = false;
			this.rightBowman.useBaseDraw = false;
			this.labManSprite.done = false;
			this.aimHeld = false;

			if (pausePressed) {
				GameFlowController.messageHandler.sendEmptyMessage(1000);
				pausePressed = false;
				DebugLog.logError("----", "pause up");
			}

			normalArrowButton.onTouchUp();
			poisonArrowButton.onTouchUp();
			dizzyArrowButton.onTouchUp();
			fireMagicButton.onTouchUp();
			iceMagicButton.onTouchUp();
			windMagicButton.onTouchUp();
			lightMagicButton.onTouchUp();
			// A release that any button claimed fires no arrows.
			if (!normalArrowButton.triggered && !dizzyArrowButton.triggered && !poisonArrowButton.triggered && !fireMagicButton.triggered && !iceMagicButton.triggered && !windMagicButton.triggered && !lightMagicButton.triggered) {
				// Arrows fan out from the aim angle, folding back below straight up
				switch (GameData.arrowMode) {
				case 1:
					if (normalArrowButton.cooldown.ready) {
						for (int i = 0; i < GameData.arrowOneNum; i++) {
							// For an angle of 1.5 the arrow with i 0 keeps 1.5, while the one with
							// i 1 would get 1.58, which passes π/2 (about 1.5708), so it gets
							// 1.5708 − 0.08 = 1.4908 instead.
							float a0 = angle + 0.08f * i;
							if (a0 - Math.PI / 2 > 0.00001f) {
								a0 = (float) (Math.PI / 2 - 0.08f * i);
							}
							// The third argument is the arrow mode and the fourth the arrow kind:
							// 1 for arrowOneNum arrows, 2 for arrowTwoNum arrows.
							bulletList.spawn(x, a0, 1, 1);
						}
						for (int i = 0; i < GameData.arrowTwoNum; i++) {
							float a0 = angle + 0.08f * i;
							if (a0 - Math.PI / 2 > 0.00001f) {
								a0 = (float) (Math.PI / 2 - 0.08f * i);
							}
							bulletList.spawn(x, a0, 1, 2);
						}
						if (!GameData.isTraining) {
							// One arrow is free: with 3 arrows of the first kind and 2 of the
							// second the cost is (3 − 1 + 2) × 10 = 40 gold.
							GameData.gold -= (GameData.arrowOneNum - 1 + GameData.arrowTwoNum) * 10;
						}
						SoundEffects.play(SoundEffects.SOUND_SHOOT);
						normalArrowButton.cooldown.start();
					}
					break;
				case 2:
					if (poisonArrowButton.cooldown.ready) {
						for (int i = 0; i < GameData.arrowOneNum; i++) {
							float a0 = angle + 0.08f * i;
							if (a0 - Math.PI / 2 > 0.00001f) {
								a0 = (float) (Math.PI / 2 - 0.08f * i);
							}
							bulletList.spawn(x, a0, 2, 1);
						}
						for (int i = 0; i < GameData.arrowTwoNum; i++) {
							float a0 = angle + 0.08f * i;
							if (a0 - Math.PI / 2 > 0.00001f) {
								a0 = (float) (Math.PI / 2 - 0.08f * i);
							}
							bulletList.spawn(x, a0, 2, 2);
						}
						if (!GameData.isTraining) {
							GameData.gold -= (GameData.arrowOneNum - 1 + GameData.arrowTwoNum) * 10;
						}
						SoundEffects.play(SoundEffects.SOUND_SHOOT);
						poisonArrowButton.cooldown.start();
						// Poison and dizzy arrows last for one volley, after which the mode falls
						// back to normal.
						GameData.arrowMode = 1;
					}
					break;
				case 3:
					if (dizzyArrowButton.cooldown.ready) {
						for (int i = 0; i < GameData.arrowOneNum; i++) {
							float a0 = angle + 0.08f * i;
							if (a0 - Math.PI / 2 > 0.00001f) {
								a0 = (float) (Math.PI / 2 - 0.08f * i);
							}
							bulletList.spawn(x, a0, 3, 1);
						}
						for (int i = 0; i < GameData.arrowTwoNum; i++) {
							float a0 = angle + 0.08f * i;
							if (a0 - Math.PI / 2 > 0.00001f) {
								a0 = (float) (Math.PI / 2 - 0.08f * i);
							}
							bulletList.spawn(x, a0, 3, 2);
						}
						if (!GameData.isTraining) {
							GameData.gold -= (GameData.arrowOneNum - 1 + GameData.arrowTwoNum) * 10;
						}
						SoundEffects.play(SoundEffects.SOUND_SHOOT);
						dizzyArrowButton.cooldown.start();
						GameData.arrowMode = 1;
					}
					break;
				default:
					break;
				}

				// Checked on every release, whether or not arrows were fired; gold is clamped to
				// zero before message 333 is sent.
				if (GameData.gold <= 0) {
					GameData.gold = 0;
					GameFlowController.messageHandler.sendEmptyMessage(333);
				}
			} else {
				// Clearing the flags here lets the next release that hits no button fire again.
				normalArrowButton.triggered = false;
				dizzyArrowButton.triggered = false;
				poisonArrowButton.triggered = false;
				fireMagicButton.triggered = false;
				iceMagicButton.triggered = false;
				windMagicButton.triggered = false;
				lightMagicButton.triggered = false;
			}
		}
	}

	public void onAim(int x, float angle) {
		// The turrets follow the aim even when allowAim is off, and this method does not check
		// levelEnded.
		leftTurret.angle = angle;
		rightTurret.angle = angle;
		if (allowAim) {
			aimHeld = true;
		}
		updateAimTrail(x, angle);
	}

	public void setPower(int power) {
		// Integer division picks the turret frame: a power of 0 to 14 gives frame 0, and a power
		// of 45 gives frame 3.
		leftTurret.frameIndex = power / 15;
		rightTurret.frameIndex = power / 15;
	}

	private void updateAimTrail(int x, float angle0) {
		aimTrail.angle = angle0;
		aimTrail.rotation = angle0;
		// The trail's velocity field takes the touch x.
		aimTrail.velocity = x;
		aimTrail.prepare();
	}

	/**
	 * Checks each arrow against the sub boss, its drift shots and its cannons, then checks for
	 * defeat and takes castle damage for its shots.
	 */
	private void resolveSubBossHits() {
		synchronized (bulletSnapshot) {
			for (Debris debris : bulletSnapshot) {
				// A direct hit kills the arrow, takes its life from the boss energy, spawns a
				// spark at the arrow and shows both cannons.
				if (!debris.falling && subBoss.collidesWith(debris.bounds)) {
					if (!GameData.isTraining) {
						GameData.achievementHitArrows++;
					}
					debris.dead = true;
					subBoss.energy -= debris.life;
					effectPool.spawn(debris.x, debris.y);
					SoundEffects.play(SoundEffects.SOUND_SHOOT_IN);
					subBoss.aimEffect.show();
					subBoss.showFrontCannon = true;
					subBoss.showRearCannon = true;
				}
				// Any arrow touching a drift shot, even one already falling or dead, is made to
				// fall; the bounce sound plays only the first time.
				for (DriftBullet drift : subBoss.bulletManager.driftShots) {
					if (BitmapUtils.intersects(debris.bounds, drift.getBounds(), false, true)) {
						if (!debris.falling) {
							SoundEffects.play(SoundEffects.SOUND_ARROW_BACK);
						}
						if (!GameData.isTraining) {
							GameData.achievementHitArrows++;
						}
						debris.falling = true;
					}
				}
				// The cannon hitboxes deflect only arrows still in flight, and the front cannon is
				// checked first, so an arrow hits the rear one only if it misses the front.
				if (!debris.falling) {
					if (subBoss.showFrontCannon && BitmapUtils.intersects(debris.bounds, subBoss.hitbox1, false, true)) {
						SoundEffects.play(SoundEffects.SOUND_ARROW_BACK);
						debris.falling = true;
					} else if (subBoss.showRearCannon && BitmapUtils.intersects(debris.bounds, subBoss.hitbox2, false, true)) {
						SoundEffects.play(SoundEffects.SOUND_ARROW_BACK);
						debris.falling = true;
					}
				}
			}
		}
		// Clearing the spark pool on defeat ends the boss's sparks in the same frame.
		if (subBoss.energy <= 0) {
			subBoss.defeated = true;
			effectPool.clear();
		}
		// Runs on every call, so shots already fired still hurt the castle on the frame the boss
		// is defeated.
		applySubBossShotDamage();
	}

	/**
	 * Checks each arrow against the main boss body, its volley bullets, its missiles and, while it
	 * moves, its hp bar, then checks for defeat and takes castle damage for its shots.
	 */
	private void resolveMainBossHits() {
		synchronized (bulletSnapshot) {
			for (Debris debris : bulletSnapshot) {
				if (!debris.falling) {
					if (mainBoss.hitTest(debris.bounds)) {
						if (!GameData.isTraining) {
							GameData.achievementHitArrows++;
						}
						debris.dead = true;
						mainBoss.hp -= debris.life;
						effectPool.spawn(debris.x, debris.y);
						SoundEffects.play(SoundEffects.SOUND_SHOOT_IN);
						mainBoss.aimEffect.show();
					}
					// The same arrow that just hit the body is still tested here, so a single
					// arrow can also cancel a volley bullet in that frame.
					List<Volley> volleyList = mainBoss.bulletManager.volleys;
					for (Volley volley : volleyList) {
						for (Bullet bullet : volley.bullets) {
							// Only bullets in flight can be shot down, and shooting one ends both
							// the bullet and the arrow.
							if (bullet.launched && !bullet.finished) {
								if (BitmapUtils.intersects(debris.bounds, bullet.getBounds(), false, true)) {
									if (!GameData.isTraining) {
										GameData.achievementHitArrows++;
									}
									bullet.finished = true;
									debris.dead = true;
								}
							}
						}
					}
				}
				// Missiles deflect any arrow they touch, including falling ones, but the bounce
				// sound plays only for an arrow not yet falling.
				for (SwayBullet swayBullet : mainBoss.bulletManager.missiles) {
					if (BitmapUtils.intersects(debris.bounds, swayBullet.getBounds(), false, true)) {
						if (!debris.falling) {
							SoundEffects.play(SoundEffects.SOUND_ARROW_BACK);
						}
						if (!GameData.isTraining) {
							GameData.achievementHitArrows++;
						}
						debris.falling = true;
					}
				}
				// While the boss moves, its hp bar region deflects arrows.
				if (mainBoss.moving) {
					if (BitmapUtils.intersects(debris.bounds, Boss.HP_BAR_BOUNDS, false, true)) {
						if (!debris.falling) {
							SoundEffects.play(SoundEffects.SOUND_ARROW_BACK);
						}
						debris.falling = true;
					}
				}
			}
		}
		// Clearing the spark pool on defeat ends the boss's sparks in the same frame.
		if (mainBoss.hp <= 0) {
			mainBoss.defeated = true;
			effectPool.clear();
		}
		applyMainBossShotDamage(mainBoss);
	}

	/**
	 * Applies arrow, fireball, ice and pending wind and light hits to each enemy that is not
	 * exploding. It then removes dead enemies, checks for stage clear, runs castle repair and
	 * looks for a picker target.
	 */
	private void updateEnemies() {
		Iterator<Enemy> enemyIterator = enemyList.iterator();
		while (enemyIterator.hasNext()) {
			Enemy enemy = enemyIterator.next();
			// Exploding enemies skip every hit check and their own shot damage, and are only
			// waited on until dead.
			if (!enemy.exploding) {
				synchronized (bulletSnapshot) {
					for (Debris debris : bulletSnapshot) {
						// A falling or already-spent arrow cannot hit, so each arrow damages at
						// most one enemy.
						if (!debris.falling && !debris.dead) {
							if (BitmapUtils.intersects(debris.bounds, enemy.getBounds(), false, true)) {
								if (!GameData.isTraining) {
									GameData.achievementHitArrows++;
								}
								enemy.health -= debris.life;
								// Type 2 arrows set bursting. Type 3 arrows start a volley lasting
								// GameData.dizzyArrowPower. Other types only deal damage.
								switch (debris.type) {
								case 2:
									enemy.bursting = true;
									break;
								case 3:
									enemy.volleyActive = true;
									enemy.volleyDuration = GameData.dizzyArrowPower;
									enemy.volleyShown = false;
									break;
								default:
									break;
								}
								SoundEffects.play(SoundEffects.SOUND_SHOOT_IN);
								debris.dead = true;
								particleLayer.spawn(enemy.getX(), enemy.getY());
							}
						}
					}
				}
				Iterator<Fireball> missileIterator = missileList.iterator();
				while (missileIterator.hasNext()) {
					Fireball missile = missileIterator.next();
					if (BitmapUtils.intersects(missile.getBounds(), enemy.getBounds(), false, true)) {
						enemy.health -= missile.power;
						enemy.pendingIntro = true;
						// Removed at once, so each fireball damages only the first enemy it
						// overlaps in this pass.
						missileIterator.remove();
						if (!GameData.isTraining) {
							GameData.achievementFire++;
						}
					}
				}
				Iterator<com.solbelor.dragon.projectile2.Bullet> rocketIterator = rocketList.iterator();
				while (rocketIterator.hasNext()) {
					com.solbelor.dragon.projectile2.Bullet rocket = rocketIterator.next();
					if (BitmapUtils.intersects(rocket.getBounds(), enemy.getBounds(), false, true)) {
						enemy.health -= rocket.power;
						enemy.phaseTwoDuration = GameData.iceMagicPower;
						enemy.phaseTwoActive = true;
						enemy.stageEffectShown = false;
						// Removed at once, so each ice bullet hits only one enemy, and every hit
						// resets the effect to the full iceMagicPower.
						rocketIterator.remove();
						if (!GameData.isTraining) {
							GameData.achievementIce++;
						}
					}
				}
				if (specialActive) {
					if (enemy.onScreen) {
						enemy.slideActive = true;
						enemy.slideDistance = com.solbelor.dragon.projectile2.Laser.maxDistance;
					}
				}
				if (bonusDamage) {
					if (enemy.onScreen) {
						enemy.health -= 10000;
					}
				}
				// Health is clamped to zero and the enemy marked exploding, so the kill is counted
				// once and later frames skip it.
				if (enemy.health <= 0) {
					if (!GameData.isTraining) {
						GameData.achievementKill++;
					}
					enemy.health = 0;
					enemy.exploding = true;
					SoundEffects.play(SoundEffects.SOUND_DRAGON_DIE);
				}
				applyEnemyShotDamage(enemy);
			}
			if (enemy.dead) {
				enemyIterator.remove();
				// Each removed enemy pays its gold and score rewards. It lowers the remaining
				// count that checkStageClear reads, and drops debris at its x.
				ResultScreen.hudTopLeft += enemy.goldReward;
				GameData.gold += enemy.goldReward;
				GameData.score += enemy.scoreReward;
				stageProgress.remainingEnemies--;
				spawner.spawn(enemy.getX());
			}
		}
		// Cleared only after the whole pass, so wind and light affect every on-screen enemy
		// exactly once.
		specialActive = false;
		bonusDamage = false;
		checkStageClear();

		if (GameData.isRepairUpgraded) {
			// For example, with a repairSpeed of 5 and hp of 90 out of 100, hp reaches 95 after 12
			// frames and 100 after 24, where it is clamped and the repair animation and counters
			// stop.
			if (GameData.castleCurrentHp < GameData.castleMaxHp) {
				repairManSprite.picking = true;
				healTick++;
				healBeat++;
				if (healTick >= healTickLimit) {
					GameData.castleCurrentHp += GameData.repairSpeed;
					healTick = 0;
				}
				if (healBeat >= healBeatLimit) {
					healBeat = 0;
					SoundEffects.play(SoundEffects.SOUND_REPAIR);
				}
				if (GameData.castleCurrentHp >= GameData.castleMaxHp) {
					GameData.castleCurrentHp = GameData.castleMaxHp;
					repairManSprite.picking = false;
					healTick = 0;
					healBeat = 0;
				}
			}
		}
		if (!GameData.isTraining) {
			// A target is sought only while the picker has none, so a lock holds until released
			// elsewhere.
			if (!picker.isPicking) {
				findPickTarget();
			}
		}
	}

	/**
	 * When both bosses are active, both must have sunk before the level ends. Only the no-boss
	 * branch uses the enemy count, and it does not end the level in training.
	 */
	private void checkStageClear() {
		if (mainBossActive && subBossActive) {
			if (mainBossSunk && subBossSunk && sceneTimer.isFinished()) {
				levelEnded = true;
				mainBossActive = false;
				subBossActive = false;
			}
		} else if (mainBossActive) {
			if (mainBossSunk && sceneTimer.isFinished()) {
				levelEnded = true;
				mainBossActive = false;
			}
		} else if (subBossActive) {
			if (subBossSunk && sceneTimer.isFinished()) {
				levelEnded = true;
				subBossActive = false;
			}
		} else {
			if (!GameData.isTraining && stageProgress.remainingEnemies <= 0 && sceneTimer.isFinished()) {
				levelEnded = true;
			}
		}
	}

	/**
	 * Takes each landed projectile's points from castle hp with an explosion, shake and sound,
	 * then marks it expired; castle hp is not clamped here.
	 */
	private void applyEnemyShotDamage(Enemy enemy) {
		hitList = enemy.shooter.projectiles;
		for (Projectile projectile : hitList) {
			if (projectile.landed) {
				GameData.castleCurrentHp -= projectile.points;
				explosionLayer.emit(projectile.getX(), projectile.getY());
				shakeCastle();
				SoundEffects.play(SoundEffects.SOUND_CASTLE_ATTACK);
				projectile.expired = true;
			}
		}
	}

	/**
	 * Called after every sub boss hit pass until the boss is defeated.
	 */
	private void applySubBossShotDamage() {
		for (DriftBullet drift : subBoss.bulletManager.driftShots) {
			if (drift.exhausted) {
				// Drift bullets and rockets cost their damage in castle hp when they
				// reach the end.
				GameData.castleCurrentHp -= drift.damage;
				explosionLayer.emit(drift.getX(), drift.getY());
				shakeCastle();
				SoundEffects.play(SoundEffects.SOUND_CASTLE_ATTACK);
				drift.removable = true;
			}
		}
		for (Rocket rocket : subBoss.bulletManager.rockets) {
			if (rocket.reachedEnd) {
				GameData.castleCurrentHp -= rocket.damage;
				explosionLayer.emit(rocket.getX(), rocket.getY());
				shakeCastle();
				SoundEffects.play(SoundEffects.SOUND_CASTLE_ATTACK);
				rocket.removable = true;
			}
		}
	}

	/**
	 * Each of the three shot kinds damages the castle once it reaches its end state and is then
	 * flagged for its owner to retire.
	 */
	private void applyMainBossShotDamage(Boss mainBoss) {
		List<Volley> volleyList = mainBoss.bulletManager.volleys;
		for (Volley volley : volleyList) {
			for (Bullet bullet : volley.bullets) {
				if (bullet.arrived) {
					GameData.castleCurrentHp -= bullet.damage;
					explosionLayer.emit(bullet.getX(), bullet.getY());
					shakeCastle();
					SoundEffects.play(SoundEffects.SOUND_CASTLE_ATTACK);
					bullet.finished = true;
				}
			}
		}
		for (SwayBullet swayBullet : mainBoss.bulletManager.missiles) {
			if (swayBullet.exhausted) {
				GameData.castleCurrentHp -= swayBullet.damage;
				explosionLayer.emit(swayBullet.getX(), swayBullet.getY());
				shakeCastle();
				SoundEffects.play(SoundEffects.SOUND_CASTLE_ATTACK);
				swayBullet.removable = true;
			}
		}
		for (Laser laser : mainBoss.bulletManager.lasers) {
			if (laser.hasFired) {
				GameData.castleCurrentHp -= laser.damage;
				// Laser explosions use the fixed beam x with the laser's own y.
				explosionLayer.emit(Laser.BEAM_LEFT_X, laser.getY());
				shakeCastle();
				SoundEffects.play(SoundEffects.SOUND_CASTLE_ATTACK);
				laser.finished = true;
			}
		}
	}

	/**
	 * Gives each castle sprite a 6-frame shake unless its shake is already running, so overlapping
	 * hits do not restart or stack it.
	 */
	private void shakeCastle() {
		if (!castleSprite.active) {
			castleSprite.count = 6;
		}
		if (!blockSprite.active) {
			blockSprite.count = 6;
		}
		if (!bottomBlockSprite.active) {
			bottomBlockSprite.count = 6;
		}
		if (!flagSprite.active) {
			flagSprite.count = 6;
		}
		if (!leftBowman.active) {
			leftBowman.count = 6;
		}
		if (!labManSprite.animating) {
			labManSprite.framesLeft = 6;
		}
		if (!leftTurret.active) {
			leftTurret.count = 6;
		}
		// The right pair shakes only when it is drawn.
		if (GameData.isArrowTwoUnlocked) {
			if (!rightBowman.active) {
				rightBowman.count = 6;
			}
			if (!rightTurret.active) {
				rightTurret.count = 6;
			}
		}
		if (!repairManSprite.moving) {
			repairManSprite.framesLeft = 6;
		}
	}

	private void findPickTarget() {
		// Locked like the arrow list because it is the spawner's own list.
		synchronized (targetList) {
			for (com.solbelor.dragon.enemy2.Debris target : targetList) {
				if (!target.falling) {
					// The picker locks on the first non-falling target whose centre is within 3 px
					// horizontally of its own.
					if (Math.abs(target.bounds.centerX() - picker.getBounds().centerX()) < 3) {
						picker.setTarget(target);
						picker.isPicking = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * The bosses and their static flags are kept; only lists, gauges and the picker are reset.
	 * bulletSnapshot and targetList share lists with bulletList and spawner, so each list may be
	 * cleared twice.
	 */
	public void restart() {
		// Clears magic projectiles and stops all seven button cooldowns.
		resetControls();
		// A stage starts with nothing gained yet, whichever path started it.
		ResultScreen.hudTopLeft = 0;
		ResultScreen.hudBottomLeft = 0;
		stageProgress.reset();
		if (enemyList != null) {
			enemyList.clear();
		}
		if (spawner.debris != null) {
			spawner.debris.clear();
		}
		if (targetList != null) {
			targetList.clear();
		}
		picker.reset();
		// Lets drawFrame, updateFrame and the touch handlers run again.
		levelEnded = false;
		repairManSprite.picking = false;
		particleLayer.clear();
		// Matches the constructor, which creates the spark pool only outside mode 2.
		if (GameData.imageSet != 2) {
			effectPool.clear();
		}
		if (bulletSnapshot != null) {
			bulletSnapshot.clear();
		}
		if (bulletList.debris != null) {
			bulletList.debris.clear();
		}
	}

	/**
	 * Called from the constructor and from restart.
	 */
	private void resetControls() {
		magicManager.clear();

		dizzyArrowButton.cooldown.stop();
		normalArrowButton.cooldown.stop();
		poisonArrowButton.cooldown.stop();
		fireMagicButton.cooldown.stop();
		iceMagicButton.cooldown.stop();
		windMagicButton.cooldown.stop();
		lightMagicButton.cooldown.stop();
	}

	public void initLayout() {
		// Resetting the timer also holds back bosses and stage progress, which wait for it to
		// finish.
		sceneTimer.reset();
	}

	/**
	 * Draws only the stats overlay, which drawFrame also draws as part of a full frame.
	 */
	public void drawOverlay(Canvas canvas) {
		overlayLayer.draw(canvas);
	}

	/**
	 * Bosses are drawn and updated only when the active flag is set and the scene timer has
	 * finished; the difficulty is passed on only if this mode created a main boss.
	 */
	public static void startMainBoss(int difficulty) {
		mainBossActive = true;
		mainBossSunk = false;
		if (mainBoss != null) {
			mainBoss.setStage(difficulty);
		}
	}

	/**
	 * Clears both active and sunk flags, so checkStageClear falls back to the enemy count.
	 */
	public static void stopBosses() {
		stopMainBoss();
		stopSubBoss();
	}

	/**
	 * Clearing sunk together with active leaves no stale sunk state for the next boss.
	 */
	public static void stopMainBoss() {
		mainBossActive = false;
		mainBossSunk = false;
	}

	/**
	 * Same as startMainBoss, for the sub boss, which exists only in mode 0.
	 */
	public static void startSubBoss(int difficulty) {
		subBossActive = true;
		subBossSunk = false;
		if (subBoss != null) {
			subBoss.setDifficulty(difficulty);
		}
	}

	public static void stopSubBoss() {
		subBossActive = false;
		subBossSunk = false;
	}

	/**
	 * Draws the spark pool only on boss stages, which are multiples of 16 up to 128. The boss
	 * checked per stage and mode must match the one updateBossSparks checks.
	 */
	public void drawBossSparks(Canvas canvas) {
		switch (GameData.stage) {
		case 16:
			// Mode 2 matches no case, so the spark pool, which is null there, is never touched.
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			}
			break;
		case 32:
			// Stages 32, 64 and 96 have sparks only in mode 0, for the sub boss.
			switch (GameData.imageSet) {
			case 0:
				if (!subBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			}
			break;
		case 48:
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			}
			break;
		case 64:
			switch (GameData.imageSet) {
			case 0:
				if (!subBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			}
			break;
		case 80:
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			}
			break;
		case 96:
			switch (GameData.imageSet) {
			case 0:
				if (!subBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			}
			break;
		case 112:
			switch (GameData.imageSet) {
			case 0:
				// Either boss still alive keeps the pool drawn.
				if (!mainBoss.defeated || !subBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			}
			break;
		case 128:
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated || !subBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.draw(canvas);
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Mirrors drawBossSparks case for case, so the two switches must change together. The sub boss
	 * is dereferenced only when imageSet is 0, and the main boss only when it is 0 or 1,
	 * which matches the bosses the constructor creates. Stages 112 and 128 in mode 0 run the pool
	 * while either boss is still alive.
	 */
	public void updateBossSparks() {
		// Runs once per frame from updateFrame, after both boss hit passes.
		switch (GameData.stage) {
		case 16:
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated) {
					effectPool.update();
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.update();
				}
				break;
			}
			break;
		case 32:
			switch (GameData.imageSet) {
			case 0:
				if (!subBoss.defeated) {
					effectPool.update();
				}
				break;
			}
			break;
		case 48:
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated) {
					effectPool.update();
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.update();
				}
				break;
			}
			break;
		case 64:
			switch (GameData.imageSet) {
			case 0:
				if (!subBoss.defeated) {
					effectPool.update();
				}
				break;
			}
			break;
		case 80:
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated) {
					effectPool.update();
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.update();
				}
				break;
			}
			break;
		case 96:
			switch (GameData.imageSet) {
			case 0:
				if (!subBoss.defeated) {
					effectPool.update();
				}
				break;
			}
			break;
		case 112:
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated || !subBoss.defeated) {
					effectPool.update();
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.update();
				}
				break;
			}
			break;
		case 128:
			switch (GameData.imageSet) {
			case 0:
				if (!mainBoss.defeated || !subBoss.defeated) {
					effectPool.update();
				}
				break;
			case 1:
				if (!mainBoss.defeated) {
					effectPool.update();
				}
				break;
			}
			break;
		default:
			break;
		}
	}
}
