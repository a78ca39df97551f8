// Stand-in for AppLovin MAX's full-screen ad flow, shared by MaxRewardedAd and MaxInterstitialAd: a load
// answers loaded while the device has a network (else it fails with "No network"), a show runs
// displayed -> revenue paid -> clicked -> (rewarded) reward -> hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.function.Consumer;

abstract class FullscreenAd {
    /** Revenue the stand-in reports for each shown ad. */
    static final double REVENUE = 0.0015;

    final String adUnitId;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean destroyed;

    FullscreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context.getApplicationContext();
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        long start = System.currentTimeMillis();
        main.post(() -> {
            if (destroyed) {
                return;
            }
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, () -> "No network");
                }
                return;
            }
            // Any connected network makes a load succeed, with no fill check; AppLovin MAX can
            // also fail for no fill.
            loaded = new LoadedAd(adUnitId, System.currentTimeMillis() - start);
            if (listener != null) {
                listener.onAdLoaded(loaded);
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    /**
     * Fires onAdClicked on every show without user input and posts hidden right away, whereas
     * AppLovin MAX reports clicks only on a tap and hidden only once the ad is closed.
     */
    public void showAd(Activity activity) {
        MaxAd ad = loaded;
        if (ad == null) {
            notifyListener(l -> l.onAdDisplayFailed(null, () -> "Ad not ready"));
            return;
        }
        loaded = null;
        notifyListener(l -> l.onAdDisplayed(ad));
        main.post(() -> {
            if (!destroyed && revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        notifyListener(l -> l.onAdClicked(ad));
        reward(ad);
        notifyListener(l -> l.onAdHidden(ad));
    }

    /** Rewarded ads pay the reward between revenue and hidden. */
    void reward(MaxAd ad) {
    }

    void notifyListener(Consumer<MaxAdListener> call) {
        main.post(() -> {
            if (!destroyed && listener != null) {
                call.accept(listener);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
        listener = null;
        revenueListener = null;
    }

    private static final class LoadedAd implements MaxAd {
        private final String adUnitId;
        private final long latencyMillis;

        LoadedAd(String adUnitId, long latencyMillis) {
            this.adUnitId = adUnitId;
            this.latencyMillis = latencyMillis;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public double getRevenue() {
            return REVENUE;
        }

        @Override
        public long getRequestLatencyMillis() {
            return latencyMillis;
        }
    }
}
