/*
 * Plays the water1Frames animation, built by FrameUtil.createFrames with 6 as its second argument,
 * at a fixed height of 400 scaled pixels; update does nothing, so the sprite never moves.
 */
package com.solbelor.dragon.sprites;

import com.solbelor.age.animation.BaseAnimation;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class StaticSprite extends BaseAnimation {
    private static final int START_Y = (int) (400 * ScreenConfig.scaleY);
    private Frame[] animFrames = null;

    public StaticSprite() {
        animFrames = FrameUtil.createFrames(ImageCache.water1Frames, 6);
        addFrames(animFrames);
        // Initial start point.
        y = START_Y;
    }

    @Override
    protected void update() {
        // nothing
    }
}
