// Stand-in for the MPAndroidChart 2.x chart library: the drawing area handed to formatters (empty here).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
