/*
 * Shows the dataset layout with two wired buttons. The back button finishes the activity, and the
 * show button opens a popwindow as a drop-down anchored to itself. startcon runs after
 * setContentView so that both buttons can be found.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbelor.eeganalysis.eeganalysis.R;
import com.zenbelor.eeganalysis.eeganalysis.popwindow;

public class datasetActivity extends Activity {
    private popwindow menuWindow;
    private Button btn_show;
    private Button btnback_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataset);
        startcon();
    }

    void startcon() {
        btn_show = (Button) findViewById(R.id.btn_show);
        btnback_arrow = (Button) findViewById(R.id.btnback_arrow);
        btn_show.setOnClickListener(new View.OnClickListener() {


            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                // A new popwindow is built on every click and shown under btn_show, shifted 0
                // across and 5 pixels down.
                menuWindow = new popwindow(datasetActivity.this);
                menuWindow.showAsDropDown(btn_show, 0, 5);
            }

        });
        btnback_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
