/*
 * An account panel activity, locked to landscape, that shows a fragment area plus menu rows for
 * the stored account name, the app version, sign out, account deletion, closing and account
 * binding. onCreate requests game info from the server, places a DefaultFragment in the fl_main
 * container and wires each menu to a handler. Sign out and deletion both ask for confirmation,
 * post to the server and, on success, reset the floating window state and finish. Server replies
 * come back through the ValueListener methods, where a type code chooses between swapping in a
 * BindFragment, showing a bind success dialog or hiding the binding options. Google sign-in
 * results reach onBindResult, which posts either a bind or an unbind request.
 */
package com.alvobex.overseas.game.module.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.account.MemberAccountManager
import app.account.MemberLoginCallback
import app.account.ThirdPartyBindCallback
import app.account.ThirdPartyCallback
import app.analytics2.LogoutCallback
import app.analytics2.LogoutInitCallback
import app.analytics2.SdkManager
import app.billing.GoogleSignInHelper
import app.callbacks.UserFragmentCallback
import app.facebook.FacebookHelper
import floating.FloatingWindowManager as FloatWindow
import app.network.ApiClient
import app.util.GsonUtil
import app.util.PreferenceStore
import app.webdialog.BindSuccessDialog
import app.webdialog.LogoutDialog
import bind.BindFragment
import bind.DefaultFragment
import callback.ValueListener
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.api.GameService
import com.alvobex.overseas.game.module.base.BaseActivity
import com.alvobex.overseas.game.module.calback.InitZyCallback
import com.alvobex.overseas.game.module.calback.OutLoginCallback
import com.alvobex.overseas.game.module.entity.GameInfoEntity
import com.alvobex.overseas.game.module.utils.SystemUtil
import com.alvobex.overseas.game.module.weight.HorizontalMenuView
import com.alvobex.overseas.game.module.weight.RoundWindowHideView

/**
 * The presenter is given this activity as its listener, so onMessage and onResult are where
 * replies to its requests arrive.
 */
