/*
 * Robolectric tests of the login flow the game opens with GameService.showLogin(false, listener).
 * open builds the screen from the intent showLogin starts, then hands the screen's network
 * receiver a connectivity broadcast, after which the screen loads its data. The listener collects
 * the text of each successful login, and loggedInName reads the username from the latest one.
 * Tests tap buttons and check the logins, stored preferences, the test server's state and the
 * toasts and dialogs shown.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvobex.overseas.game.module.R;
import com.alvobex.overseas.game.module.activity.EmptyLoginActivity;
import com.alvobex.overseas.game.module.activity.LoginActivity;
import com.alvobex.overseas.game.module.activity.TripartiteActivity;
import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.OnLoginListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** GameService.showLogin(false, listener): the login screen and the account chooser. */
public class LoginScreenTest extends SdkTestCase {
    private final List<String> logins = new ArrayList<>();
    /**
     * Each success is kept as the object's text, later parsed as JSON with a data object.
     */
    private final OnLoginListener<Object> listener = new OnLoginListener<Object>() {
        public void loginSuccess(Object object) {
            logins.add(object.toString());
        }

        public void loginError(Object object) {
        }
    };

    private ActivityController<EmptyLoginActivity> shown;

    /** Opens the login screen as the game does, with the network-state broadcast it waits for. */
    private EmptyLoginActivity open() {
        // The previous screen is destroyed first, so only one screen is alive when a test opens it
        // again.
        if (shown != null) {
            shown.pause().stop().destroy();
        }
        GameService.getInstance().showLogin(false, listener);
        // The screen is built from the very intent showLogin started, so it sees the same extras.
        shown = Robolectric.buildActivity(EmptyLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        EmptyLoginActivity screen = shown.get();
        // Android hands the sticky network-state broadcast to the receiver the screen registers.
        List<ShadowApplication.Wrapper> receivers = shadowOf(app).getRegisteredReceivers();
        // The screen registers its receiver during setup, so it is the last one in the list.
        ShadowApplication.Wrapper registered = receivers.get(receivers.size() - 1);
        registered.broadcastReceiver.onReceive(registered.context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        return screen;
    }

    /**
     * Reads data.username of the latest login.
     */
    private String loggedInName() {
        return JsonParser.parseString(logins.get(logins.size() - 1)).getAsJsonObject()
                .getAsJsonObject("data").get("username").getAsString();
    }

    @Test
    public void openingLoadsTheDeviceAccountAndTheGamesLoginButtons() {
        startGame();
        EmptyLoginActivity screen = open();
        // The server holds one device record once the screen has opened.
        assertEquals(1, server.devices.size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_google).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_facebook).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_youke).getVisibility());
    }

    @Test
    public void guestRegistersOnANewDeviceAndLogsInOnAKnownOne() {
        startGame();
        EmptyLoginActivity screen = open();
        tapAndConfirm(screen, R.id.login_youke);
        // The first guest login on a new device registers an account; its token is stored as
        // user_token and is accepted by the server.
        JsonObject data = JsonParser.parseString(logins.get(0)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(data.get("user_token").getAsString(), prefs().getString("user_token", ""));
        assertTrue(server.isTokenValid(data.get("user_token").getAsString()));
        assertEquals(app.getString(R.string.register_success).trim(), ShadowToast.getTextOfLatestToast().trim());
        assertTrue(screen.isFinishing());

        // Opening again on the same device logs into the same account, with the login toast
        // instead of the register toast.
        screen = open();
        tapAndConfirm(screen, R.id.login_youke);
        assertEquals(data.get("username").getAsString(), loggedInName());
        assertEquals(app.getString(R.string.login_success).trim(), ShadowToast.getTextOfLatestToast().trim());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void googleSignInLogsInItsMemberAndAFailedOneShowsTheError() {
        startGame();
        EmptyLoginActivity screen = open();
        tapAndConfirm(screen, R.id.login_google);
        answerSignIn(screen);
        assertTrue(loggedInName().startsWith("google"));
        assertTrue(screen.isFinishing());
        String idToken = GoogleSignIn.getLastSignedInAccount(app).getIdToken();
        // The Google ID token never appears in the lines logged("f") returns.
        assertTrue(logged("f").stream().noneMatch(line -> line.contains(idToken)));

        screen = open();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second Google login fails: an error dialog with confirm text
        // shows and no login is added.
        shadowOf(manager).setActiveNetworkInfo(null);
        tapAndConfirm(screen, R.id.login_google);
        answerSignIn(screen);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(((TextView) error.findViewById(R.id.tv_dialog_confirm)).getText().length() > 0);
        assertEquals(1, logins.size());
    }

    @Test
    public void severalAccountsOnTheDeviceOpenTheChooser() {
        startGame();
        EmptyLoginActivity screen = open();
        tapAndConfirm(screen, R.id.login_google);
        answerSignIn(screen);
        String google = loggedInName();

        screen = open();
        // With two accounts known for the device, the guest button opens the chooser instead of
        // logging in.
        tapAndConfirm(screen, R.id.login_youke);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(TripartiteActivity.class.getName(), chooser.getComponent().getClassName());
        TripartiteActivity accounts = Robolectric.buildActivity(TripartiteActivity.class, chooser).setup().get();
        ListView list = accounts.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 holds the Google account; tapping it logs in as that member and saves its
        // name as user_is_account.
        assertEquals(google, list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        settle();
        assertEquals(google, loggedInName());
        assertEquals(google, prefs().getString("user_is_account", ""));
        assertTrue(accounts.isFinishing());
    }

    @Test
    public void facebookTokenLogsInItsMember() {
        startGame();
        EmptyLoginActivity screen = open();
        tapAndConfirm(screen, R.id.login_facebook);
        assertTrue(loggedInName().startsWith("facebook"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginActivityLogsInThroughFacebook() {
        startGame();
        GameService.getInstance().showLogin(false, listener);
        // Built without an intent; the tap runs the Facebook login, whose bound member is then
        // logged in and marked under login_is_login.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.login_facebook).performClick();
        settle();
        assertTrue(loggedInName().startsWith("facebook"));
        assertTrue(prefs().getBoolean("login_is_login", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedLoginLeavesTheScreenUsable() {
        startGame();
        EmptyLoginActivity screen = open();
        tapAndConfirm(screen, R.id.login_youke);
        // Banning the guest's member on the server makes its next login refused.
        server.memberByName(loggedInName()).banned = true;

        screen = open();
        tapAndConfirm(screen, R.id.login_youke);
        // A refused login adds no login and leaves the screen open, and none of the dialogs shown,
        // loading included, is still showing.
        assertEquals(1, logins.size());
        assertFalse(screen.isFinishing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
