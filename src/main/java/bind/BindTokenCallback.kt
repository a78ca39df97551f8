/*
 * Receives the Facebook id token after a login started from BindFragment and posts it with type
 * "2". The fragment's facebookBind flag picks the endpoint, unbind when bound and bind otherwise,
 * and each callback reports to accountManager.
 */
package bind

import app.account.ThirdPartyBindCallback
import app.account.ThirdPartyCallback
import app.facebook.FacebookHelper
import app.network.ApiClient

internal class BindTokenCallback(private val fragment: BindFragment) : FacebookHelper.LoginListener {
    override fun onSuccess(idToken: String?) {
        if (fragment.facebookBind) {
            val params = HashMap<String, Any?>()
            params["id_token"] = idToken
            params["type"] = "2"
            ApiClient.request("android_sdk/member/unBindThirdAccount", params, ThirdPartyBindCallback(fragment.accountManager))
        } else {
            val params = HashMap<String, Any?>()
            params["id_token"] = idToken
            params["type"] = "2"
            ApiClient.request("android_sdk/member/bindThirdAccount", params, ThirdPartyCallback(fragment.accountManager))
        }

    }

    /**
     * Failure and cancel leave the screen as it was.
     */
    override fun onFailure() {

    }

    override fun onCancel() {

    }
}
