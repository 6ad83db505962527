/*
 * Checks the refer-code screen for a freshly signed-in user. Sending a code either moves on to the
 * dashboard and finishes the screen, or shows the common error and starts nothing. The skip link
 * moves on the same way.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ReferCodeActivityTest extends AppTest {

    private ReferCodeActivity refer;

    @Before
    public void open() {
        signIn("refer" + System.nanoTime() + "@test.example");
        refer = Robolectric.buildActivity(ReferCodeActivity.class).setup().get();
    }

    private void send(String code) {
        ((EditText) refer.findViewById(R.id.edtRefferCode)).setText(code);
        click(refer.findViewById(R.id.llLogin));
    }

    private void assertOpensDashboard() {
        // waitForStarted is used because the dashboard is started only after the reply arrives,
        // not during the click.
        assertEquals(DashBoardActivity.class.getName(), waitForStarted(refer).getComponent().getClassName());
        assertTrue(refer.isFinishing());
    }

    @Test
    public void validCodeOpensDashboard() {
        send("DEMO01");
        assertOpensDashboard();
    }

    @Test
    public void wrongCodeIsRefused() {
        send("NOPE00");
        assertEquals(refer.getString(R.string.common_err_msg), waitForAlert());
        // A null next intent shows that the refused code started no screen.
        assertNull(shadowOf(refer).getNextStartedActivity());
    }

    @Test
    public void skipLinkOpensDashboard() {
        // The skip link is the view with id tvContactUs.
        click(refer.findViewById(R.id.tvContactUs));
        assertOpensDashboard();
    }
}
