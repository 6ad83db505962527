/*
 * Lets the user enter a referral code, sends it to the server and moves on to the dashboard when
 * the server accepts it. onCreate pre-fills the field from the code stored in SharedPreference.
 * The llLogin view triggers getReferCodeCall, and tvContactUs opens the dashboard without sending
 * anything. Resume and pause are reported to MyApplication.
 */
package com.cyrilix.crypto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.DialogLoder;
import com.cyrilix.crypto.util.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferCodeActivity extends AppCompatActivity {
    LinearLayout llLogin;
    public static String TAG = "ReferCodeActivity";

    RetroApi mRetroApi;
    SharedPreference mPref;
    EditText edtRefferCode;
    TextView tvContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refercode);
        mRetroApi = new RetroApi(ReferCodeActivity.this);
        mPref = new SharedPreference(ReferCodeActivity.this);
        llLogin = findViewById(R.id.llLogin);
        tvContactUs = findViewById(R.id.tvContactUs);
        edtRefferCode = findViewById(R.id.edtRefferCode);
        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReferCodeCall();
            }
        });

        tvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping the code takes the same route and fade transition as an accepted code,
                // and finish removes this screen from the back stack.
                Intent intent = new Intent(ReferCodeActivity.this, DashBoardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        // An empty stored code leaves the field as laid out; any other value, even whitespace, is
        // copied in unchanged.
        if (!mPref.getReferCodeInstall().equalsIgnoreCase("")) {
            edtRefferCode.setText(mPref.getReferCodeInstall());
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Has the View parameter of an XML onClick handler and simply closes the screen.
     */
    public void onFinish(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }


    // call refer code
    public void getReferCodeCall() {
        // The loader is shown before the field is read. The trimmed text, possibly empty, is sent
        // as it is, with no local check.
        DialogLoder.showLoderDialog(ReferCodeActivity.this, false);
        String refer_code = edtRefferCode.getText().toString().trim();
        mRetroApi.ReferCodeApi(refer_code, new RetroApi.ApiCallbacks() {
            @Override
            public void onSuccess(@NonNull String response) {
                DialogLoder.dismisLoderDialog();
                // A reply of "null" in any case is treated as failure before parsing, since new
                // JSONObject would throw on it.
                if (response.equalsIgnoreCase("null")) {
                    Log.e(TAG, "failed");
                    Common.alertCommon(ReferCodeActivity.this, getResources().getString(R.string.common_err_msg));
                } else {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String flag = jobj.getString("flag");
                        String message = jobj.getString("message");


                        // Only "true" in any case counts as accepted; any other flag shows the
                        // shared error string rather than the server's message.
                        if (flag.equalsIgnoreCase("true")) {
                            Intent intent = new Intent(ReferCodeActivity.this, DashBoardActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        } else {
                            Common.alertCommon(ReferCodeActivity.this, getResources().getString(R.string.common_err_msg));
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed: the loader is already dismissed, no
                        // alert appears and the user stays on this screen.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
