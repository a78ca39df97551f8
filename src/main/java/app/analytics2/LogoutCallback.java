/*
 * Finishes a sign-out once the request succeeds: it signs out of Google if an account is signed
 * in, logs out of Facebook, then tells the caller. On failure the caller gets a failure text and
 * the sessions are left as they are.
 */
package app.analytics2;

import app.billing.GoogleSignInHelper;

import app.facebook.FacebookHelper;

import app.network.ApiClient;

import app.util.DebugLog;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.alvobex.overseas.game.module.activity.UserFragmentActivity;
import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.OutLoginCallback;

import java.io.IOException;

public final class LogoutCallback implements ApiClient.ResultCallback {
    public final OutLoginCallback callback;

    /**
     * Account deletion reuses these sign-out steps.
     */
    public LogoutCallback(OutLoginCallback deleteAccountCallback){
        callback = deleteAccountCallback;
    }

    @Override
    public void onSuccess(String result) {
        if (GoogleSignIn.getLastSignedInAccount(GameService.getInstance().activity) != null) {
            // The sign-out completion is an empty lambda, so callback.onSuccess below runs without
            // waiting for Google to finish.
            GoogleSignInHelper.signOut(GameService.getInstance().activity, () -> {});
        }

        FacebookHelper.getInstance(GameService.getInstance().activity);
        LoginManager.getInstance().logOut();

        callback.onSuccess(result);
        DebugLog.logError("退出成功" + result);
    }

    @Override
    public void onError(String url, IOException exception) {
        DebugLog.logError("退出失败" + url);
        callback.onFailed(url);
    }

    @Override
    public void onFailure(String errorType, String errorMessage) {
        DebugLog.logError("退出失败" + errorType);
        // Both failure paths pass a single text to onFailed: the URL for a request error, and the
        // error type, not the message, here.
        callback.onFailed(errorType);
    }
}
