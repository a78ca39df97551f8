/*
 * When the user confirms the bind-success dialog, swaps the activity's main container for a fresh
 * BindFragment.
 */
package app.callbacks

import bind.BindFragment
import app.webdialog.BindSuccessDialog
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.activity.UserFragmentActivity

class UserFragmentCallback(
    private val activity: UserFragmentActivity
) : BindSuccessDialog.ConfirmListener {

    /**
     * The transaction is not added to the back stack, so Back does not bring back the fragment
     * that was replaced.
     */
    override fun onConfirm() {
        val fragment = BindFragment()

        // The new BindFragment replaces whatever fills fl_main.
        activity.supportFragmentManager.beginTransaction().replace(R.id.fl_main, fragment).commit()
    }
}
