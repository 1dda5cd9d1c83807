package com.solbelor.dragon.enemy2;

import android.graphics.Canvas;

import com.solbelor.dragon.GameData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DebrisManager {

	public List<Debris> debris = new ArrayList<Debris>();
	
	private final int maxAge = 500;
	private final int maxAgePaused = 75;

	public void spawn(int x) {
		Debris piece = new Debris(x);
		// spawn, update and draw all lock the list itself.
		synchronized(debris){
		  debris.add(piece);
		}
	}

	public void update() {
		synchronized(debris){
		Iterator<Debris> iter = debris.iterator();
		while (iter.hasNext()) {
			Debris d = iter.next();
			d.update();
			// A piece flagged expired is removed on the following update.
			if(d.expired){
				iter.remove();
			}else if(!d.keepAlive){
			// With GameData.isTraining set, pieces expire after 75 updates instead of 500.
			// keepAlive exempts a piece from both limits.
			if(GameData.isTraining){
				if (d.age > maxAgePaused) {
					d.expired = true;
				}
			}else{
				if(d.age > maxAge) {
					d.expired = true;
				}
			}
			}
			
		   }
		}
	}
	
	public void draw(Canvas canvas){
		synchronized(debris){
		for(Debris d:debris){
			d.draw(canvas);
		}
		}
	}
}
