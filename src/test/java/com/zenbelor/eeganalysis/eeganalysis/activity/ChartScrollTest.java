/*
 * Robolectric tests for the segment-marking chart screen (chart_scroll), reached by importing a
 * 10-sample recording and clicking the main activity's analysis checkbox. Helpers read how many
 * samples a chart draws, click the side menu's marking entry, and enter times through the screen's
 * own keypad. openAnalysis builds a fresh screen before each test, so marks, highlights and typed
 * text never carry over between tests. Every expected count after a typed mark equals (t2 − t1) /
 * 0.002; for example, 0.002 to 0.008 gives 3.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.zenbelor.eeganalysis.eeganalysis.MainActivity;
import com.zenbelor.eeganalysis.eeganalysis.R;
import com.zenbelor.eeganalysis.eeganalysis.Recordings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartScrollTest {

    private chart_scroll analysis;

    @Before
    public void openAnalysis() throws Exception {
        // The 10 samples per channel are the count everyChannelIsDrawnWithItsLabel checks and the
        // length that a too-long time is measured against.
        MainActivity main = Recordings.importFile(Recordings.write("analysis.dat", 10));
        main.findViewById(R.id.checkBox_fenxi).performClick();
        analysis = Recordings.next(main, chart_scroll.class);
    }

    private LineChart chart(int n) {
        // Charts have no fixed ids in the test, so each is found by its resource name, chart_item1
        // to chart_item40.
        return analysis.findViewById(Recordings.id(analysis, "chart_item" + n));
    }

    /** How many samples chart n draws: a tap past its right end highlights the last one. */
    private int samples(int n) {
        Recordings.tap(chart(n), 10000);
        // getXIndex is zero-based, hence the +1; the tap also leaves a highlight on the chart.
        return chart(n).getHighlighted()[0].getXIndex() + 1;
    }

    private void mark() {
        ListView menu = analysis.findViewById(R.id.listViewmenu);
        // Entry 0's label is checked first, so a reordered menu fails here rather than clicking
        // some other action.
        assertEquals("标记分段", ((TextView) menu.getAdapter().getView(0, null, menu)
                .findViewById(R.id.LV_menu_text)).getText().toString());
        menu.performItemClick(null, 0, 0);
    }

    private void type(int field, String keys) {
        // The keypad writes into the last touched field, so the field is touched before any key.
        Recordings.touch(analysis.findViewById(field), MotionEvent.ACTION_DOWN, 1);
        for (char key : keys.toCharArray()) {
            // The decimal point has its own key, kb_po, and cannot use the kb_ plus character
            // pattern.
            analysis.findViewById(Recordings.id(analysis, key == '.' ? "kb_po" : "kb_" + key)).performClick();
        }
    }

    private String text(int field) {
        return ((EditText) analysis.findViewById(field)).getText().toString();
    }

    @Test
    public void everyChannelIsDrawnWithItsLabel() {
        for (int n = 1; n <= 40; n++) {
            // Labels are shown with a leading space.
            assertEquals(" " + Recordings.LABELS[n - 1], ((TextView) analysis.findViewById(Recordings.id(analysis, "tv_" + n))).getText().toString());
            assertEquals(10, samples(n));
        }
    }

    @Test
    public void aRangePickedOnAChartThenATypedRangeAreEachMarked() {
        Recordings.tap(chart(2), 20);
        // Clears the highlight left by the first tap, so the next two taps are the range's only
        // ends.
        analysis.findViewById(R.id.btn_delete).performClick();
        // The ends are tapped high then low (indices 4 and 1), and the marked chart still draws 3
        // samples.
        Recordings.tapIndex(chart(2), 4, 10, 10f, 10f);
        Recordings.tapIndex(chart(2), 1, 10, 10f, 10f);
        mark();
        assertEquals("samples 1 to 3 of the tapped channel", 3, samples(2));

        analysis.findViewById(R.id.btn_input).performClick();
        type(R.id.editText, "0.002");
        type(R.id.editText2, "0.012");
        mark();
        assertEquals("the typed range replaces the picked one", 5, samples(2));
    }

    @Test
    public void theKeypadTypesIntoTheTouchedFieldOnlyWhileThePanelIsOpen() {
        View panel = analysis.findViewById(R.id.RL_input);
        View keyboard = analysis.findViewById(R.id.keyboard);
        type(R.id.editText, "1");
        assertEquals("", text(R.id.editText));
        analysis.findViewById(R.id.btn_input).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Seven keys are pressed but the field keeps six characters.
        type(R.id.editText, "1234567");
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertEquals("123456", text(R.id.editText));
        // The clear button empties the whole field, not one character.
        analysis.findViewById(R.id.btn_deletepos1).performClick();
        assertEquals("", text(R.id.editText));
        type(R.id.editText2, "89.0");
        assertEquals("89.0", text(R.id.editText2));
        analysis.findViewById(R.id.btn_deletepos2).performClick();
        assertEquals("", text(R.id.editText2));
        analysis.findViewById(R.id.kb_return).performClick();
        assertEquals(View.GONE, keyboard.getVisibility());

        // With the keypad hidden, touching a field and typing still fills it, as the 3-sample
        // result below shows.
        type(R.id.editText, "0.002");
        type(R.id.editText2, "0.008");
        mark();
        assertEquals("channel 1 from sample 1 to 3 on the first chart", 3, samples(1));
        // A second press closes the panel and empties the typed time.
        analysis.findViewById(R.id.btn_input).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("", text(R.id.editText));
    }

    @Test
    public void wrongTimesAreRefused() {
        analysis.findViewById(R.id.btn_input).performClick();
        // The refusals are checked in turn: empty fields, a first time not below the second, and
        // an end past the 10-sample recording.
        mark();
        assertEquals("时间错误，时间格式不对", ShadowToast.getTextOfLatestToast());
        type(R.id.editText, "0.01");
        type(R.id.editText2, "0.004");
        mark();
        assertEquals("时间错误，时间1应小于时间2", ShadowToast.getTextOfLatestToast());
        // Keys append, so the second field is emptied before the new time is typed.
        analysis.findViewById(R.id.btn_deletepos2).performClick();
        type(R.id.editText2, "0.05");
        mark();
        assertEquals("时间错误，时间过长", ShadowToast.getTextOfLatestToast());
        // None of the refused marks changed chart 1.
        assertEquals(10, samples(1));
    }

    @Test
    public void deleteClearsHighlightsAndBackCloses() {
        Recordings.tap(chart(3), 20);
        analysis.findViewById(R.id.btn_delete).performClick();
        // After delete, getHighlighted is null, not an empty array.
        assertNull(chart(3).getHighlighted());
        analysis.findViewById(R.id.back_arrow).performClick();
        assertTrue(analysis.isFinishing());
    }
}
