package com.norleto.namastehindi.utilities;

import android.util.Log;

/**
 * Debug logging for the whole app; static so that Java and Kotlin code call it the same way.
 */
public class DebugHandler {

    private static final String TAG = "NamasteHindi";

    public static void Log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void LogException(Throwable exception) {
        Log.e(TAG, String.valueOf(exception.getMessage()), exception);
    }
}
