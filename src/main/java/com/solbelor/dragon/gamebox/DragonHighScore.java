/*
 * Extends the shared high-score class with a prepareExit that does nothing when called.
 */
package com.solbelor.dragon.gamebox;

import com.solbelor.gamebox.HighScore;

public class DragonHighScore extends HighScore {
    @Override
    public void prepareExit() {
    }

}
