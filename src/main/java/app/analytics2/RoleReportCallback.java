package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import app.util.DebugLog;

import com.alvobex.overseas.game.module.calback.RoleInfoCallBack;

import java.io.IOException;

/**
 * Relays the role report result to the caller. onError passes the URL and onFailure the error
 * type on to onFailure; the error message is not forwarded.
 */
public final class RoleReportCallback implements ApiClient.ResultCallback {
    public final RoleInfoCallBack callback;

    public RoleReportCallback(RoleInfoCallBack roleInfoCallBack) {
        callback = roleInfoCallBack;
    }

    @Override
    public final void onSuccess(String result) {
        callback.onSuccess(result);
        DebugLog.logError("角色上报成功" + result);

    }

    @Override
    public final void onError(String url, IOException exception) {
        DebugLog.logError("角色上报失败" + url);
        callback.onFailure(url);
    }

    @Override
    public final void onFailure(String errorType, String errorMessage) {
        DebugLog.logError("角色上报失败" + errorType);
        callback.onFailure(errorType);
    }
}
