/*
 * Lazily created, process-wide holder of the language_setting preferences and a locale that
 * defaults to Chinese; getInstance uses double-checked locking on the volatile field.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public final class LanguageSettings {
    public volatile static LanguageSettings instance;

    public final SharedPreferences preferences;

    public Locale locale = Locale.CHINESE;

    public LanguageSettings(Context context) {
        preferences = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context opens the preferences; contexts passed later are ignored.
     */
    public static LanguageSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (LanguageSettings.class) {
                if (instance == null) {
                    instance = new LanguageSettings(context);
                }
            }
        }
        return instance;
    }
}
