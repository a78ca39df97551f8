package app.facebook;

import android.app.Activity;

public final class LoginState {
    public static LoginState current;
    public final String source;
    public final Activity activity;

    public LoginState(Activity activity){
        // The source is fixed to "a" for every instance.
        source = "a";
        this.activity = activity;
    }
}
