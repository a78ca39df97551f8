/*
 * Shows the user agreement or the privacy policy in a window of fixed width and content height.
 * The "type" extra chooses only the title. The content request is the same in both cases: it posts
 * the game id to the agreement endpoint and hands the result to a ProtocolCallback built with this
 * activity. The back button and the back key both just finish.
 */
package com.alvobex.overseas.game.module.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics2.SdkManager
import app.callbacks.ProtocolCallback
import app.network.ApiClient
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity

class PrivacyActivityDialog : BaseActivity(), View.OnClickListener {
    val contentView: TextView by lazy { findViewById(R.id.webview) }
    val backView: ImageView by lazy { findViewById(R.id.tv_back) }
    val titleView: TextView by lazy { findViewById(R.id.tv_title) }
    val viewId: RelativeLayout by lazy { findViewById(R.id.view_id) }
    val linerId: LinearLayout by lazy { findViewById(R.id.linerId) }
    var type = 0
    override fun getLayoutId(): Int {
        return R.layout.privacy_dialog
    }

    fun init() {
        // Clicks go through onClick, which finishes only when the view's id is tv_back.
        backView.setOnClickListener { v: View -> onClick(v) }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_back) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lp = window.attributes
        // Width comes from a dimension resource, converted to whole pixels by truncation.
        lp!!.width = resources.getDimension(R.dimen.activity_width).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        init()
        // A missing extra defaults to 0, which selects the user agreement title. Any other value
        // selects the privacy policy title.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            titleView.text = resources.getString(R.string.user_agreement_title)
        } else {
            titleView.text = resources.getString(R.string.privacy_policy_title)
        }
        val map = HashMap<String, String>()
        // The game id is sent as a string form field.
        map["game_id"] = "" + SdkManager.gameId
        ApiClient.postForm("android_sdk/game/agreement", map, ProtocolCallback(this))
    }
}
