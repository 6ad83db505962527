package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cyrilix.crypto.util.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReferCodeActivityTest extends AppTest {

    private SharedPreference user;
    private ReferCodeActivity refer;

    @Before
    public void open() {
        user = signIn("refer" + System.nanoTime() + "@test.example");
        refer = Robolectric.buildActivity(ReferCodeActivity.class).setup().get();
    }

    private void send(String code) {
        ((EditText) refer.findViewById(R.id.edtRefferCode)).setText(code);
        click(refer.findViewById(R.id.llLogin));
    }

    private void assertOpensDashboard() {
        assertEquals(DashBoardActivity.class.getName(), waitForStarted(refer).getComponent().getClassName());
        assertTrue(refer.isFinishing());
    }

    @Test
    public void validCodeOpensDashboard() {
        send("DEMO01");
        assertOpensDashboard();
    }

    @Test
    public void wrongOrOwnCodeIsRefused() {
        for (String code : new String[]{"NOPE00", user.getUserCode()}) {
            send(code);
            assertEquals(refer.getString(R.string.common_err_msg), waitForAlert());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertNull(shadowOf(refer).getNextStartedActivity());
    }

    @Test
    public void skipLinkOpensDashboard() {
        click(refer.findViewById(R.id.tvContactUs));
        assertOpensDashboard();
    }
}
