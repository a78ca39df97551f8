// Stand-in for the Asus OAID device service's bind holder (package e), see IdServiceBinding.
package e;

import android.content.Context;

public final class AsusIdService extends IdServiceBinding {
    public AsusIdService(Context context) {
        super(context);
    }
}
