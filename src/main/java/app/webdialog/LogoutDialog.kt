/*
 * Builds a two-button logout prompt. Builder takes the message and a ResultListener; build()
 * inflates the layout, sizes and pads the window by orientation, fills the message and wires both
 * buttons. Confirm reports true and leaves the dialog showing, while cancel reports false and
 * dismisses it. After a confirm, the dialog closes only if other code dismisses it. The Builder
 * keeps references to the buttons of the last dialog it built.
 */
package app.webdialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.util.DensityUtil
import com.alvobex.overseas.game.module.R

class LogoutDialog(
    context: Context, themeResId: Int
) : Dialog(context, themeResId) {

    class Builder(val context: Context) {
        /**
         * content is read once, inside build(). A null value shows as empty text, and later
         * changes do not reach a dialog that is already built.
         */
        var content: String? = null
        var listener: ResultListener? = null

        fun build(): LogoutDialog {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = LogoutDialog(context, R.style.dialog)
            val layout = inflater.inflate(R.layout.system_out_login, null)!!

            val dm = context.resources.displayMetrics
            val width = dm.widthPixels
            val height = 900 * dm.heightPixels / 1280

            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val window = dialog.window
            window?.setGravity(Gravity.CENTER)
            var layoutParams: android.view.WindowManager.LayoutParams? = null
            // The branches below edit this attribute object, and setAttributes at the end applies
            // the edits.
            window?.let {
                layoutParams = it.getAttributes()
            }

            // Landscape fills the width inside 105dp side padding; portrait
            // wraps both width and height.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                Log.e("johndoe","横屏")
                window?.decorView?.let {
                    it.setPadding(
                        DensityUtil.dpToPx(context, 105f),
                        0,
                        DensityUtil.dpToPx(context, 105f),
                        0
                    )
                }
                layoutParams?.let {
                    it.width = WindowManager.LayoutParams.MATCH_PARENT
                }

                layoutParams?.let {
                    it.height = WindowManager.LayoutParams.WRAP_CONTENT

                }

            } else {
                Log.e("johndoe","竖屏")
                // Portrait side padding is 5dp on each side. The bottom value of 10 is passed as
                // raw pixels, without dpToPx.
                window?.decorView?.let {
                    it.setPadding(
                        DensityUtil.dpToPx(context, 5f),
                        0,
                        DensityUtil.dpToPx(context, 5f),
                        10
                    )
                }
                layoutParams?.let {
                    it.width = WindowManager.LayoutParams.WRAP_CONTENT
                }
                layoutParams?.let {
                    it.height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            // If the window is null, the safe call skips this and no size is applied.
            window?.setAttributes(layoutParams)

            // tvClean and tvSubmit live on the Builder and are replaced by each build(), so they
            // always belong to the most recent dialog.
            tvClean = layout.findViewById(R.id.tv_clean) as TextView?
            tvSubmit = layout.findViewById(R.id.tv_submit) as TextView?
            val tv_content = layout.findViewById(R.id.tv_content) as TextView?

            tv_content?.setText(if (content == null) "" else content)



            // The !! throws if tv_submit or tv_clean is missing from the layout, so build() fails
            // before it returns a dialog.
            tvSubmit!!.setOnClickListener {
                onConfirmClick(it)
            }
            tvClean!!.setOnClickListener {
                onCancelClick(dialog, it)
            }

            return dialog
        }
        var tvSubmit: TextView? = null
        var tvClean: TextView? = null

        private fun onCancelClick(dialog: LogoutDialog, view: View) {
            listener?.onResult(false)
            dialog.dismiss()
        }

        /**
         * Only the listener is told; the dialog stays open. Without a listener, the press has no
         * visible effect.
         */
        private fun onConfirmClick(view: View) {
            listener?.onResult(true)
        }
    }

    /**
     * result is true when the confirm button is pressed and false when cancel is pressed.
     */
    interface ResultListener {
        fun onResult(result: Boolean)
    }


}
