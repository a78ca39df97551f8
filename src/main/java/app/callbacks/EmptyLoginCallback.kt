/*
 * Handles the Facebook sign-in result on the empty login screen. A token is logged and passed to
 * the activity's email login helper, failure shows an error dialog, and cancel is ignored.
 */
package app.callbacks

import android.util.Log
import app.util.DialogHelper
import com.alvobex.overseas.game.module.activity.EmptyLoginActivity
import app.facebook.FacebookHelper

class EmptyLoginCallback(private val activity: EmptyLoginActivity) :
    FacebookHelper.LoginListener {

    override fun onSuccess(idToken: String) {
        // 登录成功，交给 AccountAuthenticator 处理
        Log.e(activity.tag, "登录页：" + idToken)
        activity.emailLoginHelper.loginWithFacebook(activity, idToken)
    }

    override fun onFailure() {
        // 授权失败
        DialogHelper.showErrorDialog(activity)
    }

    override fun onCancel() {
        // 用户取消
    }
}
