package com.alvobex.overseas.game.module.calback;

public interface OnLoginSuccessListener {
    /**
     * Delivers the ID token, the account type and whether the account is already bound, in a single
     * call.
     */
    void onSuccessResult(String idToken, int type, boolean isBound);
}
