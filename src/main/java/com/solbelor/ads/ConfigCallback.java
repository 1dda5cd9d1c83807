/*
 * Single-method callback that AdConfig invokes when a config load finishes.
 */
package com.solbelor.ads;

public interface ConfigCallback {
    public void onDone();
}
