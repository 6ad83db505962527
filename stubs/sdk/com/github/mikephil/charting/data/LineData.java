// Stand-in for the MPAndroidChart 2.x chart library: x labels and the line data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

    public LineData(List<String> xVals, ILineDataSet dataSet) {
        this.xVals = xVals;
        dataSets.add(dataSet);
    }

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets.addAll(dataSets);
    }

    public void addDataSet(ILineDataSet dataSet) {
        dataSets.add(dataSet);
    }

}
