/*
 * Drives rewarded video ads for one Activity. initialize starts the Mobile Ads SDK and requests
 * the first ad through RewardLoadCallback, which stores it in rewardedAd. showRewardAd plays that
 * ad and routes its lifecycle to the game's video callback. Timestamps taken at show, failure and
 * reward let reportAdEvent send the elapsed seconds, with the serving ad source and mediation
 * details, to the advertiserAmount endpoint. The load callback set in initialize hears every load
 * result.
 */
package app.rewardads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import analytics.EventLogger;

import app.analytics2.AdvertiserAmountCallback;
import app.analytics2.SdkManager;
import app.network.ApiClient;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.alvobex.overseas.game.module.calback.GoogleAdsCallBack;
import com.alvobex.overseas.game.module.calback.GoogleVideoCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds at most one loaded rewarded ad. It loads one after SDK initialization and again after each
 * dismissal or failed show, and reports click, show-failure and reward events to the server.
 */
public final class RewardAdManager {
    /**
     * Used as the context for SDK initialization and for loading and showing ads.
     */
    public final Activity activity;
    public static RewardAdManager instance;

    /**
     * Receives each load success or failure from RewardLoadCallback; it is set by initialize, so
     * initialize must run before any load result arrives.
     */
    public GoogleAdsCallBack callback;
    /**
     * Milliseconds since the epoch when the current ad was shown; the starting point for the time
     * reported with rewards and show failures.
     */
    public long lastShowTime;
    public long lastFailTime;

    public RewardedAd rewardedAd;
    /**
     * Counts failed loads over the manager's lifetime; RewardLoadCallback stops retrying once it
     * passes 10, and a successful load leaves it unchanged.
     */
    public int retryCount = 0;

    public RewardAdManager(Activity activity){
        this.activity = activity;
    }




    public final void initialize(GoogleAdsCallBack adsCallback){
        callback =  adsCallback;
        // Ad loading waits for the SDK's completion callback, so no ad is requested before
        // initialization finishes.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("GoogleMobileAdsConsentManager","初始化成功");
                EventLogger.logEvent("ad_get","ad_get_success");
                // Skips the request if an ad is already held.
                if (rewardedAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                            adRequest, new RewardLoadCallback(RewardAdManager.this));
                }
            }
        });
    }

    /**
     * 播放广告
     */
    public final void showRewardAd(GoogleVideoCallBack videoCallback) {
        // Without a loaded ad the call returns silently and videoCallback is never invoked.
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // Reported before showing, using the response info of the ad about to play; type 0 adds no
        // time or amount.
        reportAdEvent(0,0,"click");

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Clear the ad reference so the ad is not shown a second time, then load a new one.
                rewardedAd = null;
                Log.e("GoogleMobileAdsConsentManager", "onAdDismissedFullScreenContent");
                EventLogger.logEvent("ad_play_close","ad_play_close");
                if (rewardedAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                            adRequest, new RewardLoadCallback(RewardAdManager.this));
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Ad failed to display.
                Log.e("GoogleMobileAdsConsentManager", "onAdFailedToShowFullScreenContent");
                // Stored before reportAdEvent so the type 1 report can compute the seconds from
                // show to failure.
                lastFailTime =System.currentTimeMillis();
                reportAdEvent(1,0,"close");

                // Cleared only after the report, which needs this ad's response info.
                rewardedAd = null;
                // As after dismissal, a new ad is loaded for the next show.
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                        adRequest, new RewardLoadCallback(RewardAdManager.this));
                videoCallback.onFailed(adError);
                EventLogger.logEvent("ad_load_lose","ad_play_lose");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.e("GoogleMobileAdsConsentManager", "onAdShowedFullScreenContent");
                EventLogger.logEvent("ad_load_success","ad_load_success");
            }
        });
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                Log.d("GoogleMobileAdsConsentManager", "The user earned the reward" +rewardItem.getAmount());
                videoCallback.onSuccess(rewardItem);
                int rewardAmount = rewardItem.getAmount();

                rewardTime = System.currentTimeMillis();
                reportAdEvent(2,rewardAmount,"reward");

            }
        });
    }
    /**
     * Set in the reward listener just before the type 2 report, and read only for that type.
     */
    public long rewardTime ;

    /**
     * Sends one ad event to the server. Type 0 is a click with no extras, type 1 a show failure
     * with seconds since show, and type 2 a reward with seconds since show and the reward amount.
     * Any other type sends only the common fields. rewardedAd must be non-null with a loaded
     * adapter, or the first line throws.
     */
    public final void reportAdEvent(int type,int amount,String eventName){
        AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();

        String adSourceName = loadedAdapterResponseInfo.getAdSourceName();
        String adSourceId = loadedAdapterResponseInfo.getAdSourceId();
        String adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
        String adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();

        Log.e("GoogleMobileAdsConsentManager", "广告来源ID：" + adSourceId);
        Log.e("GoogleMobileAdsConsentManager","adSourceName："+adSourceName);

        Bundle responseExtras = rewardedAd.getResponseInfo().getResponseExtras();
        // Mediation extras absent from the bundle come back as null and are put into the map as
        // null.
        String mediationGroupName = responseExtras.getString("mediation_group_name");
        String mediationAbTestName = responseExtras.getString("mediation_ab_test_name");
        String mediationAbTestVariant = responseExtras.getString("mediation_ab_test_variant");
        Log.e("GoogleMobileAdsConsentManager","mediationGroupName："+mediationGroupName);

        Map map = new HashMap();
        map.put("ad_source_name",adSourceName);
        map.put("ad_source_id",adSourceId);
        map.put("ad_unit_id", rewardedAd.getAdUnitId());
        map.put("ad_source_instance_name",adSourceInstanceName);
        map.put("ad_source_instance_id",adSourceInstanceId);
        map.put("mediation_group_name",mediationGroupName);
        map.put("mediation_abtest_name",mediationAbTestName);
        map.put("mediation_abtest_variant",mediationAbTestVariant);
        map.put("event_name",eventName);

        if (type == 2){
            // Example: shown at 10000 ms and rewarded at 40500 ms gives 30500 ms, which integer
            // division by 1000 reports as time 30.
            long time = rewardTime - lastShowTime;
            map.put("time",String.valueOf(time/1000));
            map.put("amount",String.valueOf(amount));
        }else if (type == 1){
            long time = lastFailTime - lastShowTime;
            map.put("time",String.valueOf(time/1000));
        }

        SdkManager.getInstance();
        ApiClient.postForm("android_sdk/in_app_event/advertiserAmount", map, new AdvertiserAmountCallback());
        EventLogger.logEvent("ad_play_success",String.valueOf(amount));

    }

}
