/*
 * Reports whether the device's active network is connected, as the code CONNECTED or 0.
 */
package netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper {
    public static final int CONNECTED = 6;

    /**
     * CONNECTED (6) while the active network is connected, otherwise 0.
     */
    public static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? CONNECTED : 0;
    }
}
