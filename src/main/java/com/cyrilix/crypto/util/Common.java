/*
 * Static helpers with no state of their own: one reports whether the device has a connected active
 * network, and the others build alert dialogs titled with the app name. The dialogs differ only in
 * their buttons and in what the positive button does: nothing, finish the activity, finish every
 * activity of the task's affinity, or open the store page. The store address is StaticData.APPURL
 * followed by the package name. The update prompt and the invite text both use that address, and
 * the invite text is shared through a system chooser along with the user code read from
 * SharedPreference.
 */
package com.cyrilix.crypto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.cyrilix.crypto.R;

/**
 * Network check, the app's alert dialogs and the invite share.
 */
public class Common {

    /**
     * Returns false in two cases: when there is no active network, because getActiveNetworkInfo
     * gives null, and when the active network is not connected. Reading the active network needs
     * the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A message with OK, which just closes the dialog.
     */
    public static void alertCommon(Context context, String message) {
        // Not cancelable, so back or a tap outside cannot close it. A null listener on the
        // positive button still dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_ok, null)
                .show();
    }

    /**
     * A message whose OK closes the given screen.
     */
    public static void alertFinish(final Activity activity, String message) {
        // Cancelable is false, so leaving the dialog always goes through OK and therefore through
        // finish().
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Yes closes every screen of the app; No stays.
     */
    public static void alertExitApp(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity. This dialog stays cancelable, so back dismisses it
                        // just as No does.
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton(R.string.alert_no, null)
                .show();
    }

    /**
     * Update opens the app's store page; Later just closes.
     */
    public static void alertUpdateApp(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.alert_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(StaticData.APPURL + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.alert_later, null)
                .show();
    }

    /**
     * Shares the invite message, the user's code and the app's store address.
     */
    public static void onShareInvite(Activity activity) {
        SharedPreference mPref = new SharedPreference(activity);
        // share_invite_text takes its format arguments in order: the share message, the stored
        // user code, then the store address.
        String text = activity.getString(R.string.share_invite_text, StaticData.SHARE_MSG,
                mPref.getUserCode(), StaticData.APPURL + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system show a picker each time instead of a default share
        // target, and the send intent travels as the chooser's EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }
}
