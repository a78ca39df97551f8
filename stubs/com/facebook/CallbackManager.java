// Stand-in for the Facebook SDK's CallbackManager (com.facebook): the stand-in login answers without an activity result.
package com.facebook;

import android.content.Intent;

public final class CallbackManager {

    /** No login result travels through activity results here, so none is consumed. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static final class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
