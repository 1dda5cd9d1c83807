/*
 * Holds the falling food drops, draws them and advances them each tick. A drop that has landed is
 * removed and adds 20 to both GameData.food and ResultScreen.hudBottomLeft. spawn, draw and update
 * all lock the list, so none of these three runs over it at the same time as another.
 */
package com.solbelor.dragon.sprites;

import android.graphics.Canvas;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.stage.ResultScreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EffectManager {
    private List<FallingSprite> items = new ArrayList<FallingSprite>();

    public void spawn(int x) {
        FallingSprite sprite = new FallingSprite(x);
        synchronized (items) {
            items.add(sprite);
        }
    }

    public void draw(Canvas canvas) {
        synchronized (items) {
            for (FallingSprite sprite : items) {
                sprite.draw(canvas);
            }
        }
    }

    public void update() {
        synchronized (items) {
            for (Iterator<FallingSprite> it = items.iterator(); it.hasNext(); ) {
                FallingSprite sprite = it.next();
                sprite.updateRise();
                if (sprite.landed) {
                    // Removing through the iterator keeps the loop valid; removing from the list
                    // itself inside this for loop would throw ConcurrentModificationException.
                    it.remove();
                    GameData.food += 20;
                    ResultScreen.hudBottomLeft += 20;
                }
            }
        }
    }

    public void clear() {
        if (items != null)
            items.clear();
    }
}
