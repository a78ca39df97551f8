/*
 * Drives a rewarded ad and an interstitial ad through AppLovin MAX and relays their callbacks to
 * an ApplovinListener. init stores the listener and the GameService activity, then starts SDK
 * initialization on a one-off background thread. onSdkInitialized then creates and loads both ads
 * on the shared instance and attaches the inner listener classes. A failed load retries after a
 * capped exponential delay, and each hide or display failure reloads the ad. The listeners share
 * retryCount, placement and lastAd, and they report close, reward and click events through
 * AdRevenueTracker.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.util.AdValueSerializer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.ApplovinListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class MaxAdManager {
    public static MaxAdManager sharedInstance;
    public MaxInterstitialAd interstitialAd;
    public MaxRewardedAd rewardedAd;
    public Context context;
    /**
     * Counts failed loads in a row and is shared by both ad types: a successful load of either one
     * resets it to 0, and it sets the next retry delay.
     */
    public int retryCount;
    /**
     * Receives every ad callback; init sets it before any ad object exists.
     */
    public ApplovinListener listener;
    /**
     * Holds the ad from the latest revenue callback. The other callbacks serialize this field
     * rather than the ad they are given, and it stays null until the first revenue callback.
     */
    public MaxAd lastAd;
    /**
     * Set just before each show, in showInterstitialIfReady and GameService.showMaxRewardedAd. The
     * tracker measures display time from it.
     */
    public long showStartTime = 0;
    // 1是插屏
    public int placement = 0;

    /**
     * Lazily creates the one manager that onSdkInitialized, the listeners and the show path all
     * work on.
     */
    public static MaxAdManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new MaxAdManager();
        }
        return sharedInstance;
    }

    /**
     * Can only run after onSdkInitialized, because interstitialAd is read here before any check;
     * the actual show happens on the UI thread.
     */
    public void showInterstitialAd() {

        Log.i("a", "showMaxAdInsertPageAd" + interstitialAd.isReady());

        //插屏广告
        placement = 1;
        Activity activity = GameService.getInstance().activity;
        // showInterstitialIfReady does nothing when no ad is loaded, so a call made before loading
        // finishes shows nothing and is not retried.
        activity.runOnUiThread(this::showInterstitialIfReady);
    }

    public void init(ApplovinListener listener) {
        this.listener = listener;
        context = GameService.getInstance().getActivity();
        Log.i("a", "init");

        // The executor's only task starts initialization and then shuts the executor down, so its
        // thread ends after that task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", context);
            builder.setMediationProvider("max");
            // The SDK calls onSdkInitialized when it finishes, and the ad objects are created only
            // there.
            AppLovinSdk.getInstance(context).initialize(builder.build(), MaxAdManager::onSdkInitialized);
            executor.shutdown();
        });
    }

    /**
     * This is a static callback, so it fetches the shared instance; the inner listeners are
     * created on that instance and read its fields.
     */
    public static void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        MaxAdManager maxAdManager = MaxAdManager.getInstance();
        Log.i("a", "onCreateMaxAd");
        //创建激励视频广告
        String adUnitId = "YOUR_REWARDED_AD_UNIT_ID";
        maxAdManager.rewardedAd = MaxRewardedAd.getInstance(adUnitId, (Activity) GameService.getInstance().getActivity());
        maxAdManager.rewardedAd.setListener(maxAdManager.new RewardedAdListener());
        maxAdManager.rewardedAd.setRevenueListener(maxAdManager.new AdRevenueListener());
        // Starts the first load; later loads come from the retry, hide and display-failure paths
        // in the listeners.
        maxAdManager.rewardedAd.loadAd();
        //创建插屏广告
        adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        maxAdManager.interstitialAd = new MaxInterstitialAd(adUnitId, (Activity) GameService.getInstance().getActivity());
        maxAdManager.interstitialAd.setListener(maxAdManager.new InterstitialAdListener());
        maxAdManager.interstitialAd.setRevenueListener(maxAdManager.new AdRevenueListener());
        maxAdManager.interstitialAd.loadAd();
    }

    public final class RewardedAdListener implements MaxRewardedAdListener {
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            Log.i("a", "onUserRewarded" + reward.getAmount() + "\t\t" + reward.getLabel());
            listener.onUserRewarded(AdValueSerializer.serialize(lastAd), reward, placement);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Resetting to 0 restarts the backoff, so the next failure of either ad waits 2 s
            // again.
            retryCount = 0;
            listener.onAdLoaded(AdValueSerializer.serialize(lastAd), placement);
            Log.i("a", "onAdLoaded");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.i("a", "onAdLoadFailed" + adUnitId + "\n" + error.getMessage());
            retryCount++;
            listener.onAdLoadFailed(adUnitId, error, placement);
            // The delay is 2 to the power of min(6, retryCount) seconds: the 1st failure waits 2
            // s, the 3rd waits 8 s, and the 6th and any later failure wait 64 s.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

            // new Handler() posts to the looper of the thread running this callback.
            new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Starts loading the next rewarded ad as soon as this one closes, before the listener
            // is notified.
            rewardedAd.loadAd();
            listener.onAdHidden(AdValueSerializer.serialize(lastAd), placement);

            // Each hide sends both a close event and a reward event, with the time measured from
            // showStartTime.
            AdRevenueTracker.getInstance().trackAdEvent(ad, showStartTime, "close");
            AdRevenueTracker.getInstance().trackAdEvent(ad, showStartTime, "reward");

            Log.i("a", "onAdHidden");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Log.i("a", "onAdDisplayed");
            listener.onAdDisplayed(AdValueSerializer.serialize(lastAd), placement);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            listener.onAdDisplayFailed(AdValueSerializer.serialize(lastAd), error, placement);
            // Reloads after a failed display so that a fresh ad can become ready.
            rewardedAd.loadAd();
            Log.i("a", "onAdDisplayFailed");
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Log.i("a", "onAdClicked");
            listener.onAdClicked(AdValueSerializer.serialize(lastAd), placement);

            AdRevenueTracker.getInstance().trackAdEvent(ad, showStartTime, "click");
        }
    }

    /**
     * The same class is attached to both ads, so revenue from either ad type overwrites lastAd.
     */
    public final class AdRevenueListener implements MaxAdRevenueListener {
        @Override
        public void onAdRevenuePaid(final MaxAd ad) {
            Log.i("a", "onAdRevenuePaid:" + ad.getRevenue());
            // Notifies with the ad just paid for, then keeps it as lastAd for the other callbacks.
            listener.onAdRevenuePaid(AdValueSerializer.serialize(ad), placement);
            lastAd = ad;
        }
    }

    /**
     * Works like RewardedAdListener for the interstitial, with the same delay formula and the
     * shared retryCount, but on hide it reloads only after notifying and tracking.
     */
    public final class InterstitialAdListener implements MaxAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            listener.onAdLoaded(AdValueSerializer.serialize(lastAd), placement);
            retryCount = 0;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            listener.onAdLoadFailed(adUnitId, error, placement);
            retryCount++;
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

            new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            listener.onAdDisplayed(AdValueSerializer.serialize(lastAd), placement);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            listener.onAdDisplayFailed(AdValueSerializer.serialize(lastAd), error, placement);
            interstitialAd.loadAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            listener.onAdHidden(AdValueSerializer.serialize(lastAd), placement);

            AdRevenueTracker.getInstance().trackAdEvent(ad, showStartTime, "close");
            // As with the rewarded ad, closing an interstitial also sends a reward event.
            AdRevenueTracker.getInstance().trackAdEvent(ad, showStartTime, "reward");

            interstitialAd.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            listener.onAdClicked(AdValueSerializer.serialize(lastAd), placement);

            AdRevenueTracker.getInstance().trackAdEvent(ad, showStartTime, "click");
        }
    }

    /**
     * Sets showStartTime only when an ad is actually shown, so a call with no ready ad leaves the
     * previous start time in place for the tracker.
     */
    public void showInterstitialIfReady() {
        if (interstitialAd.isReady()) {
            Log.i("a", "插屏广告初始化成功");
            showStartTime = System.currentTimeMillis();
            interstitialAd.showAd(GameService.getInstance().activity);
        }
    }
}
