/*
 * Builds a two-button unbind prompt with a title and a message. Builder takes the texts and a
 * ResultListener; build() inflates the layout, sets window width, height and padding by
 * orientation, fills the texts and wires confirm and cancel. Either button reports its choice to
 * the listener and then dismisses the dialog. The Builder requires a FragmentActivity but stores
 * it only as a Context.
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
import androidx.fragment.app.FragmentActivity
import app.util.DensityUtil
import com.alvobex.overseas.game.module.R

class UnbindDialog(
    context: Context, themeResId: Int
) : Dialog(context, themeResId) {

    class Builder(context: FragmentActivity) {
        val context: Context = context
        /**
         * title and content are read only inside build(). A null value shows as empty text, and
         * later changes never affect a dialog that is already built.
         */
        var title: String? = null
        var content: String? = null
        var listener: ResultListener? = null

        fun build(): UnbindDialog {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = UnbindDialog(context, R.style.dialog)
            val layout = inflater.inflate(R.layout.system_bind, null)!!

            val dm = context.resources.displayMetrics
            val width = dm.widthPixels
            val height = 900 * dm.heightPixels / 1280

            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val window = dialog.window
            window?.setGravity(Gravity.CENTER)
            var layoutParams: WindowManager.LayoutParams? = null
            // getAttributes gives the window's own attribute object. The branches below edit it,
            // and setAttributes applies the result once both width and height are set.
            window?.let {
                layoutParams = it.getAttributes()
            }
            // Width is 500dp and height wraps in both orientations; only the decor-view padding
            // changes. Landscape pads 105dp per side, while portrait pads 5dp per side plus 10 raw
            // pixels at the bottom.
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

            tvClean = layout.findViewById(R.id.tv_clean) as TextView?
            tvSubmit = layout.findViewById(R.id.tv_submit) as TextView?
            tvContent = layout.findViewById(R.id.tv_content) as TextView?

            this.tvTitle = layout.findViewById(R.id.tv_title) as TextView?

            tvContent?.setText(if (content == null) "" else content)
            tvTitle?.setText(if (title == null) "" else title)

            // The !! throws if tv_submit or tv_clean is missing from the layout, so no dialog is
            // returned.
            tvSubmit!!.setOnClickListener {
                onConfirmClick(dialog, it)
            }
            tvClean!!.setOnClickListener {
                onCancelClick(dialog, it)
            }

            return dialog
        }
        /**
         * Each build() overwrites these fields, so they point at the views of the most recently
         * built dialog.
         */
        var tvTitle: TextView? = null
        var tvContent: TextView? = null
        var tvSubmit: TextView? = null
        var tvClean: TextView? = null

        private fun onCancelClick(dialog: UnbindDialog, view: View) {
            listener?.onResult(false)
            dialog.dismiss()
        }

        /**
         * The listener runs while the dialog is still showing. With no listener set, the press
         * only dismisses.
         */
        private fun onConfirmClick(dialog: UnbindDialog, view: View) {
            listener?.onResult(true)
            dialog.dismiss()
        }
    }

    /**
     * result is true from the confirm button and false from cancel; each case is reported before
     * the dismiss.
     */
    interface ResultListener {
        fun onResult(result: Boolean)
    }


}
