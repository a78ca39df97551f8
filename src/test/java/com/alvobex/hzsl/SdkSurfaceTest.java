/*
 * Exercises the remaining entries a game calls: GameService's stored member info, app events, the
 * player id and OAID, and device login. It also covers the application's language and advertising
 * id handling, the OAID read from a device provider, the crash reporter bridge,
 * CustomUnityActivity and the logged hash key. Listener answers are collected in answers in the
 * order they arrive. Most other checks read the local server, the log tags or what Unity was sent.
 * Several tests start from login, which leaves the player id in the shared preferences for later
 * calls.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.alvobex.overseas.game.module.api.GameApplicationService;
import com.alvobex.overseas.game.module.api.GameService;
import com.alvobex.overseas.game.module.calback.GameCpGetInfoListener;
import com.alvobex.overseas.game.module.calback.GameCpSetInfoListener;
import com.alvobex.overseas.game.module.calback.OnLoginListener;
import com.fenneren.hmfbugley.UnityJava;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.device.DeviceIds;
import app.oaid.OaidFetcher;
import app.oaid.OaidHolder;
import host.Session;
import server.Event;

/** The rest of GameService and the application, Bugly and CustomUnityActivity entries, as a game calls them. */
public class SdkSurfaceTest extends SdkTestCase {
    /**
     * Filled by the anonymous listeners; index 0 holds the first answer, so the assertions depend
     * on the order of calls.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Logs in through Unity's entry and returns the player id it stored, or an empty string if
     * none was kept.
     */
    private String login() {
        startGame();
        activity.ShowLogin();
        settle();
        return prefs().getString("player_id", "");
    }

    @Test
    public void cpMemberInfoIsStoredAndHandedBack() {
        // parseInt fails the test if login kept no numeric player id.
        int player = Integer.parseInt(login());
        GameService game = GameService.getInstance();
        game.setCpMemBerInfo(1, player, "{\"lv\":3}", new GameCpSetInfoListener() {
            public void onSuccess(Object object) {
                answers.add("set " + object);
            }

            public void onFailure(String msg) {
                answers.add("set failed " + msg);
            }
        });
        settle();
        // The set answer is the server's raw JSON, starting with a status code of 1, and the
        // server holds the info exactly as it was sent.
        assertTrue(answers.get(0).startsWith("set {\"status_code\":1"));
        assertEquals(List.of("{\"lv\":3}"), List.copyOf(server.cpMemberInfo.values()));

        game.getCpMemBerInfo(1, player, new GameCpGetInfoListener() {
            public void onSuccess(Object data) {
                answers.add(data.toString());
            }

            public void onFailure(String msg) {
                answers.add("get failed " + msg);
            }
        });
        settle();
        // The get answer embeds the stored info as an escaped JSON string, hence the backslashes.
        assertTrue(answers.get(1).contains("{\\\"lv\\\":3}"));

        // The synchronous getter returns null on its first call and starts a fetch; after settle
        // the same call returns the fetched text.
        assertNull(game.getCpMemBerInfo(1, player));
        settle();
        assertTrue(game.getCpMemBerInfo(1, player).contains("{\\\"lv\\\":3}"));
    }

    @Test
    public void appEventWithTextGoesToFacebookFirebaseAndServer() {
        startGame();
        GameService.getInstance().appEvent("level_up", "5");
        settle();
        Event event = server.events.get(0);
        assertEquals("level_up", event.name);
        assertEquals("5", event.value);
        // The same event goes to Facebook's logger under a prefixed name and to Firebase with a
        // one-entry bundle keyed by the event name.
        assertEquals("fb_level_up level_up=5", logged("AppEventsLogger").get(0));
        assertEquals("logEvent level_up {level_up=5}", logged("FirebaseAnalytics").get(0));
    }

    @Test
    public void kuaishouOaidPlayerIdAndDeviceLogin() {
        String player = login();
        GameService game = GameService.getInstance();
        assertEquals(player, game.getAndroidPlayId());
        // initKuAiShou posts to the main looper, so the looper is idled before the OAID is read
        // from that preferences file and compared with what GameService reports.
        game.initKuAiShou(activity);
        shadowOf(Looper.getMainLooper()).idle();
        String oaid = app.getSharedPreferences("stand_in_kwai", Context.MODE_PRIVATE).getString("oaid", null);
        assertEquals(oaid, game.getGameAppOAid());

        game.showLogin(true, new OnLoginListener<Object>() {
            public void loginSuccess(Object object) {
                answers.add(object.toString());
            }

            public void loginError(Object object) {
            }
        });
        settle();
        // The device login's answer must carry the player id stored by the earlier login.
        assertTrue(answers.get(0).contains("\"player_id\":\"" + player + "\""));
    }

