// Stand-in for the MPAndroidChart 2.x chart library: a selected point.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
