/*
 * Robolectric tests that call the game activity's Unity entry points ShowLogin, LoginOut,
 * SetRoleReporting, AppEvent and ShowSetting. They check what reaches Unity, the server object's
 * tokens, members, roles and events, the preferences, and the Google and Facebook sign-in state.
 * Here login always starts the game and returns the stored user_token rather than the account
 * name.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvobex.overseas.game.module.activity.SettingsActivity;
import com.alvobex.overseas.game.module.api.GameService;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.analytics2.LoginStatusCheckTask;
import app.analytics2.SdkManager;
import server.Event;

/** MainActivity's Unity calls, each through the server stand-in. */
public class UnityCallsTest extends SdkTestCase {

    private String login() {
        startGame();
        activity.ShowLogin();
        settle();
        return prefs().getString("user_token", "");
    }

    @Test
    public void showLoginStoresTheSession() {
        String token = login();
        // The first OnLoginSuccess message is JSON whose username, user_token and player_id must
        // match the values kept in preferences and GameService.
        JsonObject login = JsonParser.parseString(unity("OnLoginSuccess").get(0)).getAsJsonObject();
        assertTrue(prefs().getBoolean("login_is_login", false));
        assertEquals(login.get("username").getAsString(), prefs().getString("user_is_account", ""));
        assertEquals(login.get("user_token").getAsString(), token);
        assertEquals(login.get("player_id").getAsString(), GameService.getInstance().getAndroidPlayId());
        assertTrue(server.isTokenValid(token));
    }

    @Test
    public void refusedLoginReachesUnity() {
        startGame();
        activity.ShowLogin();
        settle();
        // The member is banned only after the first login, so the second ShowLogin is the refused
        // one and its ban message is the only OnLoginFailure sent.
        server.memberByName(prefs().getString("user_is_account", "")).banned = true;
        activity.ShowLogin();
        settle();
        assertEquals(List.of("This account has been banned"), unity("OnLoginFailure"));
    }

    @Test
    public void loginOutEndsTheSessionAndSignsOut() {
        String token = login();
        // Setting up the sign-in activity and a Facebook login gives both providers a signed-in
        // user, so LoginOut can be seen clearing them.
        Robolectric.buildActivity(StandInSignInActivity.class).setup();
        LoginManager.getInstance().logInWithReadPermissions(activity, List.of("public_profile"));
        settle();
        assertNotNull(GoogleSignIn.getLastSignedInAccount(app));
        assertNotNull(AccessToken.getCurrentAccessToken());

        activity.LoginOut();
        settle();
        // OnLogoutSuccess is sent once with an empty message, the server no longer accepts the
        // token and neither provider has a signed-in user.
        assertEquals(List.of(""), unity("OnLogoutSuccess"));
        assertFalse(server.isTokenValid(token));
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void loginOutWithoutSessionIsRefused() {
        startGame();
        activity.LoginOut();
        settle();
        // With no login, LoginOut sends one empty OnLogoutFailure and no success message.
        assertEquals(List.of(""), unity("OnLogoutFailure"));
        assertTrue(unity("OnLogoutSuccess").isEmpty());
    }

    @Test
    public void roleReportCarriesTheLoggedInPlayer() {
        login();
        String playerId = prefs().getString("player_id", "");
        activity.SetRoleReporting("{\"event_name\":\"create_role\",\"cp_role_id\":\"r1\",\"role_name\":\"Hero\"}");
        settle();
        // The role is stored under the player_id from preferences, with event_name renamed to
        // event; the check that event_name is absent proves a rename rather than a copy.
        JsonObject role = JsonParser.parseString(server.roles.get(playerId)).getAsJsonObject();
        assertEquals("create_role", role.get("event").getAsString());
        assertFalse(role.has("event_name"));
        assertTrue(logged(CALLBACKS).stream().anyMatch(m -> m.startsWith("setRoleReporting成功")));
    }

    @Test
    public void appEventGoesToFacebookFirebaseAndServer() {
        startGame();
        // Each key and value pair in bundle becomes a field of one JSON object in the reported
        // value, so level is read back as 2 and map as forest.
        activity.AppEvent("{\"event_name\":\"level_up\",\"bundle\":[{\"key\":\"level\",\"value\":\"2\"},{\"key\":\"map\",\"value\":\"forest\"}]}");
        settle();
        // If no in_app_event/report request was made, get() throws and the test fails.
        Event event = server.events.stream().filter(e -> e.path.endsWith("in_app_event/report")).findFirst().get();
        assertEquals("level_up", event.name);
        JsonObject value = JsonParser.parseString(event.value).getAsJsonObject();
        assertEquals("2", value.get("level").getAsString());
        assertEquals("forest", value.get("map").getAsString());
        // Facebook gets the event name with an fb_ prefix, while Firebase gets the plain name.
        assertTrue(logged("AppEventsLogger").get(0).contains("fb_level_up"));
        assertTrue(logged("FirebaseAnalytics").get(0).contains("level_up"));
    }

    @Test
    public void showSettingOpensSettings() {
        startGame();
        shadowOf(app).clearNextStartedActivities();
        activity.ShowSetting();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidTokenEndsTheSessionAndStartsANewLogin() {
        String token = login();
        // A check while the token is still valid changes nothing, so the stored token stays the
        // same.
        new LoginStatusCheckTask(SdkManager.getInstance()).run();
        settle();
        assertEquals(token, prefs().getString("user_token", ""));

        // The account is logged in elsewhere and then banned: the new device login is refused.
        server.tokens.remove(token);
        server.memberByName(prefs().getString("user_is_account", "")).banned = true;
        new LoginStatusCheckTask(SdkManager.getInstance()).run();
        settle();
        // The failed check logs the exit callback and the new login is refused with the ban
        // message.
        assertTrue(logged(CALLBACKS).stream().anyMatch(m -> m.startsWith("SDK单点登录时退出的回调")));
        assertEquals(List.of("This account has been banned"), unity("OnLoginFailure"));
        assertFalse(prefs().getBoolean("login_is_login", true));
        // The true and null defaults would make these checks fail if a key were removed, so they
        // prove the values were emptied.
        assertEquals("", prefs().getString("user_is_account", null));
        assertEquals("", prefs().getString("user_token", null));
        assertEquals("", GameService.getInstance().getAndroidPlayId());
    }
}
