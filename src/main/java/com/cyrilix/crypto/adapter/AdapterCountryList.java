/*
 * A RecyclerView adapter that lists countries (a short and a full name) and lets the user filter
 * them and pick one. Picking a row saves both names through SharedPreference and closes the
 * hosting SearchCurrencyActivity. filter swaps in a new matching list and switches between the
 * recycler and a "no data" label, so the adapter must be given both of those views.
 */
package com.cyrilix.crypto.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrilix.crypto.R;
import com.cyrilix.crypto.SearchCurrencyActivity;
import com.cyrilix.crypto.modal.Country;
import com.cyrilix.crypto.util.SharedPreference;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterCountryList extends RecyclerView.Adapter<AdapterCountryList.MyViewHolder> {
    private ArrayList<Country> mDataset;
    /**
     * Holds the list passed to the constructor. filter assigns new lists to mDataset and never
     * changes this one, so it keeps the full set to filter from.
     */
    private ArrayList<Country> mCleanCopyDataset;
    private View itemView;
    private Typeface fontBold, fontRegular;
    private final SearchCurrencyActivity activity;
    /**
     * Stays null until the first onCreateViewHolder call. Click listeners only exist on bound
     * rows, so it is set before any click can use it.
     */
    private SharedPreference mSharedPreference;
    private final RecyclerView recycle;
    private final TextView txtNodata;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtParName, txtParNameFull;
        private LinearLayout llClick;

        /**
         * Reads fontBold and fontRegular, so onCreateViewHolder must load those fonts before it
         * constructs a holder.
         */
        public MyViewHolder(View v) {
            super(v);
            txtParName = v.findViewById(R.id.txt_country);
            txtParName.setTypeface(fontBold);
            txtParNameFull = v.findViewById(R.id.txt_country_full);
            txtParNameFull.setTypeface(fontRegular);
            llClick = v.findViewById(R.id.ll_click);
        }
    }

    public AdapterCountryList(SearchCurrencyActivity activity, ArrayList<Country> mDataset, RecyclerView rcCurrency, TextView txtNodata) {
        this.activity = activity;
        this.mDataset = mDataset;
        this.mCleanCopyDataset = this.mDataset;
        this.recycle = rcCurrency;
        this.txtNodata = txtNodata;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The preference helper and both fonts are created again on every call and overwrite the
        // shared fields, which all holders use.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_country_list, parent, false);
        mSharedPreference = new SharedPreference(activity);
        fontBold = Typeface.createFromAsset(activity.getAssets(), "fonts/bloggermedium.ttf");
        fontRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/bloggerlight.ttf");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Even and odd rows get different backgrounds: position 0 uses gradient 01, position 1
            // uses gradient 06.
            if ((position % 2) == 0) {
                holder.txtParName.setBackgroundResource(R.drawable.round_gradiant_01);
            } else{
                holder.txtParName.setBackgroundResource(R.drawable.round_gradiant_06);
            }

            holder.txtParName.setText(mDataset.get(position).getCountry());
            holder.txtParNameFull.setText(mDataset.get(position).getCountryFull());
            holder.llClick.setTag(position);
            holder.llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up in mDataset at click time with the position captured
                    // when the row was bound, so it reads whatever list filter last assigned.
                    mSharedPreference.setCOUNTRY(mDataset.get(position).getCountry());
                    mSharedPreference.setCOUNTRY_FULL(mDataset.get(position).getCountryFull());
                    Log.e("postion", ""+position);
                    Log.e("postionCountry", ""+mDataset.get(position).getCountry());
                    // Finishing the activity returns to the previous screen, and the fade
                    // animation replaces the default transition.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Keeps countries whose short or full name contains the text
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, so matching ignores
        // case. For example, "in" matches a full name of "India" or a short name of "INR".
        charText = charText.toLowerCase(Locale.getDefault());
        // A new list is built instead of clearing the old one. Clearing the old one would also
        // empty mCleanCopyDataset the first time, because both fields start as the same list.
        mDataset = new ArrayList<>();
        if (charText.length() == 0) {
            mDataset.addAll(mCleanCopyDataset);
        } else {
            for (Country country : mCleanCopyDataset) {
                if (country.getCountryFull().toLowerCase(Locale.getDefault()).contains(charText) || country.getCountry().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mDataset.add(country);
                }
            }
        }

        // With zero matches the recycler is hidden and the "no data" label is shown. Any match
        // reverses this.
        if (mDataset.size() != 0){
            recycle.setVisibility(View.VISIBLE);
            txtNodata.setVisibility(View.GONE);
        } else {
            recycle.setVisibility(View.GONE);
            txtNodata.setVisibility(View.VISIBLE);
        }

        notifyDataSetChanged();
    }

}
