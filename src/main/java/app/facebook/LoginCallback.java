/*
 * Passes Facebook login outcomes on to a FacebookHelper.LoginListener, forwarding cancel and
 * success only when a listener is set. An error during NATIVE_ONLY login switches LoginManager to
 * WEB_ONLY and starts a new login through the helper instead of reporting failure, so the listener
 * hears only the retry's outcome. The switch is global and stays in effect for later logins.
 */
package app.facebook;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

// 独立的 callback 实现类
public final class LoginCallback implements FacebookCallback<LoginResult> {
    public final FacebookHelper helper;
    public final FacebookHelper.LoginListener listener;
    public final Activity activity;

    public LoginCallback(FacebookHelper helper, FacebookHelper.LoginListener listener, Activity activity) {
        this.helper = helper;
        this.listener = listener;
        this.activity = activity;
    }

    // 取消回调
    @Override
    public void onCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    // 错误回调（原生登录失败时改用网页登录重试）
    @Override
    public void onError(FacebookException error) {
        Log.e("onError", error.toString());
        if(LoginManager.getInstance().getLoginBehavior() == LoginBehavior.NATIVE_ONLY){
            try {
                //切换登录方式为WEB
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
                helper.login(activity);
            } catch (Exception e) {
                Log.w("FacebookHelper", "login WEB_VIEW_ONLY: " + e.getMessage());
            }
        }else{
            // 清理未授权的会话
            if (error instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            String errorMessage = error.getMessage();
            // The message is parsed as JSON only to log its error code; the listener gets
            // onFailure whether or not parsing succeeds.
            try {
                JSONObject jsonObject = new JSONObject(errorMessage);
                String msg = jsonObject.optString("errorMessage");
                int errorCode = jsonObject.optInt("errorCode");
                Log.e("accessTokenerrorCode", errorCode + "");
                if(listener != null){
                    listener.onFailure();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(listener != null){
                    listener.onFailure();
                }
            }
        }
    }

    // 成功回调
    @Override
    public void onSuccess(LoginResult result) {
        AccessToken accessToken = result.getAccessToken();
        // With a null token or no listener, nothing is reported at all.
        if (accessToken != null && listener != null) {
            Log.e("facebookLogin", "脸书数据返回：" + result.getRecentlyGrantedPermissions());
            this.listener.onSuccess(accessToken.getToken());
        }
    }
}
