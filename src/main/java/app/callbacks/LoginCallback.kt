/*
 * Forwards the ID token from a successful Facebook sign-in to the login API held by LoginActivity;
 * failure and cancel are ignored.
 */
package app.callbacks

import app.facebook.FacebookHelper
import com.alvobex.overseas.game.module.activity.LoginActivity

/**
 * Facebook 登录回调（用于 LoginActivity）
 */
class LoginCallback(private val activity: LoginActivity) : FacebookHelper.LoginListener {

    override fun onSuccess(idToken: String) {
        activity.loginApi.value.loginWithFacebook(activity, idToken)
    }

    override fun onFailure() {}
    override fun onCancel() {}
}
