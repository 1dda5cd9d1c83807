/*
 * Chooses between two descriptions by the toggled flag; the title never changes.
 */
package com.solbelor.dragon.sprite;

/**
 * Info of a skill-tree node: title is the name shown, text the description once the node is
 * unlocked (toggled) and altText the requirement shown while it is locked.
 */
public class ToggleText {

	public String title;
	public String altText;
	public String text;
	public boolean toggled = false;

	public ToggleText(String title, String altText, String text) {
		this.title = title;
		this.altText = altText;
		this.text = text;
	}

	public String getText() {
		if (toggled) {
			return text;
		}
		return altText;
	}

	/**
	 * Sends getText back to the locked text; the title and both texts keep their values.
	 */
	public void resetToggle() {
		toggled = false;
	}
}
