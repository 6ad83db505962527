/*
 * Shows StartApp banner and full-screen ads, but only while StaticData.START_APP_ADS is true. The
 * full-screen path counts calls in static state shared by every activity, and it reloads the
 * interval from SharedPreference on each call.
 */
package com.cyrilix.crypto.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrilix.crypto.MyApplication;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class StartupAds {

    public static final String TAG = "StartupAds";
    public static int addCounter=5;
    public static int count;
    public static SharedPreference mPref;


    public static void displayStartupBanner(Activity mActivity, LinearLayout linear) {
        if (StaticData.START_APP_ADS) {
            Banner startAppBanner = new Banner(mActivity, new BannerListener() {
                @Override
                public void onReceiveAd(View view) {

                }

                @Override
                public void onFailedToReceiveAd(View view) {
                }

                @Override
                public void onClick(View view) {
                }
            });
            // Clearing the layout first keeps repeated calls from stacking banners.
            linear.removeAllViews();
            linear.addView(startAppBanner);
        }
    }

    public static void displayFullScreenOnStartup(Activity mActivity) {
        if (StaticData.START_APP_ADS) {
            mPref=new SharedPreference(mActivity);
            // An empty stored value keeps the current interval, which is 5 or the last value
            // loaded; text that is not a number throws NumberFormatException here.
            if (!mPref.getAddCounter().equalsIgnoreCase("")) {
                addCounter=Integer.parseInt(mPref.getAddCounter());
            }
            // The ad shows when count reaches addCounter; with the default 5 the first ad comes on
            // the sixth call, then every fifth after it. If the interval drops below the current
            // count, the next call shows one.
            if (count >= addCounter) {
                count = 0;
                // The count is reset even when the app is not visible, so a skipped ad starts a
                // full new interval.
                if(MyApplication.activityVisible) {
                    StartAppAd.showAd(mActivity);
                    StartAppAd.disableAutoInterstitial();
                }
            }
            count++;
        }
    }
}
