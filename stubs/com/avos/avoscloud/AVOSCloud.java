// Stand-in for the cloud SDK (no registry serves it): users, objects and files stay in the
// running app, so initialising only keeps the app's id and key.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String appId, String appKey) {
        applicationId = appId;
        clientKey = appKey;
    }
}
