/*
 * Shows an achievement's title beside a cup icon: the popup fades in, holds, then fades out. show
 * starts a cycle. update must be called once per frame to advance alpha and phase, and draw paints
 * with the current alpha. Positions are fixed when the class loads, from the ScreenConfig scale
 * factors.
 */
package com.solbelor.dragon.achievement;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class AchievementPopup {
	
	private static final int iconX = (int)(100 * ScreenConfig.scaleX);
	private static final int iconY = (int)(40 * ScreenConfig.scaleY);
	private static final int textX = iconX + (int)(90 * ScreenConfig.scaleX);
	private static final int textY = iconY + (int)(60 * ScreenConfig.scaleX);
	
	private String text;
	private boolean visible = false;
	private Paint paint = new Paint();
	private int alpha = 0;
	private int phase = 0;
	private int aliveTime = 0;
	
	public void show(Achievement a){
		visible = true;
		text = a.title;
		paint.setAlpha(0);
		alpha = 0;
	}
	
	public void draw(final Canvas canvas){
		if(visible){
			//------------Text-----------//
			paint.reset();
			paint.setTextSize(45 * ScreenConfig.scaleX); 
			paint.setTypeface(ImageCache.font);
			paint.setColor(Color.YELLOW);
			paint.setAlpha(alpha);
			canvas.drawText(text, textX, textY, paint);
			//-------------Icon----------//
			paint.reset();
			paint.setAlpha(alpha);
			BitmapUtils.drawBitmap(canvas, ImageCache.achievementCup, iconX, iconY, paint);
		}
		
	}
	
	//Phases: 0 fade in, 1 hold, 2 fade out, 3 done.
	public void update(){
		if(visible){ 
			if(phase == 0){
				// Alpha climbs by 5 from 0 and ends at 255 after 51 frames; the 52nd frame sees
				// 255 above 250 and moves to the hold phase.
				if(alpha <= 250){
					alpha += 5;					
				} else {
					phase ++;
				}
			} else if(phase == 1){
				aliveTime ++;
				// Holds full alpha for 50 frames, then clears the counter for the next cycle.
				if(aliveTime >= 50){
					aliveTime = 0;
					phase++;
				}
			} else if(phase == 2){
				// Drops by 5 from 255 to 0 over 51 frames; the frame after that moves to phase 3.
				if(alpha >= 5){
					alpha -= 5;
				} else {
					phase++;
				}
			}
		}
		
		// Phase 3 hides the popup on the same call and sets the phase back to 0, so the next show
		// begins with a fade-in.
		if(phase == 3){
			visible = false;
			phase = 0;
		}
	}
	
	public void reset(){
		phase = 0;		
		aliveTime = 0;
		alpha = 0;
		visible = false;
	}
	
}
