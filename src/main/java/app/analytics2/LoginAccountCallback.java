/*
 * Ends the device-account login: a successful body goes to LoginHandler.handleLoginData and is
 * then logged, and errors go to Delegate.loginListener.loginError.
 */
package app.analytics2;

import android.util.Log;

import com.alvobex.overseas.game.module.calback.Delegate;

import java.io.IOException;

import app.network.ApiClient;
import app.util.LoginHandler;

public final class LoginAccountCallback implements ApiClient.ResultCallback {


    @Override
    public void onSuccess(String response) {

        LoginHandler.handleLoginData(response);
        Log.i("p", "loginAccount:".concat(response));

    }

    @Override
    public void onError(String url, IOException e) {

        Delegate.loginListener.loginError(e.getMessage());

    }

    @Override
    public void onFailure(String errorType, String message) {

        // Passes message, the second argument, whereas the account callbacks pass errorType.
        Delegate.loginListener.loginError(message);

    }
}
