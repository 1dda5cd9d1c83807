/*
 * Carries no result, so the listener learns only that the load ended.
 */
package com.solbelor.ads;

/**
 * Passed to AdConfig.init; called through AdConfig's load handler once the remote config load ends,
 * whether it succeeded or failed.
 */
public interface AdLoadListener {
    public void onResult();
}
