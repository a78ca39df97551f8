/*
 * Four outcomes of an init or login check: three Object results and one failure message.
 */
package com.alvobex.overseas.game.module.calback;

public interface CheckLoginCallBack {
    void onInitSuccess(Object object);
    void onCheckLogin(Object object);
    void onGameDelete(Object object);
    void onFailed(String msg);
}
