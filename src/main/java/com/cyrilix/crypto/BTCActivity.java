/*
 * Fetches Bitcoin's market data once, when the screen is created, and shows four of its fields.
 * onCreate binds the text views and then calls getBTCData. That method shows the loader and queues
 * a Retrofit call. The callback dismisses the loader on either path. It then fills the views from
 * the first object of the returned JSON array, or shows the common error alert. onResume and
 * onPause report to MyApplication whether this screen is in front.
 */
package com.cyrilix.crypto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyrilix.crypto.retrofitapi.ApiInterface;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.DialogLoder;
import com.cyrilix.crypto.util.StaticData;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bitcoin's rank, USD price, 24 h change and 24 h volume.
 */
public class BTCActivity extends AppCompatActivity {

    /**
     * Bound in onCreate before getBTCData runs, so the response callback can write to them.
     */
    TextView tvRank, tvPriceUsd, tvChange24h, tvVolume24h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btc);
        tvRank = findViewById(R.id.tvRank);
        tvPriceUsd = findViewById(R.id.tvPriceUsd);
        tvChange24h = findViewById(R.id.tvChange24h);
        tvVolume24h = findViewById(R.id.tvVolume24h);
        // Must come after the findViewById calls, because the callback sets text on these views.
        getBTCData();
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
        // Marks an app screen as visible in MyApplication's static flag; onPause clears it again.
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    public void getBTCData() {
        // The loader is dismissed in both onResponse and onFailure, so each request opens and
        // closes it once.
        DialogLoder.showLoderDialog(BTCActivity.this, false);
        StaticData.getClient().create(ApiInterface.class).CoinMarketBTC().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DialogLoder.dismisLoderDialog();
                try {
                    // Same shape as the dashboard's coin: an array whose first object is the coin.
                    JSONObject mJSONObject = new JSONArray(response.body().string()).getJSONObject(0);
                    String rank = mJSONObject.getString("rank");
                    String price_usd = mJSONObject.getString("price_usd");
                    String change24h = mJSONObject.getString("percent_change_24h");
                    String volumeusd = mJSONObject.getString("24h_volume_usd");

                    tvRank.setText("#" + rank);
                    tvPriceUsd.setText("$" + price_usd);
                    tvChange24h.setText(change24h + "%");
                    // Any minus sign counts as a fall: "-2.31" is shown in red and "0.5" in green.
                    if (change24h.contains("-")) {
                        tvChange24h.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tvChange24h.setTextColor(getResources().getColor(R.color.green));
                    }
                    tvVolume24h.setText("$" + volumeusd);
                } catch (Exception e) {
                    // Catches every exception from parsing, including a null body, a body that is
                    // not a JSON array, and a missing key. The views then keep their previous text
                    // and the common error alert is shown.
                    e.printStackTrace();
                    Common.alertCommon(BTCActivity.this, getResources().getString(R.string.common_err_msg));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DialogLoder.dismisLoderDialog();
                // A network or transport failure gets the same generic alert as a parse error.
                Common.alertCommon(BTCActivity.this, getResources().getString(R.string.common_err_msg));
            }
        });
    }
}
