package com.alvobex.overseas.game.module.calback;

public interface OnLoginSuccessListener {
    /**
     * Delivers the token, the int member id and the isNew flag in a single call.
     */
    void onSuccessResult(String token, int member_id, boolean isNew);
}
