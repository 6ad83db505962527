/*
 * Shows a web page in an in-app WebView under a header, with the title and address taken from the
 * "title" and "url" intent extras. onCreate reads the extras, enables JavaScript, installs
 * MyWebViewClient and then calls openURL, which sets the header text and loads the page.
 * MyWebViewClient keeps each link the page follows inside the same WebView.
 */
package com.cyrilix.crypto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StartupAds;

public class WebActivity extends AppCompatActivity {

    String lsTitle = "", lsUrl = "";

    WebView webview;

    SharedPreference mPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        mPref = new SharedPreference(this);

        StartupAds.displayStartupBanner(WebActivity.this, findViewById(R.id.ll_add));

        Intent intent = getIntent();
        lsTitle = intent.getStringExtra("title");
        lsUrl = intent.getStringExtra("url");

        webview = findViewById(R.id.mWebView);
        webview.getSettings().setJavaScriptEnabled(true);
        // Scripts on the page may open windows without a user gesture.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new MyWebViewClient());

        openURL();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onFinish(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    private void openURL() {

        TextView mTvHeader = findViewById(R.id.txt_head);
        mTvHeader.setText(lsTitle);

        webview.loadUrl(lsUrl);
        webview.requestFocus();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the link in this view and returning true tells the WebView the app has
            // handled the navigation, so no other app is asked to open it.
            view.loadUrl(url);
            return true;
        }
    }
}
