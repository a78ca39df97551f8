/*
 * Process-wide wrapper around the sp_data SharedPreferences and one shared Editor; each save
 * method writes one key and commits it with apply, which does not block.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.alvobex.overseas.game.module.api.GameService;

public final class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public static PreferenceStore instance;

    /**
     * The first call needs GameService.getInstance().getActivity() to return an activity, because
     * the constructor opens the preferences through it.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public PreferenceStore() {
        preferences = GameService.getInstance().getActivity().getSharedPreferences("sp_data", Context.MODE_PRIVATE);
        editor = preferences.edit();
        new Gson();
    }

    /**
     * Stored under the key bind_login, whatever the parameter is called.
     */
    public void saveBindLogin(int is_bind_login) {
        editor.putInt("bind_login", is_bind_login);
        editor.apply();
    }

    public void saveString(String key, String data) {
        editor.putString(key, data);
        editor.apply();
    }
    public void saveBoolean(String key, boolean data) {
        editor.putBoolean(key, data);
        editor.apply();
    }
}
