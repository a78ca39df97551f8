/*
 * Success and failure pair that carries only Strings, with the same shape as GameOutListener.
 */
package com.alvobex.overseas.game.module.calback;

public interface OutLoginCallback {
    void onSuccess(String msg);
    void onFailed(String msg);
}
