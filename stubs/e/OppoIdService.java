// Stand-in for the OPPO (HeyTap OpenID) device service's bind holder (package e), see IdServiceBinding.
package e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class OppoIdService extends IdServiceBinding {
    public OppoIdService(Context context) {
        super(context);
    }

    /** SHA1 of the app's signing certificate in lower-case hex, or null when it cannot be read. */
    public String getKey() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
