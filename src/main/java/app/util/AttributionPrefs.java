/*
 * Reads two attribution strings from the shared PreferenceStore; a key that was never saved gives
 * an empty string.
 */
package app.util;

public final class AttributionPrefs {

    public static String getReferrer() {
        return PreferenceStore.getInstance().preferences.getString("referrer", "");
    }

    public static String getAppFlyerStatus() {
        return PreferenceStore.getInstance().preferences.getString("app_flyer_status", "");
    }
}
