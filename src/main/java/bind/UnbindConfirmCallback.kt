/*
 * When the unbind dialog is confirmed, starts a fresh login for the chosen provider: Google
 * sign-in with the fragment's googleBind flag, or Facebook login. A false result does nothing.
 */
package bind

import app.webdialog.UnbindDialog
import app.facebook.FacebookHelper

class UnbindConfirmCallback(private val fragment: BindFragment, private val google: Boolean) : UnbindDialog.ResultListener {
    override fun onResult(ok: Boolean) {
        if (ok) {
            if (google) {
                fragment.signInWithGoogle(fragment.googleBind)
            } else {
                FacebookHelper.getInstance(fragment.hostActivity()).login(fragment.hostActivity())
            }
        }
    }
}
