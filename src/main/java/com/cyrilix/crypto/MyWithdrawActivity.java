/*
 * Fetches the user's payment entries from the server when the screen opens and shows them in a
 * grid. onCreate wires the views and the back button, then calls getAllPayment. getAllPayment
 * shows a loader, waits for the RetroApi callback, parses the JSON reply into a list of string
 * maps and hands that list to WithDrawAdapter. The lifecycle methods report resume and pause to
 * MyApplication. They also set the shared StaticData.isAddShow flag, which is false while this
 * screen is resumed or paused and true once it is destroyed.
 */
package com.cyrilix.crypto;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyrilix.crypto.adapter.WithDrawAdapter;
import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.DialogLoder;
import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StaticData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWithdrawActivity extends AppCompatActivity {
    /**
     * Log tag used by every message this screen writes.
     */
    public static String TAG = "MyWallet";
    SharedPreference mPref;
    RetroApi mRetroApi;
    ImageView ivBack;
    GridView gv;
    /**
     * Rebuilt on every getAllPayment call; each map holds one entry under the keys payment_id,
     * type, coin, amount, min_coin, message and status.
     */
    ArrayList<HashMap<String, String>> mPaymentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withdraw);

        gv = findViewById(R.id.gridview);
        mRetroApi = new RetroApi(this);
        mPref = new SharedPreference(this);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Loads once per creation; onResume does not call it, so returning to the screen does not
        // refresh the grid.
        getAllPayment();
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * Has the View parameter of an XML onClick handler and closes the screen just as the back
     * button does.
     */
    public void onFinish(View view) {
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
        // Cleared on both resume and pause, so within this class it only turns true again through
        // onDestroy.
        StaticData.isAddShow = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
        StaticData.isAddShow = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        StaticData.isAddShow = true;
    }

    /**
     * A reply with "flag" equal to "true" fills the grid. Any other flag, or a reply equal to
     * "null" in any case, shows the common error alert. The loader is dismissed before any branch,
     * so it closes on every reply that reaches onSuccess.
     */
    public void getAllPayment() {

        mPaymentList = new ArrayList<HashMap<String, String>>();

        DialogLoder.showLoderDialog(this, false);
        mRetroApi.getAllPayment(new RetroApi.ApiCallbacks() {
            @Override
            public void onSuccess(@NonNull String response) {

                // dismiss loader dialog
                DialogLoder.dismisLoderDialog();

                // A reply of "null" is handled here because new JSONObject would throw on it, and
                // the catch below shows nothing to the user.
                if (response.equalsIgnoreCase("null")) {
                    Log.e(TAG, "failed");
                    Common.alertCommon(MyWithdrawActivity.this, getResources().getString(R.string.common_err_msg));
                } else {
                    try {
                        Log.e(TAG, "Response :" + response);
                        JSONObject jobj = new JSONObject(response);
                        String flag = jobj.getString("flag");
                        String message = jobj.getString("message");

                        if (flag.equalsIgnoreCase("true")) {
                            JSONArray array = jobj.getJSONArray("data");
                            // getString throws when any of the seven keys is missing. One
                            // incomplete item then sends control to the catch, and the grid keeps
                            // its previous adapter even though earlier items were already added to
                            // mPaymentList.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                String payment_id = object.getString("payment_id");
                                String type = object.getString("type");
                                String coin = object.getString("coin");
                                String amount = object.getString("amount");
                                String min_coin = object.getString("min_coin");
                                String message_msg = object.getString("message");
                                String status = object.getString("status");

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("payment_id", payment_id);
                                map.put("type", type);
                                map.put("coin", coin);
                                map.put("amount", amount);
                                map.put("min_coin", min_coin);
                                map.put("message", message_msg);
                                map.put("status", status);

                                mPaymentList.add(map);
                            }

                            // The adapter is set only after the whole array parses; an empty data
                            // array gives an empty grid rather than an error.
                            gv.setAdapter(new WithDrawAdapter(MyWithdrawActivity.this, mPaymentList));
                        } else {
                            Common.alertCommon(MyWithdrawActivity.this, getResources().getString(R.string.common_err_msg));
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; no alert is shown and the loader is
                        // already gone.
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
