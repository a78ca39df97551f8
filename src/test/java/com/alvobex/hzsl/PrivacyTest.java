/*
 * Covers the first start, where MainActivity sends the player to GamePrivacyActivity, and the
 * screens that show the agreements. These are the links in the privacy text, the web dialog they
 * open, ServiceActivity, PrivacyActivityDialog and ForgotPasswordActivity. Accepting the terms
 * reports an event to the local server, initialises the SDK and stores a flag that later starts
 * read so they can skip the screen. Most tests start the game with that flag already set; only the
 * privacy-screen tests begin from a launch without it.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvobex.overseas.game.module.R;
import com.alvobex.overseas.game.module.activity.ForgotPasswordActivity;
import com.alvobex.overseas.game.module.activity.GamePrivacyActivity;
import com.alvobex.overseas.game.module.activity.PrivacyActivityDialog;
import com.alvobex.overseas.game.module.activity.ServiceActivity;
import com.alvobex.overseas.game.module.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Comparator;

import app.analytics2.SdkManager;
import app.util.DialogHelper;
import server.Event;

/** The first start's privacy screen, the agreement pages and SDK initialisation. */
public class PrivacyTest extends SdkTestCase {

    /**
     * Launches MainActivity without the accepted flag and builds the privacy screen from the
     * intent MainActivity started, so the screen gets whatever extras were put there.
     */
    private GamePrivacyActivity privacyScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GamePrivacyActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GamePrivacyActivity.class, started).setup().get();
    }

    @Test
    public void linksOpenTheAgreementsInTheWebDialog() {
        TextView content = privacyScreen().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans promises no order, so the links are sorted by position to pair the first with
        // the service URL and the second with the policy URL.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        String[] urls = {DialogHelper.serviceUrl, DialogHelper.policyUrl};
        // Each pass opens one agreement, taps through to the other inside the page, then closes
        // the dialog.
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Dialog dialog = ShadowDialog.getLatestDialog();
            WebView page = dialog.findViewById(R.id.game_web_view);
            assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
            // A link tapped in the page is loaded once, by the posted loadUrl alone.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, urls[1 - i]));
            // The posted load runs only once the main looper is idled, so the last loaded URL
            // changes only after this.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(urls[1 - i], shadowOf(page).getLastLoadedUrl());
            // The close button dismisses the dialog, so the next pass gets a new dialog from
            // getLatestDialog.
            dialog.findViewById(R.id.iv_close).performClick();
            assertFalse(dialog.isShowing());
        }
        assertFalse(DialogHelper.policyUrl.contains(" "));
    }

    @Test
    public void submitInitialisesTheSdkAndTheNextStartSkipsTheScreen() {
        GamePrivacyActivity screen = privacyScreen();
        // Submitting sends the report and starts SDK initialisation over the network, hence the
        // settle before the checks.
        screen.findViewById(R.id.tv_submit).performClick();
        settle();
        // The privacy report is the first event the server receives, and it carries a non-empty
        // tracking uid.
        Event report = server.events.get(0);
        assertEquals("tick_privacy_policy", report.name);
        assertFalse(report.fields.get("apps_flyer_uid").getAsString().isEmpty());
        assertTrue(logged(CALLBACKS).contains("SDK初始化的回调onInitSuccess: true"));
        assertEquals("40", SdkManager.gameId);
        assertEquals("40", SdkManager.mainGameId);
        assertNotNull(SdkManager.getInstance().timer);
        assertTrue(prefs().getBoolean("game_privacy", false));
        assertTrue(screen.isFinishing());

        // Clearing the log and the started activities makes the second start's checks see only
        // what that start produced: no privacy screen and a fresh init callback.
        ShadowLog.clear();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(logged(CALLBACKS).contains("SDK初始化的回调onInitSuccess: true"));
    }

    @Test
    public void serviceActivityLoadsTheUrlUnderItsTitleAndClosesToSettings() {
        startGame();
        // ServiceActivity takes the screen to return to by its simple class name, the page URL and
        // the title's string resource id.
        Intent intent = new Intent(app, ServiceActivity.class).putExtra("className", "SettingsActivity")
                .putExtra("url", DialogHelper.serviceUrl).putExtra("id", R.string.web_view_title_service);
        ServiceActivity page = Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.web_view_title_service), ((TextView) page.findViewById(R.id.tv_title_settings)).getText().toString());
        WebView web = page.findViewById(R.id.game_web_view);
        assertEquals(DialogHelper.serviceUrl, shadowOf(web).getLastLoadedUrl());
        // The page's client handles a tapped link itself, returning true, instead of letting the
        // WebView navigate.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, DialogHelper.policyUrl));
        // Closing starts the screen named by className and finishes the page.
        page.findViewById(R.id.iv_close).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementDialogShowsTheServersText() {
        startGame();
        Intent intent = new Intent(app, PrivacyActivityDialog.class).putExtra("type", 1);
        PrivacyActivityDialog dialog = Robolectric.buildActivity(PrivacyActivityDialog.class, intent).setup().get();
        // The agreement text is fetched from the server, so the requests must finish before the
        // view is read.
        settle();
        // The view with the webview id is a TextView here and holds the server's text.
        TextView text = dialog.findViewById(R.id.webview);
        assertTrue(text.getText().toString().contains("We keep only the data the game needs"));
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void forgotPasswordShowsTheAddress() {
        startGame();
        Intent intent = new Intent(app, ForgotPasswordActivity.class).putExtra("email", "player@example.com");
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        TextView email = screen.findViewById(R.id.tv_email);
        // The screen may put its own label before the address, so only the end of the text is
        // compared.
        assertTrue(email.getText().toString().endsWith("player@example.com"));
        // The back button finishes the screen without starting another one.
        screen.findViewById(R.id.tv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
