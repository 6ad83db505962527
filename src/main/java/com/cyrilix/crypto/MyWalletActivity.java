/*
 * Shows the user's coin balance and the list of offers that earn coins, and opens
 * MyWithdrawActivity from the withdraw button. The offer list is loaded once, in onCreate. The
 * balance is loaded in onResume, so on the first launch both requests start one right after the
 * other. Both requests show the loader and dismiss it in onSuccess. Each reply is parsed as a JSON
 * object with "flag", "message" and "data". A flag of "true" fills the screen, any other flag
 * shows the message, and the literal reply "null" shows the common error alert.
 */
package com.cyrilix.crypto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilix.crypto.adapter.CustomAdapter;
import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.DialogLoder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's coin balance (reloaded on each resume), the offers that earn coins, and the way to
 * the withdraw screen.
 */
public class MyWalletActivity extends AppCompatActivity {
    public static String TAG = "MyWalletActivity";

    RetroApi mRetroApi;
    TextView tvBalance;
    ListView lvOffers;
    Button btnWithdraw;
    /**
     * Rows for CustomAdapter; each map holds six string entries: offer_id, title, point,
     * description, status and type.
     */
    ArrayList<HashMap<String, String>> mOfferList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        mRetroApi = new RetroApi(this);
        tvBalance = findViewById(R.id.tvBalance);
        lvOffers = findViewById(R.id.lvOffers);
        btnWithdraw = findViewById(R.id.btnWithdraw);
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user comes back from the withdraw screen, onResume runs again and
                // reloads the balance.
                startActivity(new Intent(MyWalletActivity.this, MyWithdrawActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Runs once per creation, unlike getBalance, which runs on every resume.
        getOfferList();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
        // The balance changes after a task or a withdrawal, so it is fetched again on each return.
        getBalance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    /**
     * Puts data.balance into tvBalance as the raw string from the reply, with no formatting.
     */
    public void getBalance() {
        DialogLoder.showLoderDialog(this, false);
        RetroApi.GetBalanceApi(new RetroApi.ApiCallbacks() {
            @Override
            public void onSuccess(@NonNull String response) {
                DialogLoder.dismisLoderDialog();
                if (response.equalsIgnoreCase("null")) {
                    Log.e(TAG, "failed");
                    Common.alertCommon(MyWalletActivity.this, getResources().getString(R.string.common_err_msg));
                } else {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String flag = jobj.getString("flag");
                        String message = jobj.getString("message");

                        if (flag.equalsIgnoreCase("true")) {
                            // For example, {"flag":"true","message":"","data":{"balance":"120"}}
                            // shows "120".
                            tvBalance.setText(jobj.getJSONObject("data").getString("balance"));
                        } else {
                            Common.alertCommon(MyWalletActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void getOfferList() {
        // A new list on each call, so calling again never appends duplicate rows to an earlier
        // result.
        mOfferList = new ArrayList<HashMap<String, String>>();

        DialogLoder.showLoderDialog(this, false);
        RetroApi.getOfferList(new RetroApi.ApiCallbacks() {
            @Override
            public void onSuccess(@NonNull String response) {
                DialogLoder.dismisLoderDialog();
                if (response.equalsIgnoreCase("null")) {
                    Log.e(TAG, "failed");
                    Common.alertCommon(MyWalletActivity.this, getResources().getString(R.string.common_err_msg));
                } else {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String flag = jobj.getString("flag");
                        String message = jobj.getString("message");

                        if (flag.equalsIgnoreCase("true")) {
                            JSONArray array = jobj.getJSONArray("data");
                            // Every entry needs all six keys. One missing key throws
                            // JSONException, ends the loop early and skips setAdapter, so the list
                            // view keeps whatever adapter it had before.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("offer_id", object.getString("offer_id"));
                                map.put("title", object.getString("title"));
                                map.put("point", object.getString("point"));
                                map.put("description", object.getString("description"));
                                map.put("status", object.getString("status"));
                                map.put("type", object.getString("type"));

                                mOfferList.add(map);
                            }

                            // The adapter is set only after every row is built; an empty data
                            // array gives an empty list.
                            lvOffers.setAdapter(new CustomAdapter(MyWalletActivity.this, mOfferList));
                        } else {
                            Common.alertCommon(MyWalletActivity.this, message);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed; the loader has already been dismissed.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
