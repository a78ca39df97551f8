// Stand-in for the Facebook SDK's FacebookCallback (com.facebook): outcome of a Facebook login.
package com.facebook;

public interface FacebookCallback<R> {
    void onSuccess(R result);

    void onCancel();

    void onError(FacebookException error);
}
