// Stand-in for the StartApp ads SDK: a banner that only shows the word "Ad", on a white background of its own.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class Banner extends TextView {

    /**
     * The listener never fires.
     */
    public Banner(Activity activity, BannerListener listener) {
        super(activity);
        setText("Ad");
        setBackgroundColor(Color.WHITE);
    }
}
