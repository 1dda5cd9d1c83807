/*
 * A base scene-graph node that keeps a position, a size with its matching bounds, an offset from
 * its parent, children and listeners keyed by event code. dispatchTouch maps a raw touch action to
 * an event code through toEventCode, which also moves the idle, pressed and dragging states.
 * handleTouchAction then moves draggable nodes, matching listeners fire, and the event passes on
 * to the children. render saves the canvas, applies any running animation, calls draw, renders the
 * children with the parent's transform and paint, and restores the canvas. resize scales the
 * geometry and then calls the subclass update.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solbelor.age.animation2.AlphaAnimation;
import com.solbelor.age.animation2.Animation;
import com.solbelor.age.animation2.Transformation;
import com.solbelor.age.animation.listener.EventHandler;
import com.solbelor.age.animation.listener.EventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A <code>SceneNode</code> represents the most minuscule part of a scene, a
 * bitmap rectangle. A scene is composed of interconnected
 * <code>SceneNode</code> objects. A node may have many child nodes and a
 * single parent node. A node may be marked as clickable.
 * 
 * @see EventHandler
 */
public abstract class SceneNode {
	
	/**
	 * -1 marks a position, offset or size as unset, and hasOffset treats a negative offset as
	 * unset.
	 */
	private static float unsetFloat = -1f;
	private static int unsetInt = -1;
	/**
	 * A press moves idle to pressed, a move while pressed and draggable moves to dragging, and a
	 * release or resetTouch returns to idle.
	 */
	protected static int stateIdle = 1;
	protected static int statePressed = 2;
	protected static int stateDragging = 3;

	protected Vector<SceneNode> children;
	/**
	 * Keys are codes from toEventCode. setOnClickListener registers under 8193, the code returned
	 * for a release while pressed on a clickable node.
	 */
	protected Map<Integer, EventListener> listeners;
	/**
	 * Each setter that changes position or size recomputes bounds as posX, posY to posX + width,
	 * posY + height.
	 */
	protected RectF bounds;

	protected SceneNode parent;
	protected int state;

	protected float posX = unsetFloat;
	protected float posY = unsetFloat;
	protected Paint paint;

	/**
	 * Offset relative to parent node position.
	 */
	protected float offsetX = unsetFloat;
	protected float offsetY = unsetFloat;

	/**
	 * These are recorded while pressed and used as the origin for the first drag step.
	 */
	protected int lastTouchX = 0;
	protected int lastTouchY = 0;

	protected int width = unsetInt;
	protected int height = unsetInt;

	protected boolean visible = true;
	protected boolean clickable = true;
	protected boolean draggable = false;
	protected boolean drawChildren = true;

	protected Bitmap bitmap = null;

	protected Animation animator = null;
	protected Transformation transform = null;

	protected int reserved1 = 0;
	protected int reserved2 = 0;
	protected int reserved3 = 0;
	protected int reserved4 = 0;
	protected int reserved5 = 0;
	protected int reserved6 = 0;
	protected int reserved7 = 0;
	protected int reserved8 = 0;

	/**
	 * addChild sets this to the child count before the add, so the first child gets 0.
	 */
	private int index = 0;

