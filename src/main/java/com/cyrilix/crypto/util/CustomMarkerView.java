/*
 * Marker drawn by the chart at a highlighted entry. The constructor inflates the layout and looks
 * up the text view once, and refreshContent rewrites that text before the chart places the view
 * using the two offsets.
 */
package com.cyrilix.crypto.util;

import android.content.Context;
import android.widget.TextView;

import com.cyrilix.crypto.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The chart's marker: shows the chosen point's price above it.
 */
public class CustomMarkerView extends MarkerView {

    private TextView tvContent;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float goes through a String and then a Double and is formatted to two places in the
        // default locale, so 0.0123 shows as $0.01.
        tvContent.setText("$" + String.format("%.2f", Double.parseDouble(String.valueOf(e.getVal()))));
    }

    @Override
    public int getXOffset(float xpos) {
        // centred over the point
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // just above the point
        return -getHeight();
    }
}
