/*
 * A ListView adapter for payout methods, each stored as a map of strings with the keys type,
 * min_coin, message, status and payment_id. Tapping an enabled row opens a dialog asking for a
 * withdrawal id and a point amount. Confirming the dialog sends those values through RetroApi, and
 * the server's message is then shown in an alert. The control path runs from getView's click
 * listener to showDialog to getWithdraw to the API callback.
 */
package com.cyrilix.crypto.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrilix.crypto.R;
import com.cyrilix.crypto.retrofitapi.RetroApi;
import com.cyrilix.crypto.util.Common;
import com.cyrilix.crypto.util.DialogLoder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawAdapter extends BaseAdapter {
    String[] result;
    Activity context;
    ArrayList<HashMap<String, String>> mPaymentList;
    /**
     * Static and reassigned by every constructor, so all instances share the inflater from the
     * most recently constructed one.
     */
    private static LayoutInflater inflater = null;
    int mCount;
    RetroApi mRetroApi;
    String TAG = "Withdraw";

    public WithDrawAdapter(Activity mainActivity, ArrayList<HashMap<String, String>> mPaymentList) {
        context = mainActivity;
        this.mPaymentList = mPaymentList;
        // A single RetroApi instance, built with the activity, serves every withdrawal request
        // from this adapter.
        mRetroApi = new RetroApi(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mPaymentList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tvName,tvDesc,tvPrice;
        ImageView imgType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.row_my_withdraw, null);

        holder.tvName = rowView.findViewById(R.id.tvName);
        holder.tvPrice = rowView.findViewById(R.id.tvPrice);
        holder.tvDesc = rowView.findViewById(R.id.tvDesc);
        holder.imgType =rowView.findViewById(R.id.ivImageType);

        // Only "Paytm" and "Paypal" get their own icons. "Gift Code" and every other type get the
        // gift icon.
        if (mPaymentList.get(position).get("type").contains("Paytm")) {
            holder.imgType.setImageResource(R.drawable.pay_paytm);
        } else if (mPaymentList.get(position).get("type").contains("Paypal")) {
            holder.imgType.setImageResource(R.drawable.pay_paypal);
        } else if (mPaymentList.get(position).get("type").contains("Gift Code")) {
            holder.imgType.setImageResource(R.drawable.pay_gift);
        } else {
            holder.imgType.setImageResource(R.drawable.pay_gift);
        }

        holder.tvName.setText(mPaymentList.get(position).get("type"));
        holder.tvPrice.setText(mPaymentList.get(position).get("min_coin"));
        holder.tvDesc.setText(mPaymentList.get(position).get("message"));

        // Dimming and click handling test status differently. A status of "0", for example, shows
        // at half opacity but still opens the dialog, because only "false" triggers the alert.
        if (mPaymentList.get(position).get("status").equalsIgnoreCase("true")) {
            rowView.setAlpha(1);
        } else {
            rowView.setAlpha(0.5f);
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(mPaymentList.get(position).get("status").equalsIgnoreCase("false")){
                    Common.alertCommon(context, "In-short time open this payment option after you can redeem your coin.");
                } else {
                    String type = mPaymentList.get(position).get("type");
                    String payment_id = mPaymentList.get(position).get("payment_id");

                    showDialog(context, type, payment_id);
                }
            }
        });
        return rowView;
    }

    /**
     * The dialog has no title and cannot be dismissed by back or an outside tap, so it closes only
     * through Done or Cancel.
     */
    public void showDialog(Activity activity, String type, String payment_id){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dlg_withdraw);
        ImageView imgType = dialog.findViewById(R.id.ivType);
        LinearLayout llDone = dialog.findViewById(R.id.llDone);
        LinearLayout llCancel = dialog.findViewById(R.id.llCancel);

        EditText edtWithdrawID = dialog.findViewById(R.id.edtWithdrawID);
        EditText edtPoint = dialog.findViewById(R.id.edtPoints);

        // Uses the same type-to-icon mapping as getView.
        if (type.contains("Paytm")) {
            imgType.setImageResource(R.drawable.pay_paytm);
        } else if (type.contains("Paypal")) {
            imgType.setImageResource(R.drawable.pay_paypal);
        } else if (type.contains("Gift Code")) {
            imgType.setImageResource(R.drawable.pay_gift);
        } else {
            imgType.setImageResource(R.drawable.pay_gift);
        }

        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        llDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts. The input fields are still
                // read afterwards, from the views it held.
                dialog.dismiss();
                // Both inputs are trimmed and sent as they are. The shown code performs no check
                // for empty or non-numeric input.
                String withdrawId = edtWithdrawID.getText().toString().trim();
                String points = edtPoint.getText().toString().trim();
                getWithdraw(type, payment_id, withdrawId, points);
            }
        });
        dialog.show();
    }

    public void getWithdraw(String type, String payment_id, String withdrawId, String points){
        // A loader dialog covers the request and is dismissed at the start of onSuccess.
        DialogLoder.showLoderDialog(context, false);
        mRetroApi.getWithdrawPayment(type, payment_id, withdrawId, points,new RetroApi.ApiCallbacks() {
            @Override
            public void onSuccess(@NonNull String response) {
                DialogLoder.dismisLoderDialog();
                // The literal text "null", in any case, is treated as a failed call and shows the
                // generic error string.
                if(response.equalsIgnoreCase("null")){
                    Log.e(TAG, "failed");
                    Common.alertCommon(context, context.getResources().getString(R.string.common_err_msg));
                }else{
                    try {
                        JSONObject jsonObjectResponse = new JSONObject(response);
                        // Both "flag" and "message" are required. If either is missing, or the
                        // body is not valid JSON, the catch block shows the generic error.
                        String flag = jsonObjectResponse.getString("flag");
                        String message = jsonObjectResponse.getString("message");
                        // Success and failure flags both show the server's message, so the flag
                        // does not change what the user sees.
                        if(flag.equalsIgnoreCase("true")){
                            Common.alertCommon(context, message);
                        }else{
                            Common.alertCommon(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Common.alertCommon(context, context.getResources().getString(R.string.common_err_msg));
                    }
                }
            }
        });
    }
}
