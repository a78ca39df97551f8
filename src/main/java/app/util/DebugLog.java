/*
 * Logs the message at error level under the tag devlog, prefixed with " :".
 */
package app.util;

import android.util.Log;

public final class DebugLog {

    public static void logError(String message) {
        Log.e("devlog", " :" + message);
    }
}
