/*
 * Exercises the withdraw screen. Before each test it signs in a fresh user, opens the screen and
 * waits until the grid has an adapter. Rows are built straight from that adapter and tapped to
 * open the withdraw dialog. The dialog is filled with an id and a points amount and confirmed, and
 * the server's reply comes back as an alert.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrilix.crypto.retrofitapi.RetroApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyWithdrawActivityTest extends AppTest {

    private GridView grid;

    @Before
    public void open() {
        signIn("withdraw" + System.nanoTime() + "@test.example");
        grid = (GridView) Robolectric.buildActivity(MyWithdrawActivity.class).setup().get()
                .findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
    }

    private View row(int position) {
        // A null convertView makes the adapter build a new row on each call. The row is not
        // attached to the grid.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Taps the option, fills in the dialog and answers the server's reply. */
    private String withdraw(int position, String id, String points) {
        click(row(position));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing after the tap and closed once Done is pressed, before the
        // reply is awaited.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtWithdrawID)).setText(id);
        ((EditText) dialog.findViewById(R.id.edtPoints)).setText(points);
        click(dialog.findViewById(R.id.llDone));
        assertFalse(dialog.isShowing());
        return waitForAlert();
    }

    @Test
    public void openOptionSendsTheRequest() {
        // A one-element array lets the lambda count replies. The five visits of 20 points each
        // make 100 in all, matching the 100 coins then requested.
        int[] done = {0};
        for (int i = 0; i < 5; i++) {
            RetroApi.userVisitOffer("2", "20", response -> done[0]++);
        }
        waitFor(() -> done[0] == 5);
        assertEquals("Withdrawal of 100 coins to Paypal requested.", withdraw(0, "me@pay.example", "100"));
    }

    @Test
    public void optionsShownClosedOneNoticed() {
        ListAdapter options = grid.getAdapter();
        // Two options are expected. Paytm at position 1, priced 200, is drawn at half alpha while
        // row 0 is at full alpha, and tapping the faded row gives a notice alert instead of the
        // dialog.
        assertEquals(2, options.getCount());
        View paytm = row(1);
        assertEquals("Paytm", ((TextView) paytm.findViewById(R.id.tvName)).getText().toString());
        assertEquals("200", ((TextView) paytm.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(0.5f, paytm.getAlpha(), 0f);
        assertEquals(1f, row(0).getAlpha(), 0f);

        click(paytm);
        assertEquals("In-short time open this payment option after you can redeem your coin.", waitForAlert());
    }
}
