// Stand-in for the phone vendors' OAID device services (package f): one call on a service's binder.
package f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class OaidBinder {
    private OaidBinder() {
    }

    /** Calls method number code of the interface on remote with the string arguments. */
    static Parcel call(IBinder remote, String descriptor, int code, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
