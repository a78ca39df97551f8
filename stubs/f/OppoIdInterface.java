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
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(key);
            data.writeString("OUID");
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
