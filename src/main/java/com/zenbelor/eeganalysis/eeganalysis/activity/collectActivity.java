/*
 * Shows the collect layout, whose one wired control is the back button: startcon makes it finish
 * the activity. startcon runs after setContentView because findViewById finds btnback_arrow only
 * once that layout is set.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbelor.eeganalysis.eeganalysis.R;

public class collectActivity extends Activity {
    private Button btnback_arrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect);
        startcon();
    }
    private void startcon() {
        btnback_arrow=(Button)findViewById(R.id.btnback_arrow);
        btnback_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
