// Stand-in for the OAID lookup's log helper (package g).
package g;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
