/*
 * Passed to showRewardedInterstitial; both outcomes deliver an untyped Object that callers must
 * cast.
 */
package com.alvobex.overseas.game.module.calback;

public interface GoogleVideoCallBack {
    void onSuccess(Object object);
    void onFailed(Object object);
}
