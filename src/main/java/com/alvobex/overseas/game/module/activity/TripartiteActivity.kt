/*
 * Shows the usernames of the accounts in the "data" extra and logs in with the one tapped, using
 * the login type from "mType". Taps go to MemberLogin, whose replies come back to onResult and
 * onMessage. Code 0 hands the login data to LoginHandler and closes the screen.
 */
package com.alvobex.overseas.game.module.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.account.MemberLogin
import app.util.GsonUtil
import app.util.LoginHandler
import callback.ValueListener
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.base.BaseActivity
import com.alvobex.overseas.game.module.entity.AccountPasswordByEquipmentEntity

/**
 * Lets the player choose one of the accounts in the "data" reply and logs in with it; "mType" is
 * the login type of that reply (0 guest, 1 Google, 2 Facebook).
 */
class TripartiteActivity : BaseActivity(), ValueListener {

    /**
     * Lazy, so the lookup waits until BaseActivity's onCreate has set the layout.
     */
    private val listView: ListView by lazy { findViewById(R.id.listview) }
    private val memberLogin: MemberLogin by lazy { MemberLogin() }

    override fun getLayoutId(): Int = R.layout.tripart_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        memberLogin.listener = this
        val loginType = intent.getIntExtra("mType", 0)
        val accounts = GsonUtil.fromJson(intent.getStringExtra("data"), AccountPasswordByEquipmentEntity::class.java).data.data
        // The adapter shows the accounts in their order, so a tapped position indexes the same
        // entry in accounts.
        listView.adapter = ArrayAdapter(this, R.layout.spinner_item, R.id.tv_user, accounts.map { it.username })
        listView.setOnItemClickListener { _, _, position, _ ->
            showLoading(getString(R.string.game_login_dialog))
            memberLogin.loginWithMember(this, accounts[position].username, accounts[position].secret, loginType)
        }
    }

    override fun onResult(code: Int, data: String?) {
        // The overlay closes on every reply, but only code 0 closes the screen; any other code
        // leaves the list up for another choice.
        dismissLoading()
        if (code == 0) {
            LoginHandler.handleLoginData(data ?: "")
            finish()
        }
    }

    override fun onMessage(msg: String?) {
        dismissLoading()
        // A null message still shows, as an empty toast.
        showToast(msg ?: "")
    }
}
