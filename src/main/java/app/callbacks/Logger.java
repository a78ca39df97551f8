package app.callbacks;

import android.util.Log;

/**
 * Writes one info-level log line: tag2 is the log tag, and the message is pre followed by tag.
 */
public final class Logger {
    public static void log(final String pre, final String tag, final String tag2) {
        Log.i(tag2, new StringBuilder(pre).append(tag).toString());
    }
}
