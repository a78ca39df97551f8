/*
 * A lazily created singleton implements GameSdkCallBack and routes the game's calls to the SDK's
 * ad, billing, analytics, login and floating-window managers. init must run first: it stores the
 * Activity that several later methods use for intents, ads and loggers. It also sets
 * SdkManager.gameId for the server requests and starts AppsFlyer, the install referrer, Firebase
 * and Google billing. Server calls build a HashMap of parameters and pass it to ApiClient.request
 * together with a callback object that wraps the caller's listener. The login, payment and logout
 * listeners are also parked in Delegate's static fields, so each new call replaces the one before.
 */
package com.alvobex.overseas.game.module.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.ads.MaxAdManager;
import analytics.FirebaseAnalyticsEvent;
import app.billing.GoogleBillingManager;
import app.billing.InstallReferrerListener;
import app.billing.PurchaseContext;
import app.billing.PurchaseFlow;
import app.device.DeviceIds;
import facebook.FaceBookEvent;
import floating.FloatingWindowManager;
import floating.ShowBallTask;
import app.network.ApiClient;
import app.rewardads.RewardAdManager;
import app.analytics2.DeviceAccountLogin;
import app.analytics2.GameCpGetInfoCallback;
import app.analytics2.GetBerInfoCallback;
import app.analytics2.GooglePlayManager;
import app.analytics2.InAppEventCallback;
import app.analytics2.LogoutInitCallback;
import app.analytics2.PayCallback;
import app.analytics2.RoleReportCallback;
import app.analytics2.SdkManager;
import app.analytics2.SetBerInfoCallback;
import tracking.AnalyticsInitListener;
import app.analytics.LazySingleton;
import app.util.GsonUtil;
import app.util.PreferenceStore;
import app.util.SdkInitializer;
import app.util.Singleton;

import com.android.billingclient.api.BillingClient;
import com.android.installreferrer.api.InstallReferrerClient;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kwai.monitor.log.TurboAgent;
import com.alvobex.overseas.game.module.activity.EmptyLoginActivity;
import com.alvobex.overseas.game.module.activity.GamePrivacyActivity;
import com.alvobex.overseas.game.module.activity.SettingsActivity;
import com.alvobex.overseas.game.module.calback.ApplovinListener;
import com.alvobex.overseas.game.module.calback.CheckLoginCallBack;
import com.alvobex.overseas.game.module.calback.Delegate;
import com.alvobex.overseas.game.module.calback.GameCpGetInfoListener;
import com.alvobex.overseas.game.module.calback.GameCpSetInfoListener;
import com.alvobex.overseas.game.module.calback.GameSdkCallBack;
import com.alvobex.overseas.game.module.calback.GoogleAdsCallBack;
import com.alvobex.overseas.game.module.calback.GoogleVideoCallBack;
import com.alvobex.overseas.game.module.calback.InitZyCallback;
import com.alvobex.overseas.game.module.calback.OnLoginListener;
import com.alvobex.overseas.game.module.calback.OnPlayListener;
import com.alvobex.overseas.game.module.calback.RoleInfoCallBack;
import com.alvobex.overseas.game.module.model.CustomPayParam;
import com.alvobex.overseas.game.module.weight.RoundWindowHideView;
import com.alvobex.overseas.game.module.weight.RoundWindowSmallView;

import java.util.HashMap;

public class GameService implements GameSdkCallBack {
    private static final String TAG = "GameService";
    private static GameService instance;
    /**
     * Set only by init; showLogin, startSettings-free paths such as appEvent and
     * showRewardedInterstitial read it, so init is a precondition for them.
     */
    public Activity activity;
    /**
     * Null until the OAID listener registered in initKuAiShou has delivered a value on the main
     * thread.
     */
    private String gameAppOAid;

