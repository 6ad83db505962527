// Stand-in for the MPAndroidChart 2.x chart library: the x axis, keeping its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisValueFormatter valueFormatter;

    /**
     * Ignored here; the library's axis keeps the position.
     */
    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

}
