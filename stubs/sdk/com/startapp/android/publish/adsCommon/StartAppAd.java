// Stand-in for the StartApp ads SDK: full-screen ads that show nothing; showAd(listener) reports the ad displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    /**
     * Never calls adHidden, unlike the real SDK.
     */
    public boolean showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed(StartAppAd.this);
            }
        });
        return true;
    }
}
