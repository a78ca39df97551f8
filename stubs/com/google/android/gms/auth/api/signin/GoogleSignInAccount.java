// Stand-in for Google Sign-In: the signed-in account.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/**
 * Serializable here, whereas the real account is Parcelable.
 */
public final class GoogleSignInAccount implements Serializable {
    private final String idToken;
    private final String email;
    private final String familyName;

    GoogleSignInAccount(String idToken, String email, String familyName) {
        this.idToken = idToken;
        this.email = email;
        this.familyName = familyName;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyName() {
        return familyName;
    }
}
