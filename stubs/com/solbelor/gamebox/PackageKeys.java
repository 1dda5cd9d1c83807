/*
 * Stand-in for the publisher's leaderboard client (com.solbelor.gamebox), which cannot be had here
 * (its server is not rebuilt): the key a game's scores are filed under, its package name.
 */
package com.solbelor.gamebox;

import android.content.Context;

public class PackageKeys {

    public static String getPackageKey(Context context) {
        return context.getPackageName();
    }
}
