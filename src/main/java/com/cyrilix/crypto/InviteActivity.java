/*
 * Shows the invite code and the referral reward that SharedPreference already holds, and offers a
 * share button that calls Common.onShareInvite. The values are read once in onCreate, with no
 * network call. Back and onFinish just close the screen, and resume and pause update
 * MyApplication's visibility flag.
 */
package com.cyrilix.crypto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.SharedPreference;

/**
 * The user's invite code, the coins a referral earns, and a share button.
 */
public class InviteActivity extends AppCompatActivity {

    SharedPreference mPref;
    TextView tvInviteCode, tvReferCoin;
    Button btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        mPref = new SharedPreference(InviteActivity.this);
        tvInviteCode = findViewById(R.id.tvInviteCode);
        tvReferCoin = findViewById(R.id.tvReferCoin);
        btnShare = findViewById(R.id.btnShare);

        tvInviteCode.setText(mPref.getUserCode());
        // The stored referral coin value fills the placeholder in the invite_coin_msg string
        // resource.
        tvReferCoin.setText(getString(R.string.invite_coin_msg, mPref.getReferCoin()));

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is done entirely by Common.onShareInvite, which is given this activity
                // as its context.
                Common.onShareInvite(InviteActivity.this);
            }
        });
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
        // Keeps MyApplication's visibility flag true while this screen is in front.
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }
}
