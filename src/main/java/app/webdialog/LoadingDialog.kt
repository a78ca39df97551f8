/*
 * Shows a transparent, full-window loading overlay with an endlessly spinning image and an
 * optional line of text. All setup runs in the constructor, so a new instance is ready to show,
 * and the back key is ignored while it is up.
 */
package app.webdialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity

class LoadingDialog(context: BaseActivity) : Dialog(context) {
    init {
        initView()
    }

    /**
     * 初始化视图
     */
    fun initView() {
        // The window rejects feature requests once content is set, so this call must stay before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //把自定义的布局设置进去
        setContentView(R.layout.dialog_loading)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置布局全屏显示
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        val ivRoute = findViewById<ImageView>(R.id.iv_route)
        // The pivot is at 0.5 of the view's own width and height, so the image spins around its
        // centre. It makes one full turn per 1000 ms at constant speed and repeats forever.
        val animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE //循环
        ivRoute.startAnimation(animation)
    }

    /**
     * Also writes the text into detail_tv. The non-null cast throws if the layout lacks that view.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        (findViewById<View>(R.id.detail_tv) as TextView).text = title
    }

    //设置不能点击返回键取消的方法
    override fun onBackPressed() {}
}
