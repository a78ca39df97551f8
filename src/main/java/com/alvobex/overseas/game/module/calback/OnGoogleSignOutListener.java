/*
 * No-argument callback with a success method only; the interface has no failure method.
 */
package com.alvobex.overseas.game.module.calback;

public interface OnGoogleSignOutListener {
    void onSignOutSuccess();
}