    public static GameService getInstance() {
        if (instance == null) {
            synchronized (GameService.class) {
                if (instance == null) {
                    instance = new GameService();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAndroidPlayId() {
        // Returns an empty string when no player_id has been stored.
        return PreferenceStore.getInstance().preferences.getString("player_id", "");
    }

    public String getGameAppOAid() {
        return gameAppOAid;
    }

    public Context getActivity() {
        return this.activity;
    }

    /**
     * 初始化第三方SDK（AppsFlyer、Firebase、Google 支付）及回调
     * <p>
     * 初始化
     *
     * @param context
     * @param game_id 游戏ID
     */
    @Override
    public void init(Activity context, String game_id, String app_id, CheckLoginCallBack loginCallBack) {
        this.activity = context;
        Delegate.checkLoginCallBack = loginCallBack;
        SdkManager.gameId = game_id;
        AppsFlyerLib.getInstance().start(activity);
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(activity).build();
        // startConnection is asynchronous, so referrer results arrive later through
        // InstallReferrerListener, which is handed the same client.
        referrerClient.startConnection(new InstallReferrerListener(referrerClient));
        // 初始化 FirebaseAnalytics
        Activity firebaseActivity = this.activity;
        // The shared FirebaseAnalyticsEvent is created only once, with the first activity seen.
        // Its firebaseAnalytics field is still reassigned on every init call.
        if (FirebaseAnalyticsEvent.instance == null) {
            FirebaseAnalyticsEvent.instance = new FirebaseAnalyticsEvent(firebaseActivity);
        }
        FirebaseAnalyticsEvent firebaseEvent = FirebaseAnalyticsEvent.instance;
        firebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(firebaseEvent.context);
        Log.e("mFirebaseAnalytics", "初始化成功");
        // 初始化 Google 支付
        GooglePlayManager googlePlayManager = GooglePlayManager.getInstance();
        Activity billingActivity = this.activity;
        GoogleBillingManager.getInstance().init(billingActivity);
        // The manager keeps the purchase context, with the billing activity, that PayCallback hands
        // to the PurchaseFlow.
        googlePlayManager.purchaseFlow = new PurchaseFlow();
        googlePlayManager.purchaseContext = new PurchaseContext(billingActivity, googlePlayManager.purchaseFlow);
        // 初始化AppsFlyer
        LazySingleton lazySingleton = LazySingleton.getInstance();
        Activity appsFlyerActivity = this.activity;
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        // A minimum of 0 means AppsFlyer requires no gap between counted sessions.
        appsFlyerLib.setMinTimeBetweenSessions(0);
        appsFlyerLib.setDebugLog(true);
        appsFlyerLib.init("YOUR_APPSFLYER_DEV_KEY", new AnalyticsInitListener(lazySingleton), appsFlyerActivity);

        // A missing key counts as not agreed. On a fresh install the privacy page opens and
        // SdkInitializer.init is skipped in this call.
        boolean game_privacy = PreferenceStore.getInstance().preferences.getBoolean("game_privacy", false);
        if (game_privacy) {
            Log.e(TAG, "同意隐私");
            SdkInitializer.getInstance();
            SdkInitializer.init(activity);
        } else {
            Log.e(TAG, "未同意隐私");
            // 未同意隐私时显示隐私页面
            Singleton.getInstance();
            Context privacyContext = this.activity;
            Log.e("a", "GamePrivacyActivity");
            privacyContext.startActivity(new Intent(privacyContext, GamePrivacyActivity.class));
        }
    }
    // Max 广告 Api

    /**
     * 初始化 MaxApplovinSdk
     *
     * @param applovinListener
     */
    @Override
    public void initMaxApplovin(ApplovinListener applovinListener) {
        MaxAdManager.getInstance().init(applovinListener);
    }

    /**
     * 显示Max Applovin 激励广告
     */
    @Override
    public void showMaxRewardedAd() {
        // retryCount is reset on every show attempt. If the rewarded ad is not ready, nothing is
        // shown and this method reports nothing to the caller.
        MaxAdManager maxAdManager = MaxAdManager.getInstance();
        maxAdManager.retryCount = 0;
        if (maxAdManager.rewardedAd.isReady()) {
            Log.i("a", "激励广告初始化成功");
            // Wall-clock milliseconds, recorded just before showAd is called.
            maxAdManager.showStartTime = System.currentTimeMillis();
            maxAdManager.rewardedAd.showAd(getInstance().activity);
        }
    }

    /**
     * 显示Max插屏广告
     */
    @Override
    public void showMaxAdInsertPageAd() {
        MaxAdManager.getInstance().showInterstitialAd();
    }


    @Override
    public boolean isInsertPageReady() {
        // Assumes initMaxApplovin has already made MaxAdManager create its interstitial ad, and
        // the same holds for the rewarded ad below.
        return MaxAdManager.getInstance().interstitialAd.isReady();
    }

    @Override
    public boolean isRewardedReady() {
        return MaxAdManager.getInstance().rewardedAd.isReady();
    }

    /**
     * 初始化GOOGLE 广告平台 广告SDK
     *
     * @param activity
     * @param listener
     */
    @Override
    public void initGoogleAds(Activity activity, GoogleAdsCallBack listener) {
        // The activity from the first call is kept. Later calls reuse that manager but still run
        // initialize with the new listener.
        if (RewardAdManager.instance == null) {
            RewardAdManager.instance = new RewardAdManager(activity);
        }
        RewardAdManager.instance.initialize(listener);
    }

    @Override
    public void showRewardedInterstitial(GoogleVideoCallBack listener) {
        Activity activity = this.activity;
        // If initGoogleAds has not run, the manager is created with this.activity, but
        // initialize is not called for it here.
        if (RewardAdManager.instance == null) {
            // Uses the activity stored by init.
            RewardAdManager.instance = new RewardAdManager(activity);
        }
        RewardAdManager.instance.showRewardAd(listener);
    }


    /**
     * 上报游戏角色信息
     *
     * @param role
     * @param cp_account
     * @param player_id
     * @param info
     */
    @Override
    public void setRoleReporting(String role, String cp_account, String player_id, RoleInfoCallBack info) {
        // The returned instance is unused; mainGameId and gameId are read as static fields. Before
        // init, gameId is null and "" + null sends the text "null".
        SdkManager.getInstance();
        HashMap map = new HashMap<>();
        map.put("main_game_id", "" + SdkManager.mainGameId);
        map.put("game_id", "" + SdkManager.gameId);
        map.put("cp_account", cp_account);
        map.put("deviceId", DeviceIds.getOaid());
        map.put("player_id", player_id);
        map.put("os", "android");
        map.put("device_number", "" + Build.MODEL);
        map.put("device_brand", "" + Build.BRAND);
        map.put("role", role);
        // RoleReportCallback receives the caller's RoleInfoCallBack and reports the server's
        // answer through it.
        ApiClient.request("android_sdk/role/report", map, new RoleReportCallback(info));

    }

    /**
     * 事件上报SDK
     *
     * @param name  上报的事件名称
     * @param bundl 事件名称所对应的参数 注意是 （Bundle）
     */
    @Override
    public void appEvent(String name, Bundle bundl) {
        // One event goes to three places: Facebook under an "fb_" prefix, the SDK server, and
        // Firebase without the prefix. For example, name "level_up" is logged as "fb_level_up" on
        // Facebook and "level_up" on Firebase.
        Activity activity = this.activity;
        if (FaceBookEvent.instance == null) {
            FaceBookEvent.instance = new FaceBookEvent(activity);
        }
        FaceBookEvent faceBookEvent = FaceBookEvent.instance;
        AppEventsLogger logger = AppEventsLogger.newLogger(faceBookEvent.activity);
        Log.e(faceBookEvent.tag, "onFaceBookLogEvent:" + GsonUtil.toJson(bundl));
        logger.logEvent("fb_" + name, bundl);
        SdkManager.getInstance();
        // The Bundle is turned into JSON for the server's event_value field, and the same text is
        // given to InAppEventCallback.
        String data = GsonUtil.toJson(bundl);
        HashMap map = new HashMap<>();
        map.put("event_name", name);
        map.put("event_value", data);
        ApiClient.request("android_sdk/in_app_event/report", map, new InAppEventCallback(data));
        Activity eventActivity = faceBookEvent.activity;
        // If no FirebaseAnalyticsEvent exists yet, it is created with the Facebook logger's
        // activity. firebaseAnalytics is assigned only in init, and when it is null a long Toast
        // is shown instead of logging.
        if (FirebaseAnalyticsEvent.instance == null) {
            FirebaseAnalyticsEvent.instance = new FirebaseAnalyticsEvent(eventActivity);
        }
        FirebaseAnalyticsEvent firebaseEvent = FirebaseAnalyticsEvent.instance;
        FirebaseAnalytics firebaseAnalytics = firebaseEvent.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(name, bundl);
        } else {
            Toast.makeText(firebaseEvent.context, "Firebase initialization failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 事件上报SDK
     *
     * @param eventName 上报的事件名称
     * @param data      事件名称所对应的参数
     */
    @Override
    public void appEvent(String eventName, String data) {
        Activity activity = this.activity;
        if (FaceBookEvent.instance == null) {
            FaceBookEvent.instance = new FaceBookEvent(activity);
        }
        FaceBookEvent faceBookEvent = FaceBookEvent.instance;
        AppEventsLogger logger = AppEventsLogger.newLogger(faceBookEvent.activity);
        Bundle bundle = new Bundle();
        // The string is wrapped in a Bundle keyed by the event name. For example, ("purchase",
        // "9.99") becomes {purchase: "9.99"} for Facebook's fb_purchase and for Firebase, while
        // the server gets "9.99" as event_value.
        bundle.putString(eventName, data);
        logger.logEvent("fb_" + eventName, bundle);
        SdkManager.getInstance();
        HashMap map = new HashMap<>();
        map.put("event_name", eventName);
        map.put("event_value", data);
        ApiClient.request("android_sdk/in_app_event/report", map, new InAppEventCallback(data));
        Activity eventActivity = faceBookEvent.activity;
        if (FirebaseAnalyticsEvent.instance == null) {
            FirebaseAnalyticsEvent.instance = new FirebaseAnalyticsEvent(eventActivity);
        }
        FirebaseAnalyticsEvent firebaseEvent = FirebaseAnalyticsEvent.instance;
        if (firebaseEvent.firebaseAnalytics != null) {
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(eventName, data);
            firebaseEvent.firebaseAnalytics.logEvent(eventName, firebaseBundle);
        } else {
            Toast.makeText(firebaseEvent.context, "Firebase initialization failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置CP账号现有的会员信息
     *
     * @param type            回传的cp类型
     * @param player_id       当前登录用户ID
     * @param memBerInfo      返回的会员信息
     * @param setInfoListener 回调 返回上报的返回信息
     */
    @Override
    public void setCpMemBerInfo(int type, int player_id, String memBerInfo, GameCpSetInfoListener setInfoListener) {
        SdkManager.getInstance();
        HashMap map = new HashMap<>();
        // type and player_id go into the map as boxed Integers, unlike the string-concatenated ids
        // in other requests.
        map.put("type", type);
        map.put("player_id", player_id);
        map.put("detail", memBerInfo);
        ApiClient.request("android_sdk/cp_member/setMemberInfo", map, new SetBerInfoCallback(setInfoListener));
    }

    /**
     * 获取当前游戏用户的会员信息
     *
     * @param type         回传的cp类型
     * @param player_id    当前登录用户ID
     * @param infoListener 回调 返回上报的返回信息
     */

    @Override
    public void getCpMemBerInfo(int type, int player_id, GameCpGetInfoListener infoListener) {
        SdkManager.getInstance();
        HashMap map = new HashMap<>();
        map.put("type", type);
        map.put("player_id", player_id);
        // The result reaches the caller only through GameCpGetInfoCallback wrapping infoListener.
        ApiClient.request("android_sdk/cp_member/getMemberInfo", map, new GameCpGetInfoCallback(infoListener));
    }


    /**
     * 获取CP账号现有的会员信息
     *
     * @param type      回传的cp类型
     * @param player_id 当前登录用户ID
     * @return 会员信息
     */
    @Override
    public String getCpMemBerInfo(int type, int player_id) {
        SdkManager sdkManager = SdkManager.getInstance();
        HashMap map = new HashMap<>();
        map.put("type", type);
        map.put("player_id", player_id);
        ApiClient.request("android_sdk/cp_member/getMemberInfo", map, new GetBerInfoCallback(sdkManager));
        // Returns whatever berInfo holds when request() returns; GetBerInfoCallback receives
        // the same SdkManager.
        return sdkManager.berInfo;
    }


    /**
     * 显示登录界面
     *
     * @param device_account true 时直接发起设备账号登录，否则打开登录页面
     * @param loginListener
     */
    @Override
    public void showLogin(boolean device_account, OnLoginListener loginListener) {
        // Stored statically so whichever login path runs next can report to it; a second call
        // replaces the first listener.
        Delegate.loginListener = loginListener;
        if (device_account) {
            // Device-account login skips the login page.
            DeviceAccountLogin.getInstance().requestDeviceAccount();
        } else {
            Singleton.getInstance();
            Context loginContext = this.activity;
            // Requires init to have set activity, since the intent is started from it.
            loginContext.startActivity(new Intent(loginContext, EmptyLoginActivity.class));
        }
        Log.e(TAG, "执行");
    }

    @Override
    public void showNewLoginCallBack(OnLoginListener loginListener) {
        // Behaves like showLogin(true): it stores the listener and goes straight to device-account
        // login.
        Delegate.loginListener = loginListener;
        DeviceAccountLogin.getInstance().requestDeviceAccount();
    }

    /***
     * 显示悬浮窗
     */
    @Override
    public void showBall(Activity activity) {
        FloatingWindowManager floatingWindowManager = FloatingWindowManager.getInstance();
        // The WindowManager is cached from the first activity passed in and reused for later
        // activities.
        if (FloatingWindowManager.windowManager == null) {
            FloatingWindowManager.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
        floatingWindowManager.bindActivity(activity);
        // isShowing stops repeated calls from stacking windows. It is set to true before the
        // branch, so for displayState 2, or a null view, nothing becomes visible yet the flag
        // still reads as showing.
        if (!FloatingWindowManager.isShowing) {
            FloatingWindowManager.isShowing = true;
            int displayState = FloatingWindowManager.displayState;
            if (displayState == 0) {
                // new Handler() binds to the calling thread's Looper, so this path needs a Looper
                // thread such as the UI thread. The ball appears 500 ms later via ShowBallTask.
                new Handler().postDelayed(new ShowBallTask(floatingWindowManager, activity), 500L);
            } else if (displayState == 1) {
                RoundWindowSmallView smallView = FloatingWindowManager.smallView;
                if (smallView != null) {
                    smallView.setVisibilityState(View.VISIBLE);
                }
            } else if (displayState == 3) {
                RoundWindowHideView hideView = FloatingWindowManager.hideView;
                if (hideView != null) {
                    hideView.setVisibilityState(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 退出登录
     *
     * @param initZyCallback
     */
    @Override
    public void loginOut(InitZyCallback initZyCallback) {
        // The same callback is stored in Delegate and also wrapped by LogoutInitCallback for this
        // request.
        Delegate.initZyCallback = initZyCallback;
        SdkManager.getInstance();
        HashMap map = new HashMap<>();
        map.put("main_game_id", "" + SdkManager.mainGameId);
        map.put("game_id", "" + SdkManager.gameId);
        // gameId comes from init, and mainGameId is read from SdkManager's static field.
        ApiClient.request("ios_sdk/auth/logout", map, new LogoutInitCallback(initZyCallback));
    }

    /**
     * 打开设置页面
     *
     * @param activity
     */
    @Override
    public void startSettings(Activity activity) {
        Singleton.getInstance();
        Log.e("a", "UserFragmentActivity");
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    /**
     * 初始化快手oaid
     * activity:Activity
     */
    public void initKuAiShou(Activity activity) {
        // The OAID callback is posted to the main looper before gameAppOAid is assigned.
        // getGameAppOAid therefore sees the value only after that post has run.
        TurboAgent.registerOAIDListener(activity, oaid -> new Handler(Looper.getMainLooper()).post(() -> {
            Log.e("TAG", "oaid:" + oaid);
            this.gameAppOAid = oaid;
        }));
    }


    /**
     * 请求支付
     *
     * @param param        参数
     * @param playListener 回调
     */
    @Override
    public void googlePlay(CustomPayParam param, OnPlayListener playListener) {
        // Creates the order on the server first. PayCallback gets the full CustomPayParam, and the
        // listener waits in Delegate for the purchase outcome.
        Delegate.playListener = playListener;
        SdkManager.getInstance();
        HashMap map = new HashMap<>();
        map.put("game_id", "" + SdkManager.gameId);
        map.put("pay_type", "googleplay");
        map.put("deviceId", DeviceIds.getOaid());
        map.put("os", "android");
        map.put("device_number", "" + Build.MODEL);
        map.put("device_brand", "" + Build.BRAND);
        // Order and role are sent as JSON strings built from the param's objects.
        map.put("order", GsonUtil.toJson(param.getOrder()));
        map.put("role", GsonUtil.toJson(param.getRole()));
        ApiClient.request("android_sdk/order/create", map, new PayCallback(param));
    }

    /***
     * 返回APP
     */
    @Override
    public void onResume() {
    }

    /***
     * 退出APP,销毁资源
     */
    @Override
    public void onDestroy() {
        // Each resource is null-checked, so onDestroy runs even if billing or MAX ads were never
        // set up. The billing connection is ended first, then the rewarded and interstitial ads
        // are destroyed.
        GooglePlayManager.getInstance();
        BillingClient billingClient = GoogleBillingManager.getInstance().billingClient;
        if (billingClient != null) {
            billingClient.endConnection();
        }
        MaxAdManager maxAdManager = MaxAdManager.getInstance();
        MaxRewardedAd rewardedAd = maxAdManager.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        MaxInterstitialAd interstitialAd = maxAdManager.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
