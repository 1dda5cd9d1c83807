/*
 * A scene node that shows one bitmap at a time from an array of frames. The constructor takes its
 * size from the first frame, tick steps through the frames in a loop, and draw paints the current
 * one. update runs when the node is resized and rescales every frame to the new size, either in
 * place or as copies depending on recycle.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;

public class AnimatedSprite extends SceneNode {

	protected Bitmap[] frames;
	protected boolean reserved = false;
	protected boolean recycle = false;
	protected int frameIndex = 0;
	protected boolean fullSourceRect = false;

	public AnimatedSprite(Bitmap[] frames) {
		if (frames[0] != null) {
			int width = frames[0].getWidth();
			int height = frames[0].getHeight();
			setWidth(width);
			setHeight(height);
			setFrames(frames);
		}
	}

	public void setFrames(Bitmap[] frames) {
		this.frames = frames;
	}

	public void setFullSourceRect(boolean fullSourceRect) {
		this.fullSourceRect = fullSourceRect;
	}

	@Override
	public void draw(Canvas canvas) {
		// With fullSourceRect the frame is stretched to fill bounds; otherwise it is drawn at its
		// own size with its top-left at posX, posY.
		if (fullSourceRect) {
			canvas.drawBitmap(frames[frameIndex], null, bounds, paint);
		} else {
			canvas.drawBitmap(frames[frameIndex], posX, posY, paint);
		}
	}

	@Override
	public void update() {
		for (int i = 0; i < frames.length; i++) {
			if (recycle) {
				frames[i] = BitmapUtils.scaleBitmap(frames[i], width, height);
			} else {
				frames[i] = BitmapUtils.copyScaledBitmap(frames[i], width, height);
			}
		}
	}

	public void setRecycle(boolean recycle) {
		this.recycle = recycle;
	}

	@Override
	public void tick() {
		frameIndex++;
		// The index wraps to 0 after the last frame, so three frames show as 0, 1, 2, 0.
		if (frameIndex == frames.length) {
			frameIndex = 0;
		}
	}

}
