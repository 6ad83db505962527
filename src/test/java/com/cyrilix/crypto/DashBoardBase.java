/*
 * Gives each dashboard test a signed-in user with USD stored. It grants the network-state
 * permission the connectivity check needs, clears START_APP_ADS, and signs in a fresh user whose
 * address is made unique with System.nanoTime. open keeps the activity controller so that @After
 * can pause, stop and destroy the activity, and a test that tears it down itself sets the
 * controller to null.
 */
package com.cyrilix.crypto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StaticData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A signed-in user with the currency USD on the dashboard (the dashboard, drawer and currency tests). */
public abstract class DashBoardBase extends AppTest {

    protected SharedPreference pref;
    protected ActivityController<DashBoardActivity> controller;
    protected DashBoardActivity dash;

    @Before
    public void signedIn() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        StaticData.START_APP_ADS = false;
        pref = signIn("dash" + System.nanoTime() + "@test.example");
        pref.setCOUNTRY("USD");
        pref.setCOUNTRY_FULL("US Dollar");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected void open() {
        controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        dash = controller.get();
    }

    /** Waits until the refresh chain has answered (the refresh button comes back). */
    protected void waitForRows() {
        // Both conditions are required, because during a refresh the header reads main_refresh and
        // the button stays disabled.
        waitFor(() -> view(R.id.img_btn_refresh).isEnabled()
                && dash.getString(R.string.main_title).equals(text(R.id.txt_head)));
    }

    protected View view(int id) {
        return dash.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) dash.findViewById(id)).getText().toString();
    }
}
