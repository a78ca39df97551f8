/*
 * Generic login result in which success and error both carry the same type T.
 */
package com.alvobex.overseas.game.module.calback;

public interface OnLoginListener<T> {
    void loginSuccess(T object);
    void loginError(T object);
}
