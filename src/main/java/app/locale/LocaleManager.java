/*
 * Chooses an app locale from the stored language_select preference and applies it. applyLanguage
 * and wrapContextLocale both map 0 to the locale saved by saveSystemLocale, 1 to Chinese, 2 to
 * English, 3 to traditional Chinese and anything else to English. applyLanguage changes the
 * application resources in place. wrapContextLocale returns a new context and leaves the given
 * one's resources alone. saveSystemLocale must run before either of them changes the default
 * locale, or it records the app's choice instead of the system one.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import app.util.LanguageSettings;

import java.util.Locale;

public final class LocaleManager {

    public static void applyLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale targetLocale;

        // A missing preference reads as 0, so until a language is chosen the saved system locale
        // is used.
        int languageSelection = LanguageSettings.getInstance(context).preferences.getInt("language_select", 0);

        switch (languageSelection) {
            case 0:
                targetLocale = LanguageSettings.getInstance(context).locale;
                break;
            case 1:
                Log.e("LocalManage", "当前语言是中文");
                targetLocale = Locale.CHINESE;
                break;
            case 2:
                Log.e("LocalManage", "当前语言是英文");
                targetLocale = Locale.ENGLISH;
                break;
            case 3:
                targetLocale = Locale.TRADITIONAL_CHINESE;
                break;
            // Values outside 0 to 3, such as 4 or -1, fall back to English.
            default:
                targetLocale = Locale.ENGLISH;
                break;
        }

        Log.e("LocalManage", "当前系统获取语言是：" + targetLocale.getLanguage());
        configuration.setLocale(targetLocale);

        // 对于Android 7.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(targetLocale);
            // Both setDefault calls change process-wide defaults, not only these resources.
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            context = context.getApplicationContext();
            context.createConfigurationContext(configuration);

            Locale.setDefault(targetLocale);
        }

        // Runs on every API level; below N, setLocale on the configuration and this call are the
        // only steps that apply the locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Context wrapContextLocale(Context context) {
        Locale targetLocale;

        int languageSelection = LanguageSettings.getInstance(context).preferences.getInt("language_select", 0);

        switch (languageSelection) {
            case 0:
                targetLocale = LanguageSettings.getInstance(context).locale;
                break;
            case 1:
                Log.e("LocalManage", "当前语言是中文");
                targetLocale = Locale.CHINESE;
                break;
            case 2:
                Log.e("LocalManage", "当前语言是英文");
                targetLocale = Locale.ENGLISH;
                break;
            case 3:
                targetLocale = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                targetLocale = Locale.ENGLISH;
                break;
        }

        Locale.setDefault(targetLocale); // 设置应用默认语言

        Resources resources = context.getResources();
        // Works on a copy, so the passed context's own configuration is not modified.
        Configuration newConfiguration = new Configuration(resources.getConfiguration());
        newConfiguration.setLocale(targetLocale);

        return context.createConfigurationContext(newConfiguration);
    }

    public static void saveSystemLocale(Context context) {
        Locale locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Takes the first, highest-priority locale of the default list; after applyLanguage or
            // wrapContextLocale has run, this is the app's locale.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        Log.d("LocalManage", locale.getLanguage());
        LanguageSettings.getInstance(context).locale = locale;
    }
}
