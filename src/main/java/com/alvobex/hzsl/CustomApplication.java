/*
 * Forwards the Android application lifecycle to the shared GameApplicationService instance:
 * attaching the base context, creation and configuration changes each call into it alongside the
 * framework's own handling. A separate static helper logs a Base64 SHA digest for each signing
 * certificate of the installed package.
 */
package com.alvobex.hzsl;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Base64;
import android.util.Log;

import com.alvobex.overseas.game.module.api.GameApplicationService;

import java.security.MessageDigest;

public class CustomApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The service gets the raw base context before super.attachBaseContext runs, so it sees
        // the context ahead of the application's own attachment.
        GameApplicationService.getInstance().attachBaseContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("unity_with_android_plus", "自定义的应用类Application");
        GameApplicationService.getInstance().onCreate(this,2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameApplicationService.getInstance().onConfigurationChanged(this);
    }

    public static void GetHashKey(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signature gets a fresh MessageDigest, so one log line holds the hash of exactly
            // one certificate.
            for (int i = 0; i < info.signatures.length; i++) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(info.signatures[i].toByteArray());
                Log.i("HashKey", Base64.encodeToString(md.digest(),Base64.DEFAULT));
            }
        } catch (Exception e) {
            // Any failure, such as the package lookup or the digest algorithm, is only logged and
            // the method returns normally.
            Log.e("HashKey", "打印HashKey时出错");
        }
    }
}
