package app.analytics2;

import app.billing.GoogleSignInHelper;

import app.facebook.FacebookHelper;

import app.network.ApiClient;

import app.util.DebugLog;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.InitZyCallback;
import com.alvobex.overseas.game.module.utils.SystemUtil;

import java.io.IOException;

/**
 * When the server confirms, this signs out of Google (only if an account is signed in) and
 * Facebook, forgets the stored session, then notifies the caller. On failure all sessions stay as
 * they are.
 */
public final class LogoutInitCallback implements ApiClient.ResultCallback {
    public final InitZyCallback callback;

    public LogoutInitCallback(InitZyCallback initZyCallback) {
        callback = initZyCallback;
    }

    @Override
    public final void onSuccess(String result) {
        if (GoogleSignIn.getLastSignedInAccount(GameService.getInstance().activity) != null) {
            // The completion callback is empty, so the caller is notified without waiting for
            // sign-out to finish.
            GoogleSignInHelper.signOut(GameService.getInstance().activity, () -> {});
        }

        // The returned helper is not used; the call is made before LoginManager.logOut.
        FacebookHelper.getInstance(GameService.getInstance().activity);
        LoginManager.getInstance().logOut();
        SystemUtil.resetAfterLogout();

        callback.onSuccess(result);
        DebugLog.logError("退出成功" + result);
    }

    @Override
    public final void onError(String url, IOException exception) {
        DebugLog.logError("退出失败" + url);
        callback.onFailed(url);
    }

    @Override
    public final void onFailure(String errorType, String errorMessage) {
        DebugLog.logError("退出失败" + errorType);
        callback.onFailed(errorType);
    }
}
