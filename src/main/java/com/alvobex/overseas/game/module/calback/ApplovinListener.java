/*
 * Callback set for ad lifecycle events. Each method gets an int type alongside untyped Object
 * payloads, which implementers must cast themselves.
 */
package com.alvobex.overseas.game.module.calback;

public interface ApplovinListener {
    void onAdLoaded(Object maxAd, int type);
    void onAdLoadFailed(String adUnitId,Object maxError, int type);
    void onAdDisplayed(Object ad, int type);
    void onAdDisplayFailed(Object ad, Object maxError, int type);
    void onAdHidden(Object ad, int type);
    void onAdClicked(Object ad, int type);
    void onAdRevenuePaid(Object ad, int type);
    void onUserRewarded(Object ad, Object reward, int type);
}
