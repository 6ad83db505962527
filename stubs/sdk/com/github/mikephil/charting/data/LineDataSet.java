// Stand-in for the MPAndroidChart 2.x chart library: a line's entries; the style setters are ignored.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> yVals;
    private final String label;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawHighlightIndicators(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
    }

    public void setHighlightLineWidth(float width) {
    }

    public void setDrawCubic(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }

    /**
     * setColor and the other style setters ignore their arguments here; in MPAndroidChart they set
     * how the line is drawn.
     */
    public void setColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setFillDrawable(Drawable drawable) {
    }
}
