// Stand-in for the Facebook SDK's FacebookSdk (com.facebook): start-up calls, logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";

    /**
     * Only logs; the Facebook SDK reads the app id.
     */
    public static void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize " + context.getPackageName());
    }

    public static void setAutoInitEnabled(boolean enabled) {
        Log.i(TAG, "setAutoInitEnabled " + enabled);
    }

    public static void fullyInitialize() {
        Log.i(TAG, "fullyInitialize");
    }
}
