/*
 * Splits a config load's outcome into a success callback and a failure callback.
 */
package com.solbelor.ads;

/**
 * Told by AdConfig.parseConfig, on the loading thread, whether the config was fetched and parsed.
 */
public interface ConfigLoadListener {
    public void onSuccess();

    public void onFailure();
}
