package com.cyrilix.crypto.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.cyrilix.crypto.R;

/**
 * The one progress dialog shown while a server call runs.
 */
public class DialogLoder {

    /**
     * Static, so all screens share one loader: a dismiss from any screen closes whichever is
     * showing.
     */
    private static ProgressDialog mDialog;

    public static void showLoderDialog(Context context, boolean cancelable) {
        // Only one loader at a time: a new one replaces the one showing.
        dismisLoderDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(R.string.loader_msg));
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    /**
     * Does nothing when no loader was created or it is already closed.
     */
    public static void dismisLoderDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
