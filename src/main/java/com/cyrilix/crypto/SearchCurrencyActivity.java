/*
 * Shows a searchable list of currencies read from a JSON string already held in
 * StaticData.response; it makes no network call of its own. onCreate styles the views, builds the
 * list through loadCurrencyList and parseData, and attaches a text watcher that passes the
 * lowercased query to the adapter's filter. The serachOpen flag links the watcher to the cancel
 * button: typing sets it, and the cancel handler uses it to clear the query and rebuild the full
 * list. The soft keyboard is hidden on pause, stop and destroy.
 */
package com.cyrilix.crypto;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrilix.crypto.adapter.AdapterCountryList;
import com.cyrilix.crypto.modal.Country;
import com.cyrilix.crypto.util.StartupAds;
import com.cyrilix.crypto.util.StaticData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCurrencyActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgCancelSerach;
    private EditText edtSerach;
    private InputMethodManager imm;

    /**
     * True after any edit to the search field, including the edit made by clearing it.
     */
    private boolean serachOpen = false;
    private RecyclerView recycleViewCountry;

    private RelativeLayout rlProgress;

    private TextView txtNoData;
    ArrayList<Country> listCountry;
    private AdapterCountryList adapter;
    private LinearLayout llSearch;

    public int RECYCLEVIEW_ORIANTATION = GridLayoutManager.VERTICAL;
    /**
     * Column count for the GridLayoutManager; with 1 column the grid lays items out as a single
     * list.
     */
    public int GRID_COLUNM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/bloggermedium.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/bloggerlight.ttf");

        imgCancelSerach = findViewById(R.id.img_serach_cancel);
        imgCancelSerach.setOnClickListener(this);
        llSearch = findViewById(R.id.ll_serach);
        edtSerach = findViewById(R.id.edt_country_search);
        edtSerach.setTypeface(typefaceLight);
        rlProgress = findViewById(R.id.rl_progress);
        recycleViewCountry = findViewById(R.id.recycleViewCountry);

        txtNoData = findViewById(R.id.txtNoData);
        txtNoData.setTypeface(typeface);

        // Sets TextView's private cursor drawable field by reflection so the search field uses
        // R.drawable.cursor. Where that field does not exist, the exception is printed and the
        // default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(edtSerach, R.drawable.cursor);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        loadCurrencyList();


        edtSerach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is lowercased with the device locale before filtering, so typing "EUR"
                // filters with "eur".
                String text = edtSerach.getText().toString().toLowerCase(Locale.getDefault());
                // adapter is null if parseData failed on bad JSON; there is no list to filter then.
                if (adapter != null) {
                    adapter.filter(text);
                }
                serachOpen = true;
            }
        });

        // Fills the ll_add view through StartupAds once the list has been built.
        StartupAds.displayStartupBanner(SearchCurrencyActivity.this, findViewById(R.id.ll_add));
    }

    /**
     * Each array element must be an object with "short" and "long" strings, so
     * {"short":"EUR","long":"Euro"} becomes one Country. listCountry is created before the try and
     * is never null afterwards. A failure part-way leaves only the entries parsed so far and no
     * adapter.
     */
    public void parseData() {
        listCountry = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(StaticData.response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                String country_short = obj.getString("short");
                String country_long = obj.getString("long");

                listCountry.add(new Country(country_short,country_long));
            }


            // The adapter receives txtNoData as well as the recycler, and is built only after the
            // loop finishes.
            adapter = new AdapterCountryList(SearchCurrencyActivity.this, listCountry, recycleViewCountry, txtNoData);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchCurrencyActivity.this, GRID_COLUNM);
            recycleViewCountry.setLayoutManager(gridLayoutManager);

            recycleViewCountry.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("errorResponce>>", "" + e);
            // Shown when parsing fails; adapter then stays null, which the text watcher checks
            // for.
            txtNoData.setVisibility(View.VISIBLE);
        }
    }

    private void loadCurrencyList() {
        parseData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_serach_cancel:
                // serachOpen is set once the user has typed in the search field.
                if (serachOpen) {
                    // Clearing fires afterTextChanged, which filters with an empty query and sets
                    // serachOpen back to true, so the reset to false has to stay last in this
                    // branch.
                    edtSerach.getText().clear();
                    llSearch.startAnimation(AnimationUtils.loadAnimation(this, R.anim.flip_icon_out));

                    imm.hideSoftInputFromWindow(edtSerach.getWindowToken(), 0);

                    // A fresh adapter over the full listCountry replaces the filtered one. This
                    // also creates an adapter when parsing had failed.
                    adapter = new AdapterCountryList(SearchCurrencyActivity.this, listCountry, recycleViewCountry, txtNoData);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchCurrencyActivity.this, GRID_COLUNM);
                    recycleViewCountry.setLayoutManager(gridLayoutManager);
                    recycleViewCountry.setAdapter(adapter);

                    serachOpen = false;
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imm.hideSoftInputFromWindow(edtSerach.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        // MyApplication is told before the framework pause runs, and the keyboard is hidden after
        // it.
        MyApplication.activityPaused();
        super.onPause();
        imm.hideSoftInputFromWindow(edtSerach.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        MyApplication.activityResumed();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        imm.hideSoftInputFromWindow(edtSerach.getWindowToken(), 0);
    }

    private void slowNetworkAlertDialog() {
        if (this.isFinishing()) {
            return;
        }
    }
}
