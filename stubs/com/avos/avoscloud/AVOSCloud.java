// Stand-in for the cloud SDK (no registry serves it): users, objects and files stay in the
// running app, so initialising has nothing to set up.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    public static void initialize(Context context, String appId, String appKey) {
    }
}
