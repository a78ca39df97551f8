// Stand-in for the Huawei OAID device service's interface proxy (package f): calls on the binder it is given.
package f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class HwOaidInterface {
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    private final IBinder remote;

    public HwOaidInterface(IBinder remote) {
        this.remote = remote;
    }

    public String getOaid() throws RemoteException {
        Parcel reply = OaidBinder.call(remote, DESCRIPTOR, 0);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    /** Whether ad tracking is limited, as "true" or "false". */
    public String getAuthState() throws RemoteException {
        Parcel reply = OaidBinder.call(remote, DESCRIPTOR, 1);
        try {
            return String.valueOf(reply.readInt() != 0);
        } finally {
            reply.recycle();
        }
    }
}
