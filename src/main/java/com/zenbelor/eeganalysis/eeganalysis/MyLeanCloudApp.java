/*
 * Initializes the AVOSCloud SDK with an app id and key when the application process starts.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;

public class MyLeanCloudApp extends Application {
    @Override  
    public void onCreate() {
        super.onCreate();
        // 初始化 SDK
        AVOSCloud.initialize(this, "YOUR_APP_ID","YOUR_APP_KEY");
    }
}
