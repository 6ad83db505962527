/*
 * Base class for the Robolectric tests. It calls StubServers.start() once per class and polls the
 * main looper while HTTP answers arrive on other threads. It signs users in through RetroApi and
 * reads alerts and started intents from Robolectric shadows. Failures are simulated by writing
 * StaticData's static retrofit field by reflection: the new Retrofit's OkHttp interceptor fails
 * matching requests. The @After hook sets that field back to null after every test.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StaticData;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: the stand-in servers, waiting for their answers, users and dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @After
    public void realNetwork() throws Exception {
        // JUnit runs this even when a test fails, so a failing client installed by one test does
        // not carry over to the next.
        setRetrofit(null);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreference prefs() {
        return new SharedPreference(app());
    }

    /** Runs the main looper until the condition holds, while the servers answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls at most 300 times with 50 ms sleeps, about 15 seconds plus looper work, before
        // failing. Idling first lets posted callbacks run, so the condition sees their effects.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    protected static void advance(long seconds) {
        // Moves the paused main looper's clock forward by the given seconds and runs what falls
        // due, which is how delayed posts and timers fire. Passing 0 only runs what is already
        // due.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    protected static void click(View view) {
        // Fails when the view has no click listener, since performClick then returns false. It
        // then idles so the work the handler posted is done before the caller checks.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a user in at the backend as LoginActivity does, and stores it as the app does. */
    protected SharedPreference signIn(String email) {
        SharedPreference pref = prefs();
        // Points RetroApi's static mPref at this test's preferences before the call is made.
        com.cyrilix.crypto.retrofitapi.RetroApi.mPref = pref;
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the response back.
        String[] answer = new String[1];
        com.cyrilix.crypto.retrofitapi.RetroApi.loginApi(email, "Tester", "device", "", "", "",
                response -> answer[0] = response);
        waitFor(() -> answer[0] != null);
        try {
            // The data object must hold user_id, user_code, name, email and avatar. A missing key
            // or a non-JSON reply fails the test with the raw reply as the message.
            org.json.JSONObject data = new org.json.JSONObject(answer[0]).getJSONObject("data");
            pref.setUserLoginSuccess("true");
            pref.setUserID(data.getString("user_id"));
            pref.setUserCode(data.getString("user_code"));
            pref.setUserName(data.getString("name"));
            pref.setUserEmail(data.getString("email"));
            pref.setUserImage(data.getString("avatar"));
        } catch (org.json.JSONException e) {
            throw new AssertionError(answer[0], e);
        }
        return pref;
    }

    /** Waits for an alert other than the loader and answers its message. */
    protected static String waitForAlert() {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so without this check the loader would count as
            // the latest alert.
            return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog);
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static Intent waitForStarted(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call consumes one recorded intent, so the intent is kept the
        // moment one appears.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    /** Makes every server call of the app fail, as with no route to its servers. */
    protected static void failingNetwork() throws Exception {
        // Every URL contains the empty string, and status 0 means throwing, so all requests fail
        // with an IOException.
        failing("", 0);
    }

    /** Makes the app's server calls whose address holds urlPart fail: with this HTTP status, or with no route for 0. */
    protected static void failing(String urlPart, int status) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Requests whose URL lacks urlPart go through the real chain unchanged.
            if (!chain.request().url().toString().contains(urlPart)) {
                return chain.proceed(chain.request());
            }
            if (status == 0) {
                throw new IOException("no route");
            }
            // A response built locally with an empty body and the given code, which never reaches
            // the network. Retrofit treats codes outside 200–299 as unsuccessful.
            return new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(status).message("Error").body(okhttp3.ResponseBody.create(null, "")).build();
        }).build();
        setRetrofit(new Retrofit.Builder().baseUrl(StaticData.CHART_HISTORY).client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build());
    }

    private static void setRetrofit(Retrofit retrofit) throws Exception {
        // getDeclaredField finds the field even though it is private, and setAccessible lifts the
        // access check. Passing null as the target works because the field is static.
        Field field = StaticData.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        field.set(null, retrofit);
    }
}
