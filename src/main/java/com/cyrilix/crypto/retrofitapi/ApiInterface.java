/*
 * Declares the Retrofit endpoints the app calls. GET methods fetch exchange-rate, price-history
 * and ticker data from outside services. POST methods reach the app's own backend, and each takes
 * an untyped map as its request body. Every method returns the raw ResponseBody, so parsing is
 * left to callers such as RetroApi.
 */
package com.cyrilix.crypto.retrofitapi;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * An absolute URL like this one replaces the Retrofit client's base URL, so the base URL set
     * on the client does not change where these requests go.
     */
    @GET("https://api.coinbase.com/v2/exchange-rates?currency=USD")
    Call<ResponseBody> GetDataUSD();

    @GET("https://api.coinbase.com/v2/exchange-rates?currency=BTC")
    Call<ResponseBody> GetDataBTC();

    @GET("http://www.coincap.io/history/")
    Call<ResponseBody> GetDataCHART();

    @GET("https://api.coinmarketcap.com/v1/ticker/game/")
    Call<ResponseBody> CoinMarketData();

    @GET("https://api.coinmarketcap.com/v1/ticker/Bitcoin/")
    Call<ResponseBody> CoinMarketBTC();

    /**
     * RetroApi builds these bodies as raw HashMaps, and the converter configured on the Retrofit
     * client serializes them.
     */
    @POST("https://api.backend.example/android/api/appcode/app/login")
    Call<ResponseBody> ApiLogin(@Body HashMap mMap);

    @POST("https://api.backend.example/android/api/appcode/app/offerList")
    Call<ResponseBody> ApiOfferList(@Body HashMap mMap);

    @POST("https://api.backend.example/android/api/appcode/app/allPayment")
    Call<ResponseBody> ApiPaymentList(@Body HashMap mMap);

    @POST("https://api.backend.example/android/api/appcode/app/referCode")
    Call<ResponseBody> ApiReferCode(@Body HashMap mMap);

    @POST("https://api.backend.example/android/api/appcode/app/balance")
    Call<ResponseBody> ApiBalance(@Body HashMap mMap);

    @POST("https://api.backend.example/android/api/appcode/app/withdraw")
    Call<ResponseBody> ApiWithdraw(@Body HashMap mMap);

    @POST("https://api.backend.example/android/api/appcode/app/userVisitOffer")
    Call<ResponseBody> ApiUserVisit(@Body HashMap mMap);

    @POST("https://api.backend.example/android/api/appcode/app/appMaster")
    Call<ResponseBody> ApiGetAppMaster(@Body HashMap mMap);

}
