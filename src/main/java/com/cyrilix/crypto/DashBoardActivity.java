/*
 * Shows one coin's market figures, its price converted into the user's chosen currency, and a
 * price-history line chart, with a locked side drawer for navigation. A refresh runs a chain of
 * three Retrofit calls. dataLoad fetches market data and onSetUICoinDeatails fills the rows and
 * starts getDataForBTC. That call's success starts getDataForUSD, which computes the converted
 * rate and restores the refresh button. Two java.util.Timer instances drive periodic reloads and
 * full-screen ads by posting to the main-thread handler; they start after a refresh or in onResume
 * and stop in onPause. The chart is fetched separately through a Volley queue, once for each
 * selected time span.
 */
package com.cyrilix.crypto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cyrilix.crypto.calculator.CalculatorLibActivity;
import com.cyrilix.crypto.retrofitapi.ApiInterface;
import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.service.MyService;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.CustomMarkerView;
import com.cyrilix.crypto.util.DialogLoder;
import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StartupAds;
import com.cyrilix.crypto.util.StaticData;
import com.cyrilix.crypto.util.XaxisFormatter;
import com.cyrilix.crypto.util.YaxisValueFormatter;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as its own click listener for the three views registered in init; onClick dispatches on the
 * view id. The drawer entries use public methods that take a single View instead.
 */
