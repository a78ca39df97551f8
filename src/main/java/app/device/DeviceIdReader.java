package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads the device's own identifiers; each may be null.
 */
public final class DeviceIdReader {

    /**
     * The Android id.
     */
    public static String readDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The phone's IMEI, or null where the app may not read it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String readDeviceKey(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }
}
