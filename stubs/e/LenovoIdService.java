// Stand-in for the Lenovo OAID device service's bind holder (package e), see IdServiceBinding.
package e;

import android.content.Context;

public final class LenovoIdService extends IdServiceBinding {
    public LenovoIdService(Context context) {
        super(context);
    }
}
