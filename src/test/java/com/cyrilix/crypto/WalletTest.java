/*
 * Covers the wallet screen and the two timed tasks its offers start. Each test signs in a fresh
 * user. The wallet is expected to show a zero balance and three offers, and tapping the first two
 * starts the timer and video tasks with the offer's id and points as string extras. The tasks are
 * then built directly with those extras and driven by advancing the clock, and a finished task
 * reports the coins earned in an alert.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The wallet and the two tasks its offers open. */
public class WalletTest extends AppTest {

    @Before
    public void user() {
        signIn("wallet" + System.nanoTime() + "@test.example");
    }

    private <T extends android.app.Activity> T task(Class<T> type, String offerId, String points) {
        // Extras are passed as strings under "offerID" and "points", the same keys and types the
        // wallet's intents carry.
        Intent intent = new Intent(app(), type).putExtra("offerID", offerId).putExtra("points", points);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String okAlert() {
        // The message is read before OK is pressed, and the finishing checks come after the
        // dismissal.
        String message = waitForAlert();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    @Test
    public void walletShowsBalanceAndOffersAndOpensThem() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = (TextView) wallet.findViewById(R.id.tvBalance);
        ListView offers = (ListView) wallet.findViewById(R.id.lvOffers);
        // A new user's balance is expected to read "0" once the offers are loaded.
        waitFor(() -> offers.getAdapter() != null && "0".contentEquals(balance.getText()));
        assertEquals(3, offers.getAdapter().getCount());
        View row = offers.getAdapter().getView(0, null, offers);
        assertEquals("Daily Bonus", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());

        // One row per tapped offer: expected class, offerID and points. The third offer is not
        // tapped here.
        String[][] expected = {{TaskTimerActivity.class.getName(), "1", "10"},
                {TaskRewardVideoActivity.class.getName(), "2", "20"}};
        for (int i = 0; i < 2; i++) {
            // Each pass reads and removes only the intent its own click started.
            click(offers.getAdapter().getView(i, null, offers));
            Intent started = shadowOf(wallet).getNextStartedActivity();
            assertEquals(expected[i][0], started.getComponent().getClassName());
            assertEquals(expected[i][1], started.getStringExtra("offerID"));
            assertEquals(expected[i][2], started.getStringExtra("points"));
        }
        click(wallet.findViewById(R.id.btnWithdraw));
        assertEquals(MyWithdrawActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timerTaskCountsAMinuteThenRecordsTheVisit() {
        TaskTimerActivity timer = task(TaskTimerActivity.class, "1", "10");
        View arc = timer.findViewById(R.id.arcProgressBar);
        // After 30 the private progress field reads 31, one ahead of the time elapsed, and no
        // alert has appeared yet.
        advance(30);
        assertEquals(31, (int) ReflectionHelpers.getField(arc, "progress"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second 30 completes the 60: the arc reads "Done" and the alert names the offer and
        // its 10 coins.
        advance(30);
        assertEquals("Done", ReflectionHelpers.getField(arc, "progressDesc"));
        assertEquals("Daily Bonus done.\n10 Coins Earned.", okAlert());
        assertTrue(timer.isFinishing());
    }

    @Test
    public void timerTaskStopsWhilePausedAndCountsAgainOnResume() {
        Intent intent = new Intent(app(), TaskTimerActivity.class).putExtra("offerID", "1").putExtra("points", "10");
        ActivityController<TaskTimerActivity> controller = Robolectric.buildActivity(TaskTimerActivity.class, intent).setup();
        advance(30);
        // While paused the count stops. 30 before the pause plus 60 while paused gives no alert,
        // though 90 would pass 60 if the count kept running; another 60 after resume completes it.
        controller.pause();
        advance(60);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.resume();
        advance(60);
        assertEquals("Daily Bonus done.\n10 Coins Earned.", okAlert());
    }

    @Test
    public void closedOfferIsRefusedWithTheServersMessage() {
        // Offer "3" is refused after the full 60 with the server's message, and the task stays
        // open.
        TaskTimerActivity timer = task(TaskTimerActivity.class, "3", "15");
        advance(60);
        assertEquals("This offer is closed", okAlert());
        assertFalse(timer.isFinishing());
    }

    @Test
    public void videoTaskPlaysAfterThirtySecondsAndRewards() {
        TaskRewardVideoActivity video = task(TaskRewardVideoActivity.class, "2", "20");
        View play = video.findViewById(R.id.ivPlay);
        // At 29 the play button is half transparent and not clickable, with the progress bar
        // shown. One more step enables it and hides the bar, and tapping it rewards 20 coins.
        advance(29);
        assertEquals(0.5f, play.getAlpha(), 0f);
        assertFalse(play.isClickable());
        assertEquals(View.VISIBLE, video.findViewById(R.id.pbProgress).getVisibility());
        advance(1);
        assertEquals(1f, play.getAlpha(), 0f);
        assertTrue(play.isClickable());
        assertEquals(View.GONE, video.findViewById(R.id.pbProgress).getVisibility());
        click(play);
        assertEquals("Watch Video done.\n20 Coins Earned.", okAlert());
        assertTrue(video.isFinishing());
    }
}
