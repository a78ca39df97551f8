/*
 * Listens for connectivity-change broadcasts and passes the result on to the registered
 * LoginCallback observers. onReceive ignores any other action, asks NetworkHelper for the current
 * network type, then calls onConnected on every observer if it equals NetworkHelper.CONNECTED and
 * onDisconnected otherwise. Callers add observers to the public list directly, and InstanceHolder
 * supplies one shared receiver.
 */
package com.alvobex.overseas.game.module.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import netstate.LoginCallback;
import netstate.NetworkHelper;

public class NetStateChangeReceiver extends BroadcastReceiver {

    public static final int DEFAULT_STATE = 0;

    /**
     * Not synchronized; a callback that adds or removes an observer while onReceive is looping can
     * make the loop throw ConcurrentModificationException.
     */
    public final ArrayList<LoginCallback> observers = new ArrayList<>();

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            Log.e("onNetDisconnected","执行了");
            // 网络类型
            int netWorkState = NetworkHelper.networkType(context);
            Log.e("onNetDisconnected","notifyObservers1");
            NetworkHelper.networkType(context);
            // Only NetworkHelper.CONNECTED counts as connected. Every other result, DEFAULT_STATE 0 included,
            // is reported as disconnected.
            if (netWorkState == NetworkHelper.CONNECTED) {
                Log.e("onNetDisconnected","notifyObservers2");
                // 通知接口回调
                for (LoginCallback observer : observers) {
                    observer.onConnected();
                }
            }else {
                Log.e("onNetDisconnected","notifyObservers3");
                // 通知接口回调
                for (LoginCallback observer : observers) {
                    observer.onDisconnected();
                }
            }
        }
    }

    /**
     * instance is built once, when InstanceHolder is first loaded.
     */
    public static final class InstanceHolder {
        public static final NetStateChangeReceiver instance = new NetStateChangeReceiver();
    }
}
