/*
 * Shows the help layout and finishes when its back arrow is tapped, which returns to whichever
 * screen started it.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenbelor.eeganalysis.eeganalysis.R;

/**
 * Help screen with a help text; the back arrow finishes the activity.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        // Finishing only pops this screen. Nothing is sent back to the caller.
        findViewById(R.id.btnback_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
