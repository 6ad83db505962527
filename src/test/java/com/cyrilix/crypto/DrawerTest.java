/*
 * Checks the main screen's navigation drawer: its header must show the stored profile, each
 * labelled entry must start the expected screen or intent, and the exit entry must ask before
 * finishing. An entry is found by searching the drawer's view tree for the TextView whose text
 * equals the localised label. The entry is then tapped, and the next activity the dashboard
 * started is read from Robolectric's shadow.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrilix.crypto.util.StaticData;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's profile and the entries wired in activity_main. */
public class DrawerTest extends DashBoardBase {

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * label, or null when none does. contentEquals compares characters, so a styled CharSequence
     * with the same text still matches.
     */
    private static View entry(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = entry(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the drawer entry with this label and answers what it started. */
    private Intent tap(int label) {
        // getNextStartedActivity removes the intent it returns, so each tap sees only what its own
        // click started, or null if the entry started nothing.
        click(entry(view(R.id.left_drawer1), dash.getString(label)));
        return shadowOf(dash).getNextStartedActivity();
    }

    private String opened(int label) {
        // Only for entries that start an explicit activity: an implicit intent such as ACTION_VIEW
        // has no component, and getClassName would then be called on null.
        return tap(label).getComponent().getClassName();
    }

    @Test
    public void drawerShowsTheProfileAndItsEntriesOpenTheirScreens() {
        String code = pref.getUserCode();
        // The code is stored in lower case before the screen opens, yet the header is expected to
        // show the code as first read. The check only tells the two apart when the stored code had
        // upper-case letters.
        pref.setUserCode(code.toLowerCase(Locale.ROOT));
        open();
        click(view(R.id.img_btn_menu)); // onClickAbout opens the drawer
        assertEquals("Tester", text(R.id.tvName));
        assertEquals(pref.getUserEmail(), text(R.id.tvEmail));
        assertEquals(code, text(R.id.tvUserCode));

        assertEquals(BTCActivity.class.getName(), opened(R.string.drawer_btc));
        assertEquals(InviteActivity.class.getName(), opened(R.string.drawer_invite));
        assertEquals(MyWalletActivity.class.getName(), opened(R.string.drawer_wallet));
        // Help opens WebActivity, passing the app name as "title" and the contact address as
        // "url".
        Intent help = tap(R.string.drawer_help);
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(dash.getString(R.string.app_name), help.getStringExtra("title"));
        assertEquals(StaticData.END_CONTACT_US, help.getStringExtra("url"));

        // Rate, more and policy start implicit ACTION_VIEW intents, so they are checked by their
        // data string rather than by a class name. Rate's address is APPURL with the package name
        // appended.
        Intent rate = tap(R.string.drawer_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(StaticData.APPURL + dash.getPackageName(), rate.getDataString());
        assertEquals(StaticData.ACCOUNT_URL, tap(R.string.drawer_more).getDataString());
        assertEquals(StaticData.POLICY_URL, tap(R.string.drawer_policy).getDataString());
        // Share is wrapped in a chooser, so the real send intent is taken from EXTRA_INTENT. Its
        // text must contain the user code, which by now reads back in the lower case stored above.
        Intent share = tap(R.string.drawer_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(pref.getUserCode()));
    }

    @Test
    public void exitAsksFirstAndYesFinishes() {
        open();
        // Exit starts no activity; it shows an alert, and its positive button finishes the
        // dashboard.
        click(entry(view(R.id.left_drawer1), dash.getString(R.string.drawer_exit)));
        assertEquals("Do you want to exit this app?", waitForAlert());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dash.isFinishing());
    }
}
