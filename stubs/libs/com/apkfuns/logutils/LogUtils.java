// Stand-in for the LogUtils logging library (com.apkfuns.logutils), which no registry here serves:
// only the call the app makes, handed on to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object message) {
        Log.d("LogUtils", String.valueOf(message));
    }
}
