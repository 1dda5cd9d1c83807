/*
 * Adapter whose onEvent simply forwards each AnimationEvent to handleEvent, so subclasses
 * implement only handleEvent.
 */
package com.solbelor.age.animation.listener;

import com.solbelor.age.sprite.AnimationEvent;

public abstract class EventHandler implements EventListener
{
    @Override
    public void onEvent(AnimationEvent animationEvent)
    {
        handleEvent(animationEvent);
    }

    public abstract void handleEvent(AnimationEvent animationEvent);

}
