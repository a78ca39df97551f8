package app.account;

import android.content.Context;
import android.util.Log;

import com.alvobex.overseas.game.module.base.BaseActivity;

import java.io.IOException;

import app.network.ApiClient;
import app.util.DialogHelper;

/**
 * Facebook login result: success logs the body and reports code 5. A network error logs, passes
 * the URL and shows an error dialog; onFailure only passes the error text.
 */
public final class FacebookAuthCallback implements ApiClient.ResultCallback {

    public final AccountAuthenticator owner;
    public final Context activity;

    public FacebookAuthCallback( final AccountAuthenticator context,final BaseActivity activity ) {
        owner = context;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Log.e(owner.tag,"requestSuccess:"+result);
        owner.listener.onResult(5, result);
    }

    @Override
    public void onError(String url, IOException exception) {
        Log.e(owner.tag,"Facebook请求错误："+exception.getMessage()+"and:"+url);
        owner.listener.onMessage(url);
        DialogHelper.showErrorDialog(activity);
    }

    @Override
    public void onFailure(String errorType,String errorMessage) {

        owner.listener.onMessage(errorType);
    }
}
