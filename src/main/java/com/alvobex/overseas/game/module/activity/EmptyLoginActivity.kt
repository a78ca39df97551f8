/*
 * Presents a login screen with Google, Facebook and guest buttons, and turns each login outcome
 * into stored session data, analytics and a result for the game. onCreate makes this activity the
 * listener of both login helpers, registers a Facebook callback and wires the buttons.
 * requestLoginConfig sends the device-account and game-info requests, and replies come back
 * through onResult, keyed by a numeric code. Guest login relies on the fields filled by code 1.
 * loginType is set just before each sign-in starts and is read later for the toast text, the
 * bind-login value and the mType extra.
 */
package com.alvobex.overseas.game.module.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.account.AccountAuthenticator
import app.account.EquipmentPasswordCallback
import app.account.QuickAccountCallback as GameInfoCallback
import app.account.MemberLogin
import app.analytics.LazySingleton
import app.analytics.OneLinkRequestListener
import app.analytics2.SdkManager
import app.billing.GoogleSignInHelper
import app.callbacks.EmptyLoginCallback
import app.device.DeviceIds
import app.facebook.FacebookHelper
import app.facebook.LoginCallback as FacebookLoginCallback
import app.network.ApiClient
import app.util.DialogHelper
import app.util.GsonUtil
import app.util.LoginButtonVisibility
import app.util.PreferenceStore
import analytics.EventLogger
import callback.ValueHandler
import callback.ValueListener
import com.applovin.sdk.AppLovinSdk
import com.appsflyer.AppsFlyerLib
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.api.GameService
import com.alvobex.overseas.game.module.base.BaseActivity
import com.alvobex.overseas.game.module.calback.Delegate
import com.alvobex.overseas.game.module.entity.AccountLoginEntity
import com.alvobex.overseas.game.module.entity.AccountPasswordByEquipmentEntity
import com.alvobex.overseas.game.module.entity.GameInfoEntity
import com.alvobex.overseas.game.module.entity.GameLoginAccountEntity
import com.alvobex.overseas.game.module.entity.GoogleLoginEntity
import com.alvobex.overseas.game.module.network.NetStateChangeReceiver
import com.alvobex.overseas.game.module.weight.HorizontalLoginView
import org.json.JSONObject
import auth.LoginCallback

/**
 * 空白登录activity
 */
class EmptyLoginActivity : BaseActivity(), ValueListener, ValueHandler, LoginCallback {

    /**
     * Route of the current attempt as assigned below: 0 guest, 1 Google, 2 Facebook.
     */
    private var loginType: Int = 0
    private lateinit var googleSignInOptions: GoogleSignInOptions
    /**
     * Taken from the device-account reply (code 1). It decides whether guest login registers a
     * quick account and whether success is logged as a registration.
     */
    private var isNewUser: Boolean = false
    /**
     * Number of accounts tied to this device. Above one, guest login hands the choice to
     * TripartiteActivity instead of logging in directly.
     */
    private var accountCount: Int = 0

    private val googleButton: HorizontalLoginView by lazy {
        findViewById(R.id.login_google)
    }
    private val facebookButton: HorizontalLoginView by lazy {
        findViewById(R.id.login_facebook)
    }
    private val youkeButton: HorizontalLoginView by lazy {
        findViewById(R.id.login_youke)
    }


    /**
     * These stay null until code 1 arrives, and callers fall back to empty strings.
     */
    private var username: String? = null
    private var password: String? = null
    /**
     * Raw device-account reply, forwarded unchanged to TripartiteActivity by guest login.
     */
    private var dataJson: String? = null
    val emailLoginHelper: AccountAuthenticator by lazy {
        AccountAuthenticator()
    }

    private val accountLoginHelper: MemberLogin by lazy {
        MemberLogin()
    }

