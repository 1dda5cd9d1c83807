/*
 * Runs the upgrade screen shown between stages. It draws a tree of upgrade nodes over a
 * background, tracks which node the player tapped, and when the upgrade button is released it
 * charges gold in GameData and writes the bought effect back into GameData. Three maps keyed by
 * the same UpgradeKeys strings hold each node's tappable bounds and levels (Element), its icon art
 * (Sprite) and its title and cost text (ToggleText). update() rebuilds levels, prices, parent
 * links and text toggles from GameData, so GameData holds the lasting state and the nodes are
 * rebuilt from it. Touch handling has two halves: onTouchDown selects a node or arms a button, and
 * onTouchUp carries out whatever was armed.
 */
package com.solbelor.dragon.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.battle.GoldPurchaseScene;
import com.solbelor.dragon.enemy2.SpawnerHub;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.stage.ResultScreen;
import com.solbelor.dragon.util.DebugLog;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.weapondb.WeaponDb;

import java.util.HashMap;

public class UpgradePanel {

	/**
	 * Ratio of the screen to a 480x320 layout, shared with Sprite and Element through setScale.
	 * The tree, the highlight box, the title and the cost text use these. The buttons and the gold
	 * figure use ScreenConfig.scaleX and scaleY with their own coordinate numbers instead.
	 */
	private static float scaleX = 1.0f;
	private static float scaleY = 1.0f;

	/**
	 * All three maps use the UpgradeKeys strings as keys. upgradeNodes and infoNodes each have an
	 * entry for the same 24 keys, so a key taken from upgradeNodes always finds its text.
	 * iconNodes has only 16 entries, so icon lookups must allow for null.
	 */
	private HashMap<String, Sprite> iconNodes = new HashMap<String, Sprite>();
	private HashMap<String, Element> upgradeNodes = new HashMap<String, Element>();
	private HashMap<String, ToggleText> infoNodes = new HashMap<String, ToggleText>();

	/**
	 * Reused on every frame to hold the padded box around the selected node, so drawing allocates
	 * no new Rect.
	 */
	protected Rect highlightRect = new Rect();
	protected Rect screenRect = new Rect();
	protected Rect treeRect = new Rect();

	/**
	 * Area where the pressed upgrade image is drawn. The hit rectangle below shares its left,
	 * right and bottom but starts higher, at 409 instead of 431 in ScreenConfig units, so the
	 * touch target is taller than the drawn image.
	 */
	protected Rect upgradeButtonRect = new Rect();
	protected Rect upgradeButtonHitRect = new Rect();

	protected Rect nextButtonRect = new Rect();

	protected Rect closeButtonRect = new Rect();

	protected Rect shopButtonRect = new Rect();

	protected Paint paint = null;

	/**
	 * Key of the node tapped last, or null before any node has been tapped. Tapping a button or
	 * empty space leaves it unchanged, so the selection stays in place across repeated purchases.
	 * Every draw and purchase method looks up the selected node through this key.
	 */
	private String selectedKey = null;

	/**
	 * Armed on touch down and acted on in onTouchUp, which clears the upgrade and next flags when
	 * it fires them.
	 */
	protected boolean upgradeButtonPressed = false;
	protected boolean nextButtonPressed = false;

	/**
	 * closePressed is reset on every touch down. shopPressed is only ever set there, and it is
	 * cleared when onTouchUp fires it.
	 */
	protected boolean closePressed = false;
	protected boolean shopPressed = false;

	/**
	 * Set by onTouchDown. The selection box is drawn only while it is true.
	 */
	protected boolean touchActive = false;

	/**
	 * Being static final, this is read once, when the class is first initialised, so
	 * ImageCache.dataImage must already be loaded by then. Its pixel height is added to the layout
	 * tops without scaling.
	 */
	private static final int topBarHeight = ImageCache.dataImage.getHeight();

	private final int columnCount = 3;
	private final int columnSpacing = 32;
	private final int iconWidth = 62;
	private final int iconHeight = 35;

	/**
	 * Public flag raised when the next button fires. This class only sets it, and leaves reading
	 * and clearing it to outside code.
	 */
	public boolean needsRefresh = false;

	/**
	 * Sets the 480x320 scale for this class, Sprite and Element. The constructor calls it first,
	 * because initTopRect reads scaleX and the Elements and Sprites are built only after
	 * Element.setScale and Sprite.setScale have run. For example, a 960x640 screen gives 2.0 on
	 * both axes.
	 */
	private static void initScale() {
		scaleX = ScreenConfig.screenWidth / 480.0f;
		scaleY = ScreenConfig.screenHeight / 320.0f;
		Sprite.setScale(scaleX, scaleY);
		Element.setScale(scaleX, scaleY);
	}

	/**
	 * Painted back to front: the background and tree first, then the selection box, so that the
	 * icons drawn next sit on top of it, then the text and the gold cost. The shop button is drawn
	 * only under the same condition onTouchDown uses to arm it.
	 */
	public void draw(Canvas canvas) {
		drawBackground(canvas);
		drawHighlight(canvas);
		drawNodes(canvas);
		drawLabels(canvas);
		drawGold(canvas);
		if (!GameData.isGameSuccess && GameData.savedStage != 1) {
			drawShopButton(canvas);
		}
	}

	private void drawHighlight(Canvas canvas) {
		if (touchActive) {
			// Paint.setColor replaces the alpha along with the colour. This alpha of 100 therefore
			// lasts only until drawLabels sets white, and the text stays opaque.
			paint.setAlpha(100);

			Element selectElement = upgradeNodes.get(selectedKey);

			if (selectElement != null) {
				Rect tempRect = selectElement.bounds;

				// Pads the selected node's bounds by 8 layout units on the left, 7 on the right, 5
				// above and 6 below. At scaleX 2 the left edge moves out by 16 pixels.
				highlightRect.left = (int) (tempRect.left - 8 * scaleX);
				highlightRect.top = (int) (tempRect.top - 5 * scaleY);
				highlightRect.right = (int) (tempRect.right + 7 * scaleX);
				highlightRect.bottom = (int) (tempRect.bottom + 6 * scaleY);

				canvas.drawBitmap(ImageCache.skillSelectionBox, null,
						highlightRect, paint);
			}
		}
	}

	private void drawShopButton(Canvas canvas) {
		if (!shopPressed) {
			BitmapUtils.drawBitmap(canvas, ImageCache.checkCart, null,
					shopButtonRect, null);
		} else {
			BitmapUtils.drawBitmap(canvas, ImageCache.checkCart, null,
					shopButtonRect, null);
		}
	}

	private void drawLabels(Canvas canvas) {
		// drawTitle and drawCostText both start from this white. drawCostText may leave the paint
		// red, and drawGold then sets its own colour.
		paint.setColor(Color.WHITE);
		drawTitle(canvas);
		drawCostText(canvas);
	}

	private void drawTitle(Canvas canvas) {
		if (selectedKey != null) {
			// Text size is 16.5 layout units (15 * 1.1), which is 33 pixels at scaleX 2, drawn at
			// (35, 288) in the 480x320 layout. The info lookup cannot miss, because selectedKey
			// only ever comes from upgradeNodes, which has the same keys as infoNodes.
			paint.setTextSize((float) (15 * 1.1 * scaleX));
			canvas.drawText(infoNodes.get(selectedKey).title, 35 * scaleX, 288
					* scaleY, paint);
		}
	}

	private void drawCostText(Canvas canvas) {
		if (selectedKey != null) {
			paint.setTextSize((float) (12.5 * scaleX));
			String costText;
			ToggleText infoNode = infoNodes.get(selectedKey);
			// REPAIR and FOOD have no levels, so they always show their text in the inherited
			// white.
			if (selectedKey.equals(UpgradeKeys.FOOD)
					|| (selectedKey.equals(UpgradeKeys.REPAIR))) {
				costText = infoNode.getText();
			} else {
				// Other nodes show their text in red until configureNode or unlockChildren toggles
				// their info on. Once toggled, the line shows the level instead.
				if (!infoNode.toggled) {
					paint.setColor(Color.RED);
					costText = infoNode.getText();
				} else {
					paint.setColor(Color.WHITE);
					// At the cap the max label replaces the number. Otherwise the level label is
					// followed by the current level, such as 3 for a node bought three times.
					if (upgradeNodes.get(selectedKey).level == upgradeNodes.get(
							selectedKey).maxLevel) {
						costText = UpgradeKeys.MAX_LEVEL_LABEL;
					} else {
						costText = UpgradeKeys.LEVEL_LABEL + " "
								+ upgradeNodes.get(selectedKey).level;
					}
				}
			}

			canvas.drawText(costText, 35 * scaleX, 307 * scaleY, paint);
		}
	}

	/**
	 * Shows the price of the selected node's next purchase, worked out the same way tryUpgrade
	 * does: a one-entry array gives a flat price, otherwise prices[level] is used. FOOD and REPAIR
	 * are tested first because their nodes never get a price array. Their 500 and 1000 match what
	 * processUpgradeButton charges.
	 */
	private void drawGold(Canvas canvas) {
		int cost = 0;

		if (selectedKey != null) {
			if (selectedKey.equals(UpgradeKeys.FOOD)) {
				cost = 500;
			} else {
				if (selectedKey.equals(UpgradeKeys.REPAIR)) {
					cost = 1000;
				} else {
					Element node = upgradeNodes.get(selectedKey);
					if (node != null) {
						if (node.level < node.maxLevel) {
							if (node.prices.length == 1) {
								cost = node.prices[0];
							} else {
								cost = node.prices[node.level];
							}
						}
					}
				}
			}
		}

		// Red when the player cannot afford the price. Gold equal to the cost counts as
		// affordable, as in tryUpgrade. For example, HAULER_SPEED_UP at level 2 costs 20000, so
		// 15000 gold draws the figure red.
		if (cost > GameData.gold) {
			paint.setColor(Color.RED);
		} else {
			paint.setColor(Color.WHITE);
		}

		paint.setTextSize((float) (15 * 1.1 * scaleX));
		String goldText = cost + "";
		// A cost of zero means nothing is selected or the node is at its cap, and then no number
		// is drawn. The position uses ScreenConfig scaling, not the 480x320 layout the title uses.
		if (cost == 0) {
			goldText = "";
		}
		canvas.drawText(goldText, 585 * ScreenConfig.scaleX, 426
				* ScreenConfig.scaleY, paint);
	}

