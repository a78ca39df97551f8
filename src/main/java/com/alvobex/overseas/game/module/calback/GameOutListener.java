/*
 * Result pair in which both success and failure carry only a String.
 */
package com.alvobex.overseas.game.module.calback;

public interface GameOutListener {
    void onSuccess(String msg);
    void onFailed(String msg);
}