    val tag = "EmptyLoginActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        googleSignInOptions = GoogleSignInHelper.buildSignInOptions(this)
        // Both helpers report back to this activity, so their outcomes reach the callbacks
        // implemented here.
        emailLoginHelper.listener = this
        accountLoginHelper.listener = this
        // The shared receiver is registered for the activity's whole life and unregistered in
        // onDestroy. This activity sits in its observer list only between onResume and onPause.
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(NetStateChangeReceiver.InstanceHolder.instance, intentFilter)
        // 注册回调
         FacebookHelper.getInstance(this).also {helper ->
                val loginCallback = EmptyLoginCallback(this)
                // Facebook results arrive through the helper's callbackManager, which
                // onActivityResult feeds.
                LoginManager.getInstance().registerCallback(
                    helper.callbackManager,
                    FacebookLoginCallback(helper, loginCallback, this)
                )
        }
        // 绑定事件
        bindLoginButtons()
    }

    override fun onDestroy() {
        unregisterReceiver(NetStateChangeReceiver.InstanceHolder.instance)
        super.onDestroy()
    }

    override fun onPause() {
        // Zero animation resources suppress the transition.
        overridePendingTransition(0, 0)
        super.onPause()
        val netStateChangeReceiver = NetStateChangeReceiver.InstanceHolder.instance
        val observers = netStateChangeReceiver.observers
        observers?.remove(this)
    }

    override fun onResume() {
        super.onResume()

        NetStateChangeReceiver.InstanceHolder.instance.also {netStateChangeReceiver ->
            val observers = netStateChangeReceiver.observers
            // The check keeps the activity from being listed twice if it is resumed again while
            // still present.
            if (!observers.contains(this)){
                observers.add(this)
            }
        }
    }

    /**
     * 请求到gamer配置
     */
    override fun requestLoginConfig() {
        // The loading dialog stays up until onResult calls hideLoading.
        showLoading(resources.getString(R.string.game_login_dialog))
        // The first request asks for accounts bound to this device id and game. The second asks
        // for the game's login settings.
        val equipmentParams = HashMap<String, Any>()
        equipmentParams["deviceId"] = DeviceIds.getOaid()
        equipmentParams["game_id"] = "" + SdkManager.gameId
        equipmentParams["os"] = "android"
        ApiClient.request(
            "android_sdk/auth/getAccountPasswordByEquipment",
            equipmentParams,
            EquipmentPasswordCallback(emailLoginHelper)
        )
        val gameInfoParams = HashMap<String, Any>()
        gameInfoParams["game_id"] = SdkManager.gameId
        ApiClient.request("android_sdk/game/info", gameInfoParams, GameInfoCallback(emailLoginHelper))
    }


    /**
     * 登录回调
     */
    override fun onResult(code: Int, ob: String) {
        hideLoading()
        // Codes 0 and 2 mean a finished login, 1 device accounts, 3 game configuration, 4 a Google
        // reply and 5 a Facebook reply. Any other code only closes the loading dialog.
        when (code) {
            0 -> {
                handleLoginSuccess(ob)
            }
            3 -> {
                val gameInfoEntity = GsonUtil.fromJson(ob.toString(), GameInfoEntity::class.java)
                val allowedRegister = gameInfoEntity.data.isAllowed_register
                val email = gameInfoEntity.data.email
                val login = gameInfoEntity.data.login

                // Only the login field decides which buttons show. The allowedRegister and email
                // values are read but not used.
                LoginButtonVisibility.updateLoginButtons(login, googleButton, facebookButton, youkeButton)
                Log.e(tag, ob)
            }
            1 -> {
                dataJson = ob.toString()
                val account =
                    GsonUtil.fromJson(ob, AccountPasswordByEquipmentEntity::class.java)
                isNewUser = account.data.isNew
                // Credentials come from index 0 only, so the list must hold at least one entry.
                password = account.data.data[0].secret ?: ""
                username = account.data.data[0].username ?: ""
                accountCount = account.data.data.size
            }
            2 -> {
                handleLoginSuccess(ob)
                finish()
            }
            4 -> {
                Log.e(tag, "googleLoginResponse")
                handleThirdPartyLogin(ob)
            }

            5 -> {
                Log.e(tag, "FaceBookLoginResponse")
                handleThirdPartyLogin(ob)

            }
        }
    }

    /**
     * 处理三方登录结果
     */
    private fun handleThirdPartyLogin(ob: String) {
        val jsonObject = JSONObject(ob.toString())
        // Any status_code other than 1 is ignored, and the screen stays open.
        if (jsonObject.getInt("status_code") == 1) {
            // A nested data array means a list of accounts was returned. Without it, the reply is
            // parsed as a single account.
            val hasInfo = jsonObject.getJSONObject("data").has("data")
            if (hasInfo) {
                val loginEntity = GsonUtil.fromJson(ob, GoogleLoginEntity::class.java)
                val size = loginEntity.data.data.size
                // With several accounts, for example size 2, the raw reply and loginType go to
                // TripartiteActivity so the user can choose. With exactly one, login happens at
                // once.
                if (size > 1) {
                    val intent = Intent(this@EmptyLoginActivity, TripartiteActivity::class.java)
                    intent.putExtra("data", ob)
                    intent.putExtra("mType", loginType)
                    startActivity(intent)
                    finish()
                } else {
                    val username = loginEntity.data.data[0].username ?: ""
                    val secret = loginEntity.data.data[0].secret ?: ""
                    accountLoginHelper.loginWithMember(this@EmptyLoginActivity, username, secret, loginType)

                }
            } else {
                val loginEntity = GsonUtil.fromJson(ob, AccountLoginEntity::class.java)
                // The password passed here is the one kept from the device reply, not one from
                // this response.
                accountLoginHelper.loginWithMember(this@EmptyLoginActivity, loginEntity.data.username, password, loginType)
            }
        }
    }

    /**
     * 登录成功
     * */
    fun handleLoginSuccess(data: String) {
        // The session is marked logged in before the reply is parsed.
        PreferenceStore.getInstance().saveBoolean("login_is_login", true)
        val response =
            GsonUtil.fromJson(data, GameLoginAccountEntity::class.java)
        // Username, token and player id fall back to empty strings when absent.
        val appLovinSdk = AppLovinSdk.getInstance(this@EmptyLoginActivity)
        appLovinSdk.setUserIdentifier(response.data.username?:"")
        val username = response.data.username ?: ""
        PreferenceStore.getInstance().saveString("user_is_account", username)
        val token = response.data.user_token ?: ""
        PreferenceStore.getInstance().saveString("user_token", token)
        val playerId = response.data.player_id ?: ""
        PreferenceStore.getInstance().saveString("player_id", playerId)
        LazySingleton.getInstance()
        AppsFlyerLib.getInstance().setCustomerUserId(response.data.cuid)
        LazySingleton.getInstance()
        AppsFlyerLib.getInstance().setOaidData(GameService.getInstance().getGameAppOAid())

        SdkManager.bindAppsFlyer()
        LazySingleton.getInstance()
        AppsFlyerLib.getInstance().start(
            this,
            "YOUR_APPSFLYER_DEV_KEY",
            OneLinkRequestListener()
        )
        // 是否是新用户
        response.data.isNew = isNewUser
        Delegate.loginListener.loginSuccess(GsonUtil.toJson(response))
        // finish only schedules closing, so the toast and analytics below still run.
        finish()
        val successText = if (isNewUser) {
            resources.getString(R.string.register_success)
        } else {
            resources.getString(R.string.login_success)
        }
        // For a new Google user, this logs {"complete_registration":{"count":1,"type":1}}.
        if (isNewUser){
            val registration = HashMap<String, Any>()
            registration["count"] = 1
            registration["type"] = loginType
            val event = HashMap<String, Any>()
            event["complete_registration"] = registration
            EventLogger.logEvent("complete_registration", GsonUtil.toJson(event))
        }

        // Google and Facebook store bind-login 1 and prefix the toast with the provider name.
        // Guest and any other type store 2.
        when (loginType) {
            1 -> {
                PreferenceStore.getInstance().saveBindLogin(1)
                showToast("GOOGLE$successText")
            }
            2 -> {
                PreferenceStore.getInstance().saveBindLogin(1)
                showToast("FACEBOOK$successText")
            }
            else -> {
                PreferenceStore.getInstance().saveBindLogin(2)
                showToast(successText)
            }
        }
    }
    /**
     * facebook登录
     */

    fun loginWithFacebook() {
        DialogHelper.showLoginErrorDialog(this, "") {
            // loginType changes only inside the dialog's action, right before the Facebook login
            // starts.
            loginType  = 2
            FacebookHelper.getInstance(this).login(this) }
    }

    /**
     * 谷歌登录
     */
    fun loginWithGoogle() {
        val availability = GoogleApiAvailability.getInstance()
        // Without Play services, the install flow is offered and this tap ends without signing in.
        if (availability.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            // 调用安装流程
            availability.makeGooglePlayServicesAvailable(this)
            Toast.makeText(this, "NO GOOGLE SERVICE", Toast.LENGTH_LONG).show()
            return
        }
        DialogHelper.showLoginErrorDialog(this, "") {
            loginType  = 1
            val signInIntent = GoogleSignIn.getClient(this, googleSignInOptions).signInIntent
            // Request code 901 is matched in onActivityResult.
            startActivityForResult(signInIntent, 901)
        }
    }


    /**
     * 绑定点击回调
     */
    fun bindLoginButtons() {
        googleButton.setOnClickListener {
            loginWithGoogle()
        }
        facebookButton.setOnClickListener {
            loginWithFacebook()
        }
        youkeButton.setOnClickListener {
            loginAsGuest()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_empty_login
    }

    /**
     * 游客登录
     */
    fun loginAsGuest() {
        DialogHelper.showConfirmDialog(
            this,
            resources.getString(R.string.youke_dialog_content)
        ) {
            loginType = 0
            // A new device user gets a quick account registered. Several existing accounts go to
            // TripartiteActivity. Otherwise, the first stored account logs in.
            if (isNewUser) {
                emailLoginHelper.registerQuickAccount(this, username ?: "", password ?: "")
            } else if (accountCount > 1) {
                val json = dataJson ?: ""
                val intent = Intent(this, TripartiteActivity::class.java)
                intent.putExtra("data", json)
                intent.putExtra("mType", loginType)
                startActivity(intent)
                finish()
            } else {
                accountLoginHelper.loginWithMember(this, username ?: "", password ?: "", loginType)
            }
        }
    }

    /**
     * activity处理谷歌登陆
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to Facebook's callbackManager first, because the Facebook login also
        // returns through this method.
        FacebookHelper.getInstance(this).callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 901) {
            // The "googleError" message shows the error dialog. Any other message is passed to the
            // helper as the Google credential, with loading shown.
            GoogleSignInHelper.onActivityResult(requestCode, data, requestCode) { message, responseCode, obj ->
                if (message == "googleError") {
                    DialogHelper.showErrorDialog(this)
                } else {
                    val loginInfo = getString(R.string.game_login_dialog)
                    showLoading(loginInfo)
                    emailLoginHelper.loginWithGoogle(this, message)
                }
            }

        }
    }

    /**
     * A failed request closes the loading dialog; the message itself is not shown.
     */
    override fun onMessage(message: String) {
        hideLoading()
    }

    override fun onDisconnected() {}
}
