package com.zenbelor.eeganalysis.eeganalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startPlaysTheAnimationThenShowsTheMainScreenAfter3300ms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyLeanCloudApp);
        ViewFlipper flipper = activity.findViewById(R.id.allFlipper);
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.frame_image).getBackground()).isRunning());
        ShadowLooper.idleMainLooper(3299, TimeUnit.MILLISECONDS);
        assertEquals(0, flipper.getDisplayedChild());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, flipper.getDisplayedChild());
    }
}
