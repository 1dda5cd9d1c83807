/*
 * Owns the small blood-splash effects. The constructor builds one frame array with per-frame
 * delays that every Effect shares. spawn places a new Effect offset from the given point, update
 * drops effects whose queue has emptied without advancing any animation, and draw paints the rest
 * in spawn order.
 */
package com.solbelor.dragon.enemy2;

import android.graphics.Canvas;

import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.FrameUtil;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EffectManager {
	private static final int offsetX = (int)(8 * ScreenConfig.scaleX);
	private static final int offsetY = (int)(10 * ScreenConfig.scaleY);
	private final static int[] frameDelays = {2,2,1,1,2,1};
	private Frame[] frames = null;
	protected List<Effect> effects = new ArrayList<Effect>();

	public EffectManager() {
		frames = FrameUtil.createFrames(ImageCache.bloodSmallFrames,frameDelays);
	}
	
	public void spawn(int x,int y){
		Effect effect = new Effect(frames);
		// The offset is scaled with the screen: a hit at (100, 50) at scale 1 shows at (108, 60).
		effect.setPosition(offsetX + x, offsetY + y);
		effects.add(effect);
	}
	
	public void draw(Canvas canvas){
		for(Effect effect:effects){
			effect.draw(canvas);
		}
	}
	
	public void update(){
		Iterator<Effect> iter = effects.iterator();
		while(iter.hasNext()){
			Effect effect = iter.next();
			effect.checkFinished();
			if(effect.finished){
				iter.remove();
			}
		}
	}
	
	public void clear(){
		if(effects != null){
		  effects.clear();
		}
	}
}