	public SceneNode() {
		init();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public SceneNode(float posX, float posY, int width, int height) {
		// this() runs init first, so bounds exists before setBounds writes to it.
		this();
		setBounds(posX, posY, width, height);
	}

	public SceneNode(int width, int height) {
		this(0, 0, width, height);
	}

	public void setTransform(Transformation transform) {
		this.transform = transform;
	}

	public void setPaint(Paint parentPaint) {
		this.paint = parentPaint;
	}

	/**
	 * Each node gets its own Transformation and Paint, but a parent's renderChildren replaces both
	 * with the parent's objects.
	 */
	private void init() {
		children = new Vector<SceneNode>();
		listeners = new HashMap<Integer, EventListener>();
		bounds = new RectF();
		transform = new Transformation();
		paint = new Paint();
		paint.setAntiAlias(true);
		state = stateIdle;
	}

	/**
	 * Resizes a node along X and Y.
	 * 
	 * @param scaleX
	 * @param scaleY
	 */
	public void resize(float scaleX, float scaleY) {
		if (scalesPosition()) {
			// Position and offsets use the static SceneManager scale, while width and height use
			// the arguments. For example, posX 100 at scale 1.5 becomes 150, and width 33 becomes
			// 49 because the compound assignment truncates 49.5.
			posX = (int) (posX * SceneManager.scaleX);
			posY = (int) (posY * SceneManager.scaleY);
		}

		if (hasOffset()) {
			offsetX = (int) (offsetX * SceneManager.scaleX);
			offsetY = (int) (offsetY * SceneManager.scaleY);
		}

		width *= scaleX;
		height *= scaleY;
		// update runs after the new size is set, so subclasses rescale their bitmaps to it, and
		// bounds is recomputed afterwards.
		update();
		bounds.set(posX, posY, posX + width, posY + height);
	}

	private boolean scalesPosition() {
		return true;
	}

	private boolean hasOffset() {
		// An offset is scaled only when both values are set and non-negative.
		return offsetX >= 0f && offsetY >= 0f;
	}

	public void setBoundsScaled(float posX, float posY, int width, int height, boolean scale) {
		// With scale true the width and height arguments go unused, and the node's current size is
		// multiplied instead.
		if (scale) {
			this.posX = (int) (posX * SceneManager.scaleX);
			this.posY = (int) (posY * SceneManager.scaleY);
			this.width *= SceneManager.scaleX;
			this.height *= SceneManager.scaleY;
		} else {
			this.posX = posX;
			this.posY = posY;
			this.width = width;
			this.height = height;
		}
		bounds.set(this.posX, this.posY, this.posX + this.width, this.posY + this.height);
	}

	protected void setBounds(float posX, float posY, int width, int height) {
		setBoundsScaled(posX, posY, width, height, false);
	}

	private void setOffset(float offsetX, float offsetY) {
		// Without a parent nothing changes, so the offsets stay unset.
		if (parent != null) {
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.posX = parent.posX + this.offsetX;
			this.posY = parent.posY + this.offsetY;
			bounds.set(this.posX, this.posY, this.posX + width, this.posY + height);
		}
	}

	public void setWidth(int w) {
		width = w;
		bounds.set(posX, posY, posX + width, posY + height);
	}

	public void setHeight(int h) {
		height = h;
		bounds.set(posX, posY, posX + width, posY + height);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setParent(SceneNode node) {
		parent = node;
	}

	public void addChild(SceneNode node, float offsetX, float offsetY) {
		synchronized (this) {
			// The parent must be set before setOffset, because setOffset reads the parent's
			// position.
			node.setParent(this);
			node.setOffset(offsetX, offsetY);
			node.setIndex(children.size());
			children.add(node);
		}
	}

	public Vector<SceneNode> getChildren() {
		return children;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setOnClickListener(EventHandler listener) {
		listeners.put(8193, listener);
	}

	public boolean dispatchTouch(AnimationEvent touchEvent) {
		// A hidden node, or one without bounds, neither handles nor passes on the event.
		if (touchEvent == null || bounds == null || !visible) {
			return false;
		}

		if (bounds.contains(touchEvent.getX(), touchEvent.getY())) {
			int touch = touchEvent.getAction();
			int action = toEventCode(touch);
			handleTouchAction(touchEvent, action);
			EventListener listener = listeners.get(action);
			// On a click, tick runs first, then the 8197 listener, and then the click listener
			// itself.
			if (action == 8193) {
				tick();
				// a click also notifies the release listener
				EventListener releaseListener = listeners.get(8197);
				if (releaseListener != null) {
					releaseListener.onEvent(touchEvent);
				}
			}

			if (listener != null) {
				listener.onEvent(touchEvent);
			}

			// Children see the event only when it lands inside this node, and their results do not
			// change the true returned here.
			for (SceneNode node : children) {
				node.dispatchTouch(touchEvent);
			}

			return true;
		} else {
			// Only this node and its direct children are reset here; resetTouch itself does not go
			// further down.
			resetTouch(touchEvent);
			for (SceneNode child : children) {
				child.resetTouch(touchEvent);
			}
			return false;
		}
	}

	/**
	 * When called, resets a node state to idle.
	 * 
	 * @param touchEvent
	 */
	public void resetTouch(AnimationEvent touchEvent) {
		// The 8197 listener fires only when leaving a non-idle state, so repeated touches outside
		// the bounds do not fire it again.
		if (state != stateIdle) {
			setState(stateIdle);
			EventListener listener = listeners.get(8197);
			if (listener != null) {
				listener.onEvent(touchEvent);
			}
		}
	}

	/**
	 * When called, allows to manually change the state of a node.
	 * 
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * This runs after toEventCode has changed the state. Pressing at 10,10 records that point; a
	 * move to 15,12 switches to dragging and shifts the node by 5, 2 on that same event.
	 */
	protected void handleTouchAction(AnimationEvent touchEvent, int action) {
		int touchX = touchEvent.getX();
		int touchY = touchEvent.getY();
		if (draggable) {
			if (state == stateDragging) {
				int dx = touchX - lastTouchX;
				int dy = touchY - lastTouchY;
				lastTouchX = touchX;
				lastTouchY = touchY;
				posX += dx;
				posY += dy;
				// Offsets move with the drag so that a later syncPosition from the parent keeps
				// the dragged position.
				offsetX += dx;
				offsetY += dy;
				bounds.set(posX, posY, posX + width, posY + height);
				if (drawChildren) {
					syncChildren();
				}
			} else if (state == statePressed) {
				lastTouchX = touchX;
				lastTouchY = touchY;
			}
		}
	}

	protected void syncChildren() {
		for (SceneNode child : children) {
			child.syncPosition();
		}
	}

	private void syncPosition() {
		// This needs a parent, which addChild and attachChild both set before a child can be
		// reached from children.
		posX = parent.posX + offsetX;
		posY = parent.posY + offsetY;
		bounds.set(posX, posY, posX + width, posY + height);
		syncChildren();
	}

	/**
	 * Updates the node state for a touch action and returns the resulting
	 * event code, or -1 if none.
	 */
	protected int toEventCode(int touch) {
		// Example: a release while pressed and clickable returns 8193 and sets the state to idle.
		// A release while pressed but not clickable returns -1 and leaves the state pressed.
		int action = -1;
		switch (touch) {
		case 1:
			if (state == statePressed && clickable) {
				state = stateIdle;
				action = 8193;
				break;
			}
			if (state == stateDragging) {
				state = stateIdle;
				action = 8196;
			}
			break;
		case 2:
			if (state == stateIdle) {
				state = statePressed;
				action = 8194;
			}
			break;
		case 3:
			if (state == statePressed && draggable) {
				state = stateDragging;
				action = 8195;
			}
			break;
		default:
			break;
		}
		return action;
	}

	public void render(Canvas canvas) {
		if (visible) {
			// save and restore bracket the matrix set by applyTransform, so it reaches this node
			// and its children but not its siblings.
			canvas.save();
			if (animator != null && animator.isRunning()) {
				animator.getTransformation(System.currentTimeMillis(), transform);
				applyTransform(canvas);
			}
			draw(canvas);
			if (drawChildren) {
				renderChildren(canvas);
			}
			canvas.restore();
		}
	}

	private void applyTransform(Canvas canvas) {
		if (animator instanceof AlphaAnimation) {
			// Alpha changes the paint itself and is not undone by restore. The animation's 0..1
			// becomes the paint's 0..255.
			paint.setAlpha((int) (transform.getAlpha() * 255));
		} else {
			// setMatrix replaces the canvas matrix rather than combining it with the current one.
			canvas.setMatrix(transform.getMatrix());
		}
	}

	protected void renderChildren(Canvas canvas) {
		int size = children.size();
		for (int i = 0; i < size; i++) {
			SceneNode node = children.get(i);
			// Children share the parent's transform and paint objects, so an alpha set on the
			// parent also applies to them.
			node.setTransform(transform);
			node.setPaint(paint);
			node.render(canvas);
		}
	}

	public abstract void draw(Canvas canvas);

	/**
	 * resize calls this after changing width and height, so implementations can rebuild
	 * size-dependent content.
	 */
	public abstract void update();

	/**
	 * dispatchTouch calls this on every click; AnimatedSprite uses it to move to its next frame.
	 */
	public abstract void tick();
}
