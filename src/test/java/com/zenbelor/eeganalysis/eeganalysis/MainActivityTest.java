/*
 * Robolectric tests for the main screen: the timed splash, importing a .dat recording into the
 * shared ExternData fields, the checks that keep the chart screens closed until data is read, the
 * two export buttons, navigation to other screens, and the two-press back exit.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.LineChart;
import com.zenbelor.eeganalysis.eeganalysis.activity.ViewDataActivity;
import com.zenbelor.eeganalysis.eeganalysis.activity.bluetoothActivity;
import com.zenbelor.eeganalysis.eeganalysis.activity.chart_scroll;
import com.zenbelor.eeganalysis.eeganalysis.activity.parameter_setActivity;
import com.zenbelor.eeganalysis.eeganalysis.activity.setupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Homedata_bool is static, so a successful import in one test could otherwise open the chart
     * screens in a later one.
     */
    @Before
    public void noData() {
        ExternData.Homedata_bool = false;
    }

    @Test
    public void startPlaysTheAnimationThenShowsTheMainScreenAfter3300ms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyLeanCloudApp);
        ViewFlipper flipper = activity.findViewById(R.id.allFlipper);
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.frame_image).getBackground()).isRunning());
        // The flipper still shows the splash at 3299 ms and switches one millisecond later, which
        // pins the switch to exactly 3300 ms.
        ShadowLooper.idleMainLooper(3299, TimeUnit.MILLISECONDS);
        assertEquals(0, flipper.getDisplayedChild());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, flipper.getDisplayedChild());
    }

    @Test
    public void importingADatFileDrawsChannelOneAndOpensTheViewerAndTheAnalysis() throws Exception {
        MainActivity main = Recordings.importFile(Recordings.write("import.dat", 5));
        assertEquals("读取文件成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ExternData.Homedata_bool);
        assertEquals(40, ExternData.OpendataList.length);
        // The label keeps a leading space because the labels line joins them with "] [".
        assertEquals(" FP1", ExternData.OpendataList[1].Electrode_Labels);
        assertEquals(Recordings.value(1, 4), ExternData.OpendataList[1].Points.get(4), 0f);
        LineChart home = main.findViewById(R.id.home_char2);
        assertEquals(Color.rgb(0, 173, 239), ((ColorDrawable) home.getBackground()).getColor());

        // A tap on the home chart leaves no highlight there and instead opens the viewer, which
        // the next line checks.
        Recordings.tap(home, 10);
        assertNull("the home chart has no highlight", home.getHighlighted());
        Recordings.next(main, ViewDataActivity.class);
        main.findViewById(R.id.chart_lis).performClick();
        Recordings.next(main, ViewDataActivity.class);
        main.findViewById(R.id.checkBox_fenxi).performClick();
        Recordings.next(main, chart_scroll.class);
    }

    @Test
    public void anotherFileFailsAndKeepsTheChartScreensClosed() throws Exception {
        // The authority has no provider, so no path can be found for it and the import is refused.
        Uri nowhere = Uri.parse("content://nowhere/recording.dat");
        Recordings.importFile(nowhere);
        assertEquals("a Uri with no file path", "读取文件失败", ShadowToast.getTextOfLatestToast());
        // A real file that does not end in .dat is refused too.
        MainActivity main = Recordings.importFile(Recordings.write("import.txt", 5));
        assertEquals("读取文件失败", ShadowToast.getTextOfLatestToast());
        assertNull(main.getRealPathFromURI(nowhere));
        assertFalse(ExternData.Homedata_bool);
        for (int id : new int[]{R.id.home_char2, R.id.chart_lis, R.id.checkBox_fenxi}) {
            // The toast queue is cleared each time, so the checked text must come from this click.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals("请先读取数据", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    /**
     * Picking one export format lights it, with white text and the pressed background, and puts
     * the other back to grey text and its normal background.
     */
    @Test
    public void exportChoiceHighlightsOneAndResetsTheOther() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView raw = main.findViewById(R.id.tv_saveRaw);
        TextView report = main.findViewById(R.id.tv_save);
        raw.performClick();
        assertEquals(Color.WHITE, raw.getCurrentTextColor());
        assertEquals(Color.parseColor("#5c5c5c"), report.getCurrentTextColor());
        assertEquals(R.drawable.btn_bclx_pre, shadowOf(raw.getBackground()).getCreatedFromResId());
        report.performClick();
        assertEquals(Color.WHITE, report.getCurrentTextColor());
        assertEquals(Color.parseColor("#5c5c5c"), raw.getCurrentTextColor());
        assertEquals(R.drawable.bclx_btn, shadowOf(raw.getBackground()).getCreatedFromResId());
    }

    @Test
    public void parameterSettingsDataInputAndSettingsOpenAndTheirBackArrowsClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_entering_set).performClick();
        parameter_setActivity parameters = Recordings.next(main, parameter_setActivity.class);
        parameters.findViewById(R.id.btnback_arrow).performClick();
        assertTrue(parameters.isFinishing());
        main.findViewById(R.id.imageView17).performClick();
        bluetoothActivity input = Recordings.next(main, bluetoothActivity.class);
        input.findViewById(R.id.btnback_arrow).performClick();
        assertTrue(input.isFinishing());
        main.findViewById(R.id.Btnsteupmenu).performClick();
        Recordings.next(main, setupActivity.class);
    }

    /**
     * The entry box stays checked after its own click and after the import box's picker is
     * cancelled. The cancelled import box ends unchecked.
     */
    @Test
    public void theEntryBoxStaysChecked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CheckBox entry = main.findViewById(R.id.checkBox_luru);
        entry.performClick();
        assertTrue(entry.isChecked());
        main.findViewById(R.id.checkBox_daoru).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(),
                MainActivity.RESULT_CANCELED, new Intent());
        assertTrue(entry.isChecked());
        assertFalse(((CheckBox) main.findViewById(R.id.checkBox_daoru)).isChecked());
    }

    /**
     * The first press only warns. A second press within 2000 ms finishes the activity and calls
     * System.exit(0).
     */
    @Test
    public void backTwiceWithin2000msExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press ends the process with System.exit(0): refuse the exit to see it.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so the test can still restore the old manager.
        // checkExit throws, so exit(0) turns into an exception carrying the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager lets later tests in the same JVM exit normally.
            System.setSecurityManager(before);
        }
        // The activity is already finishing, so finish() runs before the exit call.
        assertTrue(main.isFinishing());
    }
}