public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtHead, txtRank, txtBuy, txtHigh, txtLow, txtChange, txtLast, txtVolume, txtBtc, txtUsd, txtInr, txtCurrent;
    /**
     * Each value view here has an ImageView twin on the next line, such as txtLastPrice with
     * imgLastPrice. Whenever the code shows one of a pair it hides the other: the text when a
     * figure arrived, the image while it is missing or the device is offline.
     */
    private TextView txtLastPrice, txtBtcPrice, txtUsdPrice, txtCurrentRatePrice, txtBuyPrice, txtHighPrice, txtLowPrice, txtChangePrice, txtVolumePrice;
    private ImageView imgBtnRefresh, imgBtnCalculator, imgUsdPrice, imgBtcPrice, imgCurrentRatePrice, imgLastPrice, imgBuyPrice, imgHighPrice, imgLowPrice, imgChangePrice, imgVolumePrice;
    /**
     * timer drives the periodic data reload and timerBannerAdd the periodic full-screen ad. A null
     * field means not running, and every caller checks for null before starting one, so schedules
     * do not stack.
     */
    private Timer timer, timerBannerAdd;
    private RequestQueue MyRequestQueue;
    private TimerTask timerTask, timerTaskBannerAdd;
    /**
     * Built when the activity is constructed on the main thread, so runnables posted from the
     * timers' background threads run where views may be touched.
     */
    final Handler handler = new Handler();
    /**
     * Spin animation for the refresh icon. It is started in dataLoad and cleared only in
     * getDataForUSD's response.
     */
    private Animation rotation;
    /**
     * Of these, strPriceUsd carries state across the request chain: onSetUICoinDeatails writes it
     * and getDataForUSD multiplies it by the currency rate.
     */
    private String strLastValueBTC, strBuyValue, strVolume24h, strlow24h, strChange24h, strHigh24h, strBitUSD, strUsdSelectCountry, strBitSelectedCountry, strPriceUsd;
    /**
     * firstTime stays false until the first online onResume, so that resume does not repeat the
     * load onCreate already started. goSelectCountry is set when the currency picker opens and
     * consumed by the next dataLoad.
     */
    private boolean firstTime = false, goSelectCountry = false, rate = false;
    private SharedPreference mSharedPreference;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawerList1;
    private BroadcastReceiver mReceiverType, mReceiverUpdate;
    RetroApi mRetroApi;
    public static double finalValue = 0.00;
    /**
     * Last converted rate as a double, written by getDataForUSD. Being static, it outlives this
     * activity instance.
     */
    public static double finalValue1 = 0.00;
    /*CoinChart*/
    private ProgressBar ivProgress;
    TextView tv1day, tv7day, tv30day, tv90day, tv180day, tv365day;
    private LineChart mChart;
    String countryCodeValue;
    private TextView tvChartPrice;
    private TextView tvChartTime;
    public static boolean clickLoad = false;
    int color_chart_grid = 0xff1a1a1a, color_chart_pointer_line = StaticData.CHART_Vertical_LINE_COLOR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSharedPreference = new SharedPreference(DashBoardActivity.this);
        /*Chart*/
        mChart = findViewById(R.id.chart);
        tvChartPrice = findViewById(R.id.tvChartPrice);
        tvChartTime = findViewById(R.id.tvChartTime);
        ivProgress = findViewById(R.id.ivProgress);
        mRetroApi = new RetroApi(DashBoardActivity.this);
        try {
            // The background service starts on every creation and is stopped in onDestroy. A
            // failure to start it is only logged, so the dashboard still opens.
            Intent mServiceIntent = new Intent(this, MyService.class);
            startService(mServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests the app settings. The response later toggles ads and may prompt for an update.
        getAppMasterCall();
        DrawerSet();
        // init binds txtHead and every value view, so it must run before the connectivity branch
        // below, which writes to them.
        init();
        Common.isNetworkConnected(this);
        try {
            if (Common.isNetworkConnected(this)) {
                txtHead.setText(getResources().getText(R.string.main_title));
                // Starts the first market-data load and both timers. The onResume that follows
                // sees firstTime false and does not load again, and it finds the timers non-null
                // so it does not start second ones.
                onRefreshData();
            } else {
                // Offline: every value row shows its placeholder image. Recovery comes through the
                // connectivity receiver registered in onResume, or a manual refresh.
                txtHead.setText(getResources().getText(R.string.main_no_connectivity));
                txtLastPrice.setVisibility(View.GONE);
                imgLastPrice.setVisibility(View.VISIBLE);
                txtBuyPrice.setVisibility(View.GONE);
                imgBuyPrice.setVisibility(View.VISIBLE);
                txtVolumePrice.setVisibility(View.GONE);
                imgVolumePrice.setVisibility(View.VISIBLE);
                txtLowPrice.setVisibility(View.GONE);
                imgLowPrice.setVisibility(View.VISIBLE);
                txtChangePrice.setVisibility(View.GONE);
                imgChangePrice.setVisibility(View.VISIBLE);
                txtHighPrice.setVisibility(View.GONE);
                imgHighPrice.setVisibility(View.VISIBLE);
                txtUsdPrice.setVisibility(View.GONE);
                imgUsdPrice.setVisibility(View.VISIBLE);
                txtBtcPrice.setVisibility(View.GONE);
                imgBtcPrice.setVisibility(View.VISIBLE);
                txtCurrentRatePrice.setVisibility(View.GONE);
                imgCurrentRatePrice.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binds the span buttons and immediately requests the 1-day chart, whatever the
        // connectivity check above decided.
        onChartSetClick();
    }

    /**
     * Locking the drawer closed stops swipe gestures from opening it. onClickAbout still opens it
     * in code, and the menu methods close it.
     */
    private void DrawerSet() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList1 = findViewById(R.id.left_drawer1);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        onSetPrifilePic();
    }

    /**
     * Binds every view the refresh paths write to, so it must precede any of them. The heading,
     * rank, current-rate and currency views get the medium font; the other rows get the light one.
     */
    private void init() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/bloggermedium.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/bloggerlight.ttf");
        txtHead = findViewById(R.id.txt_head);
        txtHead.setTypeface(typeface);
        imgBtnRefresh = findViewById(R.id.img_btn_refresh);
        imgBtnRefresh.setOnClickListener(this);
        rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // setFillAfter keeps the icon at the animation's end state until getDataForUSD clears it.
        rotation.setFillAfter(true);
        txtRank = findViewById(R.id.txt_current_rank);
        txtRank.setTypeface(typeface);
        imgBtcPrice = findViewById(R.id.img_btc_price);
        txtBtcPrice = findViewById(R.id.txt_btc_price);
        txtBtcPrice.setTypeface(typefaceLight);
        txtBtc = findViewById(R.id.txt_btc);
        txtBtc.setTypeface(typefaceLight);
        imgUsdPrice = findViewById(R.id.img_usd_price);
        txtUsdPrice = findViewById(R.id.txt_usd_price);
        txtUsdPrice.setTypeface(typefaceLight);
        txtUsd = findViewById(R.id.txt_usd);
        txtUsd.setTypeface(typefaceLight);
        imgCurrentRatePrice = findViewById(R.id.img_current_rate_price);
        txtCurrentRatePrice = findViewById(R.id.txt_current_rate_price);
        txtCurrentRatePrice.setTypeface(typeface);
        txtCurrent = findViewById(R.id.txt_current_rate);
        txtCurrent.setTypeface(typefaceLight);
        txtInr = findViewById(R.id.txt_inr);
        txtInr.setTypeface(typeface);
        txtInr.setOnClickListener(this);
        imgLastPrice = findViewById(R.id.img_last_value_price);
        txtLastPrice = findViewById(R.id.txt_last_value_price);
        txtLastPrice.setTypeface(typefaceLight);
        txtLast = findViewById(R.id.txt_last_value);
        txtLast.setTypeface(typefaceLight);
        imgBuyPrice = findViewById(R.id.img_buy_price);
        txtBuyPrice = findViewById(R.id.txt_buy_price);
        txtBuyPrice.setTypeface(typefaceLight);
        txtBuy = findViewById(R.id.txt_buy);
        txtBuy.setTypeface(typefaceLight);
        imgHighPrice = findViewById(R.id.img_high_price);
        txtHighPrice = findViewById(R.id.txt_high_price);
        txtHighPrice.setTypeface(typefaceLight);
        txtHigh = findViewById(R.id.txt_high);
        txtHigh.setTypeface(typefaceLight);
        imgLowPrice = findViewById(R.id.img_low_price);
        txtLowPrice = findViewById(R.id.txt_low_price);
        txtLowPrice.setTypeface(typefaceLight);
        txtLow = findViewById(R.id.txt_low);
        txtLow.setTypeface(typefaceLight);
        imgChangePrice = findViewById(R.id.img_change_price);
        txtChangePrice = findViewById(R.id.txt_change_price);
        txtChangePrice.setTypeface(typefaceLight);
        txtChange = findViewById(R.id.txt_change);
        txtChange.setTypeface(typefaceLight);
        imgVolumePrice = findViewById(R.id.img_volume_price);
        txtVolumePrice = findViewById(R.id.txt_volume_price);
        txtVolumePrice.setTypeface(typefaceLight);
        txtVolume = findViewById(R.id.txt_volume);
        txtVolume.setTypeface(typefaceLight);
        imgBtnCalculator = findViewById(R.id.img_btn_calcaulator);
        imgBtnCalculator.setOnClickListener(this);
        // Requests the banner and then a full-screen ad once per creation. Later full-screen ads
        // come from refreshes, currency changes and the banner timer.
        displayAdMod();
        initiativeAdd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_inr: {
                // After a return from the picker, onResume calls dataLoad when online because
                // firstTime is already true. That call reads this flag, blanks the two
                // currency-dependent rows, shows a full-screen ad and clears the flag.
                goSelectCountry = true;
                startActivity(new Intent(DashBoardActivity.this, SearchCurrencyActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            break;
            case R.id.img_btn_refresh: {
                onRefreshData();
            }
            break;
            case R.id.img_btn_calcaulator: {
                HideFooterButton();
                startActivity(new Intent(DashBoardActivity.this, CalculatorLibActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            break;
        }
    }

    /**
     * Before KitKat the navigation bar is hidden until the next touch. From KitKat on, it is
     * hidden in sticky immersive mode, which hides it again after the user swipes it in.
     */
    public void HideFooterButton() {
        //hides the navigation bar controls
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports foreground state to MyApplication; onPause makes the matching activityPaused
        // call.
        MyApplication.activityResumed();
        HideFooterButton();
        if (rate) {
            rate = false;
            finish();
        }
        if (Common.isNetworkConnected(this)) {
            // Skips only the first online resume. Every later one reloads, which is how returning
            // from the currency picker or calculator refreshes the figures.
            if (firstTime) {
                dataLoad();
            }
            firstTime = true;
        }
        if (Common.isNetworkConnected(this)) {
            // onPause nulls both timers, so they are recreated on each resume but never doubled
            // when a refresh has already started them.
            if (timer == null) {
                startTimer();
            }
            if (timerBannerAdd == null) {
                startTimerBannerAdd();
            }
        }
        try {
            // A fresh receiver is built on each resume and unregistered in onPause. It reads the
            // extra NetConnectivity, acts on the values YES or NO and leaves the screen unchanged
            // for any other value.
            IntentFilter filterType = new IntentFilter("android.intent.action.INTERNET");
            mReceiverType = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String msg = intent.getExtras().getString("NetConnectivity");
                    try {
                        if (msg.equals("YES")) {
                            // Both timers are stopped and recreated so the periodic schedule
                            // restarts from this reconnect. The next automatic reload comes one
                            // full period after the immediate one.
                            stoptimertask();
                            stoptimertaskBannerAdd();
                            txtHead.setText(getResources().getText(R.string.main_title));
                            dataLoad();
                            if (timer == null) {
                                startTimer();
                            }
                            if (timerBannerAdd == null) {
                                startTimerBannerAdd();
                            }
                        } else if (msg.equals("NO")) {
                            // Offline: the timers stop, so no periodic reload or ad runs until YES
                            // arrives, and every row shows its placeholder.
                            stoptimertask();
                            stoptimertaskBannerAdd();
                            txtHead.setText(getResources().getText(R.string.main_no_connectivity));
                            txtLastPrice.setVisibility(View.GONE);
                            imgLastPrice.setVisibility(View.VISIBLE);
                            txtBuyPrice.setVisibility(View.GONE);
                            imgBuyPrice.setVisibility(View.VISIBLE);
                            txtVolumePrice.setVisibility(View.GONE);
                            imgVolumePrice.setVisibility(View.VISIBLE);
                            txtLowPrice.setVisibility(View.GONE);
                            imgLowPrice.setVisibility(View.VISIBLE);
                            txtChangePrice.setVisibility(View.GONE);
                            imgChangePrice.setVisibility(View.VISIBLE);
                            txtHighPrice.setVisibility(View.GONE);
                            imgHighPrice.setVisibility(View.VISIBLE);
                            txtUsdPrice.setVisibility(View.GONE);
                            imgUsdPrice.setVisibility(View.VISIBLE);
                            txtBtcPrice.setVisibility(View.GONE);
                            imgBtcPrice.setVisibility(View.VISIBLE);
                            txtCurrentRatePrice.setVisibility(View.GONE);
                            imgCurrentRatePrice.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            registerReceiver(mReceiverType, filterType);
            IntentFilter filterUpdate = new IntentFilter("android.intent.action.UPADTE");
            registerReceiver(mReceiverUpdate, filterUpdate);
            HideFooterButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
        // Stopping the timers keeps ticks from posting work to a paused activity; onResume
        // restarts them. unregisterReceiver throws IllegalArgumentException for a receiver that is
        // not registered, and that is caught and logged.
        try {
            stoptimertask();
            stoptimertaskBannerAdd();
            unregisterReceiver(mReceiverType);
            unregisterReceiver(mReceiverUpdate);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the service started in onCreate and releases the timers and the chart's request
        // queue. The receivers were normally unregistered already in onPause, and the resulting
        // exception is caught.
        super.onDestroy();
        try {
            Intent mServiceIntent = new Intent(this, MyService.class);
            stopService(mServiceIntent);
            stoptimertask();
            stoptimertaskBannerAdd();
            if (MyRequestQueue != null) {
                MyRequestQueue.stop();
            }
            unregisterReceiver(mReceiverType);
            unregisterReceiver(mReceiverUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty body keeps the back key from closing the dashboard. Leaving goes through other
     * paths, such as the drawer's exit item.
     */
    @Override
    public void onBackPressed() {
    }

    private void onRefreshData() {
        // Timers are stopped first and restarted below, so a manual refresh resets the countdown.
        // The next automatic reload comes one full StaticData.TIMER period after the tap.
        stoptimertask();
        stoptimertaskBannerAdd();
        try {
            if (Common.isNetworkConnected(this)) {
                txtHead.setText(getResources().getText(R.string.main_title));
                // The full-screen ad is requested one second after the refresh starts, through a
                // Handler bound to the main thread this method runs on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initiativeAdd();
                    }
                }, 1000);
                dataLoad();
                if (timer == null) {
                    startTimer();
                }
                if (timerBannerAdd == null) {
                    startTimerBannerAdd();
                }
            } else {
                // Same placeholder switch as onCreate's offline branch. The timers stay stopped,
                // since they were cancelled above and are not restarted on this path.
                txtHead.setText(getResources().getText(R.string.main_no_connectivity));
                txtLastPrice.setVisibility(View.GONE);
                imgLastPrice.setVisibility(View.VISIBLE);
                txtBuyPrice.setVisibility(View.GONE);
                imgBuyPrice.setVisibility(View.VISIBLE);
                txtVolumePrice.setVisibility(View.GONE);
                imgVolumePrice.setVisibility(View.VISIBLE);
                txtLowPrice.setVisibility(View.GONE);
                imgLowPrice.setVisibility(View.VISIBLE);
                txtChangePrice.setVisibility(View.GONE);
                imgChangePrice.setVisibility(View.VISIBLE);
                txtHighPrice.setVisibility(View.GONE);
                imgHighPrice.setVisibility(View.VISIBLE);
                txtUsdPrice.setVisibility(View.GONE);
                imgUsdPrice.setVisibility(View.VISIBLE);
                txtBtcPrice.setVisibility(View.GONE);
                imgBtcPrice.setVisibility(View.VISIBLE);
                txtCurrentRatePrice.setVisibility(View.GONE);
                imgCurrentRatePrice.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTxtData() {
        try {
            txtInr.setText("" + mSharedPreference.getCOUNTRY());
            txtLastPrice.setVisibility(View.VISIBLE);
            txtLastPrice.setText(strLastValueBTC);
            imgLastPrice.setVisibility(View.GONE);
            txtBuyPrice.setVisibility(View.VISIBLE);
            txtBuyPrice.setText(strBuyValue);
            imgBuyPrice.setVisibility(View.GONE);
            txtVolumePrice.setVisibility(View.VISIBLE);
            txtVolumePrice.setText(strVolume24h);
            imgVolumePrice.setVisibility(View.GONE);
            txtLowPrice.setVisibility(View.VISIBLE);
            txtLowPrice.setText(strlow24h);
            imgLowPrice.setVisibility(View.GONE);
            txtChangePrice.setVisibility(View.VISIBLE);
            txtChangePrice.setText(strChange24h + "%");
            if (Float.valueOf(strChange24h) < 0) {
                txtChangePrice.setTextColor(getResources().getColor(R.color.red));
            } else if (Float.valueOf(strChange24h) > 0) {
                txtChangePrice.setTextColor(getResources().getColor(R.color.green));
            } else if (Float.valueOf(strChange24h) == 0) {
                txtChangePrice.setTextColor(getResources().getColor(R.color.black));
            }
            imgChangePrice.setVisibility(View.GONE);
            txtHighPrice.setVisibility(View.VISIBLE);
            txtHighPrice.setText(strHigh24h);
            imgHighPrice.setVisibility(View.GONE);
            txtUsdPrice.setVisibility(View.VISIBLE);
            txtUsdPrice.setText(strUsdSelectCountry);
            imgUsdPrice.setVisibility(View.GONE);
            txtBtcPrice.setVisibility(View.VISIBLE);
            txtBtcPrice.setText("$" + new DecimalFormat("##").format(Double.valueOf(strBitUSD)));
            imgBtcPrice.setVisibility(View.GONE);
            finalValue = Double.valueOf(strLastValueBTC) * Double.valueOf(strBitSelectedCountry);
            BigDecimal val1 = new BigDecimal(strLastValueBTC);
            BigDecimal val2 = new BigDecimal(strBitSelectedCountry);
            BigDecimal result = val1.multiply(val2, MathContext.UNLIMITED);
            BigDecimal roundResult = result.setScale(8, BigDecimal.ROUND_CEILING);
            mSharedPreference.setCOUNTRY_CURRENT_RATE("" + roundResult);
            txtCurrentRatePrice.setVisibility(View.VISIBLE);
            txtCurrentRatePrice.setText(String.format("%.2f", finalValue));
            imgCurrentRatePrice.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dataLoad() {
        try {
            clickLoad = true;
            // After a currency change, the currency row and the current-rate row show placeholders
            // until getDataForUSD fills them with the new currency's values. Clearing the flag
            // makes this happen once per change.
            if (goSelectCountry) {
                initiativeAdd();
                txtUsdPrice.setVisibility(View.GONE);
                imgUsdPrice.setVisibility(View.VISIBLE);
                txtCurrentRatePrice.setVisibility(View.GONE);
                imgCurrentRatePrice.setVisibility(View.VISIBLE);
                goSelectCountry = false;
            }
            try {
                txtInr.setText("" + mSharedPreference.getCOUNTRY());
                // A spinning, disabled refresh button marks a load in progress. It also keeps taps
                // from starting overlapping chains, and only getDataForUSD's response undoes it.
                imgBtnRefresh.startAnimation(rotation);
                imgBtnRefresh.setEnabled(false);
                txtHead.setText(getResources().getText(R.string.main_refresh));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each load builds a new ApiInterface proxy from StaticData's Retrofit client. enqueue
            // runs the call off the main thread, and with Retrofit's Android default the callbacks
            // arrive on the main thread, where the chain updates views.
            Retrofit retrofit = StaticData.getClient();
            ApiInterface retrofitUpdateAPI = retrofit.create(ApiInterface.class);
            Call<ResponseBody> request = retrofitUpdateAPI.CoinMarketData();
            request.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A non-2xx response has a null body. The resulting exception is caught
                        // and logged, and onSetUICoinDeatails is not reached, so the chain ends
                        // here.
                        String strObj = response.body().string();
                        onSetUICoinDeatails(strObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the first element of the market-data array and fills the rank, price, change, volume
     * and supply rows. Each getString throws JSONException when its key is absent, so the calls
     * whose results are discarded still make a missing field abort the whole update. getDataForBTC
     * is started only when every lookup succeeded.
     */
    public void onSetUICoinDeatails(String Obj) {
        try {
            JSONArray mJSONArray = new JSONArray(Obj);
            // Only index 0 is read. An empty array throws JSONException, and then no row is
            // updated.
            JSONObject mJSONObject = mJSONArray.getJSONObject(0);
            mJSONObject.getString("id");
            mJSONObject.getString("name");
            mJSONObject.getString("symbol");
            String rank = mJSONObject.getString("rank");
            String price_usd = mJSONObject.getString("price_usd");
            String price_btc = mJSONObject.getString("price_btc");
            String volumeusd = mJSONObject.getString("24h_volume_usd");
            mJSONObject.getString("market_cap_usd");
            String availableSupply = mJSONObject.getString("available_supply");
            mJSONObject.getString("total_supply");
            String change1h = mJSONObject.getString("percent_change_1h");
            String change24h = mJSONObject.getString("percent_change_24h");
            mJSONObject.getString("percent_change_7d");
            mJSONObject.getString("last_updated");
            // Rank is written before any value checks, so it updates even when later rows keep
            // their placeholders.
            txtRank.setText("#" + rank);
            if (price_usd == null || price_usd.equals("")) {
                txtLastPrice.setVisibility(View.GONE);
                imgLastPrice.setVisibility(View.VISIBLE);
            } else {
                strPriceUsd = price_usd;
                txtLastPrice.setText(price_usd);
                txtLastPrice.setVisibility(View.VISIBLE);
                imgLastPrice.setVisibility(View.GONE);
            }
            if (price_btc == null || price_btc.equals("")) {
                txtBuyPrice.setVisibility(View.GONE);
                imgBuyPrice.setVisibility(View.VISIBLE);
            } else {
                // The buy row receives price_btc as text, with no digit check.
                txtBuyPrice.setText(price_btc);
                txtBuyPrice.setVisibility(View.VISIBLE);
                imgBuyPrice.setVisibility(View.GONE);
            }
            // txtChangePrice shows the 1-hour change. The value must contain at least one digit;
            // otherwise neither the text nor the placeholder is toggled and the row keeps its
            // earlier state. The sign alone picks the colour: "-0.42" is red, while "0.00" and
            // "1.5" are green.
            if (change1h == null || change1h.equals("")) {
                txtChangePrice.setVisibility(View.GONE);
                imgChangePrice.setVisibility(View.VISIBLE);

            } else {
                if (change1h.matches(".*\\d+.*")) {
                    txtChangePrice.setText(change1h + "%");
                    txtChangePrice.setVisibility(View.VISIBLE);
                    imgChangePrice.setVisibility(View.GONE);
                    if (change1h.contains("-")) {
                        txtChangePrice.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        txtChangePrice.setTextColor(getResources().getColor(R.color.green));
                    }
                }
            }
            // txtHighPrice receives the 24-hour change. It uses the same digit test and the same
            // minus-sign colour rule as the 1-hour row.
            if (change24h == null || change24h.equals("")) {
                txtHighPrice.setVisibility(View.GONE);
                imgHighPrice.setVisibility(View.VISIBLE);
            } else {
                if (change24h.matches(".*\\d+.*")) {
                    txtHighPrice.setText(change24h + "%");
                    txtHighPrice.setVisibility(View.VISIBLE);
                    imgHighPrice.setVisibility(View.GONE);
                    if (change24h.contains("-")) {
                        txtHighPrice.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        txtHighPrice.setTextColor(getResources().getColor(R.color.green));
                    }
                }
            }
            if (volumeusd == null || volumeusd.equals("")) {
                txtVolumePrice.setVisibility(View.GONE);
                imgVolumePrice.setVisibility(View.VISIBLE);
            } else {
                // Volume is shown as the raw text, without formatting, once it contains a digit.
                if (volumeusd.matches(".*\\d+.*")) {
                    txtVolumePrice.setText(volumeusd);
                    txtVolumePrice.setVisibility(View.VISIBLE);
                    imgVolumePrice.setVisibility(View.GONE);
                }
            }
            // txtLowPrice receives the available supply, under the same digit test.
            if (availableSupply == null || availableSupply.equals("")) {
                txtLowPrice.setVisibility(View.GONE);
                imgLowPrice.setVisibility(View.VISIBLE);
            } else {
                if (availableSupply.matches(".*\\d+.*")) {
                    txtLowPrice.setText(availableSupply);
                    txtLowPrice.setVisibility(View.VISIBLE);
                    imgLowPrice.setVisibility(View.GONE);
                }
            }
            // Reached only when every lookup and view update above succeeded. It starts the second
            // request of the chain.
            getDataForBTC();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataForBTC() {
        Retrofit retrofit = StaticData.getClient();
        ApiInterface retrofitUpdateAPI = retrofit.create(ApiInterface.class);
        Call<ResponseBody> request = retrofitUpdateAPI.GetDataBTC();
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String strObj = response.body().string();
                    JSONObject mJsonObject = new JSONObject(strObj);
                    // Expects a body shaped as data, then rates, then currency codes. The USD rate
                    // fills the BTC row, rounded to a whole number by the "##" pattern: 6543.7
                    // shows as $6544.
                    JSONObject mJsonObjectData = mJsonObject.getJSONObject("data");
                    JSONObject mJsonObjectResult = mJsonObjectData.getJSONObject("rates");
                    String strUsd = mJsonObjectResult.getString("USD");
                    // The result is discarded. The lookup throws when rates has no key for the
                    // stored country code, which skips both this row's update and getDataForUSD.
                    mJsonObjectResult.getString("" + mSharedPreference.getCOUNTRY());

                    if (strUsd == null || strUsd.equals("")) {
                        txtBtcPrice.setVisibility(View.GONE);
                        imgBtcPrice.setVisibility(View.VISIBLE);
                    } else {
                        txtBtcPrice.setText("$" + new DecimalFormat("##").format(Double.valueOf(strUsd)));
                        txtBtcPrice.setVisibility(View.VISIBLE);
                        imgBtcPrice.setVisibility(View.GONE);
                    }
                    // The third request starts only after this body parsed without error.
                    getDataForUSD();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void getDataForUSD() {
        Retrofit retrofit = StaticData.getClient();
        ApiInterface retrofitUpdateAPI = retrofit.create(ApiInterface.class);
        Call<ResponseBody> request = retrofitUpdateAPI.GetDataUSD();
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // These three steps run before the body is read, so even a response that fails
                    // to parse stops the spinner, re-enables the refresh button and restores the
                    // title.
                    imgBtnRefresh.clearAnimation();
                    imgBtnRefresh.setEnabled(true);
                    txtHead.setText(getResources().getText(R.string.main_title));
                    String strObj = response.body().string();
                    JSONObject mJsonObject = new JSONObject(strObj);
                    JSONObject mJsonObjectData = mJsonObject.getJSONObject("data");
                    JSONObject mJsonObjectResult = mJsonObjectData.getJSONObject("rates");
                    // Rate for the stored country code. A missing key throws and leaves the
                    // currency and current-rate rows as they were.
                    String strCountryRate = mJsonObjectResult.getString("" + mSharedPreference.getCOUNTRY());
                    if (strCountryRate == null || strCountryRate.equals("")) {
                        txtUsdPrice.setVisibility(View.GONE);
                        imgUsdPrice.setVisibility(View.VISIBLE);
                    } else {
                        txtUsdPrice.setVisibility(View.VISIBLE);
                        txtUsdPrice.setText(strCountryRate);
                        imgUsdPrice.setVisibility(View.GONE);
                    }
                    if (strCountryRate == null || strCountryRate.equals("")) {
                        txtCurrentRatePrice.setVisibility(View.GONE);
                        imgCurrentRatePrice.setVisibility(View.VISIBLE);
                    } else {
                        // strPriceUsd holds the last non-empty price_usd from onSetUICoinDeatails. A
                        // factor that is missing or not numeric stops this update in the catch below.
                        finalValue1 = Double.valueOf(strPriceUsd) * Double.valueOf(strCountryRate);
                        BigDecimal val1 = new BigDecimal(strPriceUsd);
                        BigDecimal val2 = new BigDecimal(strCountryRate);
                        // Example: price_usd "6500.5" and rate "74.2" give 482337.1. setScale(8,
                        // ROUND_CEILING) stores "482337.10000000", and the view shows "482337.10"
                        // in the default locale's number format. Ceiling only matters past eight
                        // places: 0.0000185175 is stored as 0.00001852.
                        BigDecimal result = val1.multiply(val2, MathContext.UNLIMITED);
                        BigDecimal roundResult = result.setScale(8, BigDecimal.ROUND_CEILING);
                        mSharedPreference.setCOUNTRY_CURRENT_RATE("" + roundResult);
                        txtCurrentRatePrice.setVisibility(View.VISIBLE);
                        txtCurrentRatePrice.setText(String.format("%.2f", finalValue1));
                        imgCurrentRatePrice.setVisibility(View.GONE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    public void startTimer() {
        try {
            timer = new Timer();
            initializeTimerTask();
            // The first tick comes one StaticData.TIMER period after start, not immediately, and
            // then repeats at that period. A cancelled Timer cannot take new tasks, so this method
            // builds a new one each time.
            timer.schedule(timerTask, StaticData.TIMER, StaticData.TIMER);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field is what lets the null checks in onResume, onRefreshData and the receiver
     * start a fresh timer.
     */
    public void stoptimertask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Must run before timer.schedule, which takes the task built here. TimerTask.run executes on
     * the Timer's own thread, so the work is posted to handler to reach the main thread.
     */
    public void initializeTimerTask() {
        try {
            timerTask = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                // Connectivity is checked at every tick. An offline tick shows
                                // placeholders and keeps the timer running, so a later tick
                                // reloads once the network is back.
                                if (Common.isNetworkConnected(getApplicationContext())) {
                                    txtHead.setText(getResources().getText(R.string.main_title));
                                    dataLoad();
                                } else {
                                    txtHead.setText(getResources().getText(R.string.main_no_connectivity));
                                    txtLastPrice.setVisibility(View.GONE);
                                    imgLastPrice.setVisibility(View.VISIBLE);
                                    txtVolumePrice.setVisibility(View.GONE);
                                    imgVolumePrice.setVisibility(View.VISIBLE);
                                    txtLowPrice.setVisibility(View.GONE);
                                    imgLowPrice.setVisibility(View.VISIBLE);
                                    txtChangePrice.setVisibility(View.GONE);
                                    imgChangePrice.setVisibility(View.VISIBLE);
                                    txtHighPrice.setVisibility(View.GONE);
                                    imgHighPrice.setVisibility(View.VISIBLE);
                                    txtUsdPrice.setVisibility(View.GONE);
                                    imgUsdPrice.setVisibility(View.VISIBLE);
                                    txtBtcPrice.setVisibility(View.GONE);
                                    imgBtcPrice.setVisibility(View.VISIBLE);
                                    txtCurrentRatePrice.setVisibility(View.GONE);
                                    imgCurrentRatePrice.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks StartupAds to place a banner inside ll_add. It is called from init and again from
     * getAppMasterCall when the settings turn ads on.
     */
    void displayAdMod() {
        LinearLayout layout = findViewById(R.id.ll_add);
        StartupAds.displayStartupBanner(DashBoardActivity.this, layout); // StartApp
    }

    /**
     * Full-screen ad request. It is called from init, from onRefreshData after a one-second delay,
     * from dataLoad after a currency change and on every banner-timer tick.
     */
    public void initiativeAdd() {
        StartupAds.displayFullScreenOnStartup(DashBoardActivity.this); // StartApp
    }

    public void startTimerBannerAdd() {
        // Each tick calls initiativeAdd on the main thread. The first tick comes 45000 ms after
        // start, and later ones every 45000 ms.
        timerBannerAdd = new Timer();
        initializeTimerTaskBannerAdd();
        timerBannerAdd.schedule(timerTaskBannerAdd, 45000, 45000);
    }

    public void stoptimertaskBannerAdd() {
        if (timerBannerAdd != null) {
            timerBannerAdd.cancel();
            timerBannerAdd = null;
        }
    }

    public void initializeTimerTaskBannerAdd() {
        timerTaskBannerAdd = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        initiativeAdd();
                    }
                });
            }
        };
    }

    public void onClickAbout(View mView) {
        // Opens the drawer in code, which the closed lock mode set in DrawerSet does not prevent.
        mDrawerLayout.openDrawer(mDrawerList1);
    }


    public void onChartSetClick() {
        tv1day = findViewById(R.id.tv1day);
        tv7day = findViewById(R.id.tv7day);
        tv30day = findViewById(R.id.tv30day);
        tv90day = findViewById(R.id.tv90day);
        tv180day = findViewById(R.id.tv180day);
        tv365day = findViewById(R.id.tv365day);
        // Each span button passes its key to dayWiseChart. The key also serves as the path segment
        // of the history request.
        dayWiseChart("1day"); // default 1 day
        tv1day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayWiseChart("1day");
            }
        });
        tv7day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayWiseChart("7day");
            }
        });
        tv30day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayWiseChart("30day");
            }
        });
        tv90day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayWiseChart("90day");
            }
        });
        tv180day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayWiseChart("180day");
            }
        });
        tv365day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayWiseChart("365day");
            }
        });
    }

    /**
     * Keys compare case-insensitively. An unknown key requests nothing and leaves the highlights
     * unchanged. Each branch starts the request first and then marks only the matching button as
     * selected.
     */
    public void dayWiseChart(String strDay) {
        if (strDay.equalsIgnoreCase("1day")) {
            get_chart("1day");
            tv1day.setBackgroundResource(R.drawable.round_selected_chart);
            tv7day.setBackgroundResource(R.drawable.round_default_chart);
            tv30day.setBackgroundResource(R.drawable.round_default_chart);
            tv90day.setBackgroundResource(R.drawable.round_default_chart);
            tv180day.setBackgroundResource(R.drawable.round_default_chart);
            tv365day.setBackgroundResource(R.drawable.round_default_chart);
        } else if (strDay.equalsIgnoreCase("7day")) {
            get_chart("7day");
            tv1day.setBackgroundResource(R.drawable.round_default_chart);
            tv7day.setBackgroundResource(R.drawable.round_selected_chart);
            tv30day.setBackgroundResource(R.drawable.round_default_chart);
            tv90day.setBackgroundResource(R.drawable.round_default_chart);
            tv180day.setBackgroundResource(R.drawable.round_default_chart);
            tv365day.setBackgroundResource(R.drawable.round_default_chart);
        } else if (strDay.equalsIgnoreCase("30day")) {
            get_chart("30day");
            tv1day.setBackgroundResource(R.drawable.round_default_chart);
            tv7day.setBackgroundResource(R.drawable.round_default_chart);
            tv30day.setBackgroundResource(R.drawable.round_selected_chart);
            tv90day.setBackgroundResource(R.drawable.round_default_chart);
            tv180day.setBackgroundResource(R.drawable.round_default_chart);
            tv365day.setBackgroundResource(R.drawable.round_default_chart);
        } else if (strDay.equalsIgnoreCase("90day")) {
            get_chart("90day");
            tv1day.setBackgroundResource(R.drawable.round_default_chart);
            tv7day.setBackgroundResource(R.drawable.round_default_chart);
            tv30day.setBackgroundResource(R.drawable.round_default_chart);
            tv90day.setBackgroundResource(R.drawable.round_selected_chart);
            tv180day.setBackgroundResource(R.drawable.round_default_chart);
            tv365day.setBackgroundResource(R.drawable.round_default_chart);
        } else if (strDay.equalsIgnoreCase("180day")) {
            get_chart("180day");
            tv1day.setBackgroundResource(R.drawable.round_default_chart);
            tv7day.setBackgroundResource(R.drawable.round_default_chart);
            tv30day.setBackgroundResource(R.drawable.round_default_chart);
            tv90day.setBackgroundResource(R.drawable.round_default_chart);
            tv180day.setBackgroundResource(R.drawable.round_selected_chart);
            tv365day.setBackgroundResource(R.drawable.round_default_chart);
        } else if (strDay.equalsIgnoreCase("365day")) {
            get_chart("365day");
            tv1day.setBackgroundResource(R.drawable.round_default_chart);
            tv7day.setBackgroundResource(R.drawable.round_default_chart);
            tv30day.setBackgroundResource(R.drawable.round_default_chart);
            tv90day.setBackgroundResource(R.drawable.round_default_chart);
            tv180day.setBackgroundResource(R.drawable.round_default_chart);
            tv365day.setBackgroundResource(R.drawable.round_selected_chart);
        }
    }

    private void get_chart(String strCoinDayBTC) {
        // The chart stays hidden behind the progress view until a response arrives.
        ivProgress.setVisibility(View.VISIBLE);
        mChart.setVisibility(View.INVISIBLE);
        // The span key and StaticData.Coin_Code form the last two path segments; "7day" yields the
        // history path with 7day, then the code.
        String url = "http://www.coincap.io/history/" + strCoinDayBTC + "/" + StaticData.Coin_Code;
        // One request queue serves every span switch; onDestroy stops it.
        if (MyRequestQueue == null) {
            MyRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Earlier requests are not cancelled when the span changes. With quick switches, the chart
        // shows whichever response arrives last.
        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ivProgress.setVisibility(View.INVISIBLE);
                mChart.setVisibility(View.VISIBLE);
                try {
                    mChart.setVisibility(View.VISIBLE);
                    //this is the JSON Object response
                    JSONObject jsonObject = new JSONObject(response);
                    // Each element of the price array is itself a two-item array. Index 0 is the
                    // timestamp in milliseconds, later read by getDate, and index 1 is the price.
                    // getString turns either number into text.
                    JSONArray jsonPriceArray = jsonObject.getJSONArray("price");

                    // All three lists share position i. yVals holds the chart entries, xVals the
                    // timestamp text and yVals2 the original price text, which is used for the
                    // initial label.
                    ArrayList<Entry> yVals = new ArrayList<Entry>();
                    final ArrayList<String> xVals = new ArrayList<String>();
                    ArrayList<String> yVals2 = new ArrayList<String>();
                    for (int i = 0; i < jsonPriceArray.length(); i++) {
                        String value = jsonPriceArray.getJSONArray(i).getString(1);
                        // The parsed value is discarded. Its effect is to throw
                        // NumberFormatException on a non-numeric price before any point is added,
                        // which aborts the whole chart.
                        Double.valueOf(value);
                        // parseFloat keeps only float precision, so the plotted value can differ
                        // slightly from the text kept in yVals2.
                        yVals.add(new Entry(Float.parseFloat(value), i));
                        xVals.add(jsonPriceArray.getJSONArray(i).getString(0));
                        yVals2.add(value);
                    }
                    // The set's styling is applied after it is attached. The chart ends up showing
                    // data1, which is built further down from the same set and xVals, so the
                    // styling still applies.
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    LineData data = new LineData(xVals, set1);
                    data.addDataSet(set1);
                    mChart.setData(data);
                    set1.setDrawFilled(false);
                    set1.setDrawCircles(false);
                    set1.setDrawHighlightIndicators(true);
                    set1.setDrawValues(false);
                    set1.setDrawHorizontalHighlightIndicator(false);
                    set1.setDrawVerticalHighlightIndicator(true);
                    set1.setHighlightLineWidth(2);
                    set1.setDrawCubic(true);
                    set1.setHighLightColor(color_chart_pointer_line);
                    set1.setColor(StaticData.CHART_LINE_COLOR);
                    set1.setLineWidth(1.5f);
                    set1.setCircleRadius(2f);
                    set1.setFillDrawable(getResources().getDrawable(R.drawable.round_gradiant_01));
                    // Shows CustomMarkerView on the highlighted point. Zoom and scaling are off,
                    // and tap or drag moves the highlight, which fires the listener installed
                    // below.
                    mChart.setDrawMarkerViews(true);
                    mChart.setNoDataText("");
                    CustomMarkerView customMarker = new CustomMarkerView(getApplicationContext(), R.layout.chart_marker);
                    mChart.setMarkerView(customMarker);
                    mChart.getLegend().setEnabled(false);
                    mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    mChart.getXAxis().setAvoidFirstLastClipping(true);
                    mChart.getAxisRight().setTextColor(Color.RED);
                    mChart.getAxisRight().setGridColor(Color.RED);
                    mChart.getAxisRight().setDrawGridLines(true);
                    mChart.getAxisLeft().setDrawGridLines(true);
                    mChart.getXAxis().setDrawGridLines(false);
                    mChart.setHighlightPerDragEnabled(true);
                    mChart.setHighlightPerTapEnabled(true);
                    mChart.getXAxis().setTextColor(Color.WHITE);
                    mChart.getAxisLeft().setTextColor(Color.rgb(223, 228, 231));
                    mChart.getAxisLeft().setGridColor(Color.rgb(222, 222, 222));
                    mChart.getXAxis().setDrawAxisLine(false);
                    mChart.setPinchZoom(false);
                    mChart.setDoubleTapToZoomEnabled(false);
                    mChart.setScaleEnabled(false);
                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setEnabled(true);
                    leftAxis.setDrawAxisLine(false);
                    mChart.getAxisRight().setEnabled(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                    dataSets.add(set1); // add the datasets
                    LineData data1 = new LineData(xVals, dataSets);
                    mChart.setData(data1);
                    mChart.setDescription("");
                    mChart.getAxisLeft().setValueFormatter(new YaxisValueFormatter());
                    mChart.getXAxis().setValueFormatter(new XaxisFormatter());
                    // Draws the line left to right over 2000 ms.
                    mChart.animateX(2000);
                    try {
                        // The label starts at the first point, with its price text unchanged and
                        // its timestamp formatted. A first price "7150.23456" shows as
                        // $7150.23456, while selecting that point later shows $7150.23. An empty
                        // array throws IndexOutOfBoundsException here, which is caught, so the
                        // listener is still installed.
                        tvChartPrice.setText("$" + yVals2.get(0));
                        tvChartTime.setText(getDate(xVals.get(0)));
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // set a chart value selected listener starts
                    mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                            // e.getVal() is the float entry value and is shown to two decimals.
                            // e.getXIndex() is the position i given at creation, so it indexes the
                            // matching timestamp in xVals.
                            tvChartPrice.setText("$" + String.format("%.2f", Double.parseDouble(String.valueOf(e.getVal()))));
                            tvChartTime.setText(getDate(xVals.get(e.getXIndex())));
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });
                    // set a chart value selected listener ends
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After Volley gives up retrying, the progress view stays and the chart remains
                // hidden until another span is requested.
                ivProgress.setVisibility(View.VISIBLE);
                mChart.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                return map;
            }
        };
        // Uses a 3000 ms initial timeout with Volley's default retry count and backoff multiplier.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Parses the text as epoch milliseconds; non-numeric text throws NumberFormatException. The
     * calendar uses the device's default time zone. The pattern gives day, short month name, year
     * and 12-hour time with an AM/PM marker.
     */
    public String getDate(String strDateConvert) {
        long smilisecond = Long.parseLong(strDateConvert);
        Calendar mCalender = Calendar.getInstance(Locale.ENGLISH);
        mCalender.setTimeInMillis(smilisecond);
        return DateFormat.format("dd MMM yyyy hh:mm a", mCalender).toString();
    }

    /**
     * Fills the drawer header from values saved in SharedPreference, and the user code is
     * upper-cased with the default locale. Picasso loads the photo only when the stored URL is not
     * blank, showing nophotouser while loading and on failure.
     */
    public void onSetPrifilePic() {
        String picture = mSharedPreference.getUserImage();
        CircleImageView profilePhoto = findViewById(R.id.profile_image);
        TextView tvName = findViewById(R.id.tvName);
        TextView tvEmail = findViewById(R.id.tvEmail);
        TextView tvCode = findViewById(R.id.tvUserCode);
        tvCode.setText(mSharedPreference.getUserCode().toUpperCase());
        tvName.setText(mSharedPreference.getUserName());
        tvEmail.setText(mSharedPreference.getUserEmail());
        if (!picture.equalsIgnoreCase("")) {
            Picasso.with(DashBoardActivity.this).load(picture).placeholder(R.drawable.nophotouser).error(R.drawable.nophotouser).into(profilePhoto);
        }
    }

    /**
     * Drawer items open their screen with the fade transition and then close the drawer, which
     * sits on the END side.
     */
    public void menuBTC(View v) {
        startActivity(new Intent(DashBoardActivity.this, BTCActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    public void menuHOME(View v) {
        // There is nothing to open for home on the dashboard, so this only closes the drawer.
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    public void menuInvite(View v) {
        startActivity(new Intent(DashBoardActivity.this, InviteActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    public void onRate(View v) {
        // Opens StaticData.APPURL with this package name appended, in whatever app handles
        // ACTION_VIEW. If no app handles it, startActivity throws ActivityNotFoundException.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse(StaticData.APPURL + getPackageName()));
        startActivity(rateIntent);
    }

    public void onMoreProducrs(View v) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse(StaticData.ACCOUNT_URL));
        startActivity(rateIntent);
    }

    public void onShare(View v) {
        Common.onShareInvite(this);
    }

    public void onPolicy(View v) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse(StaticData.POLICY_URL));
        startActivity(rateIntent);
    }

    public void onMyWallet(View v) {
        startActivity(new Intent(DashBoardActivity.this, MyWalletActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    public void onExitApp(View v) {
        // The drawer closes first, and Common then shows the exit confirmation with this message.
        mDrawerLayout.closeDrawer(Gravity.END);
        Common.alertExitApp(DashBoardActivity.this, "Do you want to exit this app?");
    }

    public void onHelp(View v) {
        // WebActivity receives the app name and StaticData.END_CONTACT_US as the extras title and
        // url.
        Intent helpIntent = new Intent(DashBoardActivity.this, WebActivity.class);
        helpIntent.putExtra("title", getString(R.string.app_name));
        helpIntent.putExtra("url", StaticData.END_CONTACT_US);
        startActivity(helpIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    /******************************
     * Fetches the app settings (ads, refer coin, latest version) from the Retrofit Api
     ****************************************/
    public void getAppMasterCall() {
        DialogLoder.showLoderDialog(DashBoardActivity.this, false);
        RetroApi.GetAppMaster(new RetroApi.ApiCallbacks() {
            @Override
            public void onSuccess(@NonNull String response) {
                DialogLoder.dismisLoderDialog();
                // A body that is the literal text "null" counts as a failed call and shows the
                // common error alert.
                if (response.equalsIgnoreCase("null")) {
                    Log.e("Dashboard", "failed");
                    Common.alertCommon(DashBoardActivity.this, getResources().getString(R.string.common_err_msg));
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        String flag = object.getString("flag");
                        // The result is discarded. A missing message key throws, which skips every
                        // setting below.
                        object.getString("message");
                        if (flag.equalsIgnoreCase("true")) {
                            JSONObject mDataObj = object.getJSONObject("data");
                            String referCoin = mDataObj.getString("refer_coin");
                            String version = mDataObj.getString("version");
                            String add_counter = mDataObj.getString("add_counter");
                            // An add_counter of exactly "100" turns ads off through
                            // StaticData.START_APP_ADS. Any other value initialises the ad SDK
                            // with its splash disabled, turns the flag on and requests the banner
                            // again.
                            if (add_counter.equalsIgnoreCase("100")) {
                                StaticData.START_APP_ADS = false;
                            } else {
                                StartAppSDK.init(DashBoardActivity.this, StaticData.START_APP_ID, true);
                                StartAppAd.disableSplash();
                                StaticData.START_APP_ADS = true;
                                displayAdMod();
                            }
                            // All three values are saved, whichever ad branch ran.
                            mSharedPreference.setAddCounter(add_counter);
                            mSharedPreference.setReferCoin(referCoin);
                            mSharedPreference.setVersion(version);
                            try {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                String versioApp = packageInfo.versionName;
                                // This is a case-insensitive text comparison, not a numeric one. A
                                // server "1.2" against app "1.2.0" differ, so the update alert
                                // appears, and it would also appear for a server version lower
                                // than the app's.
                                if (!version.equalsIgnoreCase(versioApp)) {
                                    Common.alertUpdateApp(DashBoardActivity.this, "Update " + version + " is available to download.\n" +
                                            "Downloading the latest update and you will get the latest features.");
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Common.alertCommon(DashBoardActivity.this, getResources().getString(R.string.common_err_msg));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
