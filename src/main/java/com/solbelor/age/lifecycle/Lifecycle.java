/*
 * Declares two callbacks, onStart and onStop, for implementers to handle.
 */
package com.solbelor.age.lifecycle;

public interface Lifecycle {
    public void onStart();

    public void onStop();
}
