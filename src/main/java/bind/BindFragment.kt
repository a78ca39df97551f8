/*
 * Shows a screen for linking and unlinking Google and Facebook accounts to the member account,
 * driven by server replies. onActivityCreated wires the click handlers and makes this fragment the
 * listener of a MemberAccountManager. It then requests game info and the member's third-party
 * accounts, and registers a Facebook login callback. Replies come back through onResult as integer
 * codes: one shows the login rows the game offers, one marks rows bound and sets googleBind and
 * facebookBind, and two more reload the screen or show a success dialog. A tap on a row starts a
 * provider login to bind, or, when the row is already bound, shows a confirm dialog that leads to
 * a fresh provider login.
 */
package bind

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.account.MemberLoginCallback as GetGameInfoCallback
import app.account.MemberAccountManager
import base.BaseFragment
import callback.ValueListener
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alvobex.overseas.game.module.R
import com.alvobex.overseas.game.module.api.GameService
import com.alvobex.overseas.game.module.entity.GameInfoEntity
import com.alvobex.overseas.game.module.model.BindEntity
import app.analytics2.SdkManager
import app.webdialog.BindSuccessDialog
import app.webdialog.UnbindDialog
import app.facebook.FacebookHelper
import app.facebook.LoginCallback
import app.network.ApiClient
import app.billing.GoogleSignInHelper
import app.util.GsonUtil

class BindFragment : BaseFragment(), ValueListener {
    /**
     * Built from the host activity in onActivityCreated; signInWithGoogle reads it, so it can only
     * run after that point.
     */
    private lateinit var signInOptions: GoogleSignInOptions
    /**
     * These views are looked up in requireView() on each access, so they follow the view made
     * again when the fragment comes back from the back stack. Access must come after onCreateView
     * has returned a view, or it throws.
     */
    private val backBtn get() = requireView().findViewById<ImageView>(R.id.tv_back)
    /**
     * Becomes true only when the third-party account reply lists type "1", and nothing here sets
     * it back, so only a new instance of this fragment forgets it. It decides whether a tap on the
     * Google label unbinds or binds.
     */
    var googleBind = false
    /**
     * Same as googleBind for type "2"; BindTokenCallback also reads it to choose the unbind or
     * bind endpoint.
     */
    var facebookBind = false
    private val googleText get() = requireView().findViewById<TextView>(R.id.bind_google)
    private val facebookText get() = requireView().findViewById<TextView>(R.id.bind_facebook)
    private val googleLayout get() = requireView().findViewById<RelativeLayout>(R.id.relayout_google)
    private val facebookLayout get() = requireView().findViewById<RelativeLayout>(R.id.relayout_facebook)
    private val iv_pwd_use get() = requireView().findViewById<ImageView>(R.id.iv_pwd_use)
    /**
     * Created on first use; the same instance is handed to each request callback and reports
     * results back here through its listener.
     */
    val accountManager by lazy { MemberAccountManager() }


    companion object {
        const val defaultCode = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before the two requests below so their replies reach onResult.
        accountManager.listener = this
        // The view getters work here because onCreateView has already run before this callback.
        backBtn.setOnClickListener { backListen() }
        googleText.setOnClickListener { googleListen() }
        facebookText.setOnClickListener { facebookListen() }
        signInOptions = GoogleSignInHelper.buildSignInOptions(hostActivity())
        // 获取游戏信息
        val gameInfoParams = HashMap<String, Any?>()
        gameInfoParams["game_id"] = SdkManager.gameId
        // Sends the game id and lets the aliased callback pass the reply to accountManager.
        ApiClient.request("android_sdk/game/info", gameInfoParams, GetGameInfoCallback(accountManager))
        // 获取三方账号
        accountManager.getMemberThirdAccount()
        // facebook登录
        val facebookHelper = FacebookHelper.getInstance(hostActivity())
        // Each time this runs, a new LoginCallback is registered on the shared callbackManager; a
        // successful Facebook login hands its token to BindTokenCallback.
        LoginManager.getInstance().registerCallback(
            facebookHelper.callbackManager,
            LoginCallback(facebookHelper, BindTokenCallback(this), hostActivity())
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bind_fragment, container, false)
    }


