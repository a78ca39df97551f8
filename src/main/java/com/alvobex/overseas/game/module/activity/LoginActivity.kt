/*
 * Facebook login screen that finishes once the member bound to the Facebook account is logged in.
 * onCreate makes this activity the listener of both the account request and the member login, and
 * registers a Facebook callback that wraps an app.callbacks.LoginCallback of this screen. Replies
 * come back to onResult in two steps: code 5 starts the member login, and code 0 hands the login
 * data on and closes the screen.
 */
package com.alvobex.overseas.game.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account.AccountAuthenticator
import app.account.MemberLogin
import app.callbacks.LoginCallback
import app.facebook.FacebookHelper
import app.facebook.LoginCallback as FacebookLoginCallback
import app.util.GsonUtil
import app.util.LoginHandler
import callback.ValueHandler
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity
import com.alvobex.overseas.game.module.entity.GoogleLoginEntity
import com.facebook.login.LoginManager

/**
 * Login screen whose Facebook result app.callbacks.LoginCallback hands to loginApi; the member it
 * answers with is logged in as on EmptyLoginActivity.
 */
class LoginActivity : BaseActivity(), ValueHandler {
    val loginApi: Lazy<AccountAuthenticator> = lazy { AccountAuthenticator() }
    private val memberLogin = MemberLogin()

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading value creates the authenticator here, before any Facebook result can need it.
        loginApi.value.listener = this
        memberLogin.listener = this
        val helper = FacebookHelper.getInstance(this)
        LoginManager.getInstance().registerCallback(helper.callbackManager, FacebookLoginCallback(helper, LoginCallback(this), this))
        findViewById<View>(R.id.login_facebook).setOnClickListener { helper.login(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook SDK receives its login result only through this call to its callback
        // manager.
        FacebookHelper.getInstance(this).callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /** Code 5: the members bound to the Facebook account; code 0: the member's login. */
    override fun onResult(code: Int, data: String) {
        if (code == 5) {
            // Only the first bound member is logged in.
            val account = GsonUtil.fromJson(data, GoogleLoginEntity::class.java).data.data[0]
            showLoading(getString(R.string.game_login_dialog))
            // 2 is the Facebook login type, as TripartiteActivity's comment gives it.
            memberLogin.loginWithMember(this, account.username, account.secret, 2)
        } else if (code == 0) {
            hideLoading()
            LoginHandler.handleLoginData(data)
            finish()
        }
    }

    override fun onMessage(msg: String) {
        // A failure only closes the loading overlay, so the screen stays open for another try.
        hideLoading()
    }
}
