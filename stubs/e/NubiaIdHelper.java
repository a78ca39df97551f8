// Stand-in for the Nubia phones' OAID device service (package e): a plain stand-in, since this device has no
// such service.
package e;

import android.content.Context;

public final class NubiaIdHelper {
    private final Context context;

    public NubiaIdHelper(Context context) {
        this.context = context;
    }

    /** The OAID: "" as the service is missing. */
    public String getOaid() {
        return "";
    }
}
