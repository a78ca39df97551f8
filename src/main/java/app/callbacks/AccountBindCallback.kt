/*
 * Reacts to a successful Facebook sign-in on the binding screen by posting the ID token to the
 * server. It unbinds when the activity reports Facebook as already bound and binds otherwise. Both
 * requests send the same form fields. Failure and cancel do nothing.
 */
package app.callbacks

import app.account.MemberAccountManager
import app.account.ThirdPartyBindCallback
import app.account.ThirdPartyBindCallback as ThirdPartyUnbindCallback
import app.facebook.FacebookHelper
import app.network.ApiClient
import com.alvobex.overseas.game.module.activity.AccountBindActivity

/**
 * 第三方账号绑定/解绑回调
 */
class AccountBindCallback(private val activity: AccountBindActivity) : FacebookHelper.LoginListener {

    override fun onSuccess(idToken: String) {
        // The bound flag is read when the sign-in result arrives, so its value at that moment
        // decides which endpoint is called.
        if (activity.isFacebookBound) {
            val memberAccountManager = activity.presenterLazy.value
            val params = HashMap<String, String>()
            params["id_token"] = idToken
            params["type"] = "2"
            ApiClient.postForm(
                "android_sdk/member/unBindThirdAccount",
                params,
                ThirdPartyUnbindCallback(memberAccountManager)
            )
        } else {
            val memberAccountManager = activity.presenterLazy.value
            val params = HashMap<String, String>()
            params["id_token"] = idToken
            params["type"] = "2"
            ApiClient.postForm(
                "android_sdk/member/bindThirdAccount",
                params,
                ThirdPartyBindCallback(memberAccountManager)
            )
        }
    }

    override fun onFailure() {}

    override fun onCancel() {}
}
