// Stand-in for the Nubia OAID device service helper (package e): asks the vendor's identity provider.
package e;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class NubiaIdHelper {
    private final Context context;

    public NubiaIdHelper(Context context) {
        this.context = context;
    }

    /** The OAID, or "" when the provider is missing or refuses. */
    public String getOaid() {
        try {
            Bundle result = context.getContentResolver()
                    .call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null);
            if (result != null && result.getInt("code", -1) == 0) {
                return result.getString("id");
            }
        } catch (Exception e) {
            g.Logger.log("NubiaIdHelper", "getOAID fail " + e);
        }
        return "";
    }
}
