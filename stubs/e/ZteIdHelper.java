// Stand-in for the ZTE/Freeme/SSUI phones' OAID device service (package e): a plain stand-in, since this
// device has no such service.
package e;

import android.content.Context;

public final class ZteIdHelper {
    private final Context context;

    public ZteIdHelper(Context context) {
        this.context = context;
    }

    /** The OAID: "" as the service is missing. */
    public String getOaid() {
        return "";
    }
}