	private void drawBackground(Canvas canvas) {
		// The background is drawn at its own pixel size at the origin. Only the top half of the
		// tree is stretched into treeRect.
		canvas.drawBitmap(ImageCache.weaponBackground, 0.0f, 0.0f, null);
		canvas.drawBitmap(ImageCache.skillTreeTopHalf, null, treeRect, null);
	}

	private void drawNodes(Canvas canvas) {
		// HashMap iteration order is unspecified, so where icons overlap, which one is drawn on
		// top is not fixed.
		for (String key : iconNodes.keySet()) {
			iconNodes.get(key).draw(canvas, null);
		}

		// The pressed images are drawn only while their button is armed, between touch down and
		// touch up.
		if (upgradeButtonPressed) {
			canvas.drawBitmap(ImageCache.upgradeButtonPressed, null,
					upgradeButtonRect, null);
		}

		if (nextButtonPressed) {
			canvas.drawBitmap(ImageCache.nextButtonPressed, null,
					nextButtonRect, null);
		}
	}

	private void layoutRects() {
		// The buttons are placed in ScreenConfig coordinates. The upgrade, next and close
		// rectangles take their bitmaps' pixel sizes without scaling, while the shop rectangle
		// multiplies the checkCart size by ScreenConfig.scaleX and scaleY.
		upgradeButtonRect.left = (int) (541 * ScreenConfig.scaleX);
		upgradeButtonRect.top = (int) (431 * ScreenConfig.scaleY);
		upgradeButtonRect.right = upgradeButtonRect.left
				+ ImageCache.upgradeButtonPressed.getWidth();
		upgradeButtonRect.bottom = upgradeButtonRect.top
				+ ImageCache.upgradeButtonPressed.getHeight();

		upgradeButtonHitRect.left = upgradeButtonRect.left;
		upgradeButtonHitRect.top = (int) (409 * ScreenConfig.scaleY);
		upgradeButtonHitRect.right = upgradeButtonRect.right;
		upgradeButtonHitRect.bottom = upgradeButtonRect.bottom;

		nextButtonRect.left = (int) (728 * ScreenConfig.scaleX);
		nextButtonRect.top = (int) (409 * ScreenConfig.scaleY);
		nextButtonRect.right = nextButtonRect.left
				+ ImageCache.nextButtonPressed.getWidth();
		nextButtonRect.bottom = nextButtonRect.top
				+ ImageCache.nextButtonPressed.getHeight();

		// The close rectangle is sized from the getCoins bitmap. It is only hit-tested in
		// onTouchDown; draw does not paint anything into it.
		closeButtonRect.left = (int) (715 * ScreenConfig.scaleX);
		closeButtonRect.right = closeButtonRect.left
				+ ImageCache.getCoins.getWidth();
		closeButtonRect.top = (int) (255 * ScreenConfig.scaleY);
		closeButtonRect.bottom = closeButtonRect.top
				+ ImageCache.getCoins.getHeight();

		shopButtonRect.left = (int) (715 * ScreenConfig.scaleX);
		shopButtonRect.right = (int) (shopButtonRect.left + ImageCache.checkCart
				.getWidth() * ScreenConfig.scaleX);
		shopButtonRect.top = (int) (150 * ScreenConfig.scaleY);
		shopButtonRect.bottom = (int) (shopButtonRect.top + ImageCache.checkCart
				.getHeight() * ScreenConfig.scaleY);
	}

