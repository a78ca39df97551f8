/*
 * Taken by GameSdkCallBack.loginOut and held in Delegate; success gives a String.
 */
package com.alvobex.overseas.game.module.calback;

public interface InitZyCallback {
    void onSuccess(String game_tags);
    void onFailed(String msg);
}
