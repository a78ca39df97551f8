/*
 * Robolectric tests of the SDK's ads as the game sees them. Each test starts the game and drives
 * ads through the activity's MAX calls or GameService's AdMob calls. It then checks the messages
 * sent to the game's OnAdCallback, the ad reports the test server received and the ready flags.
 * setNetwork takes the network away and gives it back, so load failures and retries can be driven.
 * settle and idleFor let queued main-thread work run.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.GoogleAdsCallBack;
import com.alvobex.overseas.game.module.calback.GoogleVideoCallBack;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.billing.GoogleBillingManager;
import server.Event;

/** MAX ads from Unity's calls, the AdMob rewarded ad through GameService. */
public class AdsTest extends SdkTestCase {

    /**
     * Ad reports are the server events whose path ends with in_app_event/advertiserAmount, kept in
     * the order of the server's event list.
     */
    private List<Event> adReports() {
        return server.events.stream().filter(e -> e.path.endsWith("in_app_event/advertiserAmount"))
                .collect(Collectors.toList());
    }

    private NetworkInfo network;

    /**
     * Keeps the first active NetworkInfo seen, so turning the network back on restores that same
     * one; null makes the shadow report no active network.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    @Test
    public void bothMaxAdsLoadAtStart() {
        startGame();
        // Two loads at start: one for the rewarded ad and one for the interstitial.
        assertEquals(List.of("onAdLoaded", "onAdLoaded"), unity("OnAdCallback"));
        assertTrue(GameService.getInstance().isRewardedReady());
        assertTrue(GameService.getInstance().isInsertPageReady());
    }

    @Test
    public void rewardedAdPlaysReportsAndReloads() {
        startGame();
        activity.ShowMaxRewardedAd();
        settle();
        // A show ends with onAdHidden and then a new load, so another ad is ready afterwards.
        assertEquals(List.of("onAdLoaded", "onAdLoaded", "onAdDisplayed", "onAdRevenuePaid", "onAdClicked",
                "onUserRewarded", "onAdHidden", "onAdLoaded"), unity("OnAdCallback"));
        // The game hears of the revenue of the ad just paid for.
        assertTrue(logged(CALLBACKS).stream().anyMatch(line -> line.contains("onAdRevenuePaid") && line.contains("0.0015")));
        List<String> names = new ArrayList<>();
        // Every report of this ad names the rewarded unit and carries the 0.0015 revenue.
        for (Event report : adReports()) {
            names.add(report.name);
            assertEquals("YOUR_REWARDED_AD_UNIT_ID", report.fields.get("ad_unit_id").getAsString());
            assertEquals(0.0015, report.fields.get("amount").getAsDouble(), 1e-9);
        }
        // Names are sorted because only the set of three reports is checked, not the order they
        // reach the server.
        names.sort(null);
        assertEquals(List.of("click", "close", "reward"), names);
        assertTrue(GameService.getInstance().isRewardedReady());
    }

    @Test
    public void interstitialShowsAndReloads() {
        startGame();
        activity.ShowMaxAdInsertPageAd();
        settle();
        assertEquals(List.of("onAdLoaded", "onAdLoaded", "onAdDisplayed", "onAdRevenuePaid", "onAdClicked",
                "onAdHidden", "onAdLoaded"), unity("OnAdCallback"));
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", adReports().get(0).fields.get("ad_unit_id").getAsString());
        assertTrue(GameService.getInstance().isInsertPageReady());
    }

    @Test
    public void failedLoadLeavesNothingToShowAndRetries() {
        setNetwork(false);
        startGame();
        // With no network both loads fail, and neither show call below adds a callback, so the
        // list stays at two.
        assertEquals(List.of("onAdLoadFailed", "onAdLoadFailed"), unity("OnAdCallback"));
        assertFalse(GameService.getInstance().isRewardedReady());
        activity.ShowMaxRewardedAd();
        activity.ShowMaxAdInsertPageAd();
        settle();
        assertEquals(2, unity("OnAdCallback").size());

        setNetwork(true);
        // Restoring the network alone does not load anything; the ads come only once main-looper
        // time passes and the retries run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertEquals(List.of("onAdLoadFailed", "onAdLoadFailed", "onAdLoaded", "onAdLoaded"), unity("OnAdCallback"));
        assertTrue(GameService.getInstance().isRewardedReady());
    }

    @Test
    public void admobRewardAndFailedShowReachTheGame() {
        startGame();
        // Both callbacks below add to this one list, so its indexes follow the events across load
        // and show: load, reward, reload, failed show, reload.
        List<Object> results = new ArrayList<>();
        GameService.getInstance().initGoogleAds(activity, new GoogleAdsCallBack() {
            public void onSuccess(Object object) {
                results.add(object);
            }

            public void onFailed(Object object) {
                results.add(object);
            }
        });
        settle();
        assertTrue(results.get(0) instanceof RewardedAd);
        GoogleVideoCallBack video = new GoogleVideoCallBack() {
            public void onSuccess(Object object) {
                results.add(object);
            }

            public void onFailed(Object object) {
                results.add(object);
            }
        };
        GameService.getInstance().showRewardedInterstitial(video);
        settle();
        // Index 1 is the reward item, worth 1.
        assertEquals(1, ((RewardItem) results.get(1)).getAmount());
        assertEquals(List.of("click", "reward"), adReports().stream().map(e -> e.name).sorted().collect(Collectors.toList()));
        assertTrue(results.get(2) instanceof RewardedAd);

        // A failed show reaches the game, and another ad is loaded for the next show.
        activity.finish();
        GameService.getInstance().showRewardedInterstitial(video);
        settle();
        assertEquals("The app is not in the foreground", ((AdError) results.get(3)).getMessage());
        assertTrue(results.get(4) instanceof RewardedAd);
    }

    @Test
    public void admobFailedLoadReachesTheGame() {
        startGame();
        // The network goes away after start, so this AdMob load fails with "No network"; every
        // failure is collected.
        setNetwork(false);
        List<Object> failures = new ArrayList<>();
        GameService.getInstance().initGoogleAds(activity, new GoogleAdsCallBack() {
            public void onSuccess(Object object) {
            }

            public void onFailed(Object object) {
                failures.add(object);
            }
        });
        settle();
        assertEquals("No network", ((LoadAdError) failures.get(0)).getMessage());
        assertEquals(11, failures.size());
    }

    @Test
    public void destroyEndsBillingAndBothAds() {
        startGame();
        assertTrue(GoogleBillingManager.getInstance().billingClient.isReady());
        // Taking the activity through destroy closes the billing client and leaves neither MAX ad
        // ready.
        controller.pause().stop().destroy();
        assertFalse(GoogleBillingManager.getInstance().billingClient.isReady());
        assertFalse(GameService.getInstance().isRewardedReady());
        assertFalse(GameService.getInstance().isInsertPageReady());
    }
}
