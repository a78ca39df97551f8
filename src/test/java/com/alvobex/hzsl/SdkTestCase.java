/*
 * Gives every test a fresh, process-like start. Before each test it clears the SDK's static
 * singletons, starts the local SDK server on a free port, points the SDK at it through the
 * sdk.api.base property and copies all standard output so Unity's messages can be read back. After
 * each test it clears the application's singletons, restores standard output, stops the server and
 * cancels the SDK timer. Subclasses call startGame to launch MainActivity, settle to wait for
 * requests to finish, and unity and logged to read what reached Unity and the log.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alvobex.overseas.game.module.R;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.analytics2.SdkManager;
import app.network.ApiClient;
import server.SdkServer;

/**
 * Runs the app as the host does: the SDK's server stand-in on a free loopback port, MainActivity
 * from the launcher, and Unity's messages read from what the Unity stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /** The SDK's process-wide singletons, forgotten between tests as a new process would. */
    private static final Class<?>[] SINGLETONS = {
            com.alvobex.overseas.game.module.api.GameService.class, app.util.PreferenceStore.class,
            SdkManager.class, app.analytics2.DeviceAccountLogin.class, app.analytics2.GooglePlayManager.class,
            app.billing.GoogleBillingManager.class, app.facebook.FacebookHelper.class, app.ads.MaxAdManager.class,
            app.rewardads.RewardAdManager.class, ApiClient.class, app.device.DeviceIdCache.class,
            com.alvobex.overseas.game.module.calback.Delegate.class, analytics.FirebaseAnalyticsEvent.class,
            facebook.FaceBookEvent.class, com.facebook.AccessToken.class, com.facebook.login.LoginManager.class};
    /** Those the application fills as it starts, forgotten after each test for the next one's start. */
    private static final Class<?>[] APPLICATION_SINGLETONS = {
            app.util.LanguageSettings.class, com.alvobex.overseas.game.module.api.GameApplicationService.class};

    protected SdkServer server;
    protected Application app;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;
    /**
     * Everything printed during this test; JUnit makes a new instance for each test, so the copy
     * starts empty.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The standard output in place before the test, restored afterwards.
     */
    private PrintStream out;

    @Before
    public void startServer() throws Exception {
        // Every static, non-final, non-primitive field is reset, strings to an empty string and
        // everything else to null; primitive fields keep their values.
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    // The timer and the rewarded ad are stopped before their holder's field is
                    // cleared, because clearing a reference does not stop them.
                    if (value instanceof SdkManager && ((SdkManager) value).timer != null) {
                        ((SdkManager) value).timer.cancel();
                    }
                    if (value instanceof app.ads.MaxAdManager && ((app.ads.MaxAdManager) value).rewardedAd != null) {
                        ((app.ads.MaxAdManager) value).rewardedAd.destroy();
                    }
                    field.set(null, field.getType() == String.class ? "" : null);
                }
            }
        }
        // Observers registered by earlier tests are cleared so they are not notified during this
        // one.
        com.alvobex.overseas.game.module.network.NetStateChangeReceiver.InstanceHolder.instance.observers.clear();
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server pick a free port, and its base URL then tells the SDK where to
        // send requests.
        server = SdkServer.start(0);
        System.setProperty("sdk.api.base", server.baseUrl());
        out = System.out;
        // Output still reaches the console and is also copied into printed. Autoflush pushes each
        // printed line through at once, and UTF-8 matches the charset unity decodes with.
        System.setOut(new PrintStream(new TeeStream(out, printed), true, StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() throws Exception {
        for (Class<?> type : APPLICATION_SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Output is restored before the server stops, so anything printed from here on goes only
        // to the console.
        System.setOut(out);
        server.stop();
        SdkManager manager = SdkManager.instance;
        // The manager may have been created during the test, so its timer is cancelled here as
        // well as at the next test's start.
        if (manager != null && manager.timer != null) {
            manager.timer.cancel();
        }
    }

    /** Starts the game with the privacy terms already accepted. */
    protected MainActivity startGame() {
        // commit writes synchronously, so MainActivity reads the flag at once and skips the
        // privacy screen.
        prefs().edit().putBoolean("game_privacy", true).commit();
        // setup runs create, start and resume; settle then lets the requests made at start finish.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("sp_data", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until no request is in flight. */
    protected void settle() {
        // Needs five rounds in a row with no running call, each advancing the main looper by 100
        // ms, and gives up after 20 seconds of real time. A round that finds a call running resets
        // the count, so busy followed by five quiet rounds ends after six rounds.
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 20_000;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Before any request the client may not exist yet, which counts as quiet.
            boolean busy = ApiClient.apiClient != null
                    && ApiClient.Companion.getClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                // The short real sleep gives OkHttp's threads time to deliver responses for the
                // next idle to run.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Taps the button, then the submit of the dialog it opens. */
    protected void tapAndConfirm(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // The latest dialog is the one the tap opened, and it must have a submit view or the test
        // fails here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
    }

    /** The stand-in sign-in screen answers the 901 request. */
    protected void answerSignIn(Activity screen) {
        // The next activity started for a result must be the sign-in request. That activity is
        // built from the same intent, and its result is handed back to the screen as if the user
        // had finished it.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(901, request.requestCode);
        Activity signIn = Robolectric.buildActivity(StandInSignInActivity.class, request.intent).setup().get();
        shadowOf(screen).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        settle();
    }

    /** The parameters Unity received for that method of SDKMgr, in order. */
    protected List<String> unity(String method) {
        return unity("SDKMgr", method);
    }

    /** The parameters Unity's object received for that method, in order. */
    protected List<String> unity(String object, String method) {
        // Each Unity message is printed as one line of object, method and parameter separated by
        // spaces. The parameter is everything after the prefix, so it may contain spaces but no
        // newline.
        String prefix = "UnitySendMessage " + object + " " + method + " ";
        List<String> params = new ArrayList<>();
        for (String line : printed.toString(StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith(prefix)) {
                params.add(line.substring(prefix.length()));
            }
        }
        return params;
    }

    /** The messages logged under that tag, such as MainActivity's callbacks. */
    protected List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message text is kept, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static final String CALLBACKS = "SDK方法回调";

    /**
     * Writes every byte both to the console and to the test's copy; synchronized so that writes
     * from several threads land in both in the same order.
     */
    private static final class TeeStream extends java.io.OutputStream {
        private final PrintStream console;
        private final ByteArrayOutputStream copy;

        TeeStream(PrintStream console, ByteArrayOutputStream copy) {
            this.console = console;
            this.copy = copy;
        }

        @Override
        public synchronized void write(int b) {
            console.write(b);
            copy.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            console.write(b, off, len);
            copy.write(b, off, len);
        }
    }
}
