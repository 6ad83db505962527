// Stand-in for the MPAndroidChart 2.x chart library: settings shared by axes and legend (ignored).
package com.github.mikephil.charting.components;

/**
 * Setters are ignored, unlike the library.
 */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }
}
