/*
 * Makes the user wait through a one-minute countdown drawn on an ArcProgressBar, then shows a
 * StartApp full-screen ad and, when that ad is displayed, posts the offer ID and points from the
 * launching intent to the server. onResume calls onReset, which restarts the arc and the counter,
 * and onPause cancels the timer, so leaving the screen and coming back starts the minute over. The
 * server reply is handled as in the reward-video screen: a "null" body or a non-true flag shows an
 * alert, a true flag shows a finishing alert with the points earned.
 */
package com.cyrilix.crypto;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.util.ArcProgressBar;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.DialogLoder;
import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StartupAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskTimerActivity extends AppCompatActivity {

    String TAG = "Reward";
    String mOfferID = "", mPoints = "";

    CountDownTimer countDownTimer;
    private ArcProgressBar mArcProgressBar;

    ImageView ivBack;

    SharedPreference mPref;
    RetroApi mRetroApi;

    /**
     * Reset to 1 by onReset and raised after each tick, so the first tick draws progress 1, the
     * second 2, and so on.
     */
    int tickCount = 1;

    /**
     * Built at field initialization with the activity as context, before onCreate runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_timer_task);

        mPref = new SharedPreference(this);
        mRetroApi = new RetroApi(this);

        ivBack = findViewById(R.id.ivBack);
        // The banner is placed into the ll_add container of this layout.
        StartupAds.displayStartupBanner(this, findViewById(R.id.ll_add));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mOfferID = getIntent().getExtras().getString("offerID");
        mPoints = getIntent().getExtras().getString("points");

        mArcProgressBar = findViewById(R.id.arcProgressBar);
        mArcProgressBar.onSetTextButton("Reward");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onFinish(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown starts here rather than in onCreate, so every return to the foreground
        // restarts it from zero.
        onReset();
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReset() {

        // The arc is restarted before tickCount is reset so the redrawn arc and the next tick
        // value agree.
        mArcProgressBar.restart();

        tickCount = 1;
        onCounter();
    }

    public void onCounter() {

        // Cancelling any running timer keeps a single countdown driving the arc and tickCount.
        if (countDownTimer != null)
            countDownTimer.cancel();

        // 60000 ms in total with a 1000 ms interval, so onTick runs about once a second and
        // tickCount climbs by one each time.
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                mArcProgressBar.setProgress(tickCount);
                tickCount++;

            }

            @Override
            public void onFinish() {

                // Nothing is sent to the server here; the request goes out only from adDisplayed,
                // so an ad that never shows earns nothing.
                mArcProgressBar.setProgressDesc("Done");

                onLoadAds();

            }
        }.start();
    }

    public void userVisitOffer() {

        // The loader dialog stays until onSuccess dismisses it; only the success callback is
        // handled.
        DialogLoder.showLoderDialog(TaskTimerActivity.this, false);

        mRetroApi.userVisitOffer(mOfferID, mPoints, new RetroApi.ApiCallbacks() {

            @Override
            public void onSuccess(@NonNull String response) {// response of success

                DialogLoder.dismisLoderDialog();

                // A literal "null" body, in any letter case, is treated as a failed request and
                // gets the generic error alert.
                if (response.equalsIgnoreCase("null")) {

                    Log.e(TAG, "failed");
                    Common.alertCommon(TaskTimerActivity.this, getResources().getString(R.string.common_err_msg));

                } else {

                    try {

                        JSONObject json_main = new JSONObject(response);

                        String flag = json_main.getString("flag");
                        String message = json_main.getString("message");

                        // For example, flag "true" with message "Done" and points "5" shows
                        // "Done\n5 Coins Earned." through alertFinish; any other flag shows the
                        // server's message.
                        if (flag.equalsIgnoreCase("true")) {

                            Common.alertFinish(TaskTimerActivity.this, message + "\n" + mPoints + " Coins Earned.");

                        } else {

                            Common.alertCommon(TaskTimerActivity.this, message);
                        }

                    } catch (JSONException e) {
                        // A reply without "flag" or "message" ends here with the loader already
                        // dismissed and no alert shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onLoadAds() {
        displayFullScreenAds(this);
    }

    /**
     * Of the four display callbacks, only adDisplayed acts; hidden, clicked and not-displayed
     * leave the screen showing "Done".
     */
    public void displayFullScreenAds(Activity mActivity) {

        startAppAd.showAd(new AdDisplayListener() {

            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                // The reward request goes out as soon as the ad appears, not when the user closes
                // it.
                userVisitOffer();
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });
    }
}
