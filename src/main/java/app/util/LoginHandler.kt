/*
 * Completes a login from the server's JSON answer. It marks the user logged in and saves the
 * username, token and player id. It then hands AppsFlyer the customer id and the OAID before
 * starting it, shows a success toast, and passes the raw JSON to Delegate.loginListener.
 */
package app.util

import android.widget.Toast
import app.analytics.LazySingleton
import app.analytics.OneLinkRequestListener
import app.analytics2.SdkManager
import com.appsflyer.AppsFlyerLib
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.api.GameService
import com.alvobex.overseas.game.module.calback.Delegate
import com.alvobex.overseas.game.module.entity.GameLoginAccountEntity

object LoginHandler {
    @JvmStatic
    fun handleLoginData(data: String) {
        // Written before parsing, so the flag is already true if the JSON cannot be parsed.
        PreferenceStore.getInstance().saveBoolean("login_is_login", true)
        // 解析登录数据
        val account = GsonUtil.fromJson(
            data,
            GameLoginAccountEntity::class.java
        )
        // A missing username, token or player id is saved as an empty string, while cuid is passed
        // to AppsFlyer as it comes.
        var username = account.data.username ?: ""
        // 保存用户名
        PreferenceStore.getInstance()
            .saveString("user_is_account", username)

        // 保存token
        PreferenceStore.getInstance().saveString("user_token", account.data.user_token ?: "")
        PreferenceStore.getInstance().saveString("player_id", account.data.player_id ?: "")

        // 设置AppsFlyer客户ID
        LazySingleton.getInstance()
        AppsFlyerLib.getInstance().setCustomerUserId(account.data.cuid)
        LazySingleton.getInstance()
        AppsFlyerLib.getInstance().setOaidData(GameService.getInstance().gameAppOAid)
        SdkManager.bindAppsFlyer()

        // 初始化AppsFlyer
        LazySingleton.getInstance()
        AppsFlyerLib.getInstance().start(
            GameService.getInstance().getActivity(), "YOUR_APPSFLYER_DEV_KEY", OneLinkRequestListener()
        )
        // 显示登录成功提示
        val loginSuccessMsg =
            GameService.getInstance().getActivity().getResources().getString(R.string.login_success);
        PreferenceStore.getInstance().saveBindLogin(2)
        Toast.makeText(
            GameService.getInstance().getActivity(),
            loginSuccessMsg,
            Toast.LENGTH_LONG
        ).show();


        // The listener gets the original string, not the parsed entity, and only after all saves
        // and the toast.
        Delegate.loginListener.loginSuccess(data)
    }
}
