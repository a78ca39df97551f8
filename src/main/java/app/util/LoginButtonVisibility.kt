/*
 * Makes login buttons visible for the type codes in a list.
 */
package app.util

import android.view.View

object LoginButtonVisibility {
    // 根据登录类型更新按钮可见性
    @JvmStatic
    fun updateLoginButtons(
        list: List<String>,
        google: View,
        facebook: View,
        line: View
    ) {
        // Only ever shows buttons; absent codes leave visibility unchanged, and unknown or
        // repeated codes have no effect.
        for (item in list) {
            if ("1" == item) {
                google.visibility = View.VISIBLE
            }
            if ("2" == item) {
                facebook.visibility = View.VISIBLE
            }
            if ("3" == item) {
                line.visibility = View.VISIBLE
            }
        }
    }
}
