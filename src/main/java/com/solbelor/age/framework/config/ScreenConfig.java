/*
 * Static screen scaling: configure picks an 854x480 design size for landscape or 480x854 for
 * portrait, then setScreenSize derives a scale factor per axis. For example, a 1280x720 landscape
 * screen gives scaleX 1280/854 ≈ 1.499 and scaleY 1.5. Calling setScreenSize alone uses the
 * current design size.
 */
package com.solbelor.age.framework.config;

public class ScreenConfig {
    public static float scaleX = 0.0F;
    public static float scaleY = 0.0F;
    public static int designWidth = 854;
    public static int designHeight = 480;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String configuredMark = null;

    public ScreenConfig() {
    }

    public static void setScreenSize(int width, int height) {
        scaleX = (float) width / designWidth;
        scaleY = (float) height / designHeight;
        screenWidth = width;
        screenHeight = height;
    }

    public static void configure(int width, int height, boolean isLandscape) {
        configuredMark = "Not null";
        if (isLandscape) {
            ScreenConfig.designWidth = 854;
            ScreenConfig.designHeight = 480;
        } else {
            ScreenConfig.designWidth = 480;
            ScreenConfig.designHeight = 854;
        }

        setScreenSize(width, height);
    }
}