class UserFragmentActivity : BaseActivity(), ValueListener {
    companion object {
        /**
         * Requested in onCreate so the panel opens landscape whatever the device is holding.
         */
        const val LANDSCAPE_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_user_fragment
    }
    private lateinit var fragmentManager:FragmentManager
    /**
     * Replaced by a fresh beginTransaction() before every fragment swap, because a committed
     * transaction cannot be committed again.
     */
    private lateinit var fragmentTransaction: FragmentTransaction
    /**
     * All the view fields below are lazy, so findViewById runs on first use, which happens after
     * super.onCreate in onCreate.
     */
    private val accountText: TextView by lazy { findViewById<TextView>(R.id.tv_account) }
    private val versionMenu: HorizontalMenuView by lazy { findViewById<HorizontalMenuView>(R.id.menu_version) }
    private val signOutMenu: HorizontalMenuView by lazy { findViewById<HorizontalMenuView>(R.id.menu_sign_out) }
    private val cancelAccountMenu: HorizontalMenuView by lazy { findViewById<HorizontalMenuView>(R.id.menu_zhuxiao) }
    private val closeMenu: HorizontalMenuView by lazy { findViewById<HorizontalMenuView>(R.id.menu_clonse) }
    private val bindMenu: HorizontalMenuView by lazy { findViewById<HorizontalMenuView>(R.id.menu_bind) }
    private val frameLayout: FrameLayout by lazy { findViewById<FrameLayout>(R.id.fl_main)}
    private val cleanIcon: ImageView by lazy { findViewById<ImageView>(R.id.tv_clean) }
    private val overlayView: View by lazy { findViewById<View>(R.id.view_id) }
    private val accountViewText:TextView by lazy {findViewById<TextView>(R.id.tv_account_view)}
    private val presenter: MemberAccountManager by lazy { MemberAccountManager() }
    override fun onCreate(savedInstanceState: Bundle?) {
        // On Android 8.0, a translucent or floating activity that requests a fixed orientation can
        // throw, so that case goes through fixOrientation first and falls back to landscape only
        // when it returns false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            val result = fixOrientation()
            if (!result) {
                requestedOrientation = LANDSCAPE_ORIENTATION
            }
            Log.e("BaseActivity", "onCreate fixOrientation when Oreo, result = $result")
        } else {
            requestedOrientation = LANDSCAPE_ORIENTATION
        }
        // The orientation is settled before super.onCreate so the window is created with it.
        super.onCreate(savedInstanceState)
        // Set before the request below so that its reply has somewhere to go.
        presenter.listener = this
        // The reply to this request is handled in onResult under type 3, which hides the binding
        // options when the game has no login data.
        ApiClient.postForm("android_sdk/game/info", hashMapOf(Pair("game_id", SdkManager.gameId)), MemberLoginCallback(presenter))
        fragmentManager = supportFragmentManager
        fragmentTransaction = fragmentManager.beginTransaction()
        //初始化
        fragmentTransaction=fragmentManager.beginTransaction()
        // Shown first in fl_main, and replaced later by BindFragment from onAccountFragmentClick
        // or onResult.
        val defaultFragment = DefaultFragment()
        fragmentTransaction.replace(R.id.fl_main,defaultFragment)
        fragmentTransaction.commit()
        val  preferenceStore = PreferenceStore.getInstance()
        // The stored account name is read with an empty default, and a null read still shows as an
        // empty text.
        val userInformationData=preferenceStore.preferences.getString("user_is_account","")
        accountText.setText(userInformationData ?: "")
        var versionNumber = java.lang.StringBuilder("")
        val packageManager: PackageManager = this.packageManager
        // If the package lookup fails, versionName is null and StringBuilder.append writes the
        // text "null" into the version row.
        val packInfo: PackageInfo
        var versionName: String?
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionName = null
        }
        versionNumber=versionNumber.append(versionName)
        val versionText= versionNumber.toString()
        val textColor = resources.getColor(R.color.text_color)
        versionMenu.tipView.setText(versionText)
        versionMenu.tipView.setTextColor(textColor)
        //推出游戏
        signOutMenu.setOnClickListener { onExitGameClick(it) }
        //注销账号
        cancelAccountMenu.setOnClickListener { onCancelAccountClick(it) }
        //关闭返回
        cleanIcon.setOnClickListener { onOverlayCloseClick(it) }

        // 设置点击事件监听器
        overlayView.setOnClickListener { onBackClick(it) }
        // Unlike the other close actions, this one also calls onDestroy on the shared GameService
        // after finishing.
        closeMenu.setOnClickListener { onCloseClick(it) }
        //账号绑定
        bindMenu.setOnClickListener { onAccountFragmentClick(it) }
    }
    /**
     * Asks for confirmation that the deletion cannot be undone. Only a confirmed result posts the
     * delete request, and only a successful reply tears down the floating window and closes the
     * panel.
     */
    private fun onCancelAccountClick(view: View){
        val builder = LogoutDialog.Builder(this)
        val content = resources.getString(R.string.not_be_restore)
        builder.content = content
        builder.listener = object : LogoutDialog.ResultListener {
            override fun onResult(isConfirmed: Boolean) {
                if (isConfirmed) {
                    SdkManager.getInstance()
                    val callback = LogoutCallback(
                        object : OutLoginCallback{
                            override fun onSuccess(status: String?) {
                                // The floating window is marked hidden and rebound to the game's
                                // current activity, which may be null.
                                FloatWindow.getInstance()
                                val localActivity = GameService.getInstance().getActivity()
                                FloatWindow.isShowing = false
                                FloatWindow.displayState = 0
                                FloatWindow.getInstance().bindActivity(localActivity)
                                val hideView: RoundWindowHideView? = FloatWindow.hideView
                                // The hide view is removed from the window manager only when an
                                // activity exists, but its reference is cleared in both cases so
                                // it is not reused.
                                if (hideView != null) {
                                    if (localActivity != null) {
                                        FloatWindow.windowManager?.removeView(hideView)
                                    }
                                    FloatWindow.hideView = null
                                }
                                SystemUtil.resetAfterLogout()
                                finish()
                            }
                            // On failure nothing is reset and the panel stays open.
                            override fun onFailed(status: String?) {
                            }
                        }
                    )
                    // Both ids are sent as strings, for example a mainGameId of 12 becomes "12".
                    ApiClient.postForm(
                        "android_sdk/auth/del",
                        hashMapOf(Pair("main_game_id", SdkManager.mainGameId.toString()),Pair("game_id", SdkManager.gameId.toString())),
                        callback,
                    )


                }
            }
        }
        builder.build().show()
    }
    /**
     * Follows the same confirm, post and reset path as account deletion, but uses the logout
     * message, endpoint and callback type.
     */
    private fun onExitGameClick(view: View) {
        val builder = LogoutDialog.Builder(this)
        val content = resources.getString(R.string.exit_to_game)
        builder.content = content
        builder.listener = object : LogoutDialog.ResultListener {
            override fun onResult(isConfirmed: Boolean) {
                if (isConfirmed) {
                    SdkManager.getInstance()
                    val callback = LogoutInitCallback(
                        object : InitZyCallback{
                            override fun onSuccess(status: String?) {
                                FloatWindow.getInstance()
                                val localActivity = GameService.getInstance().getActivity()
                                FloatWindow.isShowing = false
                                FloatWindow.displayState = 0
                                FloatWindow.getInstance().bindActivity(localActivity)
                                val hideView: RoundWindowHideView? = FloatWindow.hideView
                                if (hideView != null) {
                                    if (localActivity != null) {
                                        FloatWindow.windowManager?.removeView(hideView)
                                    }
                                    FloatWindow.hideView = null
                                }
                                SystemUtil.resetAfterLogout()
                                finish()
                            }
                            override fun onFailed(status: String?) {

                            }
                        }
                    )
                    ApiClient.postForm(
                        "ios_sdk/auth/logout",
                        hashMapOf(Pair("main_game_id", SdkManager.mainGameId.toString()),Pair("game_id", SdkManager.gameId.toString())),
                        callback,
                    )

                }
            }
        }
        builder.build().show()
    }

    /**
     * Closes only this panel and leaves the game service running.
     */
    private fun onOverlayCloseClick(view: View) {
        finish()
    }

    private fun onBackClick(view: View) {
        // 返回主界面
        finish()
    }

    private fun onCloseClick(view: View){
        finish()
        GameService.getInstance().onDestroy()
    }
    /**
     * Builds a new BindFragment on each tap and replaces whatever is currently in fl_main.
     */
    private fun onAccountFragmentClick(view: View){
        val accountFragment = BindFragment()
        fragmentTransaction=fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_main,accountFragment)
        fragmentTransaction.commit()
    }
    /**
     * isBound chooses the direction: true posts to unBindThirdAccount with ThirdPartyBindCallback,
     * and false posts to bindThirdAccount with ThirdPartyCallback. The loading dialog shown here
     * is dismissed in onMessage or onResult.
     */
    private fun onBindResult( idToken: String, type: Int, isBound: Boolean) {
        Log.e("onActivityResult", "绑定账号$type")
        showLoading(getString(R.string.dialog_logging_data))
        if (isBound) {
            ApiClient.postForm(
                "android_sdk/member/unBindThirdAccount",
                hashMapOf(Pair("id_token", idToken), Pair("type", type.toString())),
                ThirdPartyBindCallback(presenter)
            )
        } else {
            ApiClient.postForm(
                "android_sdk/member/bindThirdAccount",
                hashMapOf(Pair("id_token", idToken), Pair("type", type.toString())),
                ThirdPartyCallback(presenter)
            )
        }
    }

    override fun onStart() {
        super.onStart()

        val window: Window = window
        // The window attributes are copied out, changed and assigned back, because a change to the
        // copy alone does not reach the window.
        val layoutParams = window.attributes

        // 设置透明度
        layoutParams.alpha = 1.0f
        window.attributes = layoutParams
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed to the Facebook callback manager first, whatever the request
        // code.
        FacebookHelper.getInstance(this).callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 901 is handed to the Google helper, whose third lambda value becomes
        // onBindResult's isBound argument.
        if (requestCode == 901) {
            GoogleSignInHelper.onActivityResult(
                requestCode, data, requestCode
            ) { token, type, isUnbind ->
                onBindResult(token, type, isUnbind)
            }
        }
    }
    /**
     * A plain message reply only closes the loading dialog opened by onBindResult.
     */
    override fun onMessage(msg: String?) {
        dismissLoading()
    }

    /**
     * Every reply closes the loading dialog first. Type 7 reloads a new BindFragment, type 8 shows
     * the bind success dialog, type 3 is the game info from onCreate, and any other type only
     * dismisses the dialog.
     */
    override fun onResult(type: Int, data: String?) {
        dismissLoading()

        if (7 == type) {
            val bindFragment = BindFragment()
            fragmentTransaction=fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fl_main,bindFragment)
            fragmentTransaction.commit()
        } else if (8 == type) {
            val builder = BindSuccessDialog.Builder(this)
            val content = resources.getString(R.string.bind_success)
            builder.content = content
            val title = resources.getString(R.string.bind_title_dialog)
            builder.title = title
            // UserFragmentCallback receives this activity, so the dialog's result is handled with
            // this panel as its context.
            builder.listener = UserFragmentCallback(this)
            builder.build().show()
            Log.e("onActivityResult", "绑定成功")
        } else if (3 == type) {
            // The raw data is parsed as GameInfoEntity. A null data value reaches the parser as
            // the text "null".
            val gameInfoBean = GsonUtil.fromJson(data.toString(), GameInfoEntity::class.java)
            // The account label and the bind menu are hidden when the parsed data, its login field
            // or the login value is null, or when the login value is empty. Otherwise both stay
            // visible.
            if (gameInfoBean.data == null || gameInfoBean.data!!.login == null || gameInfoBean.data!!.login!!.isEmpty()) {
                // 隐藏账号选项
                accountViewText.visibility = View.GONE
                bindMenu.visibility = View.GONE
            }
        }
    }
}
