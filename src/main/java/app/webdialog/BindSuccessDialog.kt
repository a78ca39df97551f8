/*
 * Builds a one-button confirmation dialog from a layout resource. The caller sets title, content
 * and listener on Builder, then build() inflates the layout, sizes and pads the window by screen
 * orientation, fills the texts and wires the button. Pressing the button calls
 * ConfirmListener.onConfirm and then dismisses the dialog. The Builder keeps references to the
 * views of the last dialog it built.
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

class BindSuccessDialog(
     context: Context, themeResId: Int
) : Dialog(context, themeResId) {

    /**
     * title, content and listener are read only inside build(), so values set afterwards never
     * reach a dialog that is already built.
     */
    class Builder( val context: Context) {
        var title: String? = null
        var content: String? = null
        var listener: ConfirmListener? = null

        fun build(): BindSuccessDialog {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = BindSuccessDialog(context, R.style.dialog)
            val layout = inflater.inflate(R.layout.system_bind_sucess, null)!!

            val dm = context.resources.displayMetrics
            val width = dm.widthPixels
            val height = 900 * dm.heightPixels / 1280

            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val window = dialog.window
            window?.setGravity(Gravity.CENTER)
            var layoutParams: WindowManager.LayoutParams? = null
            window?.let {
                // getAttributes hands back the window's attribute object. The branches below edit
                // it, and setAttributes applies those edits in one step.
                layoutParams = it.getAttributes()
            }

            // Both orientations give the window a width of 500dp and a wrapped height; only the
            // decor-view padding differs. Landscape uses 105dp left and right; portrait uses 5dp
            // on each side plus 10 raw pixels at the bottom, since that value skips dpToPx.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e("johndoe", "横屏")
                window?.decorView?.let {
                    it.setPadding(
                        DensityUtil.dpToPx(context, 105f),
                        0,
                        DensityUtil.dpToPx(context, 105f),
                        0
                    )
                }
                layoutParams?.let {
                    it.width = DensityUtil.dpToPx(context, 500f)
                }

                layoutParams?.let {
                    it.height = WindowManager.LayoutParams.WRAP_CONTENT

                }

            } else {
                Log.e("johndoe", "竖屏")
                window?.decorView?.let {
                    it.setPadding(
                        DensityUtil.dpToPx(context, 5f),
                        0,
                        DensityUtil.dpToPx(context, 5f),
                        10
                    )
                }
                layoutParams?.let {
                    it.width = DensityUtil.dpToPx(context, 500f)
                }
                layoutParams?.let {
                    it.height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            window?.setAttributes(layoutParams)

            tvContent = layout.findViewById(R.id.tv_content) as TextView?
            tvSubmit = layout.findViewById(R.id.tv_success) as TextView?

            this.tvTitle = layout.findViewById(R.id.tv_title) as TextView?

            tvContent?.setText(if (content == null) "" else content)
            // A null title or content is shown as empty text rather than as the word null.
            tvTitle?.setText(if (title == null) "" else title)

            // The !! throws if the layout has no tv_success view, so build() fails before it
            // returns a dialog.
            tvSubmit!!.setOnClickListener {
                onSubmitClick(dialog, it)
            }

            return dialog
        }
        /**
         * Every build() overwrites these fields, so after two builds they point at the views of
         * the second dialog.
         */
        var tvTitle: TextView? = null
        var tvContent: TextView? = null
        var tvSubmit: TextView? = null

        /**
         * The listener runs first, while the dialog is still showing. With no listener set, the
         * press only dismisses.
         */
        private fun onSubmitClick(dialog: BindSuccessDialog, view: View) {
            listener?.onConfirm()
            dialog.dismiss()
        }
    }


    interface ConfirmListener{
        fun onConfirm()
    }

}
