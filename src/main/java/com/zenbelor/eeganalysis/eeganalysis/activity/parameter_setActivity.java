/*
 * Shows the parameter settings layout, whose back-arrow button closes the screen; nothing else on
 * it is wired here.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbelor.eeganalysis.eeganalysis.R;

public class parameter_setActivity extends Activity {
    private Button btnback_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parameter_set);
        startcon();
    }

    /**
     * Looks up the back arrow in the inflated layout, so it must run after setContentView.
     */
    private void startcon() {
        btnback_arrow = (Button) findViewById(R.id.btnback_arrow);
        btnback_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
}
