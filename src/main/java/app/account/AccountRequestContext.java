/*
 * Holds a log tag and a ValueListener for the account-list and delete callbacks.
 */
package app.account;

import callback.ValueListener;

public final class AccountRequestContext {

    public final String tag = AccountRequestContext.class.getCanonicalName();
    public ValueListener listener;
    public AccountRequestContext() {

    }

}
