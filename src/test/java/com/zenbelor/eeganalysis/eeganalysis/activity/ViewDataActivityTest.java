/*
 * Robolectric tests for the data viewer, opened from the main activity's home_char2 after
 * importing a 5-sample recording. Two taps on one chart fill the measuring panel with each point's
 * channel, time and value, then their time difference and amplitude difference. A tap on another
 * chart starts the measurement over from point 1. The channel popup selects electrodes and steps
 * numeric fields, and confirming it hides the label rows of the electrodes not chosen.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.zenbelor.eeganalysis.eeganalysis.MainActivity;
import com.zenbelor.eeganalysis.eeganalysis.R;
import com.zenbelor.eeganalysis.eeganalysis.Recordings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewDataActivityTest {

    private ViewDataActivity viewer;

    @Before
    public void openViewer() throws Exception {
        MainActivity main = Recordings.importFile(Recordings.write("view.dat", 5));
        main.findViewById(R.id.home_char2).performClick();
        viewer = Recordings.next(main, ViewDataActivity.class);
    }

    private LineChart chart(int n) {
        return viewer.findViewById(Recordings.id(viewer, "chart_item" + n));
    }

    private String text(int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private void tap(int n, int index) {
        // The 5 passed here matches the recording's sample count, as the 10 in the chart-scroll
        // tests matches theirs.
        Recordings.tapIndex(chart(n), index, 5, 27f, 0f);
    }

    @Test
    public void everyChannelIsDrawnWithItsLabel() {
        for (int n = 1; n <= 40; n++) {
            TextView label = viewer.findViewById(Recordings.id(viewer, "tv_" + n));
            assertEquals(" " + Recordings.LABELS[n - 1], label.getText().toString());
            Recordings.tap(chart(n), 10000);
            // Index 4 is the last of 5 zero-based samples.
            assertEquals("chart " + n + " holds 5 samples", 4, chart(n).getHighlighted()[0].getXIndex());
        }
    }

    @Test
    public void twoTapsOnOneChartMeasureTimeAndAmplitude() {
        View panel = viewer.findViewById(R.id.Linear_data);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        tap(3, 1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Chart 3 shows the third label, with a leading space.
        assertEquals(" F4", text(R.id.text_name));
        // Sample index 1 is shown as 1/500 s; index 3 below is shown as 0.006.
        assertEquals("0.002", text(R.id.text_dataTime));
        // The value shown is the one Recordings.value gives for channel index 2 (chart 3), sample
        // 1, printed with String.valueOf.
        assertEquals(String.valueOf(Recordings.value(2, 1)), text(R.id.text_dataSize));
        tap(3, 3);
        assertEquals(" F4", text(R.id.text_name2));
        assertEquals("0.006", text(R.id.text_dataTime2));
        // The width is expected in float arithmetic, so its text follows float rounding of 3/500f
        // − 1/500f.
        assertEquals(String.valueOf(3 / 500f - 1 / 500f), text(R.id.text_PulseWidt));
        assertEquals("8.0", text(R.id.text_Amplitude));
        tap(3, 2);
        // Two taps on the same sample give an amplitude difference of zero.
        tap(3, 2);
        assertEquals("the same amplitude twice differs by nothing", "0.0", text(R.id.text_Amplitude));

        // another chart starts over from point 1
        tap(3, 1);
        // Tapping chart 5 clears chart 3's highlight and makes chart 5's point the first one, so
        // the second name is emptied.
        tap(5, 2);
        assertNull(chart(3).getHighlighted());
        assertEquals(" C4", text(R.id.text_name));
        assertEquals("", text(R.id.text_name2));

        // Delete hides the panel and removes chart 5's highlight.
        viewer.findViewById(R.id.btn_delete).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertNull(chart(5).getHighlighted());
        viewer.findViewById(R.id.btnback_arrow).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theChannelPopupShowsOnlyTheChosenElectrodes() {
        viewer.findViewById(R.id.btn_show).performClick();
        // The popup's content is not in the activity's view tree, so it is taken from the shadow
        // application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        RelativeLayout channels = content.findViewById(R.id.displ_channels);
        Button fp1 = content.findViewById(R.id.btn_fp1);
        Button all = content.findViewById(R.id.btn_all);

        // Each press of btn_more toggles the channel grid between shown and gone.
        content.findViewById(R.id.btn_more).performClick();
        assertEquals(View.VISIBLE, channels.getVisibility());
        content.findViewById(R.id.btn_more).performClick();
        assertEquals(View.GONE, channels.getVisibility());

        fp1.performClick();
        // Chosen channel buttons have white text; unchosen ones have 0xff161616.
        assertEquals(Color.WHITE, fp1.getCurrentTextColor());
        fp1.performClick();
        assertEquals(0xff161616, fp1.getCurrentTextColor());
        all.performClick();
        for (int i = 0; i < channels.getChildCount(); i++) {
            assertEquals(Color.WHITE, ((Button) channels.getChildAt(i)).getCurrentTextColor());
        }
        // A second press of btn_all deselects every channel, so fp1 is unselected again before it
        // is picked below.
        all.performClick();
        for (int i = 0; i < channels.getChildCount(); i++) {
            assertEquals(0xff161616, ((Button) channels.getChildAt(i)).getCurrentTextColor());
        }

        EditText eeg = content.findViewById(R.id.editText_eeg);
        // The stepped fields show decimals; two steps up from 19 end at 20.0, and two steps down
        // from 1 end at 0.0.
        eeg.setText("19");
        content.findViewById(R.id.btneeg_add).performClick();
        content.findViewById(R.id.btneeg_add).performClick();
        assertEquals("20.0", eeg.getText().toString());
        eeg.setText("1");
        content.findViewById(R.id.btneeg_minus).performClick();
        content.findViewById(R.id.btneeg_minus).performClick();
        assertEquals("0.0", eeg.getText().toString());
        eeg.setText("");
        content.findViewById(R.id.btneeg_add).performClick();
        assertEquals("a cleared field is left as it is", "", eeg.getText().toString());
        // One press of the size step gives 11.0, and a start step up then down returns to 0.0.
        content.findViewById(R.id.btnsize_add).performClick();
        content.findViewById(R.id.btnstart_add).performClick();
        content.findViewById(R.id.btnstart_minus).performClick();
        assertEquals("11.0", ((EditText) content.findViewById(R.id.editText_size)).getText().toString());
        assertEquals("0.0", ((EditText) content.findViewById(R.id.editText_start)).getText().toString());

        fp1.performClick();
        content.findViewById(R.id.btn_o2).performClick();
        // OK closes the popup and applies the choice; fp1 and o2 are rows 1 and 8 of
        // Electrode_Labels.
        content.findViewById(R.id.btn_ok).performClick();
        assertFalse(popup.isShowing());
        LinearLayout rows = viewer.findViewById(R.id.Electrode_Labels);
        for (int i = 0; i < 40; i++) {
            boolean chosen = i == 1 || i == 8;
            assertEquals("row " + i, chosen ? View.VISIBLE : View.GONE, rows.getChildAt(i).getVisibility());
        }
    }
}
