/*
 * Covers choosing the display currency. Tapping the currency label on the dashboard starts the
 * search screen, which filters its list as text is typed. Choosing a row stores the code and full
 * name, and the dashboard reloads its rates for that currency when resumed. The search activity is
 * built from the intent the dashboard recorded, since Robolectric records started intents without
 * launching them.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrilix.crypto.util.StaticData;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Choosing the currency from the dashboard, and the list's filter. */
public class SearchCurrencyActivityTest extends DashBoardBase {

    private SearchCurrencyActivity search;
    private RecyclerView list;

    private void showSearch(Intent intent) {
        search = Robolectric.buildActivity(SearchCurrencyActivity.class, intent).setup().get();
        list = (RecyclerView) search.findViewById(R.id.recycleViewCountry);
    }

    /**
     * Idling the main looper runs what the text change posted to it. The fixed 480×1600 measure
     * and layout then make the RecyclerView bind view holders, without which
     * findViewHolderForAdapterPosition returns null.
     */
    private void type(String text) {
        ((EditText) search.findViewById(R.id.edt_country_search)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void chosenCurrencyIsStoredAndTheDashboardReloadsForIt() throws Exception {
        open();
        waitForRows();
        click(view(R.id.txt_inr));
        Intent intent = shadowOf(dash).getNextStartedActivity();
        assertEquals(SearchCurrencyActivity.class.getName(), intent.getComponent().getClassName());
        // The dashboard is paused and stopped as if covered by the search screen, so restart and
        // resume later replay the way back.
        controller.pause().stop();
        showSearch(intent);
        // Unfiltered, the list has one row per element of the StaticData.response JSON array.
        assertEquals(new JSONArray(StaticData.response).length(), list.getAdapter().getItemCount());

        // "real" must narrow the list to the single BRL row, Brazilian Real.
        type("real");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("BRL", ((TextView) row.findViewById(R.id.txt_country)).getText().toString());
        click(row);
        assertEquals("BRL", pref.getCOUNTRY());
        assertEquals("Brazilian Real", pref.getCOUNTRY_FULL());
        assertTrue(search.isFinishing());

        // Back on the dashboard the rates are reloaded for BRL. The stored rate 0.06211500 is
        // shown rounded to two places, 0.06, next to the USD price 5.05.
        controller.restart().resume();
        waitForRows();
        assertEquals("BRL", text(R.id.txt_inr));
        assertEquals("5.05", text(R.id.txt_usd_price));
        assertEquals("0.06", text(R.id.txt_current_rate_price));
        assertEquals("0.06211500", pref.getCOUNTRY_CURRENT_RATE());
    }

    @Test
    public void noMatchShowsTheNoDataText() {
        // An intent with no extras is enough to open the search screen.
        showSearch(new Intent(app(), SearchCurrencyActivity.class));
        type("zzzz");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.txtNoData).getVisibility());
        // Clearing the text brings the list back and hides the no-data text.
        type("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.txtNoData).getVisibility());
    }
}
