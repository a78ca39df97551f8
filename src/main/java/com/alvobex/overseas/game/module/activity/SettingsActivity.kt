/*
 * Settings screen that loads the device's third-party account bindings, shows and copies the
 * stored account ID, offers account deletion and opens other screens. onCreate registers this
 * activity as the listener of the shared AccountRequestContext and then posts the bindings
 * request. Replies come back through onResult, where the parsed bindings set hasThirdAccount. The
 * delete button reads that flag to choose which confirm dialog to show, and confirming starts
 * unbindDevice. A type 9 result notifies the delegate, logs an analytics event, requests a device
 * account and closes the screen.
 */
package com.alvobex.overseas.game.module.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import analytics.EventLogger
import app.account.AccountListCallback
import app.account.AccountRequestContext
import app.account.DeleteAccountCallback
import app.analytics2.DeviceAccountLogin
import app.analytics2.SdkManager
import app.device.DeviceIds
import app.network.ApiClient
import app.util.DialogHelper
import app.util.GsonUtil
import app.util.PreferenceStore
import app.util.Singleton
import callback.ValueListener
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity
import com.alvobex.overseas.game.module.calback.Delegate
import com.alvobex.overseas.game.module.model.BindEntity

class SettingsActivity : BaseActivity(), ValueListener {

    /**
     * Tag shared by this screen's log lines.
     */
    private val tag = "SettingsActivity"
    private val tvPrivacy by lazy {
        findViewById<TextView>(R.id.tv_yinsi)
    }

    private val tvService by lazy {
        findViewById<TextView>(R.id.tv_fuwu)
    }
    private val tvBand by lazy {
        findViewById<TextView>(R.id.tv_band)
    }
    private val tvAccountDelete by lazy { //删除账号
        findViewById<TextView>(R.id.tv_account_delete)
    }
    private val tvAccountInfo by lazy {
        findViewById<TextView>(R.id.tv_account_info)
    }
    private val tvAccountLogin by lazy {
        findViewById<TextView>(R.id.tv_account_login)
    }

    private val tvTitle by lazy {
        findViewById<TextView>(R.id.tv_title_settings)
    }

    private val ivClose by lazy {
        findViewById<ImageView>(R.id.iv_close)
    }

    /**
     * Created on first use; both request callbacks below are built around this one object.
     */
    private val api: AccountRequestContext by lazy {
        AccountRequestContext()
    }

    // Set when third-party accounts are bound; account deletion is then refused
    private var hasThirdAccount = false
    override fun getLayoutId(): Int = R.layout.activity_settings
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any request is posted, so replies reach this activity's onResult and
        // onMessage.
        api.listener = this
        val params =
            hashMapOf(
                "deviceId" to DeviceIds.getOaid(),
                "game_id" to "${SdkManager.gameId}",
                "os" to "android"
            )
        // Sends the device id, game id and os as form fields. hasThirdAccount stays false until
        // onResult parses a type 6 message.
        ApiClient.postForm("android_sdk/member/getMemberThirdAccount", params, AccountListCallback(api))

        // If no account is stored, the "" default leaves the label as just "ID:".
        tvAccountInfo.text = "${"ID:"}${PreferenceStore.getInstance().preferences.getString("user_is_account","")}"
        tvTitle.text = resources.getString(R.string.settings)

        tvAccountInfo.setOnClickListener {
            copyAccountId()
        }

        tvPrivacy.setOnClickListener {
            Singleton.getInstance()
            val id = R.string.web_view_title_policy
            val url = DialogHelper.policyUrl
            // Each navigation button starts its target activity and then finishes this one, so
            // going back does not return to settings.
            val intent = Intent(this, ServiceActivity::class.java)
            intent.putExtra("className", "SettingsActivity")
            intent.putExtra("id", id)
            intent.putExtra("url", url)
            startActivity(intent)
            finish()
        }
        tvService.setOnClickListener {
            Singleton.getInstance()
            val id = R.string.web_view_title_service
            val url = DialogHelper.serviceUrl
            val intent = Intent(this, ServiceActivity::class.java)
            intent.putExtra("className", "SettingsActivity")
            intent.putExtra("id", id)
            intent.putExtra("url", url)
            startActivity(intent)
            finish()
        }
        ivClose.setOnClickListener {
            finish()
        }
        tvBand.setOnClickListener{
            val accountIntent = Intent(this, AccountBindActivity::class.java)
            Singleton.getInstance()
            Log.e("a","UserFragmentActivity")
            startActivity(accountIntent)
            finish()
        }

        tvAccountDelete.setOnClickListener {
            Log.e(tag, "删除：$hasThirdAccount")
            // With bound third-party accounts, the dialog only shows the refusal text and its
            // confirm action does nothing. Otherwise, confirming calls unbindDevice.
            if (hasThirdAccount) DialogHelper.showConfirmDialog(this, resources.getString(R.string.delete_account_toast_not)) {

            } else
                DialogHelper.showConfirmDialog(this, resources.getString(R.string.delete_account_toast)) {
                    unbindDevice()
                }

        }

        tvAccountLogin.setOnClickListener{
            Singleton.getInstance()
            startActivity(Intent(this,AccountLoginActivity::class.java))
            finish()
        }

        applyClickStyle(tvAccountInfo)
        applyClickStyle(tvAccountLogin)
        applyClickStyle(tvAccountDelete)
        applyClickStyle(tvBand)
        applyClickStyle(tvService)
        applyClickStyle(tvPrivacy)
    }

    /**
     * Shows a progress toast, then posts the same three fields as the bindings request, this time
     * to the unbind endpoint.
     */
    private fun unbindDevice() {
        showToast(resources.getString(R.string.dialog_logging_data))
        val params =
            hashMapOf(
                "deviceId" to DeviceIds.getOaid(),
                "game_id" to "${SdkManager.gameId}",
                "os" to "android"
            )
        ApiClient.postForm("android_sdk/member/unBindDeviceId", params, DeleteAccountCallback(api))
    }

    /**
     * hideLoading runs for every type. Types other than 6 and 9 are otherwise ignored.
     */
    override fun onResult(type: Int, msg: String?) {
        hideLoading()
        if (6 == type) {
            Log.e(tag, "RIPARTI_ACCOUNT$msg")
            val bind = GsonUtil.fromJson(msg.toString(), BindEntity::class.java)
            // For example, a null or empty data list gives false, and a list with one bound
            // account gives true.
            hasThirdAccount = bind.data.data != null && bind.data.data.size != 0
        } else if (9 == type) {
            Log.e(tag, "执行删除")
            // The raw message goes to the delegate and the analytics event, then a device account
            // is requested before the screen closes.
            Delegate.checkLoginCallBack.onGameDelete(msg)
            EventLogger.logEvent("account_delete", msg)
            DeviceAccountLogin.getInstance().requestDeviceAccount()
            finish()
        }

    }

    /**
     * Only hides loading and logs. hasThirdAccount and the screen stay as they were.
     */
    override fun onMessage(msg: String?) {
        hideLoading()
        Log.e(tag, "删除失败$msg")
    }

    private fun copyAccountId(){
        val clipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "label", PreferenceStore.getInstance().preferences.getString("user_is_account","") ?: ""
        )
        clipboardManager.setPrimaryClip(clip)
        showToast(resources.getString(R.string.setting_account_copy))
    }
}
