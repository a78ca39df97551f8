// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): a sign-in service that signs in one
// account at once, with a token made once per install.
package com.facebook.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.UUID;

public final class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The latest registered callback receives the next login result. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // Ignores the CallbackManager, through which the Facebook SDK delivers results.
        this.callback = callback;
    }

    /**
     * Signs in without any dialog and grants every requested permission; the Facebook SDK opens
     * its login and reports through the CallbackManager.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        SharedPreferences prefs = activity.getSharedPreferences("stand_in_facebook", Activity.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "facebook-" + UUID.randomUUID();
            prefs.edit().putString("token", token).apply();
        }
        AccessToken accessToken = new AccessToken(token);
        AccessToken.setCurrentAccessToken(accessToken);
        LoginResult result = new LoginResult(accessToken, new LinkedHashSet<>(permissions));
        Log.i("LoginManager", "logInWithReadPermissions " + permissions);
        FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onSuccess(result);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }
}
