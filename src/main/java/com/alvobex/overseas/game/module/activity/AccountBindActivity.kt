/*
 * Lets the signed-in member link or unlink Google and Facebook accounts. onCreate asks for the
 * game info and the member's linked accounts through a MemberAccountManager whose listener is this
 * activity, so the answers arrive in onResult or onMessage by code. Codes 3 and 6 redraw the
 * buttons and the two bound flags, and codes 7 and 8 repeat both requests. A tap reads the
 * button's bound flag to choose unlinking or linking and shows a dialog. It then starts Google
 * sign-in or Facebook login, and a Google result returns through onActivityResult to
 * handleThirdPartyBindResult, which calls the bind or unbind endpoint.
 */
package com.alvobex.overseas.game.module.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.account.ThirdPartyCallback as BindThirdAccountCallback
import app.account.MemberLoginCallback as GameInfoCallback
import app.account.MemberAccountManager
import app.account.ThirdPartyBindCallback as UnbindThirdAccountCallback
import app.analytics2.SdkManager
import app.billing.GoogleSignInHelper
import app.callbacks.AccountBindCallback
import app.callbacks.Logger
import app.facebook.FacebookHelper
import app.facebook.LoginCallback
import app.network.ApiClient
import app.util.DialogHelper
import app.util.GsonUtil
import app.util.Singleton
import callback.ValueListener
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.api.GameService
import com.alvobex.overseas.game.module.base.BaseActivity
import com.alvobex.overseas.game.module.entity.GameInfoEntity
import com.alvobex.overseas.game.module.model.BindEntity

class AccountBindActivity : BaseActivity(), ValueListener {


    val TAG = "AccountBindActivity"

    /**
     * Built in onCreate; startGoogleSignIn reads it, so calling that before onCreate throws for an
     * uninitialized lateinit property.
     */
    private lateinit var signInOptions: GoogleSignInOptions

    /**
     * Each button and text view is looked up only on its first read; the first reads happen in
     * onCreate after super.onCreate.
     */
    private val googleButtonLazy = lazy { findViewById<TextView>(R.id.tv_google_bind) }
    private val googleButton by googleButtonLazy

    private val facebookButtonLazy = lazy { findViewById<TextView>(R.id.tv_facebook_bind) }
    private val facebookButton by facebookButtonLazy


    /**
     * True only after a code 6 result lists a type "1" account; onGoogleClick uses it to choose
     * unlinking over linking.
     */
    private var isGoogleBound = false
    /**
     * Same role for Facebook with type "2"; unlike the Google flag it is public.
     */
    var isFacebookBound = false


    private val closeButtonLazy = lazy { findViewById<ImageView>(R.id.iv_close) }
    private val closeButton by closeButtonLazy

    private val titleTextLazy = lazy { findViewById<TextView>(R.id.tv_title_settings) }
    private val titleText by titleTextLazy

    private val textSizeLazy = lazy { findViewById<TextView>(R.id.tv_text_size) }
    private val textSize by textSizeLazy


