/*
 * Shows a screen where the player signs in with a Google or Facebook account and then returns to
 * SettingsActivity. onCreate makes the activity the listener of both MemberAccountManager and
 * AccountLoginContext, so their replies come back through onResult and onMessage. It also starts a
 * query whose code-6 reply sets hasBoundAccount, and that flag decides which dialogs the two
 * buttons show. A Google sign-in comes back through onActivityResult with request code 901, and
 * its id token is posted to the Google login endpoint. Replies with codes 10 and 11 feed
 * loginWithAccountData, which posts the returned username and secret, and code 0 ends the flow.
 */
package com.alvobex.overseas.game.module.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.account.AccountLoginCallback
import app.account.AccountLoginContext
import app.account.GoogleLoginCallback
import app.account.MemberAccountManager
import app.analytics2.SdkManager
import app.billing.GoogleSignInHelper
import app.callbacks.FacebookLoginCallback
import app.device.DeviceIds
import app.facebook.FacebookHelper
import app.facebook.LoginCallback
import app.network.ApiClient
import app.util.AttributionPrefs
import app.util.DialogHelper
import app.util.GsonUtil
import app.util.LoginHandler
import app.util.Singleton
import app.util2.ApkChannelReader
import callback.ValueCallback
import callback.ValueListener
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.api.GameService
import com.alvobex.overseas.game.module.base.BaseActivity
import com.alvobex.overseas.game.module.entity.AccountPasswordByEquipmentEntity
import com.alvobex.overseas.game.module.model.BindEntity

/**
 * onResult chooses its action from an integer code, and onMessage shows a toast for messages
 * without a code.
 */
class AccountLoginActivity : BaseActivity(), ValueCallback, ValueListener {

    private val TAG = "AccountLoginActivity"

    private val titleView by lazy { findViewById<TextView>(R.id.tv_title_settings) }
    private val closeView by lazy { findViewById<ImageView>(R.id.iv_close) }

    private val googleBindView by lazy { findViewById<TextView>(R.id.tv_google_bind) }
    private val facebookBindView by lazy { findViewById<TextView>(R.id.tv_facebook_bind) }

    val accountPresenter by lazy { AccountLoginContext() }
    private val memberAccountManager by lazy { MemberAccountManager() }
    private val textSizeView by lazy { findViewById<TextView>(R.id.tv_text_size) }

    private lateinit var googleSignInOptions: GoogleSignInOptions
    /**
     * Stays false until a code-6 reply lists at least one account. While it is false, each button
     * first shows a confirm dialog with the account_login_role text and then the login-error
     * dialog, so the user sees two dialogs instead of one.
     */
    private var hasBoundAccount: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_account_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化第三方参数
        memberAccountManager.listener = this
        // hasBoundAccount is set in only one place: the code-6 branch of onResult.
        memberAccountManager.getMemberThirdAccount()
        accountPresenter.listener = this

        // Must run before initListener enables the Google button, because startGoogleSignIn reads
        // this lateinit field and would throw if it were unset.
        googleSignInOptions = GoogleSignInHelper.buildSignInOptions(this)

        initData()
        initListener()

