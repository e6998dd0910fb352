/*
 * Checks that one chart row draws a channel's points and reports the tapped point as a highlight,
 * that clearing the highlight leaves none, and that a recycled row view is reused for another
 * channel given as a double array.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineChartitemTest {

    /**
     * The row is measured and laid out at 300 by 100 pixels, so that touch x positions map onto
     * chart entries.
     */
    private static void layOut(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 300, 100);
    }

    @Test
    public void aRowDrawsOneChannelAndGivesTheTappedPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List_data channel = new List_data();
        for (int i = 0; i < 5; i++) {
            channel.Points.add(i * 1000f);
        }
        LineChartitem item = new LineChartitem(activity, channel, 1);
        View row = item.getView(0, null, activity);
        layOut(row);
        LineChart chart = row.findViewById(R.id.chart_item);
        // With 5 entries and 10-pixel offsets, x = 10 + 3·(300 − 10 − 10)/4 = 220, which is the
        // position of index 3.
        Recordings.tapIndex(chart, 3, 5, 10f, 10f);
        assertEquals(3, item.getHighlight().getXIndex());
        item.deleteHighlight();
        assertNull(chart.getHighlighted());
        assertNull("no highlight, no point", item.getHighlight());

        LineChartitem other = new LineChartitem(activity, new double[]{0.5, 1.5, 2.5}, 2);
        assertSame("a recycled row keeps its chart", row, other.getView(1, row, activity));
        // An x of 1000 lies past the right edge, so the last of the three entries, index 2, is
        // chosen.
        Recordings.tap(chart, 1000);
        assertEquals(2, other.getHighlight().getXIndex());
    }
}
