/*
 * While running, this started service re-broadcasts each connectivity change as an
 * "android.intent.action.INTERNET" intent. The intent's "NetConnectivity" extra is "YES" or "NO",
 * taken from Common.isNetworkConnected at that moment. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.cyrilix.crypto.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.cyrilix.crypto.util.Common;

/**
 * While running, turns each network change into an "android.intent.action.INTERNET" broadcast
 * whose extra "NetConnectivity" is "YES" or "NO" (DashBoardActivity listens for it).
 */
public class MyService extends Service {

    /**
     * Created and registered in onCreate; kept here so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver mReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent internet = new Intent("android.intent.action.INTERNET");
                // The state is checked when each change arrives, not taken from the incoming
                // intent.
                internet.putExtra("NetConnectivity", Common.isNetworkConnected(context) ? "YES" : "NO");
                sendBroadcast(internet);
            }
        };
        // CONNECTIVITY_ACTION arrives whenever the network state changes while the service is
        // alive.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }
}
