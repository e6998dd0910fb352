/*
 * Shows the about layout and closes it when the back-arrow button is tapped. startcon runs after
 * setContentView, because findViewById needs the inflated layout.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbelor.eeganalysis.eeganalysis.R;

public class aboutActivity extends Activity{

    private Button btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        startcon();
    }

    void startcon() {
        btn_back = (Button)findViewById(R.id.btnback_arrow);

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
