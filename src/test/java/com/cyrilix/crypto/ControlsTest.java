/*
 * Checks three view classes on their own: the typeface of TextViewControl, how ChatLayout measures
 * under unspecified specs, and the chart's axis formatters and marker text.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrilix.crypto.Control.TextViewControl;
import com.cyrilix.crypto.common.ChatLayout;
import com.cyrilix.crypto.util.CustomMarkerView;
import com.cyrilix.crypto.util.XaxisFormatter;
import com.cyrilix.crypto.util.YaxisValueFormatter;
import com.github.mikephil.charting.data.Entry;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ControlsTest extends AppTest {

    @Test
    public void textViewControlTakesItsFontFromXml() {
        View marker = LayoutInflater.from(app()).inflate(R.layout.chart_marker, null);
        TextView fromXml = (TextView) marker.findViewById(R.id.tvContent);
        Typeface standard = new TextView(app()).getTypeface();
        // The marker layout's XML gives its text view a non-default typeface, while a
        // TextViewControl built with an empty attribute set keeps the standard one.
        assertNotEquals(standard, fromXml.getTypeface());
        assertEquals(standard, new TextViewControl(app(), Robolectric.buildAttributeSet().build()).getTypeface());
    }

    @Test
    public void chatLayoutMeasuresToFirstThreeChildrenAndGap() {
        ChatLayout layout = new ChatLayout(app());
        // Minimum {width, height} for each child. The fourth child is far larger and must not
        // affect the measured size.
        int[][] sizes = {{30, 10}, {40, 20}, {50, 70}, {500, 500}};
        for (int[] size : sizes) {
            View child = new View(app());
            child.setMinimumWidth(size[0]);
            child.setMinimumHeight(size[1]);
            layout.addView(child);
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(unspecified, unspecified);
        // Widths 30+40+50 = 120 plus a 12.667 dp gap in pixels. The height is the tallest of the
        // first three children, 70.
        assertEquals((int) (120 + ChatLayout.convertDpToPixel(12.667f, app())), layout.getMeasuredWidth());
        assertEquals(70, layout.getMeasuredHeight());
    }

    @Test
    public void chartLabelsAreDatesWholeDollarsAndMarkerPrice() {
        TimeZone zone = TimeZone.getDefault();
        // The X label is formatted in the default zone, so the zone is pinned to UTC and restored
        // in finally, which keeps the expected day independent of the machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("31-12-2024", new XaxisFormatter().getXValue("1735603200000", 0, null));
        } finally {
            TimeZone.setDefault(zone);
        }
        // 12.5 is shown rounded to the whole dollar, 13.
        assertEquals("$13", new YaxisValueFormatter().getFormattedValue(12.5f, null));
        CustomMarkerView marker = new CustomMarkerView(app(), R.layout.chart_marker);
        // Entry takes the value first and the x index second. 0.0123 shows as $0.01 at two places.
        marker.refreshContent(new Entry(0.0123f, 3), null);
        assertEquals("$0.01", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
    }
}
