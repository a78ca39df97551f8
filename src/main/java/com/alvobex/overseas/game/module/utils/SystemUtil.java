package com.alvobex.overseas.game.module.utils;

import app.util.PreferenceStore;

public final class SystemUtil {

    /**
     * Forgets the session after the user centre logged the player out or deleted the account.
     */
    public static void resetAfterLogout() {
        PreferenceStore store = PreferenceStore.getInstance();
        store.saveBoolean("login_is_login", false);
        store.saveString("user_is_account", "");
        store.saveString("user_token", "");
        store.saveString("player_id", "");
    }
}
