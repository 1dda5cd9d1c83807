/*
 * Holds one skill-tree node's screen box and purchase state. Boxes are placed once, at
 * construction, with the scale last set through setScale (which Sprite shares). The scale must
 * therefore be set before any node is built.
 */
package com.solbelor.dragon.sprite;

import android.graphics.Rect;

/**
 * A node box of the skill tree: its level and cap, the prices, the people added per purchase,
 * the parent key and the keys whose info unlocks on purchase. childrenUnlocked means the node's
 * children may be bought.
 */
public class Element {

	private static float scaleX = 1.0f;
	private static float scaleY = 1.0f;

	public Rect bounds = new Rect();

	public int level;
	public int maxLevel;
	public int[] prices;
	public int peoplePerLevel;
	public String parentKey;
	public String[] unlockKeys;
	public boolean childrenUnlocked = false;

	public static void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public Element(int x, int y, int width, int height, int offsetX, int offsetY) {
		place(bounds, x, y, width, height, offsetX, offsetY);
	}

	/**
	 * The placement of nodes and icons: x, y, width and height in the 480x320 panel space, offsetY
	 * in screen pixels, so only offsetX is scaled with x.
	 */
	static void place(Rect rect, int x, int y, int width, int height, int offsetX, int offsetY) {
		// Example: a scale of 2 by 1.5 with x 10, y 20, width 30, height 40, offsetX 5 and offsetY
		// 8 gives left 30, top 38, right 90, bottom 98.
		rect.left = (int) ((offsetX + x) * scaleX);
		rect.top = (int) (offsetY + y * scaleY);
		rect.right = rect.left + (int) (width * scaleX);
		rect.bottom = rect.top + (int) (height * scaleY);
	}

	public void setLevels(int maxLevel, int level) {
		this.maxLevel = maxLevel;
		this.level = level;
	}

	/**
	 * prices, peoplePerLevel and bounds keep their values.
	 */
	public void reset() {
		level = 0;
		maxLevel = 0;
		parentKey = null;
		unlockKeys = null;
		childrenUnlocked = false;
	}
}