        applyTextStyle(googleBindView)
        applyTextStyle(facebookBindView)
        applyTextStyle(titleView)
        applyTextStyle(textSizeView)
    }

    private fun initData() {

        titleView.text = resources.getString(R.string.account_settings_login)

        val facebookHelper = FacebookHelper.getInstance(this)
        val facebookLoginCallback = FacebookLoginCallback(this)
        // The callback is registered on the helper's callbackManager, and onActivityResult
        // forwards every activity result to that manager, so the Facebook login result is handled
        // there.
        LoginManager.getInstance().registerCallback(
            facebookHelper.callbackManager,
            LoginCallback(facebookHelper, facebookLoginCallback, this)
        )
    }

    private fun initListener() {
        closeView.setOnClickListener { v: View -> onSettingsClicked(v) }
        googleBindView.setOnClickListener { v: View -> onGoogleBindClicked(v) }
        facebookBindView.setOnClickListener { v: View -> onFacebookBindClicked(v) }
    }

    private fun onSettingsClicked(view: View) {
        // The returned instance is not used.
        Singleton.getInstance()
        Log.e("a", "UserFragmentActivity")

        startActivity(Intent(this, SettingsActivity::class.java))
        finish()
    }

    private fun onFacebookBindClicked(view: View) {
        startFacebookFlow()
    }

    /**
     * With a bound account, one dialog leads straight to login. Otherwise the confirm dialog opens
     * confirmFacebookLogin, which shows the same login-error dialog before login.
     */
    private fun startFacebookFlow() {
        if (hasBoundAccount) {
            DialogHelper.showLoginErrorDialog(this, "") { startFacebookLogin() }
        } else {

            DialogHelper.showConfirmDialog(this, resources.getString(R.string.account_login_role)) { confirmFacebookLogin() }
        }
    }

    private fun confirmFacebookLogin() {
        DialogHelper.showLoginErrorDialog(this, "") { startFacebookLogin() }
    }

    private fun onGoogleBindClicked(view: View) {
        startGoogleFlow()
    }

    private fun startGoogleFlow() {
        val googleApi = GoogleApiAvailability.getInstance()
        // If Play services is not SUCCESS, the user is asked to make it available and sign-in is
        // not started, so they must tap the button again.
        if (googleApi.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            googleApi.makeGooglePlayServicesAvailable(this)
            Toast.makeText(this, "NO GOOGLE SERVICE", Toast.LENGTH_LONG).show()
            return
        }
        if (hasBoundAccount) {
            DialogHelper.showLoginErrorDialog(this, "") { startGoogleSignIn() }
        } else {
            val briefrole = resources.getString(R.string.account_login_role)
            DialogHelper.showConfirmDialog(this, briefrole) { confirmGoogleSignIn() }
        }
    }

    private fun confirmGoogleSignIn() {
        DialogHelper.showLoginErrorDialog(this, "") { startGoogleSignInDirect() }
    }

    private fun startFacebookLogin() {
        FacebookHelper.getInstance(this).login(this)
    }

    private fun startGoogleSignIn() {
        val signInClient = GoogleSignIn.getClient(this, googleSignInOptions)
        // Must match the 901 checked in onActivityResult, or the sign-in result is ignored.
        startActivityForResult(signInClient.signInIntent, 901)
    }

    private fun startGoogleSignInDirect() {
        val signInClient = GoogleSignIn.getClient(this, googleSignInOptions)
        startActivityForResult(signInClient.signInIntent, 901)
    }

    /**
     * The code is only logged. The loading dialog shown here is dismissed by onResult or
     * onMessage.
     */
    private fun bindGoogleAccount(code: Int, result: String?) {

        Log.e("onActivityResult", "绑定账号" + code)

        showLoading(getString(R.string.dialog_logging_data))

        // Device and attribution values are serialized into one JSON string and sent as the single
        // "query" form field.
        val query: HashMap<String, Any?> = hashMapOf(
                Pair("imei", DeviceIds.getDeviceKey(this)),
                Pair("mac", "${DeviceIds.getMacAddress()}"),
                Pair("android_id", DeviceIds.getDeviceId(this)),
                Pair("oaid", GameService.getInstance().getGameAppOAid()),
                Pair("query_string", "${AttributionPrefs.getReferrer()}"),
                Pair("apps_flyer_query_string", AttributionPrefs.getAppFlyerStatus())
        )

        // deviceId and device_number both carry the OAID here, while loginWithAccountData sends
        // the device model as device_number.
        val param: HashMap<String, Any?> = hashMapOf(
                Pair("deviceId", DeviceIds.getOaid()),
                Pair("game_id", "${SdkManager.gameId}"),
                Pair("state", "${ApkChannelReader.readApkChannel(this)}"),
                Pair("device_number", DeviceIds.getOaid()),
                Pair("device_brand", Build.BRAND),
                Pair("os", "android"),
                Pair("id_token", result),
                Pair("query", GsonUtil.toJson(query))
        )
        // The callback wraps accountPresenter, whose listener is this activity, so the reply comes
        // back through onResult.
        ApiClient.postForm("android_sdk/auth/loginMemberWithGoogle", param, GoogleLoginCallback(accountPresenter))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs before the request-code check, so Facebook results are handled whatever their code.
        FacebookHelper.getInstance(this).callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 901) {
            // The helper gives back the id token and a code; the third value is ignored.
            GoogleSignInHelper.onActivityResult(requestCode, data, 901) { idToken, code, _ ->
                bindGoogleAccount(code, idToken)
            }
        }
    }

    /**
     * Code 0 means the login finished, 6 is the bound-account reply, 10 is Google account data
     * (type 1) and 11 is Facebook account data (type 2); any other code only dismisses the loading
     * dialog.
     */
    override fun onResult(code: Int, result: String?) {
        dismissLoading()
        if (0 == code) {
            Log.e(TAG, "三方登录调用本地接口：" + result)
            Singleton.getInstance()
            Log.e("a", "UserFragmentActivity")
            startActivity(Intent(this, SettingsActivity::class.java))
            // finish() does not end this method, so handleLoginData still runs after the activity
            // is asked to close.
            finish()

            LoginHandler.handleLoginData(result ?: "")

        } else if (6 == code) {
            Log.e(TAG, "RIPARTI_ACCOUNT" + result)
            val bindEntity = GsonUtil.fromJson(result.toString(), BindEntity::class.java)
            // For example, a list with one linked account sets the flag true, while a null or
            // empty list sets it false.
            hasBoundAccount = bindEntity.data.data != null && bindEntity.data.data.size != 0
        } else if (10 == code) {
            Log.e(TAG, "Google登录返回数据：" + result)
            loginWithAccountData(1, result ?: "")
        } else if (11 == code) {
            Log.e(TAG, "Facebook登录返回数据：" + result)
            loginWithAccountData(2, result ?: "")
        }
    }

    /**
     * type: 1 = Google, 2 = Facebook
     */
    private fun loginWithAccountData(type: Int, result: String) {
        // Only the first entry's username and secret are used. An empty or null list shows
        // account_login_not and sends no request.
        val entity = GsonUtil.fromJson(result, AccountPasswordByEquipmentEntity::class.java)
        if (entity.data.data == null || entity.data.data.size == 0) {
            val errorMsg = resources.getString(R.string.account_login_not)
            showMessage(errorMsg)
            return
        }
        val username = entity.data.data[0].username
        val secret = entity.data.data[0].secret

        val query: HashMap<String, Any?> = hashMapOf(
                Pair("imei", DeviceIds.getDeviceKey(this)),
                Pair("query_string", "${AttributionPrefs.getReferrer()}"),
                Pair("apps_flyer_query_string", AttributionPrefs.getAppFlyerStatus()),
                Pair("mac", DeviceIds.getMacAddress()),
                Pair("android_id", DeviceIds.getDeviceId(this)),
                Pair("oaid", GameService.getInstance().getGameAppOAid())
        )

        // type passes through from onResult: 1 for Google or 2 for Facebook.
        val param: HashMap<String, Any?> = hashMapOf(
                Pair("type", type),
                Pair("username", username),
                Pair("secret", secret),
                Pair("state", "${ApkChannelReader.readApkChannel(this)}"),
                Pair("game_id", "${SdkManager.gameId}"),
                Pair("os", "android"),
                Pair("device_number", "${Build.MODEL}"),
                Pair("device_brand", "${Build.BRAND}"),
                Pair("deviceId", DeviceIds.getOaid()),
                Pair("query", GsonUtil.toJson(query))
        )
        // Only the top-level "secret" key is removed before logging; the nested query JSON is
        // logged in full.
        Log.i("LoginDebug", "loginAccount:" + GsonUtil.toJson(param.filterKeys { it != "secret" }))
        ApiClient.postForm("android_sdk/auth/loginWithMember", param, AccountLoginCallback(accountPresenter))
    }

    /**
     * A null message gives an empty toast. The loading dialog is dismissed here as well, so an
     * error reply does not leave it showing.
     */
    override fun onMessage(message: String?) {
        Toast.makeText(this, message ?: "", Toast.LENGTH_LONG).show()
        dismissLoading()
    }

}
