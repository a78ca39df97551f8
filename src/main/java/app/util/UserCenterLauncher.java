/*
 * Opens UserFragmentActivity when the stored login_is_login flag is true; otherwise it shows a
 * "Not logged in" toast.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alvobex.overseas.game.module.activity.UserFragmentActivity;

public final class UserCenterLauncher {

    public static void openUserCenter(Context context) {
        // Logs the flag first at error level; an unset flag reads as false, which counts as logged
        // out.
        Log.e("logdev", "" + PreferenceStore.getInstance().preferences.getBoolean("login_is_login", false));

        if (PreferenceStore.getInstance().preferences.getBoolean("login_is_login", false)) {
            Singleton.getInstance();
            Log.e("a", "UserFragmentActivity");
            context.startActivity(new Intent(context, UserFragmentActivity.class));
        } else {
            Toast.makeText(context, "Not logged in", Toast.LENGTH_LONG).show();
        }
    }
}
