/*
 * Application-level hooks for the game SDK live in one lazily created singleton. It forwards the
 * app's attachBaseContext, onConfigurationChanged and onCreate to LocaleManager and stores the
 * chosen language in the LanguageSettings preferences. It also fetches the advertising ID on a
 * background thread into the static google_ad field, which getGoogleAd reads, so callers see null
 * until that task finishes or if it throws.
 */
package com.alvobex.overseas.game.module.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.locale.LocaleManager;
import app.util.AdvertisingIdHelper;
import app.util.LanguageSettings;

import com.facebook.ads.AudienceNetworkAds;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameApplicationService {
    public static GameApplicationService instance;
    /**
     * Volatile because the executor thread writes it while other threads read it through
     * getGoogleAd.
     */
    public static volatile String google_ad;

    public static GameApplicationService getInstance() {
        if (instance == null) {
            synchronized (GameApplicationService.class) {
                if (instance == null) {
                    instance = new GameApplicationService();
                }
            }
        }
        return instance;
    }
    public void attachBaseContext(Context base) {
        LocaleManager.saveSystemLocale(base);

    }

    public String getGoogleAd() {
        return google_ad;
    }

    public void onConfigurationChanged(Context context) {
        LocaleManager.saveSystemLocale(context);
        LocaleManager.wrapContextLocale(context);
        LocaleManager.applyLanguage(context);
        // 重新初始化广告 SDK
        AudienceNetworkAds.initialize(context);
    }

    /**
     * commit() writes synchronously, so language_select is stored before the second applyLanguage
     * call runs.
     */
    public void onCreate(final Application context, int language_select) {
        LocaleManager.applyLanguage(context);
        LanguageSettings prefs = LanguageSettings.getInstance(context);
        // 保存语言选择
        final SharedPreferences.Editor edit = prefs.preferences.edit();
        edit.putInt("language_select", language_select);
        edit.commit();

        LocaleManager.applyLanguage(context);

        getAndroidGoogleAd(context);
    }

    private void getAndroidGoogleAd(Application application) {
        // Each call makes its own single-thread executor, so repeated onCreate calls start
        // separate lookups, and the last one to finish sets google_ad.
        ExecutorService singleTread = Executors.newSingleThreadExecutor();
        // 在后台线程获取广告 ID
        singleTread.execute(() -> {
            try {
                // If getAdvertisingId throws, google_ad keeps its earlier value, which is null on
                // first use.
                google_ad = AdvertisingIdHelper.getAdvertisingId(application);
                Log.e("MainActivityxx", "google_ad:  " + google_ad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The one task still runs; the executor then lets its thread end.
        singleTread.shutdown();
    }
}