    /**
     * One manager per activity, created on first use in onCreate; its listener is this activity,
     * so its results land in onResult and onMessage.
     */
    val presenterLazy: Lazy<MemberAccountManager> = lazy { MemberAccountManager() }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_bind

    }


    /**
     * Every result goes to the Facebook callback manager first, so a Facebook login started here
     * can reach the callback registered in onCreate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookHelper.getInstance(this).callbackManager.onActivityResult(
            requestCode, resultCode, data
        )
        super<BaseActivity>.onActivityResult(requestCode, resultCode, data)
        // 901 is the request code startGoogleSignIn uses; the helper turns the sign-in data into a
        // token, a type and an unbind flag for handleThirdPartyBindResult.
        if (requestCode == 901) {
            // 调用helper处理
            GoogleSignInHelper.onActivityResult(requestCode, data, requestCode) { token, type, isUnbind ->
                handleThirdPartyBindResult(token, type, isUnbind)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any request is sent, so the answers reach this activity.
        this.presenterLazy.value.listener = this
        signInOptions = GoogleSignInHelper.buildSignInOptions(this)

        // 获取游戏信息
        val presenter = this.presenterLazy.value
        val params = HashMap<String, Any?>()
        params["game_id"] = SdkManager.gameId
        // Only the game id is sent; this request and the linked-account fetch below are repeated
        // unchanged on codes 7 and 8.
        ApiClient.request("android_sdk/game/info", params, GameInfoCallback(presenter))
        this.presenterLazy.value.getMemberThirdAccount()
        this.titleText.text =
            this@AccountBindActivity.getResources().getString(R.string.account_bind);


        // Initialize Facebook callback
        val facebookHelper = FacebookHelper.getInstance(this)
        val bindCallback = AccountBindCallback(this)
        // Registered on the same callback manager that onActivityResult feeds, so Facebook login
        // results reach LoginCallback with an AccountBindCallback for this activity.
        LoginManager.getInstance().registerCallback(
            facebookHelper.callbackManager,
            LoginCallback(facebookHelper, bindCallback, this)
        )

        // 点击事件
        closeButton.setOnClickListener {
            onCloseClick(it)
        }

        googleButton.setOnClickListener {
            onGoogleClick(it)
        }

        facebookButton.setOnClickListener {
            onFacebookClick(it)
        }

        applyTextStyle(googleButton)
        applyTextStyle(facebookButton)
        applyTextStyle(titleText)
        applyTextStyle(textSize)

    }


    /**
     * Serves both linking and unlinking with the same sign-in flow; only the flag stored on
     * GoogleSignInHelper differs.
     */
    fun startGoogleSignIn(operationType: String) {

        // Any Google account still signed in is signed out first; the sign-out callback is empty.
        if (GoogleSignIn.getLastSignedInAccount(GameService.getInstance().activity) != null) {
            GoogleSignInHelper.signOut(GameService.getInstance().activity) {

            }
        }

        // Without Play Services the user is prompted to install or update them, a toast is shown
        // and no sign-in starts.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this@AccountBindActivity) != ConnectionResult.SUCCESS
        ) {
            GoogleApiAvailability.getInstance()
                .makeGooglePlayServicesAvailable(this@AccountBindActivity);
            Toast.makeText(this, "NO GOOGLE SERVICE", Toast.LENGTH_LONG).show();
            return;
        }

        // Any value other than "un_bind" counts as binding.
        val isUnbind = operationType == "un_bind"

        // Set on the helper before launching; for example unbindGoogle passes "un_bind", so
        // isBound becomes true, while bindGoogle's "bind" leaves it false.
        GoogleSignInHelper.loginType = 1
        GoogleSignInHelper.isBound = isUnbind
        startActivityForResult(GoogleSignIn.getClient(this, signInOptions).signInIntent, 901)
    }


    fun bindGoogle() {
        startGoogleSignIn("bind")
    }

    fun unbindGoogle() {
        startGoogleSignIn("un_bind")
    }

    /**
     * Loading is dismissed for every code before branching; codes other than 3, 6, 7 and 8 do
     * nothing else.
     */
    override fun onResult(code: Int, data: String?) {
        dismissLoading(); // 关闭 dialog

        if (3 == code) {
            //登录方式
            val infoEntity: GameInfoEntity = GsonUtil.fromJson(
                data.toString(),
                GameInfoEntity::class.java
            )
            // Only shows buttons: "1" shows Google and "2" shows Facebook, other entries are
            // ignored and nothing is hidden, so a list ["2"] leaves the Google button as the
            // layout set it.
            val loginType: List<String> = infoEntity.getData().getLogin()
            for (item in loginType) {
                if (("1" == item)) {
                    googleButton.setVisibility(View.VISIBLE)
                }
                if (("2" == item)) {
                    facebookButton.setVisibility(View.VISIBLE)
                }
            }
            Log.e(
                TAG,
                "GoogleGameInfo"
            )
        } else {
            if (6 == code) {
                Log.e(
                    TAG,
                    "RIPARTI_ACCOUNT"
                )
                val loginListStr: String = data.toString()
                Log.i(
                    TAG,
                    "执行账号列表:" + loginListStr
                )
                val bind: BindEntity = GsonUtil.fromJson(
                    loginListStr,
                    BindEntity::class.java
                )
                // Both buttons are reset to the unlinked text, white color and false flag before
                // the loop, so an account missing from this list no longer shows as linked.
                facebookButton.setText(getResources().getString(R.string.facebook_bind))
                facebookButton.setTextColor(
                    getResources().getColor(R.color.white)
                )
                isFacebookBound = false;

                googleButton.setText(getResources().getString(R.string.google_bind))
                googleButton.setTextColor(
                    getResources().getColor(R.color.white)
                )
                isGoogleBound = false;

                // With a null or empty list both stay unlinked; for example a list holding one
                // type "1" account gives Google the bind_yes text plus "GOOGLE" in red with
                // isGoogleBound true, while Facebook stays unlinked.
                if (bind.data.getData() != null && bind.data.getData().size != 0) {
                    for (account in bind.data.getData()) {
                        if (account.getType().equals("1")) {
                            googleButton.setText(
                                (getResources().getString(R.string.bind_yes)
                                        + "GOOGLE")
                            )
                            googleButton.setTextColor(
                                getResources().getColor(R.color.bind_red_color)
                            )
                            isGoogleBound = true;
                        }


                        if (account.getType().equals("2")) {
                            facebookButton.setText(
                                (getResources().getString(R.string.bind_yes)
                                        + "FACEBOOK")
                            )
                            facebookButton.setTextColor(
                                getResources().getColor(R.color.bind_red_color)
                            )
                            isFacebookBound = true;
                        }
                    }
                }
            } else if (7 == code) {
                Log.e(
                    TAG,
                    "解绑成功"
                )
                // Code 7 and code 8 repeat the two onCreate requests so the buttons and flags are
                // redrawn from fresh data.
                val presenter = this.presenterLazy.value
                val params = HashMap<String, Any?>()
                params["game_id"] = SdkManager.gameId
                ApiClient.request("android_sdk/game/info", params, GameInfoCallback(presenter))
                this.presenterLazy.value.getMemberThirdAccount()

            } else if (8 == code) {
                Log.e(
                    TAG,
                    "BIND_ACCOUNTOk"
                )
                val presenter = this.presenterLazy.value
                val params = HashMap<String, Any?>()
                params["game_id"] = SdkManager.gameId
                ApiClient.request("android_sdk/game/info", params, GameInfoCallback(presenter))
                this.presenterLazy.value.getMemberThirdAccount()
            }
        }
    }


    // 解绑操作
    private fun unbindFacebook() {
        FacebookHelper.getInstance(this@AccountBindActivity).login(this@AccountBindActivity)
    }

    // 添加绑定操作
    private fun bindFacebook() {
        // Starts Facebook login; its result arrives through onActivityResult and the callback
        // registered in onCreate.
        FacebookHelper.getInstance(this@AccountBindActivity).login(this@AccountBindActivity)
    }


    /**
     * On the error path the message is logged and shown in a toast (empty text for null), and
     * loading is dismissed as in onResult.
     */
    override fun onMessage(message: String?) {
        Logger.log("执行错误绑定信息：", message, TAG)
        Toast.makeText(this, message ?: "", Toast.LENGTH_LONG).show()
        dismissLoading();
    }


    /**
     * Shows a loading dialog that onResult or onMessage later dismisses. It then sends the token
     * and the type as text, for example type 1 becomes "1", to the unbind endpoint when isUnbind
     * is true and to the bind endpoint otherwise, each with its own callback on the presenter.
     */
    private fun handleThirdPartyBindResult(idToken: String, type: Int, isUnbind: Boolean) {
        Log.e("onActivityResult", "绑定账号" + type + "bindType:" + isUnbind);
        // 显示加载提示
        val messageInfo = getString(R.string.dialog_logging_data);
        showLoading(messageInfo)

        // 根据操作类型选择API
        if (isUnbind) {
            // 解绑操作
            val presenter = this.presenterLazy.value
            val params = HashMap<String, Any?>()
            params["id_token"] = idToken
            params["type"] = type.toString()
            ApiClient.request(
                "android_sdk/member/unBindThirdAccount",
                params,
                UnbindThirdAccountCallback(presenter)
            )
        } else {
            // 绑定操作
            val presenter = this.presenterLazy.value
            val params = HashMap<String, Any?>()
            params["id_token"] = idToken
            params["type"] = type.toString()
            ApiClient.request(
                "android_sdk/member/bindThirdAccount",
                params,
                BindThirdAccountCallback(presenter)
            )
        }
    }


    /**
     * Opens SettingsActivity and finishes this screen, so this screen is not left below it on the
     * back stack.
     */
    fun onCloseClick(view: View) {
        Singleton.getInstance();
        Log.e("a", "UserFragmentActivity");
        startActivity(Intent(this@AccountBindActivity, SettingsActivity::class.java));
        finish();
    }

    /**
     * A linked Google account gets the unlink confirmation with unbindGoogle; otherwise the dialog
     * helper is given the Google domain text and bindGoogle.
     */
    fun onGoogleClick(view: View) {

        if (isGoogleBound) {
            // 显示解绑确认对话框
            DialogHelper.showConfirmDialog(
                this,
                getResources().getString(R.string.un_bind_content_msg)
            ) { unbindGoogle() }
        } else {
            // 显示添加绑定的确认对话框
            DialogHelper.showLoginErrorDialog(this, "“google.com”") { bindGoogle() }
        }
    }

    /**
     * Mirrors onGoogleClick for Facebook, choosing by isFacebookBound between unbindFacebook and
     * bindFacebook.
     */
    fun onFacebookClick(view: View) {

        if (isFacebookBound) {
            // 显示解绑确认对话框
            DialogHelper.showConfirmDialog(
                this,
                getResources().getString(R.string.un_bind_content_msg)
            ) { unbindFacebook() }
        } else {
            // 显示添加绑定的确认对话框
            DialogHelper.showLoginErrorDialog(this, "“facebook.com”") { bindFacebook() }
        }
    }
}
