// Stand-in for the MPAndroidChart 2.x chart library: the legend (never drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
