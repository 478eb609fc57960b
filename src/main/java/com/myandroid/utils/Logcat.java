/*
 * Sends debug text to the Android log under the fixed tag FitfunSDK.
 */
package com.myandroid.utils;

import android.util.Log;

public class Logcat {
    public static void showDebug(String msg) {
        Log.d("FitfunSDK", msg);
    }
}
