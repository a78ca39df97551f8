/*
 * Receives the result of one rewarded ad load for a RewardAdManager. A loaded ad is stored in the
 * manager and announced to the game callback. A failure is announced and logged, then retried with
 * a fresh request while the manager's shared failure count stays at 10 or below.
 */
package app.rewardads;

import android.util.Log;

import app.util.GsonUtil;

import analytics.EventLogger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardLoadCallback extends RewardedAdLoadCallback {
    public final RewardAdManager manager;

    public RewardLoadCallback(RewardAdManager adManager) {
        manager = adManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError e) {
        // manager.callback must already be set by initialize, or this throws.
        manager.callback.onFailed(e);

        Log.e("GoogleMobileAdsConsentManager", "onAdFailedToLoad:" + e.getDomain());
        Log.e("GoogleMobileAdsConsentManager", "onAdFailedToLoadCode:" + e.getCode());

        EventLogger.logEvent("ad_get_lose",e.getMessage());

        // Retry loading at most 10 times
        manager.retryCount++;
        // Example: the tenth failure raises retryCount to 10 and retries; the eleventh raises it
        // to 11 and stops.
        if (manager.retryCount <= 10 && manager.rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(manager.activity, "ca-app-pub-0000000000000000/0000000000",
                    adRequest, new RewardLoadCallback(manager));
        }
        manager.rewardedAd = null;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        manager.rewardedAd = ad;
        Log.e("GoogleMobileAdsConsentManager", "onAdLoaded" + GsonUtil.toJson(ad.getResponseInfo().getResponseExtras()));
        EventLogger.logEvent("ad_get_success", ad.getAdUnitId());
        manager.callback.onSuccess(ad);
    }
};
