package com.alvobex.overseas.game.module.activity

import app.account.AccountAuthenticator
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity

/**
 * Login screen whose Facebook result app.callbacks.LoginCallback hands to loginApi.
 */
class LoginActivity : BaseActivity() {
    val loginApi: Lazy<AccountAuthenticator> = lazy { AccountAuthenticator() }

    override fun getLayoutId(): Int = R.layout.activity_login
}
