/*
 * Success and failure pair taken by setCpMemBerInfo, with the same shape as GameCpGetInfoListener.
 */
package com.alvobex.overseas.game.module.calback;

public interface GameCpSetInfoListener {
    void onSuccess(Object object);
    void onFailure(String msg);
}