	private void initPaint() {
		// Created once and shared by every text and highlight draw. Each draw method sets the
		// colour, size or alpha it needs before it draws.
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	private void initScreenRect() {
		screenRect.left = 0;
		screenRect.top = 0;

		screenRect.right = ScreenConfig.screenWidth;
		screenRect.bottom = ScreenConfig.screenHeight;
	}

	private void initTopRect() {
		// The left edge and the 3-unit gap are scaled, but topBarHeight is a pixel height added as
		// it is. For example, a 40-pixel bar at scaleY 2 puts the top at 46. The width and height
		// are the bitmap's size times the layout scale.
		treeRect.left = (int) (25 * scaleX);
		treeRect.top = (int) (topBarHeight + 3 * scaleY);

		treeRect.right = (int) (ImageCache.skillTreeTopHalf.getWidth() * scaleX + treeRect.left);
		treeRect.bottom = (int) (ImageCache.skillTreeTopHalf.getHeight() * scaleY + treeRect.top);
	}

	public UpgradePanel() {
		// Order matters here: the scale comes before any geometry, the paint before any draw, and
		// initInfos before initUpgradeNodes, because the node setup at the end of initUpgradeNodes
		// toggles entries in infoNodes.
		initScale();
		initPaint();
		initScreenRect();
		initTopRect();
		layoutRects();
		initInfos();
		initUpgradeNodes();
		initIcons();
	}

	private String findNodeKeyAt(int x, int y) {
		// Nodes are tested before the two buttons, so a point inside both a node and a button
		// selects the node. Close and shop are not tested here; onTouchDown checks them on its
		// own. The result is a node key, the UPGRADE_BUTTON or NEXT_BUTTON sentinel, or null for a
		// miss.
		for (String key : upgradeNodes.keySet()) {
			if (upgradeNodes.get(key).bounds.contains(x, y)) {
				return key;
			}
		}

		if (upgradeButtonHitRect.contains(x, y)) {
			return UpgradeKeys.UPGRADE_BUTTON;
		}

		if (nextButtonRect.contains(x, y)) {
			return UpgradeKeys.NEXT_BUTTON;
		}

		return null;
	}

	/**
	 * A touch down on a node only selects it; nothing is bought until the upgrade button is
	 * released. The upgrade and next buttons are only armed here. A miss leaves selectedKey as it
	 * was, so the previous selection stays highlighted.
	 */
	private void handleClick(int x, int y) {
		String key = findNodeKeyAt(x, y);

		if (key != null) {

			DebugLog.logError("dev", "key = " + key);

			if (key.equals(UpgradeKeys.UPGRADE_BUTTON)) {
				processUpgradeButton(true);
			} else if (key.equals(UpgradeKeys.NEXT_BUTTON)) {
				setNextButtonPressed(true);
			} else {
				selectedKey = key;
				// The parent lookups below only log. The real prerequisite check happens in
				// processUpgradeButton when the button is released.
				String parentKey = upgradeNodes.get(selectedKey).parentKey;
				DebugLog.logError("dev", "parentNode = " + parentKey);

				if (parentKey != null) {
					if (parentKey == UpgradeKeys.ROOT) {

						DebugLog.logError("dev", "parentNode = ROOT");
					} else {
						DebugLog.logError("dev", "parentNode.isChildeCanShow = "
								+ upgradeNodes.get(parentKey).childrenUnlocked);
					}
				} else {
					DebugLog.logError("dev", "parentNode = null : light mage node");
				}

			}
		}
	}

	/**
	 * Called with true on touch down to arm the button, and with false from onTouchUp to buy the
	 * selected node. With no selection, the release only disarms the button.
	 */
	private void processUpgradeButton(boolean pressed) {
		DebugLog.logError("dev", "process_Upgrade_Button  selected_rect_key = " + selectedKey);

		if (pressed) {
			upgradeButtonPressed = true;
		} else {
			upgradeButtonPressed = false;
			if (selectedKey != null) {
				Element node = upgradeNodes.get(selectedKey);

				DebugLog.logError("dev", "parentNode = " + node.parentKey);

				// REPAIR checks gold first, so a player short of 1000 gets message 100 even when
				// the castle is at full health. With enough gold but a full castle, nothing is
				// charged and no message is sent.
				if (selectedKey.equals(UpgradeKeys.REPAIR)) {
					if (GameData.gold - 1000 >= 0) {
						if (GameData.castleCurrentHp < GameData.castleMaxHp) {
							// Adds 100 HP and then clamps it: 1150 of 1200 becomes 1250 and then
							// 1200, still for the full 1000 gold.
							GameData.castleCurrentHp += 100;
							GameData.gold -= 1000;
							if (GameData.castleCurrentHp >= GameData.castleMaxHp) {
								GameData.castleCurrentHp = GameData.castleMaxHp;
							}
							SoundEffects.play(SoundEffects.SOUND_UPGRADE);
						}
					} else {
						GameFlowController.messageHandler.sendEmptyMessage(100);
					}
				} else if (selectedKey.equals(UpgradeKeys.FOOD)) {
					// FOOD has no cap. Each purchase adds 10 food for 500 gold, and a shortfall
					// sends the same message 100 as the other purchases.
					if (GameData.gold - 500 >= 0) {
						GameData.food += 10;
						GameData.gold -= 500;
						SoundEffects.play(SoundEffects.SOUND_UPGRADE);
					} else {
						GameFlowController.messageHandler.sendEmptyMessage(100);
					}
				} else {
					// Runs on every purchase press for a tree node, before the selected node is
					// bought, using the three magic levels as they stand. The press that takes the
					// last of the three to 5 therefore does not open the altar; the following
					// press does. The sound plays only when the altar icon was still hidden.
					if (upgradeNodes.get(UpgradeKeys.UPGRADE_WIND_MAGIC).level >= 5 &&
							upgradeNodes.get(UpgradeKeys.UPGRADE_FIRE_MAGIC).level >= 5 &&
							upgradeNodes.get(UpgradeKeys.UPGRADE_ICE_MAGIC).level >= 5) {

						if (!iconNodes.get(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE).visible) {
							SoundEffects.play(SoundEffects.SOUND_UPGRADE);
						}
						iconNodes.get(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE).visible = true;
						// Giving the altar a ROOT parent makes it purchasable. If the altar itself
						// is selected, node is this same Element, so it can be bought in the same
						// press. updateUpgradeNodes puts the parent back to null, so this block
						// sets it again on the next press.
						upgradeNodes.get(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE).parentKey = UpgradeKeys.ROOT;
						infoNodes.get(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE).toggled = true;


					}


					// ROOT means no prerequisite. Another key means that parent must have
					// childrenUnlocked set. null, used only by the altar before it
					// opens, is refused with message 200.
					if (node.parentKey != null) {
						if (node.parentKey.equals(UpgradeKeys.ROOT)) {
							tryUpgrade(node);
						} else {
							if (upgradeNodes.get(node.parentKey).childrenUnlocked) {
								tryUpgrade(node);
							} else {
								DebugLog.logError("dev", "parent.isChildCanShow = false");
								GameFlowController.messageHandler.sendEmptyMessage(200);
							}
						}
					} else {
						DebugLog.logError("=====>", "Light Mage");
						GameFlowController.messageHandler.sendEmptyMessage(200);
					}
				}
			}
		}

	}

	/**
	 * Enable related nodes after upgrade
	 */
	private void unlockChildren() {
		// After a purchase the node's icon is shown and the info entries named in its unlockKeys are
		// unlocked. ADD_ARROW does this only at level 2 and unlocks ADD_2ND_BALLISTA directly.
		Sprite node = iconNodes.get(selectedKey);

		if (selectedKey.equals(UpgradeKeys.ADD_ARROW)) {
			if (upgradeNodes.get(UpgradeKeys.ADD_ARROW).level >= 2) {
				if (node != null && !node.visible) {
					node.visible = true;
				}

				ToggleText tr = infoNodes.get(UpgradeKeys.ADD_2ND_BALLISTA);
				if (tr != null) {
					tr.toggled = true;
				}
			}
		} else {
			// The null test covers the eight keys that have no icon, such as UPGRADE_FIRE_MAGIC.
			// For those, iconNodes returns null and only the unlock step below runs.
			if (node != null && !node.visible) {
				node.visible = true;
			}

			Element self = upgradeNodes.get(selectedKey);

			if (self != null) {
				String[] keys = self.unlockKeys;

				if (keys != null) {
					// For example, buying BUILD_MAGE_GUILD toggles the text of all three recruit
					// nodes. Keys with no info entry are skipped.
					for (String key : keys) {
						ToggleText tr = infoNodes.get(key);

						if (tr != null) {
							tr.toggled = true;
						}
					}
				}
			}
		}

	}

	/**
	 * A null node, or a node already at its cap, is ignored without a message or a charge.
	 */
	private void tryUpgrade(Element node) {
		if (node != null) {
			if (node.level < node.maxLevel) {
				int cost = 0;

				// A one-entry price array means every level costs the same. Otherwise prices[level]
				// is the price of the next level, so the array needs an entry for every level
				// below the cap. For example, HAULER_SPEED_UP at level 2 costs prices[2] = 20000.
				if (node.prices.length == 1) {
					cost = node.prices[0];
				} else {
					cost = node.prices[node.level];
				}

				// Gold equal to the cost is enough: 20000 gold buys a 20000 upgrade and leaves 0.
				if (GameData.gold < cost) {
					DebugLog.logError("=====>", "Gold is not enough to Upgrade!");

					GameFlowController.messageHandler.sendEmptyMessage(100);

				} else {
					// The level is raised before the childrenUnlocked, effect and unlock steps run, so they
					// all see the new level. Gold is taken only after the shortfall check.
					// GameData.people grows by the node's peoplePerLevel: 0 for the arrow nodes, 2
					// for forge, laboratory and mage guild, 1 elsewhere.
					node.level++;

					GameData.gold -= cost;
					GameData.people += node.peoplePerLevel;
					updateChildVisibility(node);
					applyUpgradeEffect();
					SoundEffects.play(SoundEffects.SOUND_UPGRADE);
					unlockChildren();
				}
			}
		}
	}

	private void updateChildVisibility(Element self) {
		DebugLog.logError("dev", "checkChildCanshow:" + self.parentKey + ",cl:" + self.level + ",srk:"
				+ selectedKey);

		// selectedKey is tested because this runs only from tryUpgrade on the selected node.
		// childrenUnlocked marks a node whose children may be bought. ADD_ARROW opens its child only at
		// level 2, every other node at level 1. initChildVisibility, configureNode and
		// unlockChildren follow the same rule.
		if (UpgradeKeys.ADD_ARROW.equals(selectedKey)) {
			if (self.level >= 2) {
				self.childrenUnlocked = true;
				DebugLog.logError("dev", "checkChildCanshow A1");
			}
		} else {

			if (self.level > 0) {
				self.childrenUnlocked = true;
				DebugLog.logError("dev", "checkChildCanshow A2");
			}

		}
	}

	/**
	 * Applies the same rule as updateChildVisibility, but uses the key passed in rather than
	 * selectedKey, because configureNode calls it for every node during a refresh. It only ever
	 * sets the flag and never clears it.
	 */
	private void initChildVisibility(String key, Element self) {
		DebugLog.logError("dev", "initChildCanShow:" + self.parentKey + ",cl:" + self.level + ",self:"
				+ key);

		if (UpgradeKeys.ADD_ARROW.equals(key)) {
			if (self.level >= 2) {
				self.childrenUnlocked = true;
				DebugLog.logError("dev", "initChildCanShow checkChildCanshow A3");
			}
		} else {

			if (self.level > 0) {
				self.childrenUnlocked = true;
				DebugLog.logError("dev", "initChildCanShow checkChildCanshow A4");
			}

		}
	}

	private void setNextButtonPressed(boolean pressed) {
		if (pressed) {
			nextButtonPressed = true;
		} else {
			nextButtonPressed = false;
		}
	}

	/**
	 * handleClick runs before the close and shop tests, so a node selection or a button arm from
	 * this touch is already recorded when those flags are set.
	 */
	public void onTouchDown(int x, int y) {
		handleClick(x, y);
		touchActive = true;
		closePressed = false;
		if (closeButtonRect.contains(x, y)) {
			closePressed = true;
		}

		// Same condition that decides whether the shop button is drawn, so a hidden button cannot
		// be armed.
		if (!GameData.isGameSuccess && GameData.savedStage != 1) {
			if (shopButtonRect.contains(x, y)) {
				shopPressed = true;

			}
		}
	}

	/**
	 * Touch up carries no position, so an armed button fires wherever the finger lifts. Close
	 * takes priority and only clears its flag, which also skips the shop and the other buttons for
	 * that release.
	 */
	public void onTouchUp() {
		if (closePressed) {
			closePressed = false;
		} else if (shopPressed) {
			shopPressed = false;
			GoldPurchaseScene.showPanel();
			SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
		} else {

			// The upgrade and next buttons are checked separately. If both are armed, the purchase
			// happens first and then the stage advances.
			if (upgradeButtonPressed) {
				processUpgradeButton(false);
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
			}

			if (nextButtonPressed) {
				GameFlowController.levelStartPending = true;
				needsRefresh = true;

				setNextButtonPressed(false);
				// Difficulty is set from the stage being left, and only then is the stage
				// incremented. Leaving stage 3 sets difficulty with 3 and starts the boss of stage
				// 4.
				SpawnerHub.setDifficulty(GameData.stage);
				GameData.stage++;
				GameData.isLevelLocked = true;
				ResultScreen.hudBottomLeft = 0;
				ResultScreen.hudTopLeft = 0;
				ResultScreen.hudTopRight = 0;
				ResultScreen.hudBottomRight = 0;
				// The save happens after the increment and after the HUD counters are zeroed, so
				// the stored data already holds the new stage number. The weapon database and
				// achievements are saved right after.
				GameData.saveCurrentData();
				WeaponDb.update();
				AchievementManager.saveState();
				// The first-time and success flags are cleared and saved only when set. The
				// post-flag check uses the new stage, so it can only be true when leaving stage 1.
				if (GameData.isFirstTime) {
					GameData.isFirstTime = false;
					GameData.saveFirstTimeFlag();
				}
				if (GameData.isGameSuccess) {
					GameData.isGameSuccess = false;
					GameData.saveGameSuccessFlag();
				}
				if (GameData.isFirstPostFacebook && GameData.stage == 2) {
					GameData.saveFirstPostFlag();
				}
				GameFlowController.startStageBoss(GameData.stage);

				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
			}

		}

	}

	/** Apply the specified upgraded item to the game so that it could show its effect in the game. */
	private void applyUpgradeEffect() {
		// Reached only from tryUpgrade after level++, so level is at least 1 here. Each branch
		// turns the new level into the GameData values the game reads, usually through a linear
		// formula.
		int level = upgradeNodes.get(selectedKey).level;
		if (UpgradeKeys.INCREASE_CASTLE_MAX_HP.equals(selectedKey)) {
			// Castle HP grows by 200 per level from 1000: level 3 gives 1600, and the cap of 40
			// gives 9000. Only the maximum changes here; current HP is not raised.
			int max_hp = 1000 + level * 200;
			DebugLog.logError("level", "max_hp = " + max_hp);
			GameData.castleMaxHp = max_hp;
			GameData.castleLevel = level;
			if (GameData.castleLevel > 0) {
				GameData.isCastleUpgraded = true;
			}

		} else if (UpgradeKeys.HAULER_SPEED_UP.equals(selectedKey)) {
			// Move time drops by one per level from 5 and reaches 0 at the cap of 5.
			int moveTime = 5 - level;
			DebugLog.logError("level", "moveTime = " + moveTime);
			GameData.moveLevel = level;
			GameData.moveTime = moveTime;
			if (GameData.moveLevel > 0) {
				GameData.isMoveUpgraded = true;
			}
		} else if (UpgradeKeys.RECRUIT_HAULER_CREW.equals(selectedKey)) {
			// Pick time drops by 18 per level from 200, so level 10, the cap, gives 20.
			int pickTime = 200 - level * 18;
			DebugLog.logError("level", "pickTime = " + pickTime);
			GameData.pickLevel = level;
			GameData.pickTime = pickTime;
		} else if (UpgradeKeys.BUILD_LABORATORY.equals(selectedKey)) {
			GameData.buildLabLevel = level;
			GameData.isBuildLabUnlocked = true;
			if (GameData.buildLabLevel > 0) {
				GameData.isBuildLabUpgraded = true;
			}
		} else if (UpgradeKeys.INCREASE_ARROW_POWER.equals(selectedKey)) {
			// Arrow power is 50 plus 8 per level, so the cap of 25 gives 250.
			int arrow_power = 50 + level * 8;
			DebugLog.logError("level", "arrow power = " + arrow_power);
			GameData.arrowPower = arrow_power;
			GameData.arrowPowerLevel = level;

		} else if (UpgradeKeys.ADD_ARROW.equals(selectedKey)) {
			// arrowOneNum is level + 1: the first purchase gives 2 and sends message 111, and the
			// second gives 3. isArrowOneUpgraded waits for level 2, the same level that opens
			// ADD_ARROW's child.
			GameData.arrowOneNum = level + 1;
			if (GameData.arrowOneNum == 2) {
				GameFlowController.messageHandler.sendEmptyMessage(111);
			}
			DebugLog.logError("level", "arrow_one_num = " + GameData.arrowOneNum);
			GameData.arrowOneNumLevel = level;
			if (GameData.arrowOneNumLevel >= 2) {
				GameData.isArrowOneUpgraded = true;
			}
		} else if (UpgradeKeys.ADD_2ND_BALLISTA.equals(selectedKey)) {
			GameData.buildArrowTwoLevel = level;
			if (GameData.buildArrowTwoLevel > 0) {
				GameData.isArrowTwoUnlocked = true;
				GameData.isArrowTwoUpgraded = true;
			}
		} else if (UpgradeKeys.ADD_ARROW_2.equals(selectedKey)) {
			// arrowTwoNum equals the level, 1 to 3, while arrowOneNum adds one to its level.
			GameData.arrowTwoNumberLevel = level;
			GameData.arrowTwoNum = level;
			DebugLog.logError("level", "arrow_two_num = " + GameData.arrowTwoNum);
		} else if (UpgradeKeys.BUILD_FORGE.equals(selectedKey)) {
			// The forge has a single level, so every forge flag is set by its only purchase.
			GameData.isForgeUnlocked = true;
			GameData.isForgeBoosted = true;
			GameData.forgeLevel = level;
			if (GameData.forgeLevel > 0) {
				GameData.isForgeUpgraded = true;
			}
		} else if (UpgradeKeys.RECRUIT_REPAIRMAN.equals(selectedKey)) {
			if (level > 0) {
				GameData.isRepairUnlocked = true;
				GameData.isRepairUpgraded = true;
			}
			// Repair speed is 3 per level, so the cap of 40 gives 120.
			int repair_speed = level * 3;
			DebugLog.logError("level", "repair_speed = " + repair_speed);
			GameData.repairSpeed = repair_speed;
			GameData.repairLevel = level;
		} else if (UpgradeKeys.DEVELOP_PARALYSIS_ARROW.equals(selectedKey)) {
			// Cooldown drops by 1000 per level from 10000, so the cap of 5 gives 5000. The poison
			// branch below uses the same numbers.
			int dizzyCdTime = 10000 - level * 1000;
			DebugLog.logError("level", "dizzy cdTime = " + dizzyCdTime);
			GameData.dizzyArrowCdLevel = level;
			GameData.dizzyArrowCdTime = dizzyCdTime;
			if (GameData.dizzyArrowCdLevel > 0) {
				GameData.isDizzyCdUpgraded = true;
				if (GameData.dizzyArrowPowerLevel == 0) {
					int dizzyPower = 25;
					DebugLog.logError("level", "dizzyTime = " + dizzyPower);
					GameData.dizzyArrowPowerLevel = 1;
					GameData.dizzyArrowPower = dizzyPower;
					GameData.isDizzyPowerUnlocked = true;

					// Developing the arrow gives one free level of the power upgrade. Setting the
					// power node's level to 1 keeps it in step with GameData, so the next purchase
					// is priced at prices[1]. The seeded 25 equals the UPGRADE_PARALYSIS_ARROW
					// formula at level 1 (25 * 1); change both together.
					if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_PARALYSIS_ARROW)) {
						upgradeNodes.get(UpgradeKeys.UPGRADE_PARALYSIS_ARROW).level = 1;
					}

				}
			}
		} else if (UpgradeKeys.UPGRADE_PARALYSIS_ARROW.equals(selectedKey)) {
			int dizzyPower = 0 + 25 * level;
			DebugLog.logError("level", "dizzyTime = " + dizzyPower);
			GameData.dizzyArrowPowerLevel = level;
			GameData.dizzyArrowPower = dizzyPower;
			if (GameData.dizzyArrowPowerLevel > 0) {
				GameData.isDizzyPowerUnlocked = true;
			}
		} else if (UpgradeKeys.DEVELOP_POISON_ARROW.equals(selectedKey)) {
			// Poison follows the paralysis pattern. Its seeded power of 10 equals the
			// UPGRADE_POISON_ARROW formula at level 1 (10 * 1), and setting that node to level 1
			// makes its next purchase cost prices[1] = 10000.
			int poisonCdTime = 10000 - level * 1000;
			DebugLog.logError("level", "posion cdTime = " + poisonCdTime);
			GameData.poisonArrowCdLevel = level;
			GameData.poisonArrowCdTime = poisonCdTime;
			if (GameData.poisonArrowCdLevel > 0) {
				GameData.isPoisonCdUpgraded = true;
				if (GameData.poisonArrowPowerLevel == 0) {
					int poisonPower = 10;
					DebugLog.logError("level", "posion power = " + poisonPower);
					GameData.poisonArrowPowerLevel = 1;
					GameData.poisonArrowPower = poisonPower;
					GameData.isPoisonPowerUnlocked = true;

					if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_POISON_ARROW)) {
						upgradeNodes.get(UpgradeKeys.UPGRADE_POISON_ARROW).level = 1;
					}
				}
			}
		} else if (UpgradeKeys.UPGRADE_POISON_ARROW.equals(selectedKey)) {
			int poisonPower = 0 + 10 * level;
			DebugLog.logError("level", "posion power = " + poisonPower);
			GameData.poisonArrowPowerLevel = level;
			GameData.poisonArrowPower = poisonPower;
			if (GameData.poisonArrowPowerLevel > 0) {
				GameData.isPoisonPowerUnlocked = true;
			}
		} else if (UpgradeKeys.BUILD_MAGE_GUILD.equals(selectedKey)) {
			GameData.buildMageLevel = level;
			GameData.isBuildMageUpgraded = true;
		} else if (UpgradeKeys.RECRUIT_FIRE_MAGE.equals(selectedKey)) {
			// Mage cooldown drops by 2500 per level from 30000, so the cap of 10 gives 5000. The
			// first recruit also grants one free level of the matching magic upgrade, seeds its
			// power with the level-1 value of that formula (200 * 1), sets that node's level to
			// match, and sends message 222. The ice and wind branches do the same.
			int fireCdTime = 30000 - level * 2500;
			DebugLog.logError("level", "fire cdTime = " + fireCdTime);
			GameData.fireMagicManLevel = level;
			GameData.fireMagicCdTime = fireCdTime;
			if (GameData.fireMagicManLevel > 0) {
				GameData.isFireMagicManUpgraded = true;
				GameData.isFireMagicUnlocked = true;
				if (GameData.fireMagicLevel == 0) {
					int firePower = 200;
					DebugLog.logError("level", "fire power = " + firePower);
					GameData.fireMagicLevel = 1;
					GameData.fireMagicPower = firePower;
					GameData.isFireMagicBuilt = true;

					if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_FIRE_MAGIC)) {
						upgradeNodes.get(UpgradeKeys.UPGRADE_FIRE_MAGIC).level = 1;
					}
					GameFlowController.messageHandler.sendEmptyMessage(222);
				}
			}
		} else if (UpgradeKeys.RECRUIT_ICE_MAGE.equals(selectedKey)) {
			int iceCdTime = 30000 - level * 2500;
			DebugLog.logError("level", "ice cdTime = " + iceCdTime);
			GameData.iceMagicManLevel = level;
			GameData.iceMagicCdTime = iceCdTime;
			if (GameData.iceMagicManLevel > 0) {
				GameData.isIceMagicManUpgraded = true;
				GameData.isIceMagicUnlocked = true;
				if (GameData.iceMagicLevel == 0) {
					// 100 is the UPGRADE_ICE_MAGIC formula at level 1 (100 * 1), so the seed and
					// the formula must change together.
					int icePower = 100;
					DebugLog.logError("level", "ice power = " + icePower);
					GameData.iceMagicLevel = 1;
					GameData.iceMagicPower = icePower;
					GameData.isIceMagicBuilt = true;

					if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_ICE_MAGIC)) {
						upgradeNodes.get(UpgradeKeys.UPGRADE_ICE_MAGIC).level = 1;
					}
					GameFlowController.messageHandler.sendEmptyMessage(222);
				}
			}
		} else if (UpgradeKeys.RECRUIT_WIND_MAGE.equals(selectedKey)) {
			int windCdTime = 30000 - level * 2500;
			DebugLog.logError("level", "wind cdTime = " + windCdTime);
			GameData.windMagicManLevel = level;
			GameData.windMagicCdTime = windCdTime;
			if (GameData.windMagicManLevel > 0) {
				GameData.isWindMagicUpgraded = true;
				GameData.isWindMagicUnlocked = true;
				if (GameData.windMagicLevel == 0) {
					// 10 is the UPGRADE_WIND_MAGIC formula at level 1 (5 + 5 * 1), so the seed and
					// the formula must change together.
					int windPower = 10;
					DebugLog.logError("level", "wind power = " + windPower);
					GameData.windMagicLevel = 1;
					GameData.windMagicPower = windPower;
					GameData.isWindMagicBuilt = true;

					if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_WIND_MAGIC)) {
						upgradeNodes.get(UpgradeKeys.UPGRADE_WIND_MAGIC).level = 1;
					}
					GameFlowController.messageHandler.sendEmptyMessage(222);
				}
			}
		} else if (UpgradeKeys.UPGRADE_FIRE_MAGIC.equals(selectedKey)) {
			// Fire power is 200 per level, so the cap of 5 gives 1000.
			int firePower = 0 + level * 200;
			DebugLog.logError("level", "fire power = " + firePower);
			GameData.fireMagicLevel = level;
			GameData.fireMagicPower = firePower;
			if (GameData.fireMagicLevel > 0) {
				GameData.isFireMagicBuilt = true;
			}
		} else if (UpgradeKeys.UPGRADE_ICE_MAGIC.equals(selectedKey)) {
			// Ice power is 100 per level, so the cap of 5 gives 500.
			int icePower = 0 + level * 100;
			DebugLog.logError("level", "ice power = " + icePower);
			GameData.iceMagicLevel = level;
			GameData.iceMagicPower = icePower;
			if (GameData.iceMagicLevel > 0) {
				GameData.isIceMagicBuilt = true;
			}
		} else if (UpgradeKeys.UPGRADE_WIND_MAGIC.equals(selectedKey)) {
			// Wind power is 5 plus 5 per level, so level 1 gives 10 and the cap of 5 gives 30.
			int windPower = 5 + level * 5;
			DebugLog.logError("level", "wind power = " + windPower);
			GameData.windMagicLevel = level;
			GameData.windMagicPower = windPower;
			if (GameData.windMagicLevel > 0) {
				GameData.isWindMagicBuilt = true;
			}
		} else if (UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE.equals(selectedKey)) {
			// The altar has a single level. Buying it records the level and sets the built flag.
			GameData.lightMagicManLevel = level;
			if (GameData.lightMagicManLevel > 0) {
				GameData.isLightMagicBuilt = true;
			}
		}



	}

	/** Sets a node's levels, costs and links, then shows its info if its parent allows it. */
	private void configureNode(Element node, int maxLevel, int level, int[] prices, int peoplePerLevel,
			String parentKey, String key, String[] unlockKeys) {
		// Levels come from GameData on every refresh, so level is rebuilt from the stored value each
		// time. key is the node's own key; it is used for the info lookup and for the
		// ADD_ARROW test.
		node.setLevels(maxLevel, level);
		node.prices = prices;
		node.peoplePerLevel = peoplePerLevel;
		node.parentKey = parentKey;
		node.unlockKeys = unlockKeys;
		initChildVisibility(key, node);

		// A null parent is used only by the altar. Its text is toggled once all three magic
		// upgrades reach 5, the same test processUpgradeButton uses. This branch reads the three
		// magic nodes without a null check, so they must be in upgradeNodes.
		if (parentKey == null) {
			Element fire = upgradeNodes.get(UpgradeKeys.UPGRADE_FIRE_MAGIC);
			Element ice = upgradeNodes.get(UpgradeKeys.UPGRADE_ICE_MAGIC);
			Element wind = upgradeNodes.get(UpgradeKeys.UPGRADE_WIND_MAGIC);

			if (fire.level >= 5 && ice.level >= 5 && wind.level >= 5) {
				ToggleText tr = infoNodes.get(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE);
				if (tr != null) {
					tr.toggled = true;
				}
			}
		} else if (parentKey.equals(UpgradeKeys.ROOT)) {
			ToggleText tr = infoNodes.get(key);
			if (tr != null) {
				tr.toggled = true;
			}
		} else if (parentKey.equals(UpgradeKeys.ADD_ARROW)) {
			Element parent = upgradeNodes.get(parentKey);
			if (parent != null && parent.level >= 2) {
				ToggleText tr = infoNodes.get(key);
				if (tr != null) {
					tr.toggled = true;
				}
			}
		} else {
			Element parent = upgradeNodes.get(parentKey);
			if (parent != null && parent.level > 0) {
				ToggleText tr = infoNodes.get(key);
				if (tr != null) {
					tr.toggled = true;
				}
			}
		}

	}

	/**
	 * Public refresh from GameData. Toggles are cleared first, so only what the current GameData
	 * allows is switched back on by the node pass. Icon visibility is then set from the GameData
	 * flags.
	 */
	public void update() {
		resetInfoToggles();
		updateUpgradeNodes();
		updateIconStates();
	}

	private void resetInfoToggles() {
		for (String key : infoNodes.keySet()) {
			infoNodes.get(key).resetToggle();
		}
	}

	/**
	 * Parents are configured before their children because configureNode reads the parent's level to
	 * decide whether the child's info is unlocked. The altar comes last since it reads the three
	 * magic upgrade nodes. Each price array has either one entry or one per level up to the cap:
	 * 40 for castle HP and repairman, 25 for arrow power, and so on.
	 */
	private void updateUpgradeNodes() {
		// Every node is reset before it is configured again. REPAIR and FOOD then only get a ROOT
		// parent and their text toggled, never prices or levels, so code that prices a node must
		// test for those two keys first, as drawGold and processUpgradeButton do.
		for (String key : upgradeNodes.keySet()) {
			upgradeNodes.get(key).reset();
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.REPAIR)) {
				DebugLog.logError("dev", "1._weaponHandleHashMap contain REPAIR");
				Element node = upgradeNodes.get(UpgradeKeys.REPAIR);
				node.parentKey = UpgradeKeys.ROOT;
				if (infoNodes.containsKey(UpgradeKeys.REPAIR)) {
					ToggleText tr = infoNodes.get(UpgradeKeys.REPAIR);
					tr.toggled = true;
				}
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.FOOD)) {
				DebugLog.logError("dev", "2._weaponHandleHashMap contain FOOD");
				Element node = upgradeNodes.get(UpgradeKeys.FOOD);
				node.parentKey = UpgradeKeys.ROOT;
				if (infoNodes.containsKey(UpgradeKeys.FOOD)) {
					ToggleText tr = infoNodes.get(UpgradeKeys.FOOD);
					tr.toggled = true;
				}
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.INCREASE_CASTLE_MAX_HP)) {

				DebugLog.logError("dev", "3._weaponHandleHashMap contain INCREASE_CASTLE_MAX_HP");
				// Castle HP has a ROOT parent and no unlock keys, so it can be bought from the
				// start and opens nothing else.
				configureNode(upgradeNodes.get(UpgradeKeys.INCREASE_CASTLE_MAX_HP), 40,
						GameData.castleLevel, new int[] { 2000, 2000, 4000, 4000, 4000, 10000,
								10000, 10000, 10000, 10000,
								16000, 16000, 16000, 16000, 16000,
								20000, 20000, 20000, 20000, 20000,
								40000, 40000, 40000, 40000, 40000,
								80000, 80000, 80000, 80000, 80000,
								120000, 120000, 120000,
								160000, 160000,
								200000, 200000,
								250000, 250000,
								300000
						}, 1,
						UpgradeKeys.ROOT, UpgradeKeys.INCREASE_CASTLE_MAX_HP, null);

			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.HAULER_SPEED_UP)) {
				DebugLog.logError("dev", "4._weaponHandleHashMap contain HAULER_SPEED_UP");
				// HAULER_SPEED_UP is both the parent of RECRUIT_HAULER_CREW and the node that
				// unlocks its text, so the crew opens after the first speed purchase.
				configureNode(
						upgradeNodes.get(UpgradeKeys.HAULER_SPEED_UP), 5, GameData.moveLevel,
						new int[] { 4000, 10000, 20000, 40000, 80000 }, 1,
						UpgradeKeys.ROOT, UpgradeKeys.HAULER_SPEED_UP,
						new String[] { UpgradeKeys.RECRUIT_HAULER_CREW });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.RECRUIT_HAULER_CREW)) {
				DebugLog.logError("dev", "5._weaponHandleHashMap contain RECRUIT_HAULER_CREW");
				configureNode(upgradeNodes.get(UpgradeKeys.RECRUIT_HAULER_CREW), 10,
						GameData.pickLevel, new int[] { 2000, 4000, 8000, 15000,
								15000, 20000, 30000, 40000, 60000, 80000
						}, 1,
						UpgradeKeys.HAULER_SPEED_UP, UpgradeKeys.RECRUIT_HAULER_CREW, null);

			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.BUILD_FORGE)) {
				DebugLog.logError("dev", "6._weaponHandleHashMap contain BUILD_FORGE");
				// The forge has one level at a flat 7000 and adds 2 people. It is the parent of
				// the repairman, which in turn opens both arrow developments.
				configureNode(
						upgradeNodes.get(UpgradeKeys.BUILD_FORGE), 1, GameData.forgeLevel,
						new int[] { 7000 }, 2,
						UpgradeKeys.ROOT, UpgradeKeys.BUILD_FORGE,
						new String[] { UpgradeKeys.RECRUIT_REPAIRMAN });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.RECRUIT_REPAIRMAN)) {
				DebugLog.logError("dev", "7._weaponHandleHashMap contain RECRUIT_REPAIRMAN");
				configureNode(
						upgradeNodes.get(UpgradeKeys.RECRUIT_REPAIRMAN),
						40,
						GameData.repairLevel,
						new int[] { 1000, 1000, 2000, 2000, 2000, 5000, 5000, 5000, 5000, 5000,
								8000, 8000, 8000, 8000, 8000,
								10000, 10000, 10000, 10000, 10000,
								20000, 20000, 20000, 20000, 20000,
								40000, 40000, 40000, 40000, 40000,
								80000, 80000, 80000, 80000, 80000,
								100000, 100000, 100000, 100000, 100000
						},
						1,
						UpgradeKeys.BUILD_FORGE,
						UpgradeKeys.RECRUIT_REPAIRMAN,
						new String[] { UpgradeKeys.DEVELOP_PARALYSIS_ARROW,
								UpgradeKeys.DEVELOP_POISON_ARROW });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.DEVELOP_PARALYSIS_ARROW)) {
				DebugLog.logError("dev", "8._weaponHandleHashMap contain DEVELOP_PARALYSIS_ARROW");
				// Developing paralysis adds no people and uses the same price array as its power
				// upgrade.
				configureNode(
						upgradeNodes.get(UpgradeKeys.DEVELOP_PARALYSIS_ARROW),
						5,
						GameData.dizzyArrowCdLevel,
						new int[] { 5000, 10000, 20000, 50000, 100000 },
						0,
						UpgradeKeys.RECRUIT_REPAIRMAN,
						UpgradeKeys.DEVELOP_PARALYSIS_ARROW,
						new String[] { UpgradeKeys.UPGRADE_PARALYSIS_ARROW });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_PARALYSIS_ARROW)) {
				DebugLog.logError("dev", "9._weaponHandleHashMap contain UPGRADE_PARALYSIS_ARROW");
				// This level may already be 1 from the free grant in applyUpgradeEffect. The
				// refresh reads GameData.dizzyArrowPowerLevel, which that grant also set, so the
				// next purchase still costs prices[1] = 10000.
				configureNode(upgradeNodes.get(UpgradeKeys.UPGRADE_PARALYSIS_ARROW), 5,
						GameData.dizzyArrowPowerLevel,
						new int[] { 5000, 10000, 20000, 50000, 100000 }, 0,
						UpgradeKeys.DEVELOP_PARALYSIS_ARROW,
						UpgradeKeys.UPGRADE_PARALYSIS_ARROW, null);
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.DEVELOP_POISON_ARROW)) {
				DebugLog.logError("dev", "10._weaponHandleHashMap contain DEVELOP_POISON_ARROW");
				configureNode(
						upgradeNodes.get(UpgradeKeys.DEVELOP_POISON_ARROW),
						5,
						GameData.poisonArrowCdLevel,
						new int[] { 5000, 10000, 20000, 50000, 100000 },
						0,
						UpgradeKeys.RECRUIT_REPAIRMAN,
						UpgradeKeys.DEVELOP_POISON_ARROW,
						new String[] { UpgradeKeys.UPGRADE_POISON_ARROW });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_POISON_ARROW)) {
				DebugLog.logError("dev", "11._weaponHandleHashMap contain UPGRADE_POISON_ARROW");
				configureNode(upgradeNodes.get(UpgradeKeys.UPGRADE_POISON_ARROW), 5,
						GameData.poisonArrowPowerLevel,
						new int[] { 5000, 10000, 20000, 50000, 100000 }, 0,
						UpgradeKeys.DEVELOP_POISON_ARROW,
						UpgradeKeys.UPGRADE_POISON_ARROW, null);
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.BUILD_LABORATORY)) {
				DebugLog.logError("dev", "12._weaponHandleHashMap contain BUILD_LABORATORY");
				// The laboratory has one level at a flat 5000 and adds 2 people. It opens arrow
				// power and extra arrows together.
				configureNode(
						upgradeNodes.get(UpgradeKeys.BUILD_LABORATORY),
						1,
						GameData.buildLabLevel,
						new int[] { 5000 },
						2,
						UpgradeKeys.ROOT,
						UpgradeKeys.BUILD_LABORATORY,
						new String[] { UpgradeKeys.INCREASE_ARROW_POWER,
								UpgradeKeys.ADD_ARROW });
			}
		}

		{

			if (upgradeNodes.containsKey(UpgradeKeys.INCREASE_ARROW_POWER)) {
				DebugLog.logError("dev", "13._weaponHandleHashMap contain INCREASE_ARROW_POWER");
				configureNode(upgradeNodes.get(UpgradeKeys.INCREASE_ARROW_POWER), 25,
						GameData.arrowPowerLevel, new int[] { 4000, 6000, 8000, 10000,
								12000, 16000, 18000, 20000, 24000, 26000,
								28000, 30000, 32000, 34000, 38000,
								40000, 45000, 50000, 55000, 60000,
								65000, 70000, 80000, 90000, 100000
						}, 1,
						UpgradeKeys.BUILD_LABORATORY,
						UpgradeKeys.INCREASE_ARROW_POWER,
						null);
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.ADD_ARROW)) {
				DebugLog.logError("dev", "14._weaponHandleHashMap contain ADD_ARROW");
				// ADD_ARROW has two levels. Its child, the second ballista, opens only at level 2,
				// through the ADD_ARROW branches in configureNode, updateChildVisibility and
				// unlockChildren.
				configureNode(upgradeNodes.get(UpgradeKeys.ADD_ARROW), 2,
						GameData.arrowOneNumLevel, new int[] { 50000, 100000 }, 1,
						UpgradeKeys.BUILD_LABORATORY, UpgradeKeys.ADD_ARROW,
						new String[] { UpgradeKeys.ADD_2ND_BALLISTA });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.ADD_2ND_BALLISTA)) {
				DebugLog.logError("dev", "15._weaponHandleHashMap contain ADD_2ND_BALLISTA");
				// The second ballista has one level at 50000. It is the parent of ADD_ARROW_2 and
				// unlocks it.
				configureNode(upgradeNodes.get(UpgradeKeys.ADD_2ND_BALLISTA), 1,
						GameData.buildArrowTwoLevel, new int[] { 50000 }, 1,
						UpgradeKeys.ADD_ARROW, UpgradeKeys.ADD_2ND_BALLISTA,
						new String[] { UpgradeKeys.ADD_ARROW_2 });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.ADD_ARROW_2)) {
				DebugLog.logError("dev", "16._weaponHandleHashMap contain ADD_ARROW_2");
				configureNode(upgradeNodes.get(UpgradeKeys.ADD_ARROW_2), 3,
						GameData.arrowTwoNumberLevel, new int[] { 50000, 100000, 200000 }, 1,
						UpgradeKeys.ADD_2ND_BALLISTA,
						UpgradeKeys.ADD_ARROW_2, null);
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.BUILD_MAGE_GUILD)) {
				DebugLog.logError("dev", "17._weaponHandleHashMap contain BUILD_MAGE_GUILD");
				// The mage guild adds 2 people and opens all three recruits. Those recruits read
				// only this node, so their order among themselves does not matter.
				configureNode(
						upgradeNodes.get(UpgradeKeys.BUILD_MAGE_GUILD),
						1,
						GameData.buildMageLevel,
						new int[] { 10000 },
						2,
						UpgradeKeys.ROOT,
						UpgradeKeys.BUILD_MAGE_GUILD,
						new String[] { UpgradeKeys.RECRUIT_FIRE_MAGE,
								UpgradeKeys.RECRUIT_ICE_MAGE,
								UpgradeKeys.RECRUIT_WIND_MAGE });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.RECRUIT_WIND_MAGE)) {
				DebugLog.logError("dev", "18._weaponHandleHashMap contain RECRUIT_WIND_MAGE");
				configureNode(
						upgradeNodes.get(UpgradeKeys.RECRUIT_WIND_MAGE),
						10,
						GameData.windMagicManLevel,
						new int[] { 5000, 5000, 10000, 10000, 20000, 30000, 40000, 50000, 80000,
								100000 },
						1,
						UpgradeKeys.BUILD_MAGE_GUILD,
						UpgradeKeys.RECRUIT_WIND_MAGE,
						new String[] { UpgradeKeys.UPGRADE_WIND_MAGIC });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.RECRUIT_FIRE_MAGE)) {
				DebugLog.logError("dev", "19._weaponHandleHashMap contain RECRUIT_FIRE_MAGE");
				configureNode(
						upgradeNodes.get(UpgradeKeys.RECRUIT_FIRE_MAGE),
						10,
						GameData.fireMagicManLevel,
						new int[] { 5000, 5000, 10000, 10000, 20000, 30000, 40000, 50000, 80000,
								100000 },
						1,
						UpgradeKeys.BUILD_MAGE_GUILD,
						UpgradeKeys.RECRUIT_FIRE_MAGE,
						new String[] { UpgradeKeys.UPGRADE_FIRE_MAGIC });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.RECRUIT_ICE_MAGE)) {
				DebugLog.logError("dev", "20._weaponHandleHashMap contain RECRUIT_ICE_MAGE");
				configureNode(
						upgradeNodes.get(UpgradeKeys.RECRUIT_ICE_MAGE),
						10,
						GameData.iceMagicManLevel,
						new int[] { 5000, 5000, 10000, 10000, 20000, 30000, 40000, 50000, 80000,
								100000 },
						1,
						UpgradeKeys.BUILD_MAGE_GUILD,
						UpgradeKeys.RECRUIT_ICE_MAGE,
						new String[] { UpgradeKeys.UPGRADE_ICE_MAGIC });
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_WIND_MAGIC)) {
				DebugLog.logError("dev", "21._weaponHandleHashMap contain UPGRADE_WIND_MAGIC");
				// The magic upgrades come after their recruits and stop at 5, the level the altar
				// test checks.
				configureNode(upgradeNodes.get(UpgradeKeys.UPGRADE_WIND_MAGIC), 5,
						GameData.windMagicLevel, new int[] { 10000, 20000, 30000, 40000, 50000 },
						1,
						UpgradeKeys.RECRUIT_WIND_MAGE,
						UpgradeKeys.UPGRADE_WIND_MAGIC, null);
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_FIRE_MAGIC)) {
				DebugLog.logError("dev", "22._weaponHandleHashMap contain UPGRADE_FIRE_MAGIC");
				configureNode(upgradeNodes.get(UpgradeKeys.UPGRADE_FIRE_MAGIC), 5,
						GameData.fireMagicLevel, new int[] { 10000, 20000, 30000, 40000, 50000 },
						1,
						UpgradeKeys.RECRUIT_FIRE_MAGE,
						UpgradeKeys.UPGRADE_FIRE_MAGIC, null);
			}
		}

		{
			if (upgradeNodes.containsKey(UpgradeKeys.UPGRADE_ICE_MAGIC)) {
				DebugLog.logError("dev", "23._weaponHandleHashMap contain UPGRADE_ICE_MAGIC");
				configureNode(upgradeNodes.get(UpgradeKeys.UPGRADE_ICE_MAGIC), 5,
						GameData.iceMagicLevel, new int[] { 10000, 20000, 30000, 40000, 50000 },
						1,
						UpgradeKeys.RECRUIT_ICE_MAGE,
						UpgradeKeys.UPGRADE_ICE_MAGIC, null);

			}
		}


		{
			if (upgradeNodes.containsKey(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE)) {
				DebugLog.logError("dev", "24._weaponHandleHashMap contain BUILD_ALTAR_OF_DARK_MAGE");
				// The altar is configured last with a null parent and a one-level price of 500000.
				// processUpgradeButton gives it a ROOT parent once the magic test passes.
				configureNode(upgradeNodes.get(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE), 1,
						GameData.lightMagicManLevel, new int[] { 500000 }, 1,
						null,
						UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE, null);
			}
		}

	}

	private void initUpgradeNodes() {
		// layoutTop is topBarHeight + 1, two less than the iconTop used by initIcons. Every
		// Element shares the same last four arguments.
		int layoutTop = topBarHeight + 3 - 2;

		Element r1 = new Element(386, 0, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.REPAIR, r1);

		Element r2 = new Element(386, 35, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.FOOD, r2);

		Element r3 = new Element(-2, 0, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.INCREASE_CASTLE_MAX_HP, r3);

		Element r4 = new Element(95, 0, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.HAULER_SPEED_UP, r4);

		Element r5 = new Element(192, 0, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.RECRUIT_HAULER_CREW, r5);

		Element r6 = new Element(-2, 35, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.BUILD_FORGE, r6);

		Element r7 = new Element(95, 35, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.RECRUIT_REPAIRMAN, r7);

		Element r8 = new Element(192, 35, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.DEVELOP_PARALYSIS_ARROW, r8);

		Element r9 = new Element(289, 35, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.UPGRADE_PARALYSIS_ARROW, r9);

		Element ra = new Element(192, 70, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.DEVELOP_POISON_ARROW, ra);

		Element rb = new Element(289, 70, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.UPGRADE_POISON_ARROW, rb);

		Element rc = new Element(-2, 105, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.BUILD_LABORATORY, rc);

		Element rd = new Element(95, 70, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.INCREASE_ARROW_POWER, rd);

		Element re = new Element(95, 105, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.ADD_ARROW, re);

		Element rf = new Element(192, 105, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.ADD_2ND_BALLISTA, rf);

		Element rg = new Element(289, 105, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.ADD_ARROW_2, rg);

		Element rh = new Element(-2, 175, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.BUILD_MAGE_GUILD, rh);

		Element ri = new Element(95, 140, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.RECRUIT_WIND_MAGE, ri);

		Element rj = new Element(95, 175, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.RECRUIT_FIRE_MAGE, rj);

		Element rk = new Element(95, 210, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.RECRUIT_ICE_MAGE, rk);

		Element rl = new Element(192, 140, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.UPGRADE_WIND_MAGIC, rl);

		Element rm = new Element(192, 175, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.UPGRADE_FIRE_MAGIC, rm);

		Element rn = new Element(192, 210, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.UPGRADE_ICE_MAGIC, rn);

		Element ro = new Element(289, 175, 66, 36, 25, layoutTop);
		upgradeNodes.put(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE, ro);

		// This first setup runs without resetInfoToggles. The entries are new, so the only toggles
		// set beforehand are those of REPAIR and FOOD from initInfos.
		updateUpgradeNodes();
	}

	/**
	 * Visibility comes from GameData flags written by applyUpgradeEffect, so the icons of bought
	 * nodes show again after the data is reloaded. REPAIR and FOOD are always shown. The ADD_ARROW
	 * icon waits for isArrowOneUpgraded, which needs level 2.
	 */
	public void updateIconStates() {
		{
			if (iconNodes.containsKey(UpgradeKeys.REPAIR)) {
				iconNodes.get(UpgradeKeys.REPAIR).visible = true;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.FOOD)) {
				iconNodes.get(UpgradeKeys.FOOD).visible = true;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.INCREASE_CASTLE_MAX_HP)) {
				iconNodes.get(UpgradeKeys.INCREASE_CASTLE_MAX_HP).visible =
						GameData.isCastleUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.HAULER_SPEED_UP)) {
				iconNodes.get(UpgradeKeys.HAULER_SPEED_UP).visible = GameData.isMoveUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.BUILD_FORGE)) {
				iconNodes.get(UpgradeKeys.BUILD_FORGE).visible = GameData.isForgeUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.RECRUIT_REPAIRMAN)) {
				iconNodes.get(UpgradeKeys.RECRUIT_REPAIRMAN).visible = GameData.isRepairUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.DEVELOP_PARALYSIS_ARROW)) {
				iconNodes.get(UpgradeKeys.DEVELOP_PARALYSIS_ARROW).visible =
						GameData.isDizzyCdUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.DEVELOP_POISON_ARROW)) {
				iconNodes.get(UpgradeKeys.DEVELOP_POISON_ARROW).visible =
						GameData.isPoisonCdUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.BUILD_LABORATORY)) {
				iconNodes.get(UpgradeKeys.BUILD_LABORATORY).visible = GameData.isBuildLabUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.ADD_ARROW)) {
				iconNodes.get(UpgradeKeys.ADD_ARROW).visible = GameData.isArrowOneUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.ADD_2ND_BALLISTA)) {
				iconNodes.get(UpgradeKeys.ADD_2ND_BALLISTA).visible = GameData.isArrowTwoUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.BUILD_MAGE_GUILD)) {
				iconNodes.get(UpgradeKeys.BUILD_MAGE_GUILD).visible = GameData.isBuildMageUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.RECRUIT_WIND_MAGE)) {
				iconNodes.get(UpgradeKeys.RECRUIT_WIND_MAGE).visible =
						GameData.isWindMagicUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.RECRUIT_FIRE_MAGE)) {
				iconNodes.get(UpgradeKeys.RECRUIT_FIRE_MAGE).visible =
						GameData.isFireMagicManUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.RECRUIT_ICE_MAGE)) {
				iconNodes.get(UpgradeKeys.RECRUIT_ICE_MAGE).visible = GameData.isIceMagicManUpgraded;
			}
		}

		{
			if (iconNodes.containsKey(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE)) {
				iconNodes.get(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE).visible =
						GameData.isAllMagicMax;
			}
		}
	}

	private void initIcons() {
		// Creates 16 icons. RECRUIT_HAULER_CREW, UPGRADE_PARALYSIS_ARROW, UPGRADE_POISON_ARROW,
		// INCREASE_ARROW_POWER, ADD_ARROW_2 and the three UPGRADE_*_MAGIC keys get none.
		// updateIconStates at the end sets the starting visibility from GameData.
		int iconTop = topBarHeight + 3;

		Sprite i1 = new Sprite(387, 0, 62, 32, 25, iconTop, ImageCache.skillTreeRepair);
		iconNodes.put(UpgradeKeys.REPAIR, i1);

		Sprite i2 = new Sprite(387, 35, 62, 32, 25, iconTop, ImageCache.skillTreeFood);
		iconNodes.put(UpgradeKeys.FOOD, i2);

		Sprite i3 = new Sprite(0, 0, 62, 32, 25, iconTop, ImageCache.skillTreeCastleHp);
		iconNodes.put(UpgradeKeys.INCREASE_CASTLE_MAX_HP, i3);

		Sprite i4 = new Sprite(97, 0, 159, 32, 25, iconTop, ImageCache.skillTreeHaulerSpeed);
		iconNodes.put(UpgradeKeys.HAULER_SPEED_UP, i4);

		Sprite i6 = new Sprite(0, 35, 159, 32, 25, iconTop, ImageCache.skillTreeForge);
		iconNodes.put(UpgradeKeys.BUILD_FORGE, i6);

		Sprite i7 = new Sprite(159, 35, 97, 68, 25, iconTop, ImageCache.skillTreeRepairman);
		iconNodes.put(UpgradeKeys.RECRUIT_REPAIRMAN, i7);

		Sprite i8 = new Sprite(256, 35, 97, 32, 25, iconTop, ImageCache.skillTreeParalysisArrow);
		iconNodes.put(UpgradeKeys.DEVELOP_PARALYSIS_ARROW, i8);

		Sprite i9 = new Sprite(256, 70, 97, 32, 25, iconTop, ImageCache.skillTreePoisonArrow);
		iconNodes.put(UpgradeKeys.DEVELOP_POISON_ARROW, i9);

		Sprite i10 = new Sprite(0, 70, 159, 69, 25, iconTop, ImageCache.skillTreeLaboratory);
		iconNodes.put(UpgradeKeys.BUILD_LABORATORY, i10);

		Sprite i11 = new Sprite(159, 105, 97, 32, 25, iconTop, ImageCache.skillTreeAddArrow);
		iconNodes.put(UpgradeKeys.ADD_ARROW, i11);

		Sprite i12 = new Sprite(256, 105, 97, 32, 25, iconTop, ImageCache.skillTreeSecondBallista);
		iconNodes.put(UpgradeKeys.ADD_2ND_BALLISTA, i12);

		Sprite i13 = new Sprite(0, 140, 159, 102, 25, iconTop, ImageCache.skillTreeMageGuild);
		iconNodes.put(UpgradeKeys.BUILD_MAGE_GUILD, i13);

		Sprite i14 = new Sprite(159, 140, 97, 32, 25, iconTop, ImageCache.skillTreeWindMage);
		iconNodes.put(UpgradeKeys.RECRUIT_WIND_MAGE, i14);

		Sprite i15 = new Sprite(159, 175, 97, 32, 25, iconTop, ImageCache.skillTreeFireMage);
		iconNodes.put(UpgradeKeys.RECRUIT_FIRE_MAGE, i15);

		Sprite i16 = new Sprite(159, 210, 97, 32, 25, iconTop, ImageCache.skillTreeIceMage);
		iconNodes.put(UpgradeKeys.RECRUIT_ICE_MAGE, i16);

		Sprite i18 = new Sprite(256, 140, 97, 102, 25, iconTop, ImageCache.skillTreeDarkMageAltar);
		iconNodes.put(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE, i18);

		updateIconStates();
	}

	private void initInfos() {
		// Each entry is stored under the same key as its node. REPAIR and FOOD start toggled
		// because they have no prerequisite. The rest start untoggled until configureNode or
		// unlockChildren switches them on.
		ToggleText tr0 = new ToggleText(UpgradeKeys.REPAIR_KEY, UpgradeKeys.REPAIR_ALT_TEXT,
				UpgradeKeys.REPAIR_TEXT);
		tr0.toggled = true;
		infoNodes.put(UpgradeKeys.REPAIR, tr0);

		ToggleText tr1 = new ToggleText(UpgradeKeys.FOOD_KEY, UpgradeKeys.FOOD_ALT_TEXT,
				UpgradeKeys.FOOD_TEXT);
		tr1.toggled = true;
		infoNodes.put(UpgradeKeys.FOOD, tr1);

		ToggleText tr2 = new ToggleText(UpgradeKeys.INCREASE_CASTLE_MAX_HP_KEY,
				UpgradeKeys.INCREASE_CASTLE_MAX_HP_ALT_TEXT, UpgradeKeys.INCREASE_CASTLE_MAX_HP_TEXT);
		infoNodes.put(UpgradeKeys.INCREASE_CASTLE_MAX_HP, tr2);

		ToggleText tr3 = new ToggleText(UpgradeKeys.HAULER_SPEED_UP_KEY,
				UpgradeKeys.HAULER_SPEED_UP_ALT_TEXT, UpgradeKeys.HAULER_SPEED_UP_TEXT);
		infoNodes.put(UpgradeKeys.HAULER_SPEED_UP, tr3);

		ToggleText tr4 = new ToggleText(UpgradeKeys.RECRUIT_HAULER_CREW_KEY,
				UpgradeKeys.RECRUIT_HAULER_CREW_ALT_TEXT, UpgradeKeys.RECRUIT_HAULER_CREW_TEXT);
		infoNodes.put(UpgradeKeys.RECRUIT_HAULER_CREW, tr4);

		ToggleText tr6 = new ToggleText(UpgradeKeys.BUILD_FORGE_KEY,
				UpgradeKeys.BUILD_FORGE_ALT_TEXT, UpgradeKeys.BUILD_FORGE_TEXT);
		infoNodes.put(UpgradeKeys.BUILD_FORGE, tr6);

		ToggleText tr7 = new ToggleText(UpgradeKeys.RECRUIT_REPAIRMAN_KEY,
				UpgradeKeys.RECRUIT_REPAIRMAN_ALT_TEXT, UpgradeKeys.RECRUIT_REPAIRMAN_TEXT);
		infoNodes.put(UpgradeKeys.RECRUIT_REPAIRMAN, tr7);

		ToggleText tr8 = new ToggleText(UpgradeKeys.DEVELOP_PARALYSIS_ARROW_KEY,
				UpgradeKeys.DEVELOP_PARALYSIS_ARROW_ALT_TEXT,
				UpgradeKeys.DEVELOP_PARALYSIS_ARROW_TEXT);
		infoNodes.put(UpgradeKeys.DEVELOP_PARALYSIS_ARROW, tr8);

		ToggleText tr9 = new ToggleText(UpgradeKeys.UPGRADE_PARALYSIS_ARROW_KEY,
				UpgradeKeys.UPGRADE_PARALYSIS_ARROW_ALT_TEXT,
				UpgradeKeys.UPGRADE_PARALYSIS_ARROW_TEXT);
		infoNodes.put(UpgradeKeys.UPGRADE_PARALYSIS_ARROW, tr9);

		ToggleText tra = new ToggleText(UpgradeKeys.DEVELOP_POISON_ARROW_KEY,
				UpgradeKeys.DEVELOP_POISON_ARROW_ALT_TEXT, UpgradeKeys.DEVELOP_POISON_ARROW_TEXT);
		infoNodes.put(UpgradeKeys.DEVELOP_POISON_ARROW, tra);

		ToggleText trb = new ToggleText(UpgradeKeys.UPGRADE_POISON_ARROW_KEY,
				UpgradeKeys.UPGRADE_POISON_ARROW_ALT_TEXT, UpgradeKeys.UPGRADE_POISON_ARROW_TEXT);
		infoNodes.put(UpgradeKeys.UPGRADE_POISON_ARROW, trb);

		ToggleText trc = new ToggleText(UpgradeKeys.BUILD_LABORATORY_KEY,
				UpgradeKeys.BUILD_LABORATORY_ALT_TEXT, UpgradeKeys.BUILD_LABORATORY_TEXT);
		infoNodes.put(UpgradeKeys.BUILD_LABORATORY, trc);

		ToggleText trd = new ToggleText(UpgradeKeys.INCREASE_ARROW_POWER_KEY,
				UpgradeKeys.INCREASE_ARROW_POWER_ALT_TEXT, UpgradeKeys.INCREASE_ARROW_POWER_TEXT);
		infoNodes.put(UpgradeKeys.INCREASE_ARROW_POWER, trd);

		ToggleText tre = new ToggleText(UpgradeKeys.ADD_ARROW_KEY, UpgradeKeys.ADD_ARROW_ALT_TEXT,
				UpgradeKeys.ADD_ARROW_TEXT);
		infoNodes.put(UpgradeKeys.ADD_ARROW, tre);

		ToggleText trf = new ToggleText(UpgradeKeys.ADD_2ND_BALLISTA_KEY,
				UpgradeKeys.ADD_2ND_BALLISTA_ALT_TEXT, UpgradeKeys.ADD_2ND_BALLISTA_TEXT);
		infoNodes.put(UpgradeKeys.ADD_2ND_BALLISTA, trf);

		ToggleText trg = new ToggleText(UpgradeKeys.ADD_ARROW_2_KEY,
				UpgradeKeys.ADD_ARROW_2_ALT_TEXT, UpgradeKeys.ADD_ARROW_2_TEXT);
		infoNodes.put(UpgradeKeys.ADD_ARROW_2, trg);

		ToggleText trh = new ToggleText(UpgradeKeys.BUILD_MAGE_GUILD_KEY,
				UpgradeKeys.BUILD_MAGE_GUILD_ALT_TEXT, UpgradeKeys.BUILD_MAGE_GUILD_TEXT);
		infoNodes.put(UpgradeKeys.BUILD_MAGE_GUILD, trh);

		ToggleText tri = new ToggleText(UpgradeKeys.RECRUIT_WIND_MAGE_KEY,
				UpgradeKeys.RECRUIT_WIND_MAGE_ALT_TEXT, UpgradeKeys.RECRUIT_WIND_MAGE_TEXT);
		infoNodes.put(UpgradeKeys.RECRUIT_WIND_MAGE, tri);

		ToggleText trj = new ToggleText(UpgradeKeys.RECRUIT_FIRE_MAGE_KEY,
				UpgradeKeys.RECRUIT_FIRE_MAGE_ALT_TEXT, UpgradeKeys.RECRUIT_FIRE_MAGE_TEXT);
		infoNodes.put(UpgradeKeys.RECRUIT_FIRE_MAGE, trj);

		ToggleText trk = new ToggleText(UpgradeKeys.RECRUIT_ICE_MAGE_KEY,
				UpgradeKeys.RECRUIT_ICE_MAGE_ALT_TEXT, UpgradeKeys.RECRUIT_ICE_MAGE_TEXT);
		infoNodes.put(UpgradeKeys.RECRUIT_ICE_MAGE, trk);

		ToggleText trl = new ToggleText(UpgradeKeys.UPGRADE_WIND_MAGIC_KEY,
				UpgradeKeys.UPGRADE_WIND_MAGIC_ALT_TEXT, UpgradeKeys.UPGRADE_WIND_MAGIC_TEXT);
		infoNodes.put(UpgradeKeys.UPGRADE_WIND_MAGIC, trl);

		ToggleText trm = new ToggleText(UpgradeKeys.UPGRADE_FIRE_MAGIC_KEY,
				UpgradeKeys.UPGRADE_FIRE_MAGIC_ALT_TEXT, UpgradeKeys.UPGRADE_FIRE_MAGIC_TEXT);
		infoNodes.put(UpgradeKeys.UPGRADE_FIRE_MAGIC, trm);

		ToggleText trn = new ToggleText(UpgradeKeys.UPGRADE_ICE_MAGIC_KEY,
				UpgradeKeys.UPGRADE_ICE_MAGIC_ALT_TEXT, UpgradeKeys.UPGRADE_ICE_MAGIC_TEXT);
		infoNodes.put(UpgradeKeys.UPGRADE_ICE_MAGIC, trn);

		ToggleText tro = new ToggleText(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE_KEY,
				UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE_ALT_TEXT,
				UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE_TEXT);
		infoNodes.put(UpgradeKeys.BUILD_ALTAR_OF_DARK_MAGE, tro);
	}
}
