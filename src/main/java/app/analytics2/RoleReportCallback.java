package app.analytics2;

import app.callbacks.Logger;

import app.network.ApiClient;

import app.util.DebugLog;

import com.alvobex.overseas.game.module.calback.RoleInfoCallBack;

import java.io.IOException;

/**
 * Relays the role report result to the caller. Both failure paths pass str to onFailure; in
 * onFailure the message m is not forwarded.
 */
public final class RoleReportCallback implements ApiClient.ResultCallback {
    public final RoleInfoCallBack callback;

    public RoleReportCallback(RoleInfoCallBack roleInfoCallBack) {
        callback = roleInfoCallBack;
    }

    @Override
    public final void onSuccess(String str) {
        callback.onSuccess(str);
        DebugLog.logError("角色上报成功" + str);

    }

    @Override
    public final void onError(String str, IOException iOException) {
        DebugLog.logError("角色上报失败" + str);
        callback.onFailure(str);
    }

    @Override
    public final void onFailure(String str, String m) {
        DebugLog.logError("角色上报失败" + str);
        callback.onFailure(str);
    }
}
