/*
 * Labels Y-axis values as whole dollars.
 */
package com.cyrilix.crypto.util;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YaxisValueFormatter implements YAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // Math.round rounds halves up: 2.5f gives "$3", and -2.5f gives "$-2".
        int roundValue = Math.round(value);
        return "$" + roundValue;
    }
}
