/*
 * Looks up the device's advertising identifier by upper-casing the manufacturer string and asking
 * that vendor's system component for it, through a bound service, a content provider or a class
 * loaded by reflection. The bound-service branches bind with an explicit intent, take the binder
 * from the helper object's queue, call it through a wrapper or a raw Parcel transaction, and
 * unbind in a finally block. Most branches catch their own exceptions, so a failed lookup leaves
 * an empty or null value rather than throwing. The result goes into the shared static
 * OaidHolder.advertisingID, after which run caches it or sets the failure flag, then clears the
 * fetching flag.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

import e.AsusIdService;
import e.HuaweiIdService;
import e.LenovoIdService;
import e.NubiaIdHelper;
import e.OppoIdService;
import e.SamsungIdService;
import e.ZteIdHelper;
import f.HwOaidInterface;
import f.LenovoIdInterface;
import f.OppoIdInterface;
import g.Logger;
import g.PrefsStore;

/**
 * Implements Runnable so the whole lookup, including any wait for a service connection, can be
 * handed to a Thread or executor instead of running on the caller's thread.
 */
public final class OaidFetcher implements Runnable {

    /**
     * Used to bind services and query providers, passed to every helper constructor, and used
     * again when a found identifier is written to preferences.
     */
    public final Context context;

    /**
     * Only stores the context; no lookup happens until run is called.
     */
    public OaidFetcher(Context context) {
        this.context = context;
    }

    /**
     * Runs one switch branch per call, then logs the timing, caches the result or flags the
     * failure, and clears the fetching flag.
     */
    @Override
    public final void run() {

        // Used only for the elapsed-time log; for example, a start of 1000 and an end of 1250 logs
        // "time:250".
        long start = System.currentTimeMillis();
        // Starts empty, so a branch whose remote call fails still stores an empty string, which
        // the final isEmpty check counts as a failed fetch.
        String oaID = "";

        // The case labels are upper case, so the manufacturer string is upper-cased, in the root
        // locale, before matching.
        String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);

