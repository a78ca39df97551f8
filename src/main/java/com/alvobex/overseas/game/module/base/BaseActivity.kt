package com.alvobex.overseas.game.module.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.webdialog.LoadingDialog

/**
 * Base of the SDK's screens: sets the layout given by getLayoutId, and offers the loading
 * overlay, toasts and the SDK font.
 */
abstract class BaseActivity : FragmentActivity() {

    private var loadingDialog: LoadingDialog? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    fun showLoading(msg: String) {
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.setTitle(msg)
        dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun hideLoading() = dismissLoading()

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(msg: String) = showToast(msg)

    fun applyTextStyle(view: TextView) {
        view.typeface = Typeface.createFromAsset(assets, "fonts/F_BebasNeue.otf")
    }

    fun applyClickStyle(view: TextView) = applyTextStyle(view)

    /** Whether the theme makes this a translucent or floating window. */
    fun isTranslucentOrFloating(): Boolean {
        val attributes = obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating))
        val result = attributes.getBoolean(0, false) || attributes.getBoolean(1, false)
        attributes.recycle()
        return result
    }

    /** Android 8.0 refuses a fixed orientation on a translucent activity: clear it first. */
    fun fixOrientation(): Boolean = try {
        val field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        (field.get(this) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        true
    } catch (e: Exception) {
        false
    }
}
