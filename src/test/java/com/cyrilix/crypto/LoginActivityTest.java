/*
 * Drives the login screen by filling in the name and e-mail and pressing the login button. Each
 * test then checks one of two outcomes: the stored session and the hand-off to the refer-code
 * screen, or the alert shown when the input is refused or the request fails. A fresh activity is
 * built and set up before each test.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTest {

    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String name, String email) {
        ((EditText) login.findViewById(R.id.edtName)).setText(name);
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        click(login.findViewById(R.id.btnLogin));
    }

    @Test
    public void signInStoresUserAndOpensReferCode() {
        // The nanoTime suffix gives a different address on every run.
        String email = "login" + System.nanoTime() + "@test.example";
        signIn("Ann Lee", email);
        assertEquals(ReferCodeActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The login flag is kept as the string "true", and a new user gets a six-character code
        // and an empty image.
        assertEquals("true", prefs().getUserLoginSuccess());
        assertFalse(prefs().getUserID().isEmpty());
        assertEquals(6, prefs().getUserCode().length());
        assertEquals("Ann Lee", prefs().getUserName());
        assertEquals(email, prefs().getUserEmail());
        assertEquals("", prefs().getUserImage());
    }

    @Test
    public void refusedOrFailedSignInShowsWhy() throws Exception {
        // The empty-address alert is dismissed with its positive button before the second attempt,
        // so the later alert read is the failure's.
        signIn("Ann Lee", "");
        assertEquals("Please enter your e-mail address", waitForAlert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // With the network failing, the login must show the common error, start nothing and leave
        // the flag unset. The flag is checked as not "true" rather than against a fixed default.
        failingNetwork();
        signIn("Ann Lee", "ann" + System.nanoTime() + "@test.example");
        assertEquals(login.getString(R.string.common_err_msg), waitForAlert());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse("true".equals(prefs().getUserLoginSuccess()));
    }
}
