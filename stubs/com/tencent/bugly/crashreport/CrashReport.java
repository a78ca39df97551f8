// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport): crash reports are logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i(TAG, "initCrashReport " + appId + " debug=" + debug + " context="
                + (context == null ? null : context.getClass().getSimpleName()));
    }

    /** Throws, as a test crash should. */
    public static void testJavaCrash() {
        throw new RuntimeException("Test Java crash");
    }

    public static void testNativeCrash() {
        // Only logs; the real call causes a native crash.
        Log.i(TAG, "testNativeCrash");
    }

    public static void postException(int category, String type, String message, String stack, byte[] extra) {
        // Only logged, not uploaded.
        Log.i(TAG, "postException " + category + " " + type + ": " + message + "\n" + stack);
    }
}
