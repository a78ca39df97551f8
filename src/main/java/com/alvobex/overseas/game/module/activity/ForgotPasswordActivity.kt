/*
 * Shows a confirmation that a reset mail was sent to the address passed as the "email" extra, in a
 * fixed-width window. onCreate sizes the window, then showEmailInfo fills the text and wires the
 * back button.
 */
package com.alvobex.overseas.game.module.activity

import android.os.Bundle
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity

/**
 * 忘记密码
 * */

class ForgotPasswordActivity() : BaseActivity() {
    val topLayout: LinearLayout by lazy {
        findViewById(R.id.top_line_pwd)
    }

    val backButton: TextView by lazy {
        findViewById(R.id.tv_back)
    }

    val emailText: TextView by lazy {
        findViewById(R.id.tv_email)
    }
    var email = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_forgot_password
    }

    fun showEmailInfo(){
        email = intent.getStringExtra("email").toString()
        // Appends the address to the localized prefix text.
        emailText.text=resources.getString(R.string.send_email_to)+email
        backButton.setOnClickListener{
            finish()
            // Zero transitions make closing instant.
            overridePendingTransition(0, 0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var params =window.attributes
        // Width comes from a dimension resource, and height wraps the content.
        params.width = resources.getDimension(R.dimen.activity_width).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes=params
        showEmailInfo()

    }

    /**
     * The empty override makes the system back key do nothing, so only backButton closes this
     * screen.
     */
    override fun onBackPressed() {

    }

}
