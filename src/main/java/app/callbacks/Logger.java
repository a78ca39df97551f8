package app.callbacks;

import android.util.Log;

/**
 * Writes one info-level log line: tag is the log tag, and the message is pre followed by message.
 */
public final class Logger {
    public static void log(final String pre, final String message, final String tag) {
        Log.i(tag, new StringBuilder(pre).append(message).toString());
    }
}
