// Stand-in for Google Sign-In: signs in one account per install, whose id token stays the same across sign-ins.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // The options are ignored, so requested id token or scopes change nothing.
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : data.getSerializableExtra(EXTRA_ACCOUNT, GoogleSignInAccount.class);
        if (account == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Tasks.forResult(account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("signed_in", false) ? account(prefs) : null;
    }

    /** Signs the one account in; its id token is made on the first sign-in of this install. */
    static GoogleSignInAccount signIn(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putBoolean("signed_in", true);
        if (!prefs.contains("id_token")) {
            // The id token is a random string, not a token signed by Google.
            editor.putString("id_token", "google-" + UUID.randomUUID());
        }
        editor.commit();
        return account(prefs);
    }

    static void signOut(Context context) {
        prefs(context).edit().putBoolean("signed_in", false).commit();
    }

    private static GoogleSignInAccount account(SharedPreferences prefs) {
        // Email and name are fixed, unlike the real account's own.
        return new GoogleSignInAccount(prefs.getString("id_token", null), "player@example.com", "Player");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("stand_in_google", Context.MODE_PRIVATE);
    }
}
