package com.solbelor.dragon.sprite;

import android.graphics.Rect;

/**
 * A node box of the skill tree. col is the current level and row the cap; values holds the
 * prices, frame the people added per purchase, text the parent key and lines the keys whose info
 * unlocks on purchase. pressed means the node's children may be bought.
 */
public class Element {

	private static float scaleX = 1.0f;
	private static float scaleY = 1.0f;

	public Rect bounds = new Rect();

	public int col;
	public int row;
	public int[] values;
	public int frame;
	public String text;
	public String[] lines;
	public boolean pressed = false;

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
		rect.left = (int) ((offsetX + x) * scaleX);
		rect.top = (int) (offsetY + y * scaleY);
		rect.right = rect.left + (int) (width * scaleX);
		rect.bottom = rect.top + (int) (height * scaleY);
	}

	public void setCell(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public void reset() {
		col = 0;
		row = 0;
		text = null;
		lines = null;
		pressed = false;
	}
}
