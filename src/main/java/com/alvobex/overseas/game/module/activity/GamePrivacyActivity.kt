/*
 * Shows a consent notice and records acceptance. Four string resources are joined into one text,
 * and two ranges of it become tappable links, one to the service agreement and one to the policy.
 * Submitting reports the event, initialises the SDK, stores the "game_privacy" flag as true and
 * closes the screen. The close button is hidden, so submitting is the only exit this code offers.
 */
package com.alvobex.overseas.game.module.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics2.SdkManager
import app.util.DialogHelper
import app.util.PolicyClickListener
import app.util.PreferenceStore
import app.util.SdkInitializer
import app.util.ServiceAgreementClickListener
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity

class GamePrivacyActivity : BaseActivity() {
    /**
     * The views are looked up lazily, so each lookup happens on first use inside onCreate, after
     * super.onCreate has run.
     */
    val titleView: TextView by lazy { findViewById(R.id.tv_title_settings) }
    val closeView: ImageView by lazy { findViewById(R.id.iv_close) }
    val contentView: TextView by lazy { findViewById(R.id.tv_content) }
    val submitView: TextView by lazy { findViewById(R.id.tv_submit) }
    private val scrollView: ScrollView by lazy { findViewById(R.id.tv_scroll_view) }
    private val lineLayout: LinearLayout by lazy { findViewById(R.id.line_layout) }

    override fun getLayoutId(): Int = R.layout.activity_game_privacy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.text = resources.getString(R.string.dialog_title_notice)
        DialogHelper.serviceUrl
        // Span offsets below are measured in this concatenated text, so the parts must stay in
        // this order.
        val spText = SpannableString(
            resources.getString(R.string.welcom_title) +
                    resources.getString(R.string.service_tiaokuan) +
                    resources.getString(R.string.service_content) +
                    resources.getString(R.string.privacy_policy_dialog)
        )
        // The agreement link covers exactly the service_tiaokuan part. For example, with part
        // lengths 10, 4, 6 and 8, it spans 10 to 14.
        spText.setSpan(
            ServiceAgreementClickListener(this), resources.getString(R.string.welcom_title).length,
            resources.getString(R.string.welcom_title).length + resources.getString(R.string.service_tiaokuan).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The policy range starts one character after service_content ends and stops one character
        // before the end of the text. With part lengths 10, 4, 6 and 8, it spans 21 to 27 of the
        // 28 characters.
        spText.setSpan(
            PolicyClickListener(this), resources.getString(R.string.welcom_title).length + resources.getString(R.string.service_tiaokuan).length + 1 + resources.getString(R.string.service_content).length,
            resources.getString(R.string.welcom_title).length + resources.getString(R.string.service_tiaokuan).length + resources.getString(R.string.service_content).length + resources.getString(R.string.privacy_policy_dialog).length - 1
            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        contentView.text = spText

        val typeface = Typeface.createFromAsset(
            assets,
            "fonts/F_BebasNeue.otf"
        )
        contentView.typeface = typeface
        titleView.typeface = typeface
        submitView.typeface = typeface
        // Without a link movement method, taps on the spans set above are not sent to their click
        // listeners.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        // The acceptance flag is saved only after the SDK is initialised, and the screen then
        // finishes.
        submitView.setOnClickListener {
            SdkManager.reportBeforeLogin()
            SdkInitializer.init(this)
            PreferenceStore.getInstance().saveBoolean("game_privacy", true)
            finish()
        }
        // While the close view is gone, the listener below cannot be triggered.
        closeView.visibility = View.GONE
        closeView.setOnClickListener {
            finish()
        }
    }
}
