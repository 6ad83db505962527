/*
 * Checks start-up routing. After setup and a clock advance, the splash sends a new user to login
 * and a signed-in user to the dashboard, keeping a stored currency or storing USD under the
 * default locale. When there is no network, an error status or no answer to the rate requests, an
 * alert is shown instead, and its OK button finishes the screen. A locale whose currency the rates
 * lack also ends in the common error.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTest {

    @Before
    public void installed() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private SplashActivity launch() {
        // setup runs create through resume, then the clock is advanced so timed work posted during
        // start-up has run before the test looks.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        advance(2);
        return controller.get();
    }

    @Test
    public void launchRoutesToLogin() {
        SplashActivity splash = launch();
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        assertEquals("USD", prefs().getCOUNTRY());
        assertEquals("US Dollar", prefs().getCOUNTRY_FULL());
    }

    @Test
    public void signedInUserGoesToDashboard() {
        // With the flag set to "true" the dashboard is chosen, and the stored EUR is kept rather
        // than replaced.
        prefs().setUserLoginSuccess("true");
        prefs().setCOUNTRY("EUR");
        SplashActivity splash = launch();
        assertEquals(DashBoardActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        assertEquals("EUR", prefs().getCOUNTRY());
    }

    @Test
    public void noNetworkTellsTheUserAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, which gives the slow-network message.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertEquals(app().getString(R.string.splash_slow_network), waitForAlert());
        click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void ratesErrorsTellTheUserAndClose() throws Exception {
        // An error status on the BTC or the USD rates, then no answer to the USD rates.
        Object[][] cases = {{"currency=BTC", 503, R.string.common_err_msg}, {"currency=USD", 503, R.string.common_err_msg},
                {"currency=USD", 0, R.string.splash_slow_network}};
        // Each case holds a request fragment, a status and the expected message, and each launches
        // a new splash. A 503 on either rate request gives the common error, while status 0, no
        // answer, on the USD rates gives the slow-network message.
        for (Object[] c : cases) {
            failing((String) c[0], (Integer) c[1]);
            SplashActivity splash = launch();
            assertEquals(app().getString((Integer) c[2]), waitForAlert());
            click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void currencyMissingFromTheRatesIsReported() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("en", "SS")); // the South Sudanese pound, which the rates lack
        // The finally restores the default locale so later tests do not run under en_SS.
        try {
            launch();
            assertEquals(app().getString(R.string.common_err_msg), waitForAlert());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
