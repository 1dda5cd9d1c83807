/*
 * Single-method callback through which a listener receives an AnimationEvent.
 */
package com.solbelor.age.animation.listener;

import com.solbelor.age.sprite.AnimationEvent;

public interface EventListener
{
	public void onEvent(AnimationEvent animationEvent);
}
