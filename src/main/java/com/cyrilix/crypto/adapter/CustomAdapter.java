/*
 * A ListView adapter for offer rows, each stored as a map of strings with the keys title, point,
 * description, status, type and offer_id. Each row gets an icon based on its title and is dimmed
 * unless its status is "true". Tapping a row opens a task screen and passes the offer id and
 * points as intent extras.
 */
package com.cyrilix.crypto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrilix.crypto.R;
import com.cyrilix.crypto.TaskRewardVideoActivity;
import com.cyrilix.crypto.TaskTimerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomAdapter extends BaseAdapter {
    String[] result;
    Activity context;
    ArrayList<HashMap<String, String>> mOfferList;
    /**
     * Static and reassigned by every constructor, so all instances share the inflater from the
     * most recently constructed one.
     */
    private static LayoutInflater inflater = null;
    int mCount;

    public CustomAdapter(Activity mainActivity, ArrayList<HashMap<String, String>> mOfferList) {
        context = mainActivity;
        this.mOfferList = mOfferList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mOfferList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the offer map.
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

        // A new row and holder are created on every call, and the holder is never attached to the
        // view.
        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.row_my_offers, null);

        holder.tvName = rowView.findViewById(R.id.tvName);
        holder.tvPrice = rowView.findViewById(R.id.tvPrice);
        holder.tvDesc = rowView.findViewById(R.id.tvDesc);
        holder.imgType =rowView.findViewById(R.id.ivImageType);

        // Checks run in order and the first substring match wins. A title containing both
        // "Complete Task" and "Daily Bonus" gets the daily icon. A title matching none of the
        // three gets the extra icon.
        if (mOfferList.get(position).get("title").contains("Complete Task")) {
            holder.imgType.setImageResource(R.drawable.type_daily);
        } else if (mOfferList.get(position).get("title").contains("Daily Bonus")) {
            holder.imgType.setImageResource(R.drawable.type_bonus);
        } else if (mOfferList.get(position).get("title").contains("Watch Video")) {
            holder.imgType.setImageResource(R.drawable.type_video);
        } else {
            holder.imgType.setImageResource(R.drawable.type_extra);
        }

        holder.tvName.setText(mOfferList.get(position).get("title"));
        holder.tvPrice.setText(mOfferList.get(position).get("point"));
        holder.tvDesc.setText(mOfferList.get(position).get("description"));

        // Any status other than "true" (ignoring case) shows the row at half opacity. The click
        // listener is still set on it.
        if (mOfferList.get(position).get("status").equalsIgnoreCase("true")) {
            rowView.setAlpha(1);
        } else {
            rowView.setAlpha(0.5f);
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title = mOfferList.get(position).get("title");
                String type = mOfferList.get(position).get("type");
                String offerId = mOfferList.get(position).get("offer_id");
                String point = mOfferList.get(position).get("point");

                // Only a type containing "google_reward_video" opens the reward-video screen.
                // "fb_banner" and every other type open the timer screen.
                if (type.contains("google_reward_video")){
                    openTask(TaskRewardVideoActivity.class, offerId, point);
                } else if (type.contains("fb_banner")){
                    openTask(TaskTimerActivity.class, offerId, point);
                } else {
                    openTask(TaskTimerActivity.class, offerId, point);
                }
            }
        });
        return rowView;
    }

    /**
     * Receiving screens read the extras under the keys "offerID" and "points". The fade transition
     * is applied right after the new activity is started.
     */
    public void openTask(Class cls, String offerID, String points){
        Intent in = new Intent(context, cls);
        in.putExtra("offerID", offerID);
        in.putExtra("points", points);
        context.startActivity(in);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
