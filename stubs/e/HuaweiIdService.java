// Stand-in for the Huawei OAID device service's bind holder (package e), see IdServiceBinding.
package e;

import android.content.Context;

public final class HuaweiIdService extends IdServiceBinding {
    public HuaweiIdService(Context context) {
        super(context);
    }
}
