/*
 * A node that draws nothing itself, so render only paints its children.
 */
package com.solbelor.age.sprite;

import android.graphics.Canvas;

public class Container extends SceneNode {

	public void attachChild(SceneNode sprite) {
		// Unlike addChild, this sets no offset or index on the child.
		sprite.setParent(this);
		children.add(sprite);
	}

	@Override
	public void draw(Canvas canvas) {

	}

	@Override
	public void update() {
	}

	@Override
	public void tick() {

	}
}
