// Stand-in for the Lenovo/Motorola OAID device service's interface proxy (package f): calls on the binder it
// is given.
package f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LenovoIdInterface {
    private final IBinder remote;

    public LenovoIdInterface(IBinder remote) {
        this.remote = remote;
    }

    public String getOaid() throws RemoteException {
        Parcel reply = OaidBinder.call(remote, "com.zui.deviceidservice.IDeviceidInterface", 0);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }
}
