// Stand-in for Google Sign-In: starts the stand-in sign-in screen and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, StandInSignInActivity.class);
    }

    public Task<Void> signOut() {
        // Signs out at once and always succeeds, with no network call.
        GoogleSignIn.signOut(context);
        return Tasks.forResult(null);
    }
}
