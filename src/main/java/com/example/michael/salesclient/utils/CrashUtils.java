package com.example.michael.salesclient.utils;

import android.util.Log;

/**
 * Logs a caught exception with a note of what was being done.
 */
public class CrashUtils {

    public static void crash(Exception e, String message) {
        Log.e("CrashUtils", message, e);
    }
}
