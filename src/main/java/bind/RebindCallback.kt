/*
 * Handles confirmation of the bind success dialog by replacing fl_main with a new BindFragment.
 * The new fragment requests the bound accounts again, so the screen shows the new binding, and the
 * old screen stays on the back stack.
 */
package bind

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alvobex.overseas.game.module.R
import app.webdialog.BindSuccessDialog

class RebindCallback(private val fragment: BindFragment) : BindSuccessDialog.ConfirmListener {
    override fun onConfirm() {
        val fragmentManager: FragmentManager = fragment.requireFragmentManager()
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        val bindFragment = BindFragment()
        transaction.replace(R.id.fl_main, bindFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
