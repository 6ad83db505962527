// Stand-in for the MPAndroidChart 2.x chart library: the line data set type.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
