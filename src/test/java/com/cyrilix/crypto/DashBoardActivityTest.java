/*
 * Runs DashBoardActivity against the servers' answers. It checks the rows, the header, the stored
 * rate and the app settings, then the refresh button and the timer, the screen with no active
 * network, the service's connectivity broadcasts, and each chart span's history. Each value row is
 * paired with a placeholder image, and the two always show opposite visibilities, so assertRows
 * checks both states with one call.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrilix.crypto.service.MyService;
import com.cyrilix.crypto.util.StaticData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The coin's market data, its refreshes, the no-connection state and the price chart. */
public class DashBoardActivityTest extends DashBoardBase {

    /** Each value row and the placeholder image shown in its place. */
    private static final int[][] ROWS = {{R.id.txt_last_value_price, R.id.img_last_value_price},
            {R.id.txt_buy_price, R.id.img_buy_price}, {R.id.txt_change_price, R.id.img_change_price},
            {R.id.txt_high_price, R.id.img_high_price}, {R.id.txt_volume_price, R.id.img_volume_price},
            {R.id.txt_low_price, R.id.img_low_price}, {R.id.txt_btc_price, R.id.img_btc_price},
            {R.id.txt_usd_price, R.id.img_usd_price}, {R.id.txt_current_rate_price, R.id.img_current_rate_price}};

