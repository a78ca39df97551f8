/*
 * Taken by the listener overload of getCpMemBerInfo: an Object on success, a String message on
 * failure.
 */
package com.alvobex.overseas.game.module.calback;

public interface GameCpGetInfoListener {
    void onSuccess(Object object);
    void onFailure(String msg);
}
