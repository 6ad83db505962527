package com.cyrilix.crypto;

import android.app.Application;

/**
 * The app's Application; remembers whether one of its screens is in front (StartupAds reads it).
 */
public class MyApplication extends Application {

    /**
     * Static, so it holds for the whole process. It is true from a screen's onResume until its
     * onPause.
     */
    public static boolean activityVisible;

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
