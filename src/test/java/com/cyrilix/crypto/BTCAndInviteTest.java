/*
 * Starts BTCActivity and InviteActivity under Robolectric. It checks what they render from the
 * servers' answers and from stored preferences, and what the share button sends.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Bitcoin's figures and the invite screen. */
public class BTCAndInviteTest extends AppTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void btcShowsBitcoinsMarketFigures() {
        BTCActivity btc = Robolectric.buildActivity(BTCActivity.class).setup().get();
        // The rank text serves as the sign that the answer has been rendered, so the other fields
        // are read without waiting again.
        waitFor(() -> "#1".equals(text(btc, R.id.tvRank)));
        assertEquals("$62500.0", text(btc, R.id.tvPriceUsd));
        assertEquals("2.04%", text(btc, R.id.tvChange24h));
        // A positive 24h change is expected in green.
        assertEquals(btc.getResources().getColor(R.color.green),
                ((TextView) btc.findViewById(R.id.tvChange24h)).getCurrentTextColor());
        assertEquals("$28400000000.0", text(btc, R.id.tvVolume24h));
    }

    @Test
    public void btcFailedCallShowsTheCommonError() throws Exception {
        // Installed before setup, so the activity's very first call already fails.
        failingNetwork();
        BTCActivity btc = Robolectric.buildActivity(BTCActivity.class).setup().get();
        assertEquals(btc.getString(R.string.common_err_msg), waitForAlert());
    }

    @Test
    public void inviteShowsTheCodeAndCoinsAndSharesTheCode() {
        // Stored before the activity is built, since the screen must show them once it is set up.
        prefs().setUserCode("DEMO01");
        prefs().setReferCoin("50");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals("DEMO01", text(invite, R.id.tvInviteCode));
        assertEquals(invite.getString(R.string.invite_coin_msg, "50"), text(invite, R.id.tvReferCoin));
        click(invite.findViewById(R.id.btnShare));
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("DEMO01"));
    }
}
