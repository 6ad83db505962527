/*
 * Runs the app start: it initialises OneSignal, checks that network access is possible, works out
 * the user's currency and checks that the server has an exchange rate for it. It then opens the
 * dashboard or the login screen. Control passes through delayed handlers and two chained Retrofit
 * calls: GetCountryCode, getCurrencySymbol, dataLoad, getDataForBTC, then getDataUSD and
 * getDataForUSD. The currency code that getCurrencySymbol saves in SharedPreference is the key
 * every later step uses to read the rates. Network failures and missing JSON data show an alert
 * through Common.alertFinish, whose OK closes the splash.
 */
package com.cyrilix.crypto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.onesignal.OneSignal;
import com.cyrilix.crypto.retrofitapi.ApiInterface;
import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StaticData;

import java.io.IOException;
import java.util.Currency;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private SplashActivity activity;

    private SharedPreference mSharedPreference;

    /**
     * Delay in milliseconds before the no-network alert; the connected path waits only 500 ms
     * before starting.
     */
    private static int SPLASH_TIME_OUT = 1500;
    private String strUsdSelectCountry, strlow24h, strHigh24h, strChange24h, strBuyValue, strVolume24h, strLastValueBTC;
    private boolean rate = false;

    RetroApi mRetroApi;
    String TAG = "Spalsh";

    String countryCode;
    /**
     * Rates read from the first response, for USD and for the stored currency, kept as strings.
     */
    private String strBitUSD;
    private String strBitSelectedCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        try {
            // Push setup failures are printed and ignored so they cannot stop the start-up flow.
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();

        } catch (Exception e) {
            e.printStackTrace();
        }

        activity = SplashActivity.this;
        mRetroApi = new RetroApi(activity);
        mSharedPreference = new SharedPreference(activity);

        // When the permission is missing, the check returns false after requesting it, and the
        // flow continues from onRequestPermissionsResult instead.
        if (isNetworkStatePermissionGranted()) {
            boolean exitsInternet = Common.isNetworkConnected(SplashActivity.this);
            if (exitsInternet) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetCountryCode();
                    }
                }, 500);

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slowNetworkAlertDialog();
                    }
                }, SPLASH_TIME_OUT);
            }
        }
    }

    /**
     * Below API 23 the permission is granted at install, so only newer devices reach the runtime
     * request, which uses request code 1.
     */
    public boolean isNetworkStatePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_NETWORK_STATE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, matching the single permission requested. When it is
        // denied, nothing further is scheduled and the splash stays on screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //resume tasks needing this permission

            boolean exitsInternet = Common.isNetworkConnected(SplashActivity.this);
            if (exitsInternet) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetCountryCode();
                    }
                }, 500);

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slowNetworkAlertDialog();
                    }
                }, SPLASH_TIME_OUT);
            }
        }
    }

    private void GetCountryCode() {
        // A stored value is used ahead of device data. Otherwise the SIM's network country is used
        // when a SIM is present, and the default locale's country when not; "us" becomes "US".
        if (!mSharedPreference.getCOUNTRY().equalsIgnoreCase("")) {
            getCurrencySymbol(mSharedPreference.getCOUNTRY().toUpperCase());
        } else {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

            if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
                countryCode = telephonyManager.getNetworkCountryIso();
                // An empty network country is passed on as is, since getCurrencySymbol falls back
                // to the locale for an empty name.
                getCurrencySymbol(countryCode.toUpperCase());
            } else {
                countryCode = Locale.getDefault().getCountry();
                getCurrencySymbol(countryCode.toUpperCase());
            }
        }
    }

    /**
     * Turns a two-letter country into its currency code and display name through
     * java.util.Currency and stores both; "US" gives "USD" and, in an English locale, "US Dollar".
     * Any exception, such as an unknown country, is printed and leaves the stored values as they
     * were. dataLoad runs in every case.
     */
    public void getCurrencySymbol(String countryName) {
        try {

            String strCurrencyCode;
            String strCurrencyFull;

            if (countryName != null && !countryName.equals("")) {
                strCurrencyCode = Currency.getInstance(new Locale("", countryName)).getCurrencyCode();
                strCurrencyFull = Currency.getInstance(new Locale("", countryName)).getDisplayName();

                mSharedPreference.setCOUNTRY_FULL(strCurrencyFull);
                mSharedPreference.setCOUNTRY(strCurrencyCode);
            } else {
                // Falls back to the default locale's country, so a device set to "FR" gets "EUR".
                countryName = Locale.getDefault().getCountry();

                strCurrencyCode = Currency.getInstance(new Locale("", countryName)).getCurrencyCode();
                strCurrencyFull = Currency.getInstance(new Locale("", countryName)).getDisplayName();

                mSharedPreference.setCOUNTRY_FULL(strCurrencyFull);
                mSharedPreference.setCOUNTRY(strCurrencyCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataLoad();
    }

    private void dataLoad() {
        getDataForBTC();
    }

    private void getDataForBTC() {
        // The reply is read as raw text; both rates must be present before the second request is
        // made.
        StaticData.getClient().create(ApiInterface.class).GetDataBTC().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // Expects {"data":{"rates":{...}}}; an error status leaves the body null.
                    JSONObject jsonObject = new JSONObject(response.body().string()).getJSONObject("data").getJSONObject("rates");

                    strBitUSD = jsonObject.getString("USD");
                    // The rates object is keyed by the stored currency code; a code with no rate
                    // throws JSONException, and the user is told and the splash closes.
                    strBitSelectedCountry = jsonObject.getString(mSharedPreference.getCOUNTRY() + "");

                    // The second request starts on the UI thread, after both rate fields are set.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getDataUSD();
                        }
                    });

                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    Common.alertFinish(SplashActivity.this, getString(R.string.common_err_msg));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Cancels the failed call, then shows the slow network alert.
                call.cancel();
                slowNetworkAlertDialog();
            }
        });
    }

    private void getDataForUSD(String response) {
        // A logged-in user goes straight to the dashboard, and the second response is not parsed.
        if (mSharedPreference.getUserLoginSuccess().equalsIgnoreCase("true")) {
            Intent intent = new Intent(SplashActivity.this, DashBoardActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("data").getJSONObject("rates");
                // For the login path a missing rate for the stored currency shows the error
                // instead, and OK closes the splash.
                strUsdSelectCountry = jsonObject.getString("" + mSharedPreference.getCOUNTRY());

                // Opens the login screen only after the stored currency's rate is found in the
                // response.
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                Common.alertFinish(SplashActivity.this, getString(R.string.common_err_msg));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When rate is true, the splash closes as soon as it returns to the foreground; the flag
        // is reset first so this happens once.
        if (rate) {
            rate = false;
            finish();
        }
    }

    private void slowNetworkAlertDialog() {
        // No network, or the rates could not be fetched: OK closes the splash.
        Common.alertFinish(SplashActivity.this, getString(R.string.splash_slow_network));
    }

    public void getDataUSD() {
        StaticData.getClient().create(ApiInterface.class).GetDataUSD().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body from an error status throws NullPointerException here, which
                    // shows the common error and closes the splash; JSON errors are handled inside
                    // getDataForUSD.
                    getDataForUSD(response.body().string());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Common.alertFinish(SplashActivity.this, getString(R.string.common_err_msg));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                call.cancel();
                slowNetworkAlertDialog();
            }
        });
    }


}
