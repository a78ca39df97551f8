// Stand-in for the Kuaishou TurboAgent (com.kwai.monitor.log): hands back an OAID made once per install.
package com.kwai.monitor.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class TurboAgent {

    public static void registerOAIDListener(Context context, OAIDListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("stand_in_kwai", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            // A random id kept per install, not the device's OAID.
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        String value = oaid;
        new Handler(Looper.getMainLooper()).post(() -> listener.OnOAIDValid(value));
    }
}
