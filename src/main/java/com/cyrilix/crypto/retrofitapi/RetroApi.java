/*
 * Wraps the backend POST endpoints of ApiInterface in static helpers. Each helper builds a request
 * map, enqueues the call asynchronously and hands the response text to a one-method callback. The
 * constructor stores an Activity and a SharedPreference in static fields. Every helper except
 * loginApi reads the user id from that SharedPreference, so a RetroApi instance must exist before
 * those helpers run. Each helper creates a fresh ApiInterface from StaticData.getClient() and
 * always sends the app code. Failures and bodiless responses both reach the caller as the literal
 * string "null".
 */
package com.cyrilix.crypto.retrofitapi;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StaticData;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetroApi {

    /**
     * These fields are static, so the most recently constructed RetroApi sets the preferences and
     * activity used by every later call from any screen.
     */
    public static SharedPreference mPref;
    public static Activity mActivity;
    public static String TAG = "RetroApi";
    /**
     * Taken from StaticData and sent as app_code in every request body below.
     */
    public static final String APP_CODE = StaticData.APP_CODE;

    /**
     * Must run before any helper that reads mPref; until then mPref is null and getUserID would
     * throw a NullPointerException.
     */
    public RetroApi(Activity activity) {
        mActivity = activity;
        mPref = new SharedPreference(mActivity);
    }

    /**
     * Only a success method exists, so callers must treat the string "null" as the failure signal.
     * A body whose text is literally null would look the same.
     */
    public interface ApiCallbacks {
        void onSuccess(@NonNull String response);
    }

    /**
     * Sends the user's profile fields to the login endpoint. It never reads mPref, so it does not
     * depend on the constructor having run.
     */
    public static void loginApi(String mEmail, String mName, String mDeviceId, String mMobile, String mGoogleId, String UserImg, @Nullable final ApiCallbacks callbacks) {
        ApiInterface apiService = StaticData.getClient().create(ApiInterface.class);
        // The keys become the body field names. Null arguments are stored as null values, since
        // HashMap accepts them.
        HashMap callDetailMap = new HashMap();
        callDetailMap.put("email", mEmail);
        callDetailMap.put("app_code", APP_CODE);
        callDetailMap.put("name", mName);
        callDetailMap.put("device_id", mDeviceId);
        callDetailMap.put("mobile", mMobile);
        callDetailMap.put("google_id", mGoogleId);
        callDetailMap.put("avatar", UserImg);

        Call<ResponseBody> request = apiService.ApiLogin(callDetailMap);
        // enqueue returns at once and the callback fires later, so the result reaches the caller
        // only through callbacks.
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for non-2xx responses, so an HTTP error status
                    // also arrives as "null". string() reads the whole body and can throw
                    // IOException while reading.
                    callbacks.onSuccess(response.body() != null ? response.body().string() : "null");
                } catch (IOException e1) {
                    // If reading the body fails, the exception is only printed and the callback is
                    // not invoked, so the caller receives no answer at all.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Network and request failures become the string "null", which callers cannot tell
                // apart from an error status or an empty body.
                callbacks.onSuccess("null");
            }
        });

    }

    /**
     * Submits a referral code together with the stored user id. Response handling matches
     * loginApi.
     */
    public static void ReferCodeApi(String mReferCode, @Nullable final ApiCallbacks callbacks) {
        ApiInterface apiService = StaticData.getClient().create(ApiInterface.class);
        HashMap callDetailMap = new HashMap();
        callDetailMap.put("app_code", APP_CODE);
        callDetailMap.put("refer_code", mReferCode);
        callDetailMap.put("user_id", mPref.getUserID());
        Call<ResponseBody> request = apiService.ApiReferCode(callDetailMap);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    callbacks.onSuccess(response.body() != null ? response.body().string() : "null");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callbacks.onSuccess("null");
            }
        });

    }

    /**
     * The body carries only the app code and the stored user id, the same two fields as
     * getOfferList, getAllPayment and GetAppMaster.
     */
    public static void GetBalanceApi(@Nullable final ApiCallbacks callbacks) {
        ApiInterface apiService = StaticData.getClient().create(ApiInterface.class);
        HashMap callDetailMap = new HashMap();
        callDetailMap.put("app_code", APP_CODE);
        callDetailMap.put("user_id", mPref.getUserID());
        Call<ResponseBody> request = apiService.ApiBalance(callDetailMap);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    callbacks.onSuccess(response.body() != null ? response.body().string() : "null");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callbacks.onSuccess("null");
            }
        });

    }

    /**
     * Fetches the offer list for the stored user. The raw response text goes to the callback
     * unparsed.
     */
    public static void getOfferList(@Nullable final ApiCallbacks callbacks) {
        ApiInterface apiService = StaticData.getClient().create(ApiInterface.class);
        HashMap callDetailMap = new HashMap();
        callDetailMap.put("app_code", APP_CODE);
        callDetailMap.put("user_id", mPref.getUserID());
        Call<ResponseBody> request = apiService.ApiOfferList(callDetailMap);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    callbacks.onSuccess(response.body() != null ? response.body().string() : "null");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callbacks.onSuccess("null");
            }
        });

    }

    /**
     * Fetches the payment list for the stored user. Errors follow the same "null" convention as
     * the other helpers.
     */
    public static void getAllPayment(@Nullable final ApiCallbacks callbacks) {
        ApiInterface apiService = StaticData.getClient().create(ApiInterface.class);
        HashMap callDetailMap = new HashMap();
        callDetailMap.put("app_code", APP_CODE);
        callDetailMap.put("user_id", mPref.getUserID());
        Call<ResponseBody> request = apiService.ApiPaymentList(callDetailMap);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    callbacks.onSuccess(response.body() != null ? response.body().string() : "null");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callbacks.onSuccess("null");
            }
        });

    }

    /**
     * Sends a withdrawal request. The type, payment id, withdraw id and point amount are passed
     * through unchanged, with no checks in this method.
     */
    public static void getWithdrawPayment(String mType, String mPaymentId, String mWithdrawId, String mPoint, @Nullable final ApiCallbacks callbacks) {
        ApiInterface apiService = StaticData.getClient().create(ApiInterface.class);
        HashMap callDetailMap = new HashMap();
        callDetailMap.put("app_code", APP_CODE);
        callDetailMap.put("user_id", mPref.getUserID());
        callDetailMap.put("point", mPoint);
        callDetailMap.put("type", mType);
        callDetailMap.put("payment_id", mPaymentId);
        callDetailMap.put("withdraw_id", mWithdrawId);
        Call<ResponseBody> request = apiService.ApiWithdraw(callDetailMap);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    callbacks.onSuccess(response.body() != null ? response.body().string() : "null");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // As in the other helpers, a failed call is reported as "null" rather than through
                // a separate error path.
                callbacks.onSuccess("null");
            }
        });

    }

    /**
     * Reports that the stored user visited an offer, along with the point value the caller
     * supplies.
     */
    public static void userVisitOffer(String mOfferId, String mPoint, @Nullable final ApiCallbacks callbacks) {
        ApiInterface apiService = StaticData.getClient().create(ApiInterface.class);
        HashMap callDetailMap = new HashMap();
        callDetailMap.put("app_code", APP_CODE);
        callDetailMap.put("user_id", mPref.getUserID());
        callDetailMap.put("offer_id", mOfferId);
        callDetailMap.put("point", mPoint);
        Call<ResponseBody> request = apiService.ApiUserVisit(callDetailMap);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    callbacks.onSuccess(response.body() != null ? response.body().string() : "null");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callbacks.onSuccess("null");
            }
        });

    }

    /**
     * Posts to the appMaster endpoint with the app code and the stored user id. The caller parses
     * the returned text.
     */
    public static void GetAppMaster(@Nullable final ApiCallbacks callbacks) {
        ApiInterface apiService = StaticData.getClient().create(ApiInterface.class);
        HashMap callDetailMap = new HashMap();
        callDetailMap.put("app_code", APP_CODE);
        callDetailMap.put("user_id", mPref.getUserID());
        Call<ResponseBody> request = apiService.ApiGetAppMaster(callDetailMap);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // As in loginApi, an IOException while reading here leaves the callback
                    // uncalled.
                    callbacks.onSuccess(response.body() != null ? response.body().string() : "null");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callbacks.onSuccess("null");
            }
        });

    }

}
