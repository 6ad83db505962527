// Stand-in for the MPAndroidChart 2.x chart library: a plain view that keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private MarkerView markerView;
    private OnChartValueSelectedListener listener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Here setData only keeps the data, while MPAndroidChart also computes the chart from it.
     */
    public void setData(LineData data) {
        this.data = data;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDescription(String description) {
    }

    public void setNoDataText(String text) {
    }

    public void setDrawMarkerViews(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * animateX does nothing in this stub, whereas MPAndroidChart animates the chart along x over
     * the given milliseconds.
     */
    public void animateX(int durationMillis) {
    }
}
