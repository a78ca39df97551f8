/*
 * Robolectric tests that log in through the game activity, open the settings screen with
 * ShowSetting and tap its rows. They then check the views, clipboard, toasts, the server's member
 * and binding records, the preference values and the messages recorded for Unity. Each screen a
 * tap opens is built from the next started intent by next, so a test must consume the started
 * screens in the order they were queued. login starts the game only once per test, so a later call
 * only repeats ShowLogin and returns the stored account name.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alvobex.overseas.game.module.R;
import com.alvobex.overseas.game.module.activity.AccountBindActivity;
import com.alvobex.overseas.game.module.activity.AccountLoginActivity;
import com.alvobex.overseas.game.module.activity.EmptyLoginActivity;
import com.alvobex.overseas.game.module.activity.ServiceActivity;
import com.alvobex.overseas.game.module.activity.SettingsActivity;
import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.OnLoginListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.DialogHelper;

/** Unity's ShowSetting and the screens it leads to, on the server stand-in's accounts. */
public class SettingsTest extends SdkTestCase {

    /**
     * The game is started only when no activity exists yet, so a second call in the same test
     * reuses the running game. The result is the account name kept under user_is_account after
     * ShowLogin settles, or an empty string when none was stored.
     */
    private String login() {
        if (activity == null) {
            startGame();
        }
        activity.ShowLogin();
        settle();
        return prefs().getString("user_is_account", "");
    }

