// Stand-in for the Facebook SDK's AppLinkData (com.facebook.applinks): there is never a deferred app link here.
package com.facebook.applinks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /** Answers null: the app was not opened through a deferred link. */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> handler.onDeferredAppLinkDataFetched(null));
    }
}
