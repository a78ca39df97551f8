// Stand-in for the OPPO (HeyTap OpenID) device service's interface proxy (package f): calls on the binder it
// is given.
package f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OppoIdInterface {
    private final IBinder remote;

    public OppoIdInterface(IBinder remote) {
        this.remote = remote;
    }

    /** The OAID ("OUID") for the calling package, identified by its signing key. */
    public String getOaid(String packageName, String key) throws RemoteException {
        Parcel reply = OaidBinder.call(remote, "com.heytap.openid.IOpenID", 0, packageName, key, "OUID");
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }
}
