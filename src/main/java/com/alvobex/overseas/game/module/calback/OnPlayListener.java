/*
 * Generic result for googlePlay: T on success, and a String or an Object on the two failures.
 */
package com.alvobex.overseas.game.module.calback;

public interface OnPlayListener<T> {
    void onSuccess(T object);
    void onFailure(String msg);
    void onGooglePlayFailure(Object object);
}
