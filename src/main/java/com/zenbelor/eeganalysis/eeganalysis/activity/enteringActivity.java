/*
 * Creates an activity without setting any layout; startcon is called after super.onCreate but has
 * an empty body.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.os.Bundle;

public class enteringActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startcon();
    }
    void startcon(){
    }

}
