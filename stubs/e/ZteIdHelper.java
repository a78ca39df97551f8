// Stand-in for the ZTE/Freeme/SSUI (MSA) OAID device service helper (package e): binds the vendor service
// and asks it for the OAID.
package e;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.TimeUnit;

public final class ZteIdHelper {
    private static final String PACKAGE = "com.mdid.msa";
    private final Context context;

    public ZteIdHelper(Context context) {
        this.context = context;
    }

    /** The OAID, or "" when the service is missing or does not answer. */
    public String getOaid() {
        IdServiceBinding binding = new IdServiceBinding(context);
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName(PACKAGE, PACKAGE + ".service.MsaIdService");
        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        try {
            if (!context.bindService(intent, binding.connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder service = binding.queue.poll(5, TimeUnit.SECONDS);
            if (service == null) {
                return "";
            }
            data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            service.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
            reply.readException();
            String oaid = reply.readString();
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            g.Logger.log("ZteIdHelper", "getOAID fail " + e);
            return "";
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(binding.connection);
        }
    }
}
