package app.callbacks

import android.webkit.WebView
import android.webkit.WebViewClient
import app.webdialog.WebDialog

/**
 * Keeps the agreement pages' links inside the screen's web view.
 */
class AgreementWebViewClient : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        WebDialog.loadUrlSafely(view, url)
        return true
    }
}
