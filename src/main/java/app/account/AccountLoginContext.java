/*
 * Holds a log tag and a ValueCallback listener for login callback classes.
 */
package app.account;

import callback.ValueCallback;

public final class AccountLoginContext {

    public final String tag = AccountLoginContext.class.getCanonicalName();
    public ValueCallback listener;
    public AccountLoginContext() {

    }

}
