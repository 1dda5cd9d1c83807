/*
 * Stand-in for the publisher's banner-ad library (com.solbelor.bannerad), which cannot be had here:
 * the callback ExitPrompt runs when the player confirms leaving the game.
 */
package com.solbelor.bannerad;

public interface ExitListener {

    void onExit();
}
