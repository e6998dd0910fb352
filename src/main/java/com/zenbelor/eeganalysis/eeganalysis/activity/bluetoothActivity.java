/*
 * Shows the data input layout and finishes when its back arrow is tapped.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenbelor.eeganalysis.eeganalysis.R;

/**
 * Data input screen; the back arrow finishes the activity.
 */
public class bluetoothActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth);
        // Finishing only pops this screen. Nothing is sent back to the caller.
        findViewById(R.id.btnback_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
