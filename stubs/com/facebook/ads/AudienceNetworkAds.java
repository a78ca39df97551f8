// Stand-in for Facebook Audience Network's AudienceNetworkAds (com.facebook.ads): start-up, logged.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialize " + context.getPackageName());
    }
}
