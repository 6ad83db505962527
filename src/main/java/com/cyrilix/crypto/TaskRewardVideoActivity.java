/*
 * Shows a rewarded video ad and, once the ad network reports the reward, posts the offer ID and
 * point value from the launching intent to the server through RetroApi. onCreate starts loading
 * the ad and keeps the play button dim and unclickable for 30 seconds; after that, a tap shows the
 * ad if it has loaded. The listener callbacks drive the rest: a load failure closes the screen,
 * and onRewarded calls userVisitOffer, whose JSON reply decides which alert appears. The pause,
 * resume and destroy lifecycle steps are passed on to the ad instance.
 */
package com.cyrilix.crypto;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.DialogLoder;
import com.cyrilix.crypto.util.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRewardVideoActivity extends AppCompatActivity implements RewardedVideoAdListener {

    String TAG = "Reward";
    /**
     * Filled from the intent extras "offerID" and "points" at the end of onCreate and passed to
     * userVisitOffer; mPoints also appears in the success alert text.
     */
    String mOfferID = "", mPoints = "";

    ImageView ivBack, ivPlay;
    ProgressBar pbProgress;

    private RewardedVideoAd mRewardedVideoAd;

    SharedPreference mPref;
    RetroApi mRetroApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);

        mPref = new SharedPreference(this);
        mRetroApi = new RetroApi(this);

        ivPlay = findViewById(R.id.ivPlay);
        ivBack = findViewById(R.id.ivBack);

        pbProgress = findViewById(R.id.pbProgress);

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before loadRewardedVideoAd so the loaded and failed-to-load
        // callbacks reach this activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();

        // Half alpha marks the button as not ready; the delayed runnable restores full alpha,
        // enables clicks and hides the progress bar after 30000 ms, whether or not the ad has
        // loaded by then.
        ivPlay.setAlpha(0.5f);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ivPlay.setClickable(true);
                ivPlay.setAlpha(1f);
                pbProgress.setVisibility(View.GONE);

            }
        }, 30000);

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap before the ad has loaded does nothing and starts no new load, so the user
                // can only tap again later.
                if (mRewardedVideoAd.isLoaded())
                    mRewardedVideoAd.show();

            }
        });
        // Set after the listener, which makes the view clickable again.
        ivPlay.setClickable(false);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The launching intent must carry extras; these values are only used once the reward
        // callback fires.
        mOfferID = getIntent().getExtras().getString("offerID");
        mPoints = getIntent().getExtras().getString("points");
    }

    private void loadRewardedVideoAd() {
        // The ad unit ID comes from the reward_video string resource, and each load builds a fresh
        // AdRequest.
        mRewardedVideoAd.loadAd(this.getString(R.string.reward_video),
                new AdRequest.Builder().build());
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
        mRewardedVideoAd.resume(this);
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
        mRewardedVideoAd.pause(this);
    }

    @Override
    public void onDestroy() {
        // The ad instance is destroyed before super.onDestroy, while the activity is still usable
        // as its context.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "Please wait some time ready to load video contain.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Shown on every close, including after a completed video that already earned the reward.
        Toast.makeText(this, "If you have not complete video then you can not earn coin!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The RewardItem's own type and amount are ignored; the points credited are the mPoints
        // value from the intent.
        userVisitOffer();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error code is not inspected; every load failure shows the same message and closes
        // the screen.
        Toast.makeText(this, "Please try later video contain failed!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    public void userVisitOffer() {

        // The loader dialog stays up until onSuccess dismisses it; only a success callback is
        // handled here.
        DialogLoder.showLoderDialog(TaskRewardVideoActivity.this, false);

        mRetroApi.userVisitOffer(mOfferID, mPoints, new RetroApi.ApiCallbacks() {

            @Override
            public void onSuccess(@NonNull String response) {// response of success

                DialogLoder.dismisLoderDialog();

                // A body that is the literal text "null", in any letter case, counts as a failed
                // request and gets the generic error alert.
                if (response.equalsIgnoreCase("null")) {

                    Log.e(TAG, "failed");
                    Common.alertCommon(TaskRewardVideoActivity.this, getResources().getString(R.string.common_err_msg));

                } else {

                    try {

                        JSONObject json_main = new JSONObject(response);

                        String flag = json_main.getString("flag");
                        String message = json_main.getString("message");

                        // For example, flag "TRUE" with message "Done" and points "10" shows
                        // "Done\n10 Coins Earned." through alertFinish; any other flag shows the
                        // server's message through alertCommon.
                        if (flag.equalsIgnoreCase("true")) {

                            Common.alertFinish(TaskRewardVideoActivity.this, message + "\n" + mPoints + " Coins Earned.");

                        } else {

                            Common.alertCommon(TaskRewardVideoActivity.this, message);
                        }

                    } catch (JSONException e) {
                        // A reply missing "flag" or "message" lands here; the loader is already
                        // dismissed but no alert is shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
