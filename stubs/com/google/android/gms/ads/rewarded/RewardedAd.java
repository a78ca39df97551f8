// Stand-in for Google Mobile Ads (AdMob): a load succeeds while the device has a network (else it fails
// with "No network"); showing runs shown, reward, dismissed, or fails while the activity is finishing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public final class RewardedAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (network == null || !network.isConnected()) {
                callback.onAdFailedToLoad(new LoadAdError(2, "No network", "com.google.android.gms.ads"));
            } else {
                // Succeeds for any ad unit id while a network is up, where the real SDK fetches an
                // ad and can fail with no fill.
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Shows nothing: shown, a fixed reward of 1, then dismissed all run in one main-thread
        // turn, unlike the real ad, which waits on the user.
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (activity.isFinishing()) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(3, "The app is not in the foreground", "com.google.android.gms.ads"));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