        // Each vendor exposes the OAID through its own service or provider
        switch (manufacturer) {
            // Both labels share one binding path; the intent names an action and is limited to a
            // single package, so only that package's service can answer it.
            case "HUAWEI":
            case "HONOR":
                HuaweiIdService huaweiIdService = new HuaweiIdService(context);
                try {
                    Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                    intent.setPackage("com.huawei.hwid");
                    // When bindService returns false, nothing is bound and no unbind is attempted;
                    // an exception thrown by bindService lands in the outer catch, which logs that
                    // the service was not found.
                    boolean bindSuccess = huaweiIdService.context.bindService(intent, huaweiIdService.connection, Context.BIND_AUTO_CREATE);
                    if (bindSuccess) {
                        try {
                            // The binder is taken from the helper's queue before the wrapper is
                            // built, because the wrapper makes its calls on that binder.
                            IBinder service = huaweiIdService.queue.take();
                            HwOaidInterface hwOaidService = new HwOaidInterface(service);
                            String oaid = hwOaidService.getOaid();
                            oaID = oaid;
                            // The auth state is only logged; it is not stored or checked.
                            String authState = hwOaidService.getAuthState();
                            Logger.log("HWDeviceIDHelper", "getOAID oaid:" + oaid + "--boos:" + authState);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Unbinding in finally releases the connection even when a remote call
                            // throws, so the service does not stay bound to this context.
                            huaweiIdService.context.unbindService(huaweiIdService.connection);
                        }
                    }
                } catch (Exception e) {
                    Logger.log("HWDeviceIDHelper", "getOAID hw service not found");
                    e.printStackTrace();
                }
                // Written even on failure, which replaces any earlier value with the empty string.
                OaidHolder.advertisingID = oaID;
                break;
            case "LENOVO":
            case "MOTOROLA":
                LenovoIdService lenovoIdService = new LenovoIdService(context);
                try {
                    Intent intentLenovo = new Intent();
                    // This intent sets an explicit class name and no action, so it targets exactly
                    // that service component.
                    intentLenovo.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                    //bindService
                    boolean bindSuccessLenovo = lenovoIdService.context.bindService(intentLenovo, lenovoIdService.connection, Context.BIND_AUTO_CREATE);
                    if (bindSuccessLenovo) {
                        try {
                            IBinder service = lenovoIdService.queue.take();
                            LenovoIdInterface lenovoIdInterface = new LenovoIdInterface(service);

                            String oaidLenovo = lenovoIdInterface.getOaid();
                            oaID = oaidLenovo;
                            Logger.log("LenovoDeviceIDHelper", "getOAID oaid:" + oaidLenovo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            lenovoIdService.context.unbindService(lenovoIdService.connection);
                        }
                    }
                } catch (Exception e) {
                    Logger.log("LenovoDeviceIDHelper", "getOAID Lenovo service not found");
                    e.printStackTrace();
                }
                OaidHolder.advertisingID = oaID;
                break;
            // These three labels call the shared helper directly, with no local catch; its result
            // goes straight to the holder without passing through oaID.
            case "ZTE":
            case "SSUI":
            case "FERRMEOS":
                ZteIdHelper zteIdHelper = new ZteIdHelper(context);
                String zteOaid = zteIdHelper.getOaid();
                OaidHolder.advertisingID = zteOaid;
                break;
            // There is no wrapper class for this service, so the call is built by hand with
            // Parcels.
            case "SAMSUNG":
                SamsungIdService samsungIdService = new SamsungIdService(context);
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                    boolean bindSuccess = samsungIdService.context.bindService(intent, samsungIdService.connection, Context.BIND_AUTO_CREATE);
                    if (bindSuccess) {
                        try {
                            IBinder service = samsungIdService.queue.take();
                            String oaidSamsung = null;
                            // Obtained Parcels must be recycled after use; the inner finally
                            // recycles both whether the transaction succeeds or throws.
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // The interface token must match the descriptor the remote stub
                                // checks, or the call is rejected.
                                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                                // FIRST_CALL_TRANSACTION selects the first method of the remote
                                // interface.
                                service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                                // readException rethrows any exception the remote side wrote into
                                // the reply before the string is read; the inner catch only prints
                                // it, leaving oaidSamsung null.
                                reply.readException();
                                oaidSamsung = reply.readString();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                            // This can assign null; TextUtils.isEmpty in the final check treats
                            // null the same as an empty string.
                            oaID = oaidSamsung;
                            Logger.log("SamsungDeviceIDHelper", "getOAID oaid:" + oaidSamsung);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            samsungIdService.context.unbindService(samsungIdService.connection);
                        }
                    }
                } catch (Exception e) {
                    Logger.log("SamsungDeviceIDHelper", "getOAID service not found");
                    e.printStackTrace();
                }
                OaidHolder.advertisingID = oaID;
                break;
            // Reads from a content provider instead of a service, passing "oaid" as the only
            // selection argument.
            case "MEIZU":
                String meizuOaid = "";
                Cursor cursor = null;
                try {
                    Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                    cursor = context.getContentResolver().query(uri, null, null, new String[]
                            {"oaid"}, null);
                    // A null cursor means the query returned nothing usable, and the branch then
                    // stores the empty string.
                    if (cursor != null && !cursor.isClosed()) {
                        // Only the first row is read; a column index below zero means that column
                        // is missing, and its read is skipped.
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex("value");
                        if (index >= 0) {
                            meizuOaid = cursor.getString(index);
                        }
                        index = cursor.getColumnIndex("code");
                        if (index >= 0) {
                            int code = cursor.getInt(index);
                        }
                        index = cursor.getColumnIndex("expired");
                        if (index >= 0) {
                            long expired = cursor.getLong(index);
                        }
                    }
                    oaID = meizuOaid;
                    Logger.log("MeizuDeviceIDHelper", "getOAID oaid:" + meizuOaid);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed in finally on every path that opened it, and a failure
                    // while closing is ignored.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            // closing failures are ignored
                        }
                    }
                }
                OaidHolder.advertisingID = oaID;
                break;
            case "XIAOMI":
            case "BLACKSHARK":
                try {
                    // The class is loaded by name, so nothing here links against it at compile
                    // time; on a device without it, Class.forName throws ClassNotFoundException,
                    // which the catch below handles.
                    Class<?> idProviderImplClass = Class.forName("com.android.id.impl.IdProviderImpl");
                    Object idProviderImpl = idProviderImplClass.newInstance();
                    Method getOAID = idProviderImplClass.getMethod("getOAID", Context.class);
                    // invoke passes the context to the reflected getOAID and casts the result to
                    // String; an exception thrown inside the target arrives wrapped in
                    // InvocationTargetException and is caught by the same handler.
                    String xmOaid = (String) getOAID.invoke(idProviderImpl, context);
                    oaID = xmOaid;
                    Logger.log("XiaomiDeviceIDHelper", "getOAID oaid:" + xmOaid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("XiaomiDeviceIDHelper", "getOAID fail");
                }
                OaidHolder.advertisingID = oaID;
                break;
            case "VIVO":
                Cursor cursor_vivo = null;
                try {
                    Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                    cursor_vivo = context.getContentResolver().query(uri, null, null, null, null);
                    // On a fresh cursor, moveToNext moves to the first row; on an empty cursor it
                    // returns false and oaID stays empty.
                    if (cursor_vivo != null && cursor_vivo.moveToNext()) {
                        oaID = cursor_vivo.getString(cursor_vivo.getColumnIndex("value"));
                        Logger.log("VivoDeviceIDHelper", "getOAID oaid:" + oaID);
                    }
                } catch (Exception e) {
                    Logger.log("VivoDeviceIDHelper", "getOAID fail");
                    e.printStackTrace();
                } finally {
                    if (cursor_vivo != null) {
                        try {
                            cursor_vivo.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                OaidHolder.advertisingID = oaID;
                break;
            case "OPPO":
            case "ONEPLUS":
                OppoIdService oppoIdService = new OppoIdService(context);
                try {
                    Intent intent = new Intent();
                    // The intent sets both a component and an action, and the bind result is
                    // logged before it is checked.
                    intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    boolean bindSuccess = oppoIdService.context.bindService(intent, oppoIdService.connection, Context.BIND_AUTO_CREATE);
                    Logger.log("OppoDeviceIDHelper", "getOAID isBin=" + bindSuccess);
                    if (bindSuccess) {
                        try {
                            IBinder service = oppoIdService.queue.take();
                            OppoIdInterface oppoIdInterface = new OppoIdInterface(service);
                            // The remote call takes this app's package name and the helper's key
                            // as arguments.
                            oaID = oppoIdInterface.getOaid(oppoIdService.context.getPackageName(), oppoIdService.getKey());
                            Logger.log("OppoDeviceIDHelper", "getOAID oaid" + oaID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            oppoIdService.context.unbindService(oppoIdService.connection);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("OppoDeviceIDHelper", "getOAID service not found");
                }
                OaidHolder.advertisingID = oaID;
                break;
            // Like the three-label branch above, this calls its helper directly with no local
            // catch.
            case "NUBIA":
                NubiaIdHelper nubiaIdHelper = new NubiaIdHelper(context);
                String oaidNubia = nubiaIdHelper.getOaid();
                oaID = oaidNubia;
                OaidHolder.advertisingID = oaidNubia;
                break;
            // Uses the same bind, take, transact and unbind steps as the manual Parcel branch
            // above, with an action plus component intent and a different interface token.
            case "ASUS":
                AsusIdService asusIdService = new AsusIdService(context);
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.asus.msa.action.ACCESS_DID");
                    intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                    boolean bindSuccess = asusIdService.context.bindService(intent, asusIdService.connection, Context.BIND_AUTO_CREATE);
                    if (bindSuccess) {
                        try {
                            IBinder service = asusIdService.queue.take();
                            String oaidASUS = null;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                                // The transaction code is a literal; data and reply are recycled
                                // in the inner finally, as in the other manual branch.
                                service.transact(3, data, reply, 0);
                                reply.readException();
                                oaidASUS = reply.readString();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            } finally {
                                data.recycle();
                                reply.recycle();
                            }
                            oaID = oaidASUS;
                            Logger.log("ASUSDeviceIDHelper", "getOAID oaid:" + oaidASUS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            asusIdService.context.unbindService(asusIdService.connection);
                        }
                    }
                } catch (Exception e) {
                    Logger.log("ASUSDeviceIDHelper", "getOAID asus service not found;");
                    e.printStackTrace();
                }
                OaidHolder.advertisingID = oaID;
                break;
            // Reached for any manufacturer without its own case; two system properties decide
            // whether such a build still uses the shared helper.
            default:
                // FreemeOS and SSUI builds use the same lookup as ZTE
                String freemeLabel = OaidHolder.getSystemProperty("ro.build.freeme.label");
                // For example, the label "FreemeOS" matches ignoring case, so the second property
                // is never read and the helper runs; an empty or different label falls through to
                // the second property.
                if (TextUtils.isEmpty(freemeLabel) || !freemeLabel.equalsIgnoreCase("FREEMEOS")) {
                    String ssui = OaidHolder.getSystemProperty("ro.ssui.product");
                    // An empty value or "unknown" breaks out without assigning the holder, so
                    // advertisingID keeps whatever value it held before run; any other non-empty
                    // value runs the helper.
                    if (TextUtils.isEmpty(ssui) || ssui.equalsIgnoreCase("unknown")) {
                        break;
                    }
                }
                ZteIdHelper freemeIdHelper = new ZteIdHelper(context);
                String freemeOaid = freemeIdHelper.getOaid();
                OaidHolder.advertisingID = freemeOaid;
                break;
        }

        // Wall-clock time for the whole branch, including any time spent waiting for a binder.
        long timeConsume = System.currentTimeMillis() - start;
        Logger.log("OAIDHelper", "time:" + timeConsume);
        Logger.log("OAIDHelper", "manufacturer:" + manufacturer + "--OAID:" + OaidHolder.advertisingID);

        // Cache a found OAID, otherwise record that the lookup failed
        if (TextUtils.isEmpty(OaidHolder.advertisingID)) {
            // Only the failure flag is set; nothing is written to preferences on this path.
            OaidHolder.fetchFailed = true;
        } else {
            // The found identifier is stored under the "ks_oaid" key through the preferences
            // helper.
            PrefsStore.put(context, "ks_oaid", OaidHolder.advertisingID);
        }

        OaidHolder.finish();
        // Cleared only after finish returns, so code that sees the flag as false also sees the
        // stored result and failure flag already set.
        OaidHolder.fetchingAdvertisingID = false;
    }
}
