/*
 * Loads a URL passed in the intent into a WebView under a title bar. The layout is drawn full
 * screen with hidden system bars. setupFromIntent must run before loadUrl, because it fills url
 * and className, and it can override the default title. The close button opens SettingsActivity
 * when the "className" extra equals "SettingsActivity" and GamePrivacyActivity otherwise, then
 * finishes. The back key does nothing, so the close button is the only way out. onDestroy destroys
 * the WebView before the activity is torn down.
 */
package com.alvobex.overseas.game.module.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.AgreementWebViewClient
import app.util.Singleton
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity

class ServiceActivity : BaseActivity() {
    private val tag = "ServiceActivity"
    var className = ""
    var url = ""
    val titleView: TextView by lazy { findViewById(R.id.tv_title_settings) }
    val closeView: ImageView by lazy { findViewById(R.id.iv_close) }
    val webView: WebView by lazy { findViewById(R.id.game_web_view) }
    override fun getLayoutId(): Int = R.layout.dialog_webview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This default title is replaced in setupFromIntent when an "id" extra is given.
        titleView.text = resources.getString(R.string.dialog_title_notice)
        val typeface = Typeface.createFromAsset(
            assets,
            "fonts/F_BebasNeue.otf"
        )
        titleView.typeface = typeface
        setupFromIntent()
        val websetting = webView.settings
        // JavaScript and DOM storage are enabled for the loaded page. Wide viewport plus overview
        // mode make the page fit the view's width, with zoom controls hidden.
        websetting.allowFileAccess = true
        websetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        websetting.setSupportZoom(true)
        websetting.builtInZoomControls = false
        websetting.useWideViewPort = true
        websetting.setSupportMultipleWindows(false)
        websetting.loadWithOverviewMode = true
        websetting.domStorageEnabled = true
        websetting.javaScriptEnabled = true
        websetting.setGeolocationEnabled(true)
        websetting.pluginState = WebSettings.PluginState.ON_DEMAND;

        // Page navigation is handled by AgreementWebViewClient instead of the default handling.
        webView.webViewClient = AgreementWebViewClient()
        webView.loadUrl(url)
    }

    override fun onDestroy() {
        if (webView != null) {
            // Destroying the WebView releases its resources before super.onDestroy runs.
            webView!!.destroy()
        }
        super.onDestroy()
    }

    private fun setupFromIntent() {
        // Both extras are required: the !! operator throws a NullPointerException if either is
        // missing.
        className = intent.getStringExtra("className")!!
        url = intent.getStringExtra("url")!!
        // "id" is used as a string resource id for the title, and 0 means keep the default.
        val type = intent.getIntExtra("id", 0)
        if (type != 0) {
            titleView.setText(type)
        }
        // The comparison is exact and case-sensitive. Any other value, including an empty string,
        // leads to GamePrivacyActivity.
        if (className == "SettingsActivity") {
            Log.e(tag, className + "")
            closeView.setOnClickListener {
                Singleton.getInstance()
                Log.e("a", "UserFragmentActivity")
                startActivity(Intent(this, SettingsActivity::class.java))
                finish()
            }
        } else {
            closeView.setOnClickListener {
                Singleton.getInstance()
                Log.e("a", "GamePrivacyActivity")
                startActivity(Intent(this, GamePrivacyActivity::class.java))
                finish()
            }
        }
    }

    //获取焦点 隐藏虚拟按键
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags are applied only when focus is regained, so they return after dialogs or
        // system UI take focus. The sticky immersive flag lets a swipe show the bars briefly,
        // after which they hide again.
        if (hasFocus) {
            val uiOptions =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            window.decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * Back presses are ignored on purpose, which forces navigation through the close button.
     */
    override fun onBackPressed() {}
}
