// Stand-in for the cloud SDK's analytics (no registry serves it): it records nothing.
package com.avos.avoscloud;

import android.content.Intent;

public class AVAnalytics {

    public static void trackAppOpened(Intent intent) {
    }
}
