/*
 * Converts a touch into the node action code once, in the constructor, and keeps the coordinates
 * as given; the getters only read these values.
 */
package com.solbelor.age.sprite;

import android.view.MotionEvent;

/**
 * A touch for the scene nodes. The action given is a MotionEvent action (0 down, 1 up, 2 move);
 * getAction returns the node code SceneNode expects (2 press, 1 release, 3 drag, 0 none).
 */
public class AnimationEvent {

	private int action;
	private int x;
	private int y;

	public AnimationEvent(int action, int x, int y) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.action = 2;
			break;
		case MotionEvent.ACTION_UP:
			this.action = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			this.action = 3;
			break;
		// Any other action, such as a cancel, becomes 0.
		default:
			this.action = 0;
			break;
		}
		this.x = x;
		this.y = y;
	}

	public int getAction() {
		return action;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
