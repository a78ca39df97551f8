// Stand-in for the OAID lookup's shared state (app.oaid): the result of OaidFetcher and system properties.
package app.oaid;

import java.lang.reflect.Method;

public final class OaidHolder {
    public static String advertisingID;
    public static boolean fetchFailed;
    public static boolean fetchingAdvertisingID;

    /** android.os.SystemProperties.get(key), read by reflection; null when it cannot be read. */
    public static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /** Wakes any thread waiting on OaidHolder.class for the lookup to end. */
    public static void finish() {
        synchronized (OaidHolder.class) {
            OaidHolder.class.notifyAll();
        }
    }
}
