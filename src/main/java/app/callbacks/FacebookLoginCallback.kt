/*
 * Turns a Facebook ID token into a member login request for the account login screen. onSuccess
 * fills a map of account fields and a second map of device identifiers and attribution data. It
 * serializes the second map to JSON under "query" and posts the form, and a callback built around
 * the activity's presenter gets the result. Failure and cancel do nothing.
 */
package app.callbacks

import android.os.Build
import app.account.FacebookLoginCallback as FacebookLoginResultCallback
import app.analytics2.SdkManager
import app.device.DeviceIds
import app.facebook.FacebookHelper
import app.network.ApiClient
import app.util.AttributionPrefs
import app.util.GsonUtil
import app.util2.ApkChannelReader
import com.alvobex.overseas.game.module.activity.AccountLoginActivity
import com.alvobex.overseas.game.module.api.GameService

/**
 * Facebook 登录回调（用于 AccountLoginActivity）
 */
class FacebookLoginCallback(private val activity: AccountLoginActivity) :
    FacebookHelper.LoginListener {

    override fun onSuccess(idToken: String) {
        val accountLoginPresenter = activity.accountPresenter
        val accountLoginParams = hashMapOf<String, String>()
        val deviceInfoParams = hashMapOf<String, String>()

        // deviceId and device_number both take the OAID value, so the server receives it twice.
        accountLoginParams["deviceId"] = DeviceIds.getOaid()
        accountLoginParams["game_id"] = SdkManager.gameId.toString()
        // Put in a template, as the other requests do, so the form map always gets a String.
        accountLoginParams["state"] = "${ApkChannelReader.readApkChannel(activity)}"

        accountLoginParams["device_number"] = DeviceIds.getOaid()
        accountLoginParams["device_brand"] = Build.BRAND
        accountLoginParams["os"] = "android"

        deviceInfoParams["imei"] = DeviceIds.getDeviceKey(activity)
        deviceInfoParams["mac"] = DeviceIds.getMacAddress()
        deviceInfoParams["android_id"] = DeviceIds.getDeviceId(activity)
        deviceInfoParams["oaid"] = GameService.getInstance().getGameAppOAid()

        // Attribution data from stored preferences travels inside the JSON query, not as top-level
        // form fields.
        deviceInfoParams["query_string"] = AttributionPrefs.getReferrer().toString()
        deviceInfoParams["apps_flyer_query_string"] = AttributionPrefs.getAppFlyerStatus();

        accountLoginParams["id_token"] = idToken

        // Serializing happens only after every device field is set, so an entry added to
        // deviceInfoParams after this line would not reach the request.
        val deviceInfoParamsJsonStr = GsonUtil.toJson(deviceInfoParams)
        accountLoginParams["query"] = deviceInfoParamsJsonStr

        ApiClient.postForm(
            "android_sdk/auth/loginMemberWithFaceBook",
            accountLoginParams,
            FacebookLoginResultCallback(accountLoginPresenter)
        );
    }

    override fun onFailure() {}
    override fun onCancel() {}
}
