/*
 * Connects a Unity game to a game SDK. onCreate starts the SDK and its ad mediation. Public
 * methods take JSON strings from the caller and turn them into SDK calls. Results come back
 * through the SDK listeners and are sent on to Unity as messages to the SDKMgr object. A
 * successful login stores player_id, which role reports reuse, so it stays empty until a login
 * succeeds. Pay files the order under its cp_order_id, and the payment-success callback reads that
 * entry to return Unity's order_id and record a purchase event.
 */
package com.alvobex.hzsl;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.ApplovinListener;
import com.alvobex.overseas.game.module.calback.CheckLoginCallBack;
import com.alvobex.overseas.game.module.calback.GoogleAdsCallBack;
import com.alvobex.overseas.game.module.calback.InitZyCallback;
import com.alvobex.overseas.game.module.calback.OnLoginListener;
import com.alvobex.overseas.game.module.calback.OnPlayListener;
import com.alvobex.overseas.game.module.calback.RoleInfoCallBack;
import com.alvobex.overseas.game.module.model.CustomPayParam;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Holds the activity found by getActivity; stays null until a reflective lookup succeeds.
	 */
	private Activity _unityActivity;
	/**
	 * Platform value placed in the login data sent to Unity and in the ext JSON of each order.
	 */
	private final String PLATFORM = "0";

	private Activity getActivity()
	{
		// Reads the static currentActivity field of UnityPlayer by reflection and caches it.
		// Because the field is static, the argument to Field.get is ignored. Lookup errors are
		// swallowed, so the method returns null and tries again on the next call.
		if (_unityActivity == null)
		{
			try
			{
				Class<?> unityClass = Class.forName("com.unity3d.player.UnityPlayer");
				Field currentActivity = unityClass.getDeclaredField("currentActivity");
				_unityActivity = (Activity) currentActivity.get(unityClass);
			}
			catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e)
			{
			}
		}
		return _unityActivity;
	}

	public static void SendMessage(String method, String parameter)
	{
		// Every result bound for Unity goes through this call. It targets the GameObject named
		// SDKMgr with the given method name and one string argument, which is empty when there is
		// no payload.
		UnityPlayer.UnitySendMessage("SDKMgr", method, parameter);
	}

	// --------------------OnCreate、OnDestroy---------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        Log.i(Log_Tag_Call, "init");
		// 设置当前版本名称、SDK游戏ID并进行初始化
		GameService.getInstance().init(this, "40", "", checkLoginCallBack);

        Log.i(Log_Tag_Call, "initGoogleAds");
		// Ad mediation is started right after SDK init, and its events come back through
		// applovinListener.
		GameService.getInstance().initMaxApplovin(applovinListener);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

        Log.i(Log_Tag_Call, "onDestroy");
		// Passes the destroy on to the SDK after the activity's own teardown has run.
		GameService.getInstance().onDestroy();
	}

    // ----------------日志标签-----------------------------
    private final String Log_Tag_Call = "调用SDK方法";
    /**
     * The two tags split outgoing SDK calls from incoming SDK callbacks in the log.
     */
    private final String Log_Tag_Callback = "SDK方法回调";

    // ----------------------接口回调---------------------------------
	// SDK回调：SDK初始化成功
	private final CheckLoginCallBack checkLoginCallBack = new CheckLoginCallBack()
	{
		@Override
		public void onInitSuccess(Object result)
		{
            Log.i(Log_Tag_Callback, "SDK初始化的回调onInitSuccess: " + (result == null ? "null" : result.toString()));
        }

		// SDK回调：游戏中登出
		@Override
		public void onCheckLogin(Object result)
		{
            Log.i(Log_Tag_Callback, "SDK单点登录时退出的回调。开始执行退出登录: " + (result == null ? "null" : result.toString()));
		}

		// SDK回调：游戏中删除账号
		@Override
		public void onGameDelete(Object result)
		{
            // Account deletion is the only event from this listener that reaches Unity, as
            // OnAccountDestroy with an empty payload; the other three callbacks only log.
            Log.i(Log_Tag_Callback, "SDK删除账号后收到回调。onGameDelete: " + (result == null ? "null" : result.toString()));

			// 通知Unity账号已注销
			SendMessage("OnAccountDestroy", "");
		}

		// SDK回调：游戏中登出
		@Override
		public void onFailed(String result)
		{
			Log.i(Log_Tag_Callback, "SDK从设置界面点击登出后收到回调。onFailed: " + result);
		}
	};

	// SDK回调：广告初始化结果
	private final GoogleAdsCallBack googleAdsCallBack = new GoogleAdsCallBack()
	{
		@Override
		public void onSuccess(Object result)
		{
			Log.i(Log_Tag_Callback, "广告初始化成功");
		}

		@Override
		public void onFailed(Object result)
		{
			Log.i(Log_Tag_Callback, "广告初始化失败");
		}
	};

    // ----------------Max AppLoVin 广告聚合SDK回调---------------------
    private final ApplovinListener applovinListener = new ApplovinListener(){
        // Each ad callback logs its arguments and then sends OnAdCallback with the callback's own
        // name as the parameter. Unity never receives the ad objects, the error or the type value.
        @Override
        public void onUserRewarded(Object maxAd, Object maxReward, int type) {
            Log.i(Log_Tag_Callback, "Max AppLoVin 聚合广告SDK，回调onUserRewarded: " +
                    "maxAd: " + (maxAd == null ? "null" : maxAd.toString()) +
                    ", maxReward: " + (maxReward == null ? "null" : maxReward.toString()) +
                    ", type: " + type);

            SendMessage("OnAdCallback", "onUserRewarded");
        }

        @Override
        public void onAdLoaded(Object maxAd, int type) {
            Log.i(Log_Tag_Callback, "Max AppLoVin 聚合广告SDK，回调onAdLoaded: " +
                    "maxAd: " + (maxAd == null ? "null" : maxAd.toString()) +
                    ", type: " + type);

            SendMessage("OnAdCallback", "onAdLoaded");
        }

        @Override
        public void onAdDisplayed(Object maxAd, int type) {
            Log.i(Log_Tag_Callback, "Max AppLoVin 聚合广告SDK，回调onAdDisplayed: " +
                    "maxAd: " + (maxAd == null ? "null" : maxAd.toString()) +
                    ", type: " + type);

            SendMessage("OnAdCallback", "onAdDisplayed");
        }

        @Override
        public void onAdHidden(Object maxAd, int type) {
            Log.i(Log_Tag_Callback, "Max AppLoVin 聚合广告SDK，回调onAdHidden: " +
                    "maxAd: " + (maxAd == null ? "null" : maxAd.toString()) +
                    ", type: " + type);

            SendMessage("OnAdCallback", "onAdHidden");
        }

        @Override
        public void onAdClicked(Object maxAd, int type) {
            Log.i(Log_Tag_Callback, "Max AppLoVin 聚合广告SDK，回调onAdClicked: " +
                    "maxAd: " + (maxAd == null ? "null" : maxAd.toString()) +
                    ", type: " + type);

            SendMessage("OnAdCallback", "onAdClicked");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, Object maxError, int type) {
            Log.i(Log_Tag_Callback, "Max AppLoVin 聚合广告SDK，回调onAdLoadFailed: " +
                    "s: " + adUnitId +
                    ", maxError: " + (maxError == null ? "null" : maxError.toString()) +
                    ", type: " + type);

            SendMessage("OnAdCallback", "onAdLoadFailed");
        }

        @Override
        public void onAdDisplayFailed(Object maxAd, Object maxError, int type) {
            Log.i(Log_Tag_Callback, "Max AppLoVin 聚合广告SDK，回调onAdDisplayFailed: " +
                    "maxAd: " + (maxAd == null ? "null" : maxAd.toString()) +
                    ", maxError: " + (maxError == null ? "null" : maxError.toString()) +
                    ", type: " + type);

            SendMessage("OnAdCallback", "onAdDisplayFailed");
        }

        @Override
        public void onAdRevenuePaid(Object maxAd, int type) {
            Log.i(Log_Tag_Callback, "Max AppLoVin 聚合广告SDK，回调onAdRevenuePaid: " +
                    "o: " + (maxAd == null ? "null" : maxAd.toString()) +
                    ", type: " + type);

            SendMessage("OnAdCallback", "onAdRevenuePaid");
        }
    };

	// SDK回调：SDK登陆成功
	private String player_id = "";
	/**
	 * Parses the SDK's login result, which must hold a nested data object, and builds a smaller
	 * JSON for Unity from selected fields.
	 */
	private final OnLoginListener<Object> onLoginListener = new OnLoginListener<Object>()
	{
		@Override
		public void loginSuccess(Object data)
		{
            // 返回数据包含user_token，不写入日志
            Log.i(Log_Tag_Callback, "showNewLogin成功");

			JSONObject dataJson = new JSONObject();
			try
			{
				JSONObject oldData = new JSONObject(data.toString());
				JSONObject subData = oldData.getJSONObject("data");

				// Stored in the field so SetRoleReporting can pass it to the SDK; each successful
				// login overwrites it.
				player_id = subData.getString("player_id");

				dataJson.put("avatar", subData.getString("avatar"));
				dataJson.put("cuid", subData.getString("cuid"));
				dataJson.put("player_id", player_id);

				String user_token = subData.getString("user_token");
				dataJson.put("user_token", user_token);
				dataJson.put("username", subData.getString("username"));

				// user_token以“#”分隔，第二段为游戏ID
				String[] arr = user_token.split("#");
                // game_id is the second '#'-separated part of the token, so a token "x#12#y" gives
                // "12". The whole token is still forwarded as user_token.
                Log.i(Log_Tag_Callback, "截取数据 Token：" + arr[1]);
				dataJson.put("game_id", arr[1]);
				dataJson.put("platform", PLATFORM);
			}
			catch (JSONException e)
			{
                Log.i(Log_Tag_Callback, "处理showNewLogin成功的返回数据发生错误");
				// A missing key or malformed result throws here, so Unity receives neither
				// OnLoginSuccess nor OnLoginFailure.
				throw new RuntimeException(e);
			}

			// 向Unity传递登录数据（平台为0）
			SendMessage("OnLoginSuccess", dataJson.toString());
		}

		@Override
		public void loginError(Object data)
		{
            Log.i(Log_Tag_Callback, "showNewLogin失败。返回数据是" + (data == null ? "null" : data.toString()));

			// Unity receives the SDK's raw failure data as the message string.
			SendMessage("OnLoginFailure", data.toString());
		}
	};

	// SDK回调：SDK用户注销成功
	private final InitZyCallback initZyCallback = new InitZyCallback()
	{
		@Override
		public void onSuccess(String code)
		{
			Log.i(Log_Tag_Callback, "loginOut成功: " + code);
			// Both logout outcomes reach Unity with empty payloads; the code or message stays in
			// the log.
			SendMessage("OnLogoutSuccess", "");
		}

		@Override
		public void onFailed(String msg)
		{
			Log.i(Log_Tag_Callback, "loginOut失败: " + msg);
			SendMessage("OnLogoutFailure", "");
		}
	};

	// SDK回调：支付回调
	private final OnPlayListener<Object> onPlayListener = new OnPlayListener<Object>()
	{
		@Override
		public void onSuccess(Object result)
		{
            Log.i(Log_Tag_Callback, "googlePlay成功: " + (result == null ? "null" : result.toString()));
			// OnPaySuccess is sent before the result is parsed, so Unity hears of the success even
			// if the parsing below throws.
			SendMessage("OnPaySuccess", "");

			try
			{
				// 将对应的订单ID回传给Unity
				JSONObject orderJson = new JSONObject(result.toString());
				final String cp_order_id = orderJson.getString("cp_order_id");
				// Maps the SDK's cp_order_id back to the order_id that Unity passed into Pay, so
				// Unity can tell which order completed.
				SendMessage("OnPaySuccessHandle", _map_CpOrderId_OrderId.get(cp_order_id));

				// Placeholder amount text for the purchase event when Pay stored nothing under
				// this cp_order_id, for example in a new activity instance whose maps start empty.
				String amountType = "未找到cp_order_id=" + cp_order_id + "的orderBean";
				CustomPayParam.OrderBean orderBean = _map_CpOrderId_OrderBean.get(cp_order_id);
				if (orderBean != null)
				{
					amountType = orderBean.getAmount();
				}

				// Purchase analytics event: one purchase with the stored amount, a fixed currency
				// unit, and the three order ids taken from the result.
				Bundle bundle = new Bundle();
				bundle.putString("amount", amountType);
				bundle.putString("event_count", "1");
				bundle.putString("currency_unit", "$");
				bundle.putString("cp_order_id", cp_order_id);
				bundle.putString("google_order_id", orderJson.getString("google_order_id"));
				bundle.putString("zw_order_id", orderJson.getString("zw_order_id"));
				GameService.getInstance().appEvent("purchase", bundle);
			}
			catch (JSONException e)
			{
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onFailure(String result)
		{
            // Payment failures are only logged; Unity gets no message for either failure callback.
            Log.i(Log_Tag_Callback, "googlePlay失败，onFailure: " + result);
		}

		@Override
		public void onGooglePlayFailure(Object result)
		{
            Log.i(Log_Tag_Callback, "googlePlay失败，onGooglePlayFailure: " + (result == null ? "null" : result.toString()));
		}
	};

	// SDK回调：角色上报回调
	private final RoleInfoCallBack<Object> roleInfoCallBack = new RoleInfoCallBack<Object>()
	{
		@Override
		public void onSuccess(Object result)
		{
            Log.i(Log_Tag_Callback, "setRoleReporting成功: " + (result == null ? "null" : result.toString()));
		}

		@Override
		public void onFailure(String result)
		{
            Log.i(Log_Tag_Callback, "setRoleReporting失败: " + result);
		}
	};

	/**
	 * Both maps are keyed by cp_order_id, filled in Pay and read on payment success. Entries are
	 * never removed, and a repeated cp_order_id replaces the earlier entry.
	 */
	private final Map<String, CustomPayParam.OrderBean> _map_CpOrderId_OrderBean = new HashMap<>();
	private final Map<String, String> _map_CpOrderId_OrderId = new HashMap<>();

	// --------------------Unity 方法调用---------------------------------
	/**
	 * 语言：Locale.getLanguage, Locale.getDisplayLanguage, Locale.getCountry, Locale.getDisplayCountry
	 */
	public void GetSystemLanguage()
	{
		Locale locale;
		// From API 24 the first entry of the adjusted default locale list is used; older versions
		// use the default locale.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			locale = LocaleList.getAdjustedDefault().get(0);
		}
		else
		{
			locale = Locale.getDefault();
		}
        Log.i(Log_Tag_Call, "语言：Locale.GetLanguage: " + locale.getLanguage());
        Log.i(Log_Tag_Call, "语言：Locale.getDisplayLanguage: " + locale.getDisplayLanguage());
        Log.i(Log_Tag_Call, "语言：Locale.getCountry: " + locale.getCountry());
        Log.i(Log_Tag_Call, "语言：Locale.getDisplayCountry: " + locale.getDisplayCountry());

		// Only the language code goes to Unity, for example "en" for an English locale; the
		// country and display names are only logged.
		SendMessage("OnGetSystemLanguage", locale.getLanguage());
	}

	// 调用SDK接口，拉取登录界面
	public void ShowLogin()
	{
        Log.i(Log_Tag_Call, "showNewLogin");
		// The outcome arrives in onLoginListener, which stores player_id and messages Unity.
		GameService.getInstance().showNewLoginCallBack(onLoginListener);
	}

	// 调用SDK的用户注销接口
	public void LoginOut()
	{
        Log.i(Log_Tag_Call, "loginOut");
		GameService.getInstance().loginOut(initZyCallback);
	}

	// --------------------Google支付---------------------
	// 上传订单:发起google支付
	public void Pay(String data)
	{
        Log.i(Log_Tag_Call, "googlePlay：" + data);

		try
		{
			// Every key read below must be present or getString throws, and the JSON exception is
			// rethrown unchecked to the caller.
			JSONObject dataJson = new JSONObject(data);
			CustomPayParam customPayParam = new CustomPayParam();

			CustomPayParam.RoleBean role = new CustomPayParam.RoleBean();
			CustomPayParam.OrderBean order = new CustomPayParam.OrderBean();

			String cp_role_id = dataJson.getString("cp_role_id");
			String server_id = dataJson.getString("server_id");

			order.setCp_order_id(dataJson.getString("cp_order_id"));
			order.setProduct_price(dataJson.getString("product_price"));
			order.setProduct_id(dataJson.getString("product_id"));
			order.setAmount(dataJson.getString("amount"));
			order.setProduct_cnt(dataJson.getString("product_cnt"));
			order.setProduct_name(dataJson.getString("product_name"));
			order.setProduct_desc(dataJson.getString("product_desc"));

			// ext passes platform, the role id as uid, and server id to the SDK as a nested JSON
			// string, for example {"platform":"0","uid":"r1","server_id":"s2"}.
			JSONObject ext = new JSONObject();
			ext.put("platform", PLATFORM);
			ext.put("uid", cp_role_id);
			ext.put("server_id", server_id);
			order.setExt(ext.toString());

			// Stored before the SDK call so that onPlayListener.onSuccess can find the order by
			// cp_order_id when the purchase completes.
			_map_CpOrderId_OrderBean.put(order.getCp_order_id(), order);
			_map_CpOrderId_OrderId.put(order.getCp_order_id(), dataJson.getString("order_id"));

			// The order goes out with a role event of type recharge describing the paying
			// character.
			role.setEvent("recharge");
			role.setServer_id(server_id);
			role.setServer_name(dataJson.getString("server_name"));
			role.setCp_role_id(cp_role_id);
			role.setRole_name(dataJson.getString("role_name"));
			role.setRole_level(dataJson.getString("role_level"));
			role.setRole_vip(dataJson.getString("role_vip"));

			customPayParam.setRole(role);
			customPayParam.setOrder(order);

			GameService.getInstance().googlePlay(customPayParam, onPlayListener);
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

	// 主动上报角色信息
	public void SetRoleReporting(String roleData)
	{
		Log.i("PlayerId: ", GameService.getInstance().getAndroidPlayId());

        Log.i(Log_Tag_Call, "setRoleReporting：" + roleData);

		try
		{
			JSONObject dataJson = new JSONObject(roleData);

			// The SDK payload uses the key event, so event_name is renamed:
			// {"event_name":"login","cp_role_id":"7"} ends up with the keys cp_role_id and event,
			// where event is "login".
			dataJson.put("event", dataJson.getString("event_name"));
			dataJson.remove("event_name");

			String cp_role_id = dataJson.getString("cp_role_id");
            Log.i(Log_Tag_Call, "setRoleReporting上报：" + dataJson);
			// player_id is whatever the last successful login stored, or empty if no login has
			// succeeded in this activity instance.
			GameService.getInstance().setRoleReporting(dataJson.toString(), cp_role_id, player_id,
					roleInfoCallBack);
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

    public void ShowMaxRewardedAd() {
        Log.i(Log_Tag_Call, "showMaxRewardedAd");
        // Ad results come back through applovinListener as OnAdCallback messages.
        GameService.getInstance().showMaxRewardedAd();
    }

    public void ShowMaxAdInsertPageAd() {
        Log.i(Log_Tag_Call, "showMaxAdInsertPageAd");
        GameService.getInstance().showMaxAdInsertPageAd();
    }

	// 显示设置界面
	public void ShowSetting()
	{
        Log.i(Log_Tag_Call, "startSettings");
		// Opens the SDK settings on the Unity activity found by reflection rather than on this
		// instance.
		GameService.getInstance().startSettings(getActivity());
	}

    public void AppEvent(String data) {
        try {
            JSONObject dataJson = new JSONObject(data);
            String event_name = dataJson.getString("event_name");
            // Expects {"event_name":..., "bundle":[{"key":...,"value":...}]}, and each pair
            // becomes a string extra in the Bundle.
            JSONArray bundle = dataJson.getJSONArray("bundle");

            Bundle b = new Bundle();
            for (int i = 0; i < bundle.length(); i++) {
                JSONObject item = bundle.getJSONObject(i);
                // A repeated key overwrites the earlier value. An empty array sends the event with
                // an empty Bundle.
                b.putString(item.getString("key"), item.getString("value"));
            }

            Log.i(Log_Tag_Call, "事件打点appEvent：" + data);
            GameService.getInstance().appEvent(event_name, b);
        } catch (JSONException e) {
            Log.i(Log_Tag_Call, "事件打点appEvent转换JSON错误：" + data);
            throw new RuntimeException(e);
        }
    }
}
