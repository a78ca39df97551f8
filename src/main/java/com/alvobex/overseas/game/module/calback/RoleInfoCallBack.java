/*
 * Taken by setRoleReporting; success carries T and failure a String message.
 */
package com.alvobex.overseas.game.module.calback;

public interface RoleInfoCallBack<T> {
    void onSuccess(T object);
    void onFailure(String msg);
}
