/*
 * Robolectric tests for the floating ball that GameService.showBall adds and for the user centre
 * that a tap on it opens: the login check, the bind page, sign-out, deletion and the close
 * controls. The ball view and its display state are static fields of FloatingWindowManager, which
 * the tests read directly. userCentre runs the whole path of start, ShowLogin, showBall and a tap,
 * then builds UserFragmentActivity from the started intent, so each test that uses it begins on a
 * logged-in centre.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvobex.overseas.game.module.R;
import com.alvobex.overseas.game.module.activity.UserFragmentActivity;
import com.alvobex.overseas.game.module.api.GameService;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.webdialog.BindSuccessDialog;
import floating.FloatingWindowManager;

/** GameService.showBall and the user centre the ball opens. */
public class UserCentreTest extends SdkTestCase {

    private void showBall() {
        GameService.getInstance().showBall(activity);
        // The main looper is advanced 500 ms so that work showBall posts with a delay up to that
        // long has run before the ball is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void touchBall() {
        long now = SystemClock.uptimeMillis();
        View ball = FloatingWindowManager.smallView;
        // A press and a release at the same point and time are sent to the ball view, with no move
        // between them.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Logs in, shows the ball and taps it. */
    private UserFragmentActivity userCentre() {
        startGame();
        activity.ShowLogin();
        settle();
        showBall();
        // Earlier intents are cleared so that the intent read next is the one the tap started.
        shadowOf(app).clearNextStartedActivities();
        touchBall();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserFragmentActivity.class.getName(), intent.getComponent().getClassName());
        UserFragmentActivity centre = Robolectric.buildActivity(UserFragmentActivity.class, intent).setup().get();
        settle();
        return centre;
    }

    private void confirm() {
        // The latest shown dialog is submitted, so this must follow the tap that opened a
        // confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
    }

    @Test
    public void showBallAddsOneBallToTheWindow() {
        startGame();
        showBall();
        View ball = FloatingWindowManager.smallView;
        assertEquals(1, FloatingWindowManager.displayState);
        assertTrue(ball.isAttachedToWindow());
        showBall();
        // displayState is 1 after showBall, and a second call keeps the same view in smallView
        // instead of adding another.
        assertSame(ball, FloatingWindowManager.smallView);
    }

    @Test
    public void tappingTheBallWithoutALoginSaysSo() {
        startGame();
        showBall();
        shadowOf(app).clearNextStartedActivities();
        touchBall();
        // Without a login the tap starts no activity and only shows a toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Not logged in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userCentreShowsTheAccountAndTheDefaultPage() {
        UserFragmentActivity centre = userCentre();
        assertEquals(prefs().getString("user_is_account", ""), ((TextView) centre.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.menu_bind).getVisibility());
        assertTrue(((android.view.ViewGroup) centre.findViewById(R.id.fl_main)).getChildCount() > 0);
        // The main container already holds the default page, and bind_google is null because the
        // bind page is not shown yet.
        assertNull(centre.findViewById(R.id.bind_google));
    }

    @Test
    public void bindPageBindsAndUnbindsFacebook() {
        UserFragmentActivity centre = userCentre();
        centre.findViewById(R.id.menu_bind).performClick();
        settle();
        centre.findViewById(R.id.bind_facebook).performClick();
        settle();
        assertEquals(1, server.bindings.size());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success instanceof BindSuccessDialog);
        // Binding shows a BindSuccessDialog, whose tv_success button is tapped before the label is
        // read.
        success.findViewById(R.id.tv_success).performClick();
        settle();
        assertTrue(((TextView) centre.findViewById(R.id.bind_facebook)).getText().toString()
                .startsWith(app.getString(R.string.bind_yes)));

        centre.findViewById(R.id.bind_facebook).performClick();
        confirm();
        assertTrue(server.bindings.isEmpty());
        // A tap on a bound Facebook button asks for confirmation and unbinds, and no success
        // dialog follows.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindSuccessDialog);
        assertEquals(app.getString(R.string.facebook_bind), ((TextView) centre.findViewById(R.id.bind_facebook)).getText().toString());
        centre.findViewById(R.id.tv_back).performClick();
        // After tv_back the bind page's views are no longer in the activity.
        assertNull(centre.findViewById(R.id.bind_facebook));
        // The back key brings the bind page back with a new view, whose buttons work.
        centre.onBackPressed();
        settle();
        centre.findViewById(R.id.bind_facebook).performClick();
        settle();
        // The button of the new view binds again, so the count is back to one.
        assertEquals(1, server.bindings.size());
    }

    @Test
    public void signOutEndsTheSessionAndResetsTheBall() {
        UserFragmentActivity centre = userCentre();
        String token = prefs().getString("user_token", "");
        // A Facebook login is made first so that sign-out can be seen clearing the access token.
        LoginManager.getInstance().logInWithReadPermissions(centre, List.of("public_profile"));
        centre.findViewById(R.id.menu_sign_out).performClick();
        confirm();
        assertFalse(server.isTokenValid(token));
        assertNull(AccessToken.getCurrentAccessToken());
        // displayState drops from 1 to 0, and login_is_login reads false even though its default
        // is true.
        assertEquals(0, FloatingWindowManager.displayState);
        assertFalse(prefs().getBoolean("login_is_login", true));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void deleteRemovesTheMember() {
        UserFragmentActivity centre = userCentre();
        String account = prefs().getString("user_is_account", "");
        centre.findViewById(R.id.menu_zhuxiao).performClick();
        confirm();
        assertNull(server.memberByName(account));
        // memberByName gives null for the deleted member, and the token is emptied rather than
        // removed, since the null default would reveal a missing key.
        assertEquals("", prefs().getString("user_token", null));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void closeControlsCloseTheUserCentre() {
        UserFragmentActivity centre = userCentre();
        centre.findViewById(R.id.tv_clean).performClick();
        assertTrue(centre.isFinishing());
        // A fresh centre is built for each close control because the previous one is already
        // finishing; these are built without the ball's intent.
        centre = Robolectric.buildActivity(UserFragmentActivity.class).setup().get();
        centre.findViewById(R.id.view_id).performClick();
        assertTrue(centre.isFinishing());
        centre = Robolectric.buildActivity(UserFragmentActivity.class).setup().get();
        centre.findViewById(R.id.menu_clonse).performClick();
        assertTrue(centre.isFinishing());
        assertFalse(GameService.getInstance().isRewardedReady());
    }

    @Test
    public void refusedBindRemovesTheLoadingDialog() {
        UserFragmentActivity centre = userCentre();
        // This Google account is already bound to another member.
        Robolectric.buildActivity(StandInSignInActivity.class).setup();
        server.bindings.put("1:" + GoogleSignIn.getLastSignedInAccount(app).getIdToken(), 1);
        centre.findViewById(R.id.menu_bind).performClick();
        settle();
        centre.findViewById(R.id.bind_google).performClick();
        answerSignIn(centre);
        // Every binding still points at member 1, so the refused bind added nothing for the
        // logged-in member, and no dialog shown during the attempt is left showing.
        assertTrue(server.bindings.values().stream().noneMatch(id -> id != 1));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
