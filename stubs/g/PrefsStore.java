// Stand-in for the OAID lookup's preference store (package g): strings in SharedPreferences "oaid".
package g;

import android.content.Context;

public final class PrefsStore {
    public static void put(Context context, String key, String value) {
        context.getSharedPreferences("oaid", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
