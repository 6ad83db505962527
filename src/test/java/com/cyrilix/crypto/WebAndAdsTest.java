/*
 * Checks the web screen's title and loaded address, and the ad switches. The banner is added only
 * while StaticData.START_APP_ADS is on, and the full-screen counter restarts after the stored add
 * counter. The flag is static and shared across tests, so it is turned off after each one.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrilix.crypto.util.StartupAds;
import com.cyrilix.crypto.util.StaticData;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WebAndAdsTest extends AppTest {

    @After
    public void adsOff() {
        // The static flag outlives the test, so it is reset here whatever the test set.
        StaticData.START_APP_ADS = false;
    }

    private WebActivity openHelp() {
        Intent intent = new Intent(app(), WebActivity.class)
                .putExtra("title", "Help").putExtra("url", StaticData.END_CONTACT_US);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void helpPageShowsTitleAndAddress() {
        WebActivity web = openHelp();
        assertEquals("Help", ((TextView) web.findViewById(R.id.txt_head)).getText().toString());
        // The WebView shadow records the last URL loaded, which must be the "url" extra.
        assertEquals(StaticData.END_CONTACT_US, shadowOf((android.webkit.WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void bannerOnlyWhenAdsAreOn() {
        StaticData.START_APP_ADS = false;
        // Each openHelp builds a new activity, so the holder is empty when ads are off and holds
        // one Banner once they are on.
        assertEquals(0, ((LinearLayout) openHelp().findViewById(R.id.ll_add)).getChildCount());
        StaticData.START_APP_ADS = true;
        LinearLayout holder = (LinearLayout) openHelp().findViewById(R.id.ll_add);
        assertEquals(1, holder.getChildCount());
        assertTrue(holder.getChildAt(0) instanceof Banner);
    }

    @Test
    public void fullScreenAdEveryAddCounterCalls() {
        StaticData.START_APP_ADS = true;
        // The counter is stored as "3" and the count starts at 0. Three calls bring it to 3, and
        // the fourth starts it again at 1.
        prefs().setAddCounter("3");
        StartupAds.count = 0;
        WebActivity web = openHelp();
        for (int call = 1; call <= 3; call++) {
            StartupAds.displayFullScreenOnStartup(web);
        }
        assertEquals(3, StartupAds.count);
        StartupAds.displayFullScreenOnStartup(web);
        assertEquals(1, StartupAds.count);
    }
}
