/*
 * Signs the user in by sending the trimmed name and e-mail, together with the device's ANDROID_ID,
 * to RetroApi.loginApi. The reply is a JSON object with flag, message and data. When flag is
 * "true", the user fields from data are saved in SharedPreference. The screen then opens
 * ReferCodeActivity and finishes itself. Any other flag shows the server's message, and the
 * literal reply "null" shows the common error alert. The loader is shown before the call and
 * dismissed first thing in onSuccess.
 */
package com.cyrilix.crypto;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.DialogLoder;
import com.cyrilix.crypto.util.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with name and e-mail; a signed-in user goes on to the referral code screen.
 */
public class LoginActivity extends AppCompatActivity {
    public static String TAG = "LoginActivity";

    RetroApi mRetroApi;
    SharedPreference mPref;
    EditText edtName, edtEmail;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mRetroApi = new RetroApi(LoginActivity.this);
        mPref = new SharedPreference(LoginActivity.this);
        edtName = findViewById(R.id.edtName);
        edtEmail = findViewById(R.id.edtEmail);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed of surrounding spaces and passed on as they are.
                loginCall(edtName.getText().toString().trim(), edtEmail.getText().toString().trim());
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
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    public void loginCall(String name, String email) {
        DialogLoder.showLoderDialog(LoginActivity.this, false);
        // The device's ANDROID_ID is sent along with the name and e-mail.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RetroApi.loginApi(email, name, deviceId, "", "", "", new RetroApi.ApiCallbacks() {
            @Override
            public void onSuccess(@NonNull String response) {
                DialogLoder.dismisLoderDialog();
                // The callback reports failure as the string "null", compared without regard to
                // case, so it is handled before any JSON parsing.
                if (response.equalsIgnoreCase("null")) {
                    Log.e(TAG, "failed");
                    Common.alertCommon(LoginActivity.this, getResources().getString(R.string.common_err_msg));
                } else {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String flag = jobj.getString("flag");
                        String message = jobj.getString("message");

                        // The flag is a string, not a JSON boolean, so "true" and "TRUE" both
                        // count as success.
                        if (flag.equalsIgnoreCase("true")) {
                            JSONObject data = jobj.getJSONObject("data");
                            // Stored as the string "true"; the remaining fields are copied from
                            // the data object under the same key names.
                            mPref.setUserLoginSuccess("true");
                            mPref.setUserID(data.getString("user_id"));
                            mPref.setUserCode(data.getString("user_code"));
                            mPref.setUserName(data.getString("name"));
                            mPref.setUserEmail(data.getString("email"));
                            mPref.setUserImage(data.getString("avatar"));

                            Intent intent = new Intent(LoginActivity.this, ReferCodeActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            // Finishing here removes the login screen, so Back from
                            // ReferCodeActivity does not return to it.
                            finish();
                        } else {
                            Common.alertCommon(LoginActivity.this, message);
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing key is only printed. The loader is
                        // already gone, and no alert is shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
