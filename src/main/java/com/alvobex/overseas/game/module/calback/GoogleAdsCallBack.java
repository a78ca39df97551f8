/*
 * Passed to GameSdkCallBack.initGoogleAds; both outcomes deliver an untyped Object.
 */
package com.alvobex.overseas.game.module.calback;

public interface GoogleAdsCallBack {
    void onSuccess(Object object);
    void onFailed(Object object);
}
