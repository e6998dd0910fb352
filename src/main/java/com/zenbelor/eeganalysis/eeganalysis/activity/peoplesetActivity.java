/*
 * Shows the contacts settings layout with two buttons: the back arrow closes the screen, and the
 * add button opens addpeople.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbelor.eeganalysis.eeganalysis.R;

public class peoplesetActivity extends Activity {
    private Button btnback_arrow;
    private Button nav_tianjia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peopleset);
        startcon();
    }

    /**
     * Must run after setContentView, since both buttons are looked up in the inflated layout.
     */
    void startcon() {
        btnback_arrow = (Button) findViewById(R.id.btnback_arrow);
        nav_tianjia = (Button) findViewById(R.id.nav_tianjia);
        btnback_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        nav_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Unlike the login screen's intent, this one carries no "type" extra, so addpeople
                // receives none from here.
                Intent intent = new Intent(peoplesetActivity.this, addpeople.class);
                startActivity(intent);
            }
        });
    }
}