    private ConnectivityManager network() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void assertRows(int shown, String head) {
        assertEquals(head, text(R.id.txt_head));
        for (int[] row : ROWS) {
            assertEquals(shown, view(row[0]).getVisibility());
            assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, view(row[1]).getVisibility());
        }
    }

    private void assertNoConnection() {
        assertRows(View.GONE, dash.getString(R.string.main_no_connectivity));
    }

    private int color(int id) {
        return dash.getResources().getColor(id);
    }

    @Test
    public void showsTheCoinsMarketDataAndStoresTheRate() {
        open();
        waitForRows();
        // waitForRows does not cover the stored version, so it is awaited on its own.
        waitFor(() -> !pref.getVersion().isEmpty());
        assertRows(View.VISIBLE, dash.getString(R.string.main_title));
        assertEquals("#312", text(R.id.txt_current_rank));
        assertEquals("0.0123", text(R.id.txt_last_value_price));
        assertEquals("0.0000001968", text(R.id.txt_buy_price));
        assertEquals("0.42%", text(R.id.txt_change_price));
        assertEquals(color(R.color.green), ((TextView) view(R.id.txt_change_price)).getCurrentTextColor());
        assertEquals("-1.87%", text(R.id.txt_high_price));
        assertEquals(color(R.color.red), ((TextView) view(R.id.txt_high_price)).getCurrentTextColor());
        assertEquals("48250.0", text(R.id.txt_volume_price));
        assertEquals("64200000.0", text(R.id.txt_low_price));
        assertEquals("$62500", text(R.id.txt_btc_price));
        assertEquals("USD", text(R.id.txt_inr));
        assertEquals("1", text(R.id.txt_usd_price));
        assertEquals("0.01", text(R.id.txt_current_rate_price));
        // The rate is stored with eight decimals even though the row shows 0.01.
        assertEquals("0.01230000", pref.getCOUNTRY_CURRENT_RATE());
        // The app settings: stored, ads on for an add_counter other than 100, no update prompt.
        assertEquals("50", pref.getReferCoin());
        assertEquals("5", pref.getAddCounter());
        assertEquals("1.0", pref.getVersion());
        // DashBoardBase cleared START_APP_ADS before the test, so true here was set during this
        // run.
        assertTrue(StaticData.START_APP_ADS);
        // The latest dialog is still the loader, which means no update alert appeared.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void serversOtherVersionPromptsAnUpdate() {
        // The installed versionName is set to 0.9, so it differs from the server's 1.0.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        open();
        assertTrue(waitForAlert().startsWith("Update 1.0 is available"));
    }

    @Test
    public void failedSettingsCallShowsTheCommonError() throws Exception {
        failingNetwork();
        open();
        assertEquals(dash.getString(R.string.common_err_msg), waitForAlert());
    }

    @Test
    public void refreshReloadsAndWithoutNetworkShowsPlaceholders() {
        open();
        waitForRows();
        // Clearing the stored rate lets the check after the refresh show that the rate was fetched
        // again.
        pref.setCOUNTRY_CURRENT_RATE("");
        click(view(R.id.img_btn_refresh));
        // Right after the click the header reads main_refresh until the chain has answered.
        assertEquals(dash.getString(R.string.main_refresh), text(R.id.txt_head));
        waitForRows();
        assertEquals("0.01230000", pref.getCOUNTRY_CURRENT_RATE());

        // With no active network, the refresh ends in the no-connection header with every
        // placeholder showing.
        shadowOf(network()).setActiveNetworkInfo(null);
        click(view(R.id.img_btn_refresh));
        assertNoConnection();
    }

    @Test
    public void timerReloadsTheData() throws Exception {
        // TIMER is shortened so the timer fires within waitFor's polling. It is restored in
        // finally because the static value outlives this test.
        StaticData.TIMER = 300;
        try {
            open();
            waitForRows();
            pref.setCOUNTRY_CURRENT_RATE("");
            // A new rate appears without any click, which shows the timer reloaded.
            waitFor(() -> !pref.getCOUNTRY_CURRENT_RATE().isEmpty());
            // Once the screen is gone no timer is left to reload.
            controller.pause().stop().destroy();
            // Null, so the @After hook does not destroy the activity a second time.
            controller = null;
            waitForRows();
            pref.setCOUNTRY_CURRENT_RATE("");
            // About a second of real time with due looper work run at each step, which gives a
            // short timer left running the chance to store a rate again.
            for (int i = 0; i < 20; i++) {
                advance(0);
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", pref.getCOUNTRY_CURRENT_RATE());
        } finally {
            StaticData.TIMER = 50000;
        }
    }

    @Test
    public void ratesServerErrorEndsTheRefresh() throws Exception {
        // Only the USD rates request answers 503. The refresh still ends, and no rate is stored.
        failing("currency=USD", 503);
        open();
        waitForRows();
        assertEquals("", pref.getCOUNTRY_CURRENT_RATE());
    }

    @Test
    public void noNetworkAtStartShowsPlaceholders() {
        // There is no active network before setup, so the first load already sees none.
        shadowOf(network()).setActiveNetworkInfo(null);
        open();
        assertNoConnection();
    }

    @Test
    public void myServiceReportsTheNetworkGoneAndBack() {
        open();
        waitForRows();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // The service is created from the very intent the dashboard started it with.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, started).create();
        // Kept so the network can be restored after it has been cleared.
        NetworkInfo connected = network().getActiveNetworkInfo();

        shadowOf(network()).setActiveNetworkInfo(null);
        // The broadcast sent while there is no active network puts the screen into the
        // no-connection state, and the one sent after restoring the network brings the rows back.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNoConnection();

        shadowOf(network()).setActiveNetworkInfo(connected);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForRows();
        assertRows(View.VISIBLE, dash.getString(R.string.main_title));
        // Destroyed here because the base class's @After only tracks the activity controller.
        service.destroy();
    }

    @Test
    public void eachChartSpanLoadsItsHistoryAndMarksItsButton() {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
        open();
        // The 1-day span loads by itself on a first open, with no rate stored yet.
        waitFor(() -> "$0.012709".equals(text(R.id.tvChartPrice)));
        // The format uses English month names and the default zone, matching how the screen's time
        // is compared.
        assertEquals(format.format(new Date(1735603200000L)), text(R.id.tvChartTime));
        waitForRows();
        int[] spans = {R.id.tv7day, R.id.tv30day, R.id.tv90day, R.id.tv180day, R.id.tv365day, R.id.tv1day};
        // The first point of each span in stubs/server/data.json: time, price.
        String[][] first = {{"1735171200000", "0.014439"}, {"1733097600000", "0.015105"},
                {"1727913600000", "0.015233"}, {"1720137600000", "0.010869"},
                {"1704585600000", "0.013973"}, {"1735603200000", "0.012709"}};
        // tv1day comes last, so each click is seen as a change from the previous span's first
        // price.
        for (int i = 0; i < spans.length; i++) {
            click(view(spans[i]));
            String price = "$" + first[i][1];
            waitFor(() -> price.equals(text(R.id.tvChartPrice)));
            assertEquals(format.format(new Date(Long.parseLong(first[i][0]))), text(R.id.tvChartTime));
            assertEquals(View.VISIBLE, view(R.id.chart).getVisibility());
            for (int span : spans) {
                // Only the clicked span has the selected background. getCreatedFromResId tells
                // which drawable resource each background came from.
                assertEquals(span == spans[i] ? R.drawable.round_selected_chart : R.drawable.round_default_chart,
                        shadowOf(view(span).getBackground()).getCreatedFromResId());
            }
        }
    }
}