    /** Opens the screen the last tap started. */
    private <T extends Activity> T next(Class<T> type) {
        // Robolectric returns the oldest queued start intent, or null when none is queued, in
        // which case getComponent throws and the test fails. The activity is built from that
        // intent, so extras such as url reach it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    private SettingsActivity settings() {
        // Intents left by earlier taps are cleared so that next reads the intent ShowSetting
        // starts, not an older one.
        shadowOf(app).clearNextStartedActivities();
        activity.ShowSetting();
        return next(SettingsActivity.class);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void accountIdIsShownAndCopied() {
        String account = login();
        SettingsActivity settings = settings();
        // The row shows the account with an "ID:" prefix, while a tap copies only the bare account
        // name.
        assertEquals("ID:" + account, text(settings, R.id.tv_account_info));
        settings.findViewById(R.id.tv_account_info).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(account, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.setting_account_copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        login();
        SettingsActivity settings = settings();
        settings.findViewById(R.id.tv_yinsi).performClick();
        ServiceActivity page = next(ServiceActivity.class);
        assertEquals(app.getString(R.string.web_view_title_policy), text(page, R.id.tv_title_settings));
        assertEquals(DialogHelper.policyUrl, page.getIntent().getStringExtra("url"));
        // Opening the policy page finishes the settings screen, and closing the page starts a new
        // settings screen, which next then checks.
        assertTrue(settings.isFinishing());
        page.findViewById(R.id.iv_close).performClick();
        next(SettingsActivity.class);
    }

    @Test
    public void bindingGoogleAndFacebookIsKeptAndShown() {
        String account = login();
        SettingsActivity settings = settings();
        settings.findViewById(R.id.tv_band).performClick();
        AccountBindActivity bind = next(AccountBindActivity.class);
        // Google needs the sign-in answer after the confirmed tap, while Facebook is bound by the
        // confirmed tap alone; both bindings are on the server by the check below.
        tapAndConfirm(bind, R.id.tv_google_bind);
        answerSignIn(bind);
        tapAndConfirm(bind, R.id.tv_facebook_bind);
        int member = server.memberByName(account).memberId;
        // Both bindings point at the logged-in member, so the values list is [id, id] and their
        // order does not matter.
        assertEquals(List.of(member, member), List.copyOf(server.bindings.values()));
        assertTrue(text(bind, R.id.tv_google_bind).startsWith(app.getString(R.string.bind_yes)));
        assertTrue(text(bind, R.id.tv_facebook_bind).startsWith(app.getString(R.string.bind_yes)));
        bind.findViewById(R.id.iv_close).performClick();
        next(SettingsActivity.class);
    }

    @Test
    public void unbindingFacebookFreesTheAccount() {
        login();
        SettingsActivity settings = settings();
        settings.findViewById(R.id.tv_band).performClick();
        AccountBindActivity bind = next(AccountBindActivity.class);
        tapAndConfirm(bind, R.id.tv_facebook_bind);
        assertEquals(1, server.bindings.size());
        // The same confirmed tap toggles: on a bound row it unbinds, so the count goes from one to
        // none and the label returns to the unbound text.
        tapAndConfirm(bind, R.id.tv_facebook_bind);
        assertTrue(server.bindings.isEmpty());
        assertEquals(app.getString(R.string.facebook_bind), text(bind, R.id.tv_facebook_bind));
    }

    @Test
    public void switchingToABoundAccountMakesItTheSession() {
        String device = login();
        // A Facebook login on the login screen makes a member bound to this Facebook account.
        GameService.getInstance().showLogin(false, new OnLoginListener<Object>() {
            public void loginSuccess(Object object) {
            }

            public void loginError(Object object) {
            }
        });
        tapAndConfirm(next(EmptyLoginActivity.class), R.id.login_facebook);
        // Calling login again only repeats ShowLogin here, and checks that the Facebook login did
        // not replace the stored device account.
        assertEquals(device, login());

        SettingsActivity settings = settings();
        settings.findViewById(R.id.tv_account_login).performClick();
        AccountLoginActivity switcher = next(AccountLoginActivity.class);
        tapAndConfirm(switcher, R.id.tv_google_bind);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        answerSignIn(switcher);
        // The Google account has no member bound to it, so the switch is refused with the
        // account_login_not toast.
        assertEquals(app.getString(R.string.account_login_not), ShadowToast.getTextOfLatestToast());

        tapAndConfirm(switcher, R.id.tv_facebook_bind);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        String account = prefs().getString("user_is_account", "");
        assertTrue(account.startsWith("facebook"));
        assertNotEquals(device, account);
        // The switch makes the Facebook-bound member the session: its stored name starts with
        // facebook, differs from the device account and appears in the latest OnLoginSuccess
        // message.
        assertTrue(unity("OnLoginSuccess").get(unity("OnLoginSuccess").size() - 1).contains(account));
        // The switch also starts a new settings screen, which has to be consumed here.
        next(SettingsActivity.class);
    }

    @Test
    public void deletingAnUnboundAccountStartsANewGuest() {
        String account = login();
        settings().findViewById(R.id.tv_account_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        // OnAccountDestroy is sent once with an empty message, and a new guest account replaces
        // the deleted one in preferences.
        assertEquals(List.of(""), unity("OnAccountDestroy"));
        String guest = prefs().getString("user_is_account", "");
        assertTrue(guest.startsWith("guest"));
        assertNotEquals(account, guest);
    }

    @Test
    public void deletingABoundAccountIsRefused() {
        String account = login();
        SettingsActivity settings = settings();
        settings.findViewById(R.id.tv_band).performClick();
        tapAndConfirm(next(AccountBindActivity.class), R.id.tv_facebook_bind);

        // A second settings() clears the intents the bind screen left, so next reads the new
        // settings screen.
        settings = settings();
        settings.findViewById(R.id.tv_account_delete).performClick();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        // With a binding present, the delete tap only opens a notice; submitting it sends nothing
        // to Unity and keeps the stored account.
        assertEquals(app.getString(R.string.delete_account_toast_not), notice.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        assertTrue(unity("OnAccountDestroy").isEmpty());
        assertEquals(account, prefs().getString("user_is_account", ""));
    }

    @Test
    public void logoutClearsTheShownAccount() {
        login();
        activity.LoginOut();
        settle();
        assertEquals("ID:", text(settings(), R.id.tv_account_info));
        // The default true makes this check fail if the key were missing, so it proves LoginOut
        // wrote false.
        assertFalse(prefs().getBoolean("login_is_login", true));
    }
}
