package com.zenbelor.eeganalysis.eeganalysis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Test helper: writes recordings, imports them through MainActivity, and taps views. */
public class Recordings {

    /** The electrode labels in channel order (ViewDataActivity.tagenametoint). */
    public static final String[] LABELS = {"FP2", "FP1", "F4", "F3", "C4", "C3", "P4", "P3", "O2", "O1",
            "A2", "A1", "F8", "F7", "T4", "T3", "T6", "T5", "FZ", "CZ", "FC4", "FC3", "CP4", "CP3", "FT8",
            "FT7", "TP8", "TP7", "FCZ", "CPZ", "OZ", "PZ", "X2", "REF", "X3", "X1", "HEO", "VEO", "EKG", "EMG"};

    /** The sample of channel c at index s. */
    public static float value(int c, int s) {
        return c * 10 + s * s;
    }

    /** A .dat recording: header lines 1 to 16, labels on line 11, rows of 40 channels from line 17. */
    public static File write(String name, int rows) throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileWriter out = new FileWriter(file)) {
            for (int line = 1; line <= 16; line++) {
                out.write(line == 11 ? "[" + String.join("] [", LABELS) + "]\n" : "header " + line + "\n");
            }
            for (int s = 0; s < rows; s++) {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < 40; c++) {
                    row.append(c == 0 ? "" : " ").append(value(c, s));
                }
                out.write(row + "\n");
            }
        }
        return file;
    }

    /** Starts MainActivity and answers its import box's file request with the file. */
    public static MainActivity importFile(File file) {
        return importFile(Uri.fromFile(file));
    }

    public static MainActivity importFile(Uri uri) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.checkBox_daoru).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        return main;
    }

    /** Opens the next activity that the activity started, as the app asked for it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The id of a view named in the layouts, such as chart_item3. */
    public static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** A tap (down and up) at x. */
    public static void tap(View view, float x) {
        touch(view, MotionEvent.ACTION_DOWN, x);
        touch(view, MotionEvent.ACTION_UP, x);
    }

    /** A tap on index k of a chart of n entries whose view-port offsets are left and right. */
    public static void tapIndex(View chart, int k, int n, float left, float right) {
        tap(chart, left + k * (chart.getWidth() - left - right) / (n - 1));
    }

    public static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
