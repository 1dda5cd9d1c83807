/*
 * Static holder for the active scene, the global scale factors and a shared bitmap cache keyed by
 * string. setScene resizes every node below the root depth-first using the current scale, so
 * setScale must be called before setScene for the scale to take effect. drawScene renders from the
 * root. dispatchTouch hands the event to each top-level child and reports whether any of them took
 * it.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.HashMap;
import java.util.List;

public class SceneManager {

	private static SceneNode currentScene;

	public static float scaleX = 1f;
	public static float scaleY = 1f;
	public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	public static void setScale(float scaleX, float scaleY) {
		SceneManager.scaleX = scaleX;
		SceneManager.scaleY = scaleY;
	}

	public static void setScene(SceneNode rootNode) {
		currentScene = rootNode;
		if (currentScene != null) {
			// Only descendants are resized; the root keeps its own position and size.
			scaleChildren(currentScene);
		}
	}

	private static void scaleChildren(SceneNode parent) {
		final List<SceneNode> children = parent.getChildren();
		int size = children.size();
		for (int i = 0; i < size; i++) {
			final SceneNode child = children.get(i);
			// The child is resized before its own children, so its subtree is resized after it and
			// uses the same factors.
			child.resize(scaleX, scaleY);
			scaleChildren(child);
		}
	}

	public static void drawScene(Canvas canvas) {
		if (currentScene != null) {
			currentScene.render(canvas);
		}
	}

	public static boolean dispatchTouch(AnimationEvent touchEvent) {
		boolean consumed = false;
		try {
			// Every child gets the event; the loop does not stop at the first one that consumes
			// it. If no scene is set, the exception this raises is caught and the result is false.
			for (SceneNode node : currentScene.getChildren()) {
				consumed |= node.dispatchTouch(touchEvent);
			}
		} catch (Exception e) {
			// a failed dispatch counts as not consumed
			consumed = false;
		}
		return consumed;
	}

}
