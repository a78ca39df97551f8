// Stand-in for the Samsung OAID device service's bind holder (package e), see IdServiceBinding.
package e;

import android.content.Context;

public final class SamsungIdService extends IdServiceBinding {
    public SamsungIdService(Context context) {
        super(context);
    }
}