    fun signInWithGoogle(flag: Boolean) {
        // Reads the last account through GameService's activity, not hostActivity.
        val account = GoogleSignIn.getLastSignedInAccount(GameService.getInstance().activity)

        // A cached account is signed out first so the sign-in intent starts without it; the empty
        // lambda ignores the result, and the launch below does not wait for it.
        if (account != null) {
            GoogleSignInHelper.signOut(GameService.getInstance().activity) { }
        }
        // 校验Google Service
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(hostActivity()) != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(hostActivity())
            Toast.makeText(mContext, "NO GOOGLE SERVICE", Toast.LENGTH_SHORT).show()
        } else {
            val activity = hostActivity()
            // Static state on GoogleSignInHelper set before launch; flag is false from a tap on an
            // unbound row and true from the unbind confirmation.
            GoogleSignInHelper.loginType = 1
            GoogleSignInHelper.isBound = flag
            // Started on the activity, so request code 901 comes back to the activity's
            // onActivityResult rather than to this fragment.
            activity.startActivityForResult(GoogleSignIn.getClient(activity, signInOptions).signInIntent, 901)
        }
    }

    private fun backListen() {
        // Swaps DefaultFragment into fl_main; the back stack entry lets the system back button
        // return here.
        val fragmentManager: FragmentManager = requireFragmentManager()
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        val fragment = DefaultFragment()
        transaction.replace(R.id.fl_main, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun googleListen() {
        // A bound account opens the unbind dialog, whose confirm callback carries true for Google;
        // an unbound one goes straight to sign-in with false.
        if (googleBind) {
            val title = resources.getString(R.string.un_bind_title_dialog)
            val content = if (googleBind) {
                resources.getString(R.string.un_bind_content) + "Google" + resources.getString(R.string.un_bind_account)
            } else {
                resources.getString(R.string.bind_success)
            }
            val dialogBindBuilder = UnbindDialog.Builder(hostActivity())
            dialogBindBuilder.title = title
            dialogBindBuilder.content = content
            dialogBindBuilder.listener = UnbindConfirmCallback(this, true)
            dialogBindBuilder.build().show()
        } else {
            signInWithGoogle(googleBind)
        }
    }


    private fun facebookListen() {
        Log.e("awerawerawea", facebookBind.toString())

        // Like googleListen, but confirming leads to a Facebook login whose token
        // BindTokenCallback sends to the unbind endpoint, since facebookBind is true.
        if (facebookBind) {
            val title = resources.getString(R.string.un_bind_title_dialog)
            val content = if (facebookBind) {
                resources.getString(R.string.un_bind_content) + "FaceBook" + resources.getString(R.string.un_bind_account)
            } else {
                resources.getString(R.string.bind_success)
            }
            val dialogBindBuilder = UnbindDialog.Builder(hostActivity())
            dialogBindBuilder.title = title
            dialogBindBuilder.content = content
            dialogBindBuilder.listener = UnbindConfirmCallback(this, false)
            dialogBindBuilder.build().show()
        } else {
            // The resulting token arrives in BindTokenCallback through the callback registered in
            // onActivityCreated.
            FacebookHelper.getInstance(hostActivity()).login(hostActivity())
        }
    }

    override fun onMessage(msg: String?) {
    }


    /**
     * Codes 3 and 6 carry JSON in resp, while 7 and 8 ignore resp and only change the UI; any
     * other code is ignored.
     */
    override fun onResult(code: Int, resp: String?) {
        if (3 == code) {
            // 游戏信息：显示可用的登录方式
            val gameEntity = GsonUtil.fromJson(resp.toString(), GameInfoEntity::class.java)
            val login = gameEntity.data?.login
            val google = googleLayout
            val facebook = facebookLayout
            // Rows keep the visibility the layout gives them and can only become visible here; for
            // example, a login list of ["2"] shows only Facebook. The !! needs the reply to
            // contain data.login.
            for (loginItem in login!!) {
                if (loginItem == "1") {
                    google.visibility = View.VISIBLE
                }
                if (loginItem == "2") {
                    facebook.visibility = View.VISIBLE
                }
            }

        } else if (6 == code) {
            // 已绑定的三方账号
            val bindEntity = GsonUtil.fromJson(resp.toString(), BindEntity::class.java)
            val thirdDataBean = bindEntity.data?.data
            // Each entry with type "1" or "2" relabels that row as bound and sets its flag. An
            // empty list leaves both rows unbound, and data.data must be present for the !!.
            thirdDataBean!!.forEach { it ->
                if (it.type.equals("1")) {
                    googleText.text = resources.getString(R.string.bind_yes)
                    googleText.setTextColor(resources.getColor(R.color.bg_text))
                    googleBind = true
                }
                if (it.type.equals("2")) {
                    facebookText.text = resources.getString(R.string.bind_yes)
                    facebookText.setTextColor(resources.getColor(R.color.bg_text))
                    facebookBind = true
                }
            }
        } else if (7 == code) {
            // A fresh BindFragment reruns both requests, so labels and flags are rebuilt from the
            // server after an unbind; the old instance stays on the back stack.
            val fragmentManager: FragmentManager = requireFragmentManager()
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            val fragment = BindFragment()
            transaction.replace(R.id.fl_main, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
            Log.e("awerawerawea", "解绑成功")
        } else if (8 == code) {
            // 绑定成功
            val dialogBuilder = BindSuccessDialog.Builder(hostActivity())
            dialogBuilder.content = resources.getString(R.string.bind_success)
            dialogBuilder.title = resources.getString(R.string.bind_title_dialog)
            // Confirming the dialog reloads the screen through RebindCallback so the new binding
            // shows.
            dialogBuilder.listener = RebindCallback(this)
            dialogBuilder.build().show()
        }
    }
}
