/*
 * Returns hard-coded answers with no state or input: isLiteVersion always true,
 * isMoreGamesDisabled always false.
 */
package com.solbelor.util;

/**
 * Fixed properties of this build's channel. This is the lite build, so play stops at the trial
 * limit; nothing at run time changes either answer.
 */
public class ChannelUtils {
    public static boolean isLiteVersion() {
        return true;
    }

    public static boolean isMoreGamesDisabled() {
        return false;
    }
}