    @Test
    @Config(qualifiers = "zh")
    public void applicationAppliesTheLanguageAndFetchesTheAdvertisingId() throws Exception {
        // The application stores a language choice of 2 and sets the resources to English despite
        // the Chinese system locale.
        assertEquals(2, app.getSharedPreferences("language_setting", Context.MODE_PRIVATE).getInt("language_select", 0));
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().getLocales().get(0));
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
        // The advertising id arrives off the main thread, so this polls in real time for up to
        // five seconds instead of idling the looper.
        long deadline = System.currentTimeMillis() + 5000;
        while (GameApplicationService.getInstance().getGoogleAd() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(adId, GameApplicationService.getInstance().getGoogleAd());
        // The fetched advertising id also serves as the device's OAID.
        assertEquals(adId, DeviceIds.getOaid());

        Configuration chinese = new Configuration(app.getResources().getConfiguration());
        chinese.setLocale(Locale.CHINESE);
        app.getResources().updateConfiguration(chinese, null);
        // A later configuration change to Chinese is overridden again, so the resources keep
        // English.
        app.onConfigurationChanged(chinese);
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void meizuOaidIsReadFromItsProvider() {
        // The manufacturer decides which provider OaidFetcher queries, and the provider is
        // registered under the authority that the fetcher asks for.
        ShadowBuild.setManufacturer("Meizu");
        Robolectric.setupContentProvider(MeizuIdProvider.class, "com.meizu.flyme.openidsdk");
        new OaidFetcher(app).run();
        assertEquals("meizu-oaid-1", OaidHolder.advertisingID);
    }

    /** The device's id provider, whose first column holds the id. */
    public static final class MeizuIdProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with the same single row, whatever the uri, projection or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {"value", "code", "expired"});
            cursor.addRow(new Object[] {"meizu-oaid-1", 0, 0L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so queries reach it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void buglyCallsReachTheCrashReporter() {
        startGame();
        UnityJava bugly = new UnityJava();
        // Each bridge call is logged under the reporter's tag. The expected list below is in call
        // order, and it shows the posted exception as one message: 4, then the type and message
        // joined by a colon, then the stack on a new line.
        bugly.InitBugly("1234", true);
        bugly.PostException("NullReferenceException", "boom", "at Game.Update");
        bugly.TestNativeCrash();
        // TestJavaCrash throws instead of logging, so it adds nothing to the expected list.
        assertThrows(RuntimeException.class, bugly::TestJavaCrash);
        assertEquals(List.of("initCrashReport 1234 debug=true context=MainActivity",
                "postException 4 NullReferenceException: boom\nat Game.Update", "testNativeCrash"), logged("CrashReport"));
    }

    @Test
    public void customUnityActivityAnswersUnity() {
        CustomUnityActivity unity = Robolectric.buildActivity(CustomUnityActivity.class).setup().get();
        unity.Login();
        // Login sends InitCallBack to the JoyBoxSdk object with data as its parameter.
        assertEquals(List.of("data"), unity("JoyBoxSdk", "InitCallBack"));
        unity.Pay("{\"id\":1}");
        assertTrue(logged("UnitySDK").contains("Pay: {\"id\":1}"));
        unity.JoinGroup("{\"key\":\"abc\"}");
        Intent group = shadowOf(unity).getNextStartedActivity();
        // The group key travels inside an encoded URL parameter, so the intent's data ends with
        // the encoded form of &k=abc.
        assertTrue(group.getData().toString().endsWith("%26k%3Dabc"));
    }

    @Test
    public void hashKeyIsLogged() throws Exception {
        // Installs a signed package for the app and returns its certificate bytes; the expected
        // hash key is the Base64 of their SHA-1 digest followed by a newline.
        byte[] certificate = Session.installSigned(app);
        CustomApplication.GetHashKey(app);
        String digest = java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
        assertEquals(List.of(digest + "\n"), logged("HashKey"));
    }
}
