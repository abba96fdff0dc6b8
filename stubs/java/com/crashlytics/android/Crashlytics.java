/*
 * Stand-in for Crashlytics (a crash reporting service), which is not part of this project.
 * Plain: start only logs, and no report is sent anywhere.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

    public static void start(Context context) {
        Log.v("Crashlytics", "start (stand-in: no crash reports are sent)");
    }
}
