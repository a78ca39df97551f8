/*
 * One contract covers account info, init, login, payment, ads, role reporting, logout and event
 * logging. Apart from the String and boolean getters, results come back through the listener
 * interfaces in this package rather than as return values. Implementers decide what each callback
 * receives, since most payloads are untyped Objects.
 */
package com.alvobex.overseas.game.module.calback;

import android.app.Activity;
import android.os.Bundle;

import com.alvobex.overseas.game.module.model.CustomPayParam;

public interface GameSdkCallBack {
    /**
     * Synchronous overload that returns the info directly; the next line delivers it through a
     * listener instead.
     */
    String getCpMemBerInfo(int type, int player_id);

    void getCpMemBerInfo(int type, int player_id, GameCpGetInfoListener callBack);

    void setCpMemBerInfo(int type, int player_id, String memBerInfo, GameCpSetInfoListener callBack);

    /**
     * Takes an Activity plus key and channel strings; the outcome arrives on the given
     * CheckLoginCallBack.
     */
    void init(Activity activity, String key, String cpChannel, CheckLoginCallBack callBack);

    void googlePlay(CustomPayParam param, OnPlayListener playListener);

    void showNewLoginCallBack(OnLoginListener onLoginListener);

    void showLogin(boolean device_account, OnLoginListener onLoginListener);

    void startSettings(Activity activity);
    void showBall(Activity activity);
    boolean isInsertPageReady();

    boolean isRewardedReady();
    void onDestroy();

    void onResume();

    void showMaxAdInsertPageAd();

    void showMaxRewardedAd();

    void setRoleReporting(String role, String cp_account, String player_id, RoleInfoCallBack roleInfoCallBack);

    void loginOut(InitZyCallback initZyCallback);

    String getAndroidPlayId();

    void initMaxApplovin(ApplovinListener listener);
    void initGoogleAds(Activity activity, GoogleAdsCallBack callBack);

    void showRewardedInterstitial(GoogleVideoCallBack callBack);

    /**
     * There are two overloads: one takes a Bundle of event data, the other a String of it.
     */
    void appEvent(String name, Bundle bundle);

    void appEvent(String eventName, String data);
}
