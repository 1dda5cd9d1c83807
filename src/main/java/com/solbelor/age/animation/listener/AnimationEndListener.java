/*
 * Callback that Animation invokes once a non-repeating animation has ended.
 */
package com.solbelor.age.animation.listener;

public abstract class AnimationEndListener implements EventListener
{
	public abstract void onAnimationEnd();
}
