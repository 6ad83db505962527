/*
 * Turns chart X-axis labels, given as epoch-millisecond strings, into dd-MM-yyyy dates in the
 * device's default time zone.
 */
package com.cyrilix.crypto.util;

import android.text.format.DateFormat;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Calendar;
import java.util.Locale;

public class XaxisFormatter implements XAxisValueFormatter {

        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            // A label that is not a decimal long throws NumberFormatException.
            return getDate(Long.parseLong(original));
        }


        private String getDate(long milliSeconds) {
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTimeInMillis(milliSeconds);
            return DateFormat.format("dd-MM-yyyy", calendar).toString();
        }



    }
