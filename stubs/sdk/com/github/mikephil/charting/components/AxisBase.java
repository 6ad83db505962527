// Stand-in for the MPAndroidChart 2.x chart library: settings shared by the axes (ignored).
package com.github.mikephil.charting.components;

/**
 * Setters are ignored, unlike the library's axes.
 */
public abstract class AxisBase extends ComponentBase {

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
