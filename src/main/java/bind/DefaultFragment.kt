/*
 * Shows the default_fragment layout in fl_main when the user leaves the bind screen with its back
 * button; it holds no state.
 */
package bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.alvobex.overseas.game.module.R

class DefaultFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.default_fragment, container, false)
    }
}
