// Stand-in for the host of the SDK: Unity and the device's screen, under Robolectric. It starts the
// SDK's server stand-in, boots the app from its manifest and reads one command a line:
//   <Method> [argument]                 Unity calling a public method of UnityPlayer.currentActivity
//   <pkg.Class> <method> [arguments]    Unity's AndroidJavaClass/AndroidJavaObject
//   start <Activity> [key=value ...]    the host starting a declared activity with extras
//   tap <view-id> [row], type <view-id> <text>, back, screen    touches and keys on the front screen
//     (row: a row of a list, or the row-th link of a text)
//   server stop | server start          the SDK's server going away and coming back
//   network off | network on            the device's network going away and coming back
//   log <tag> | log all | log off      which Android log tags to print (at first the game's callback log)
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.network.ApiClient;
import server.SdkServer;

/**
 * Runs as one JUnit test so that Robolectric's runner sets up the Android environment. run() then
 * stays inside that test for the whole session, reading commands from standard input until the
 * input ends or a quit line arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class Session {
    /**
     * These prefixes are tried in order by start() for a bare activity name. A name that already
     * contains a dot is used as it stands.
     */
    private static final String[] ACTIVITY_PACKAGES = {"com.alvobex.overseas.game.module.activity.", "com.alvobex.hzsl."};

    /** An activity on the screen's stack, with whom to answer when it was started for a result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        /**
         * A request code of -1 means the activity was not started for a result. screens() delivers
         * a result only when the code is 0 or more and the caller is still there and not
         * finishing.
         */
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        /**
         * Returns the activity the controller built. Every lifecycle step for this screen goes
         * through the same controller.
         */
        Activity activity() {
            return controller.get();
        }
    }

    /**
     * The deque's head, read with peek and added with push, is the front screen. launch() pushes
     * new screens, and screens() removes finished ones from any position in the stack.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * Holds one object per class, made by instance() through its no-arg constructor. These objects
     * are reused by later commands on the same class, so any state set on them carries over
     * between lines.
     */
    private final Map<Class<?>, Object> objects = new HashMap<>();
    private Application app;
    private SdkServer server;
    /**
     * These three counters track how many entries of Robolectric's shown-toast, shown-dialog and
     * log lists report() has already printed. Advancing them makes each entry print once.
     */
    private int toastsSeen;
    private int dialogsSeen;
    private int logsSeen;
    /**
     * Holds the receivers already sent the connectivity broadcast, compared by identity. The add
     * in screens() returns false for a wrapper it has seen, so each registration is told once.
     */
    private final Set<ShadowApplication.Wrapper> toldNetworkState = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The device's network while it is on; set at the first `network` command. */
    private NetworkInfo network;
    /** The log tags printed: MainActivity logs the SDK's answers to the game under the first, the
     * analytics stand-ins what they are given under the next two; then CustomUnityActivity's calls,
     * the crash-report stand-in and CustomApplication's key hash. */
    private final Set<String> logTags = new HashSet<>(List.of("SDK方法回调", "AppEventsLogger", "FirebaseAnalytics",
            "UnitySDK", "CrashReport", "HashKey"));

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The certificate is put in place before any activity is launched, so the launched screens
        // find the package signed.
        installSigned(app);
        // Started before the launch so that sdk.api.base already holds the server's URL when the
        // first activity starts.
        startServer();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Resolves the launcher activity from the manifest. If the manifest declares none,
            // resolveActivity gives null here and the test ends before printing ready.
            launch.setComponent(app.getPackageManager().resolveActivity(launch, 0).getComponentInfo().getComponentName());
            // The first screen has no caller and the request code -1, so its finishing answers no
            // one.
            launch(launch, null, -1);
            // "ready" is printed only after the launch work has settled, so whoever drives the
            // session can wait for that line before sending commands.
            settle();
            System.out.println("ready");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped. quit or exit ends the loop,
                // and so does the end of the input.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.equals("quit") || line.equals("exit")) {
                    break;
                }
                try {
                    // A failing command prints only its root cause through error(), and the
                    // session goes on with the next line.
                    command(line);
                } catch (Throwable t) {
                    error(t);
                }
                // Settles after every command, even one that failed. Activities it started, and
                // the toasts, dialogs and logs it caused, are then printed before the next line is
                // read.
                settle();
            }
        } finally {
            // The null check covers the case where startServer() threw before server was set.
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Gives the installed package the host's debug signing certificate, as Android's installer gives
     * every APK the certificate it was signed with; returns the certificate's bytes. */
    public static byte[] installSigned(Application app) throws Exception {
        // The path is relative to the working directory, so the session has to run from the
        // directory that holds host/.
        try (InputStream pem = Files.newInputStream(Paths.get("host", "debug-certificate.pem"))) {
            // Parsing the PEM and re-encoding it yields the certificate's DER bytes, which are
            // what an Android Signature wraps.
            byte[] der = CertificateFactory.getInstance("X.509").generateCertificate(pem).getEncoded();
            // Writes into Robolectric's mutable package info and replaces whatever signatures the
            // package had before.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[] {new Signature(der)};
            return der;
        }
    }

    private void startServer() {
        server = SdkServer.start(0);
        // Every start, including one after "server stop", publishes the new server's URL in this
        // property and prints it.
        System.setProperty("sdk.api.base", server.baseUrl());
        System.out.println("server listening at " + server.baseUrl());
    }

    private void command(String line) throws Exception {
        // Splits off only the first word, so rest keeps its inner spaces. For example, "type name
        // hello world" sets the text "hello world".
        String[] words = line.split("\\s+", 2);
        String head = words[0];
        String rest = words.length > 1 ? words[1] : "";
        // The fixed command words are handled here and return. Any other head falls through to a
        // method call below.
        switch (head) {
            case "screen":
                screen();
                return;
            case "back":
                // Back goes to the front dialog first, as the system's back key does. The front
                // activity gets it only when no dialog is showing.
                Dialog dialog = frontDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    front().onBackPressed();
                }
                return;
            case "tap":
                tap(rest);
                return;
            case "type": {
                String[] parts = rest.split("\\s+", 2);
                ((TextView) view(parts[0])).setText(parts.length > 1 ? parts[1] : "");
                return;
            }
            case "start":
                start(rest);
                return;
            case "log":
                if (rest.equals("off")) {
                    // "log off" clears every tag, the default ones too. "log all" adds the word
                    // all, which report() treats as matching every tag.
                    logTags.clear();
                } else {
                    logTags.add(rest);
                }
                return;
            case "server":
                // Any word after server other than stop or start is ignored without output.
                if (rest.equals("stop")) {
                    server.stop();
                    System.out.println("server stopped");
                } else if (rest.equals("start")) {
                    startServer();
                }
                return;
            case "network": {
                // The device's network going away and coming back.
                ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The first network command remembers the active network info before anything
                // turns it off. "network on" can then put that same info back.
                if (network == null) {
                    network = manager.getActiveNetworkInfo();
                }
                shadowOf(manager).setActiveNetworkInfo(rest.equals("off") ? null : network);
                return;
            }
            default:
        }
        // A dotted head is a class name. The next word is the method and the rest its arguments,
        // so "pkg.Cls init 3 true" calls init with the text "3 true".
        if (head.contains(".")) {
            String[] parts = rest.split("\\s+", 2);
            Class<?> cls = Class.forName(head);
            call(cls, null, parts[0], parts.length > 1 ? parts[1] : "");
        } else {
            // Other heads are methods on UnityPlayer.currentActivity, read reflectively from the
            // static field. That is not necessarily the front of the stack.
            Activity unity = (Activity) UnityPlayer.class.getField("currentActivity").get(null);
            call(unity.getClass(), unity, head, rest);
        }
    }

    /** Calls the method of that name whose parameters the text converts to. */
    private void call(Class<?> cls, Object target, String name, String text) throws Exception {
        List<Method> candidates = new ArrayList<>();
        // getMethods also returns inherited public methods, so overloads from superclasses are
        // candidates too.
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name)) {
                candidates.add(method);
            }
        }
        // Methods whose parameter count equals the word count are tried first. List.sort is
        // stable, so equal methods keep getMethods' order. For "a b c", foo(String, String,
        // String) comes before foo(String), which would otherwise take the whole "a b c" as one
        // string.
        int words = text.isEmpty() ? 0 : text.split("\\s+").length;
        candidates.sort((a, b) -> Boolean.compare(a.getParameterCount() != words, b.getParameterCount() != words));
        for (Method method : candidates) {
            // The first candidate whose every argument converts is the one called. arguments()
            // returns null when the count or a type does not fit.
            Object[] args = arguments(method, text);
            if (args == null) {
                continue;
            }
            Object receiver = target;
            // An instance method reached without a target runs on the class's static getInstance()
            // result, or on a cached new instance.
            if (receiver == null && !Modifier.isStatic(method.getModifiers())) {
                receiver = instance(cls);
            }
            Object result;
            try {
                result = method.invoke(receiver, args);
            } catch (InvocationTargetException e) {
                // Unwraps the invocation so the app's own exception propagates. An Error cause
                // stays wrapped, and error() later walks down to it.
                throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
            }
            if (method.getReturnType() != void.class) {
                // Non-void results print as "return " plus String.valueOf, so a null result prints
                // "return null".
                System.out.println("return " + result);
            }
            return;
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + " taking \"" + text + "\"");
    }

    private Object instance(Class<?> cls) throws Exception {
        try {
            // Only a static getInstance() is used. A non-static one, or none at all, falls back to
            // the constructor cache.
            Method getInstance = cls.getMethod("getInstance");
            if (Modifier.isStatic(getInstance.getModifiers())) {
                return getInstance.invoke(null);
            }
        } catch (NoSuchMethodException ignored) {
        }
        Object made = objects.get(cls);
        if (made == null) {
            // Needs a public no-arg constructor. Otherwise the reflective exception is printed as
            // the command's error.
            made = cls.getConstructor().newInstance();
            objects.put(cls, made);
        }
        return made;
    }

    private Object[] arguments(Method method, String text) {
        Class<?>[] types = method.getParameterTypes();
        if (types.length == 0) {
            // A method without parameters matches only empty text.
            return text.isEmpty() ? new Object[0] : null;
        }
        // A limit of types.length makes the last parameter take all the remaining text, spaces
        // included. Two parameters and "7 hello there" give "7" and "hello there", while fewer
        // words than parameters rejects the method.
        String[] parts = text.isEmpty() ? new String[0] : text.split("\\s+", types.length);
        if (parts.length != types.length) {
            return null;
        }
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            try {
                // Any conversion failure rejects this method so the next candidate is tried. For
                // example, "abc" for an int throws NumberFormatException.
                args[i] = convert(types[i], parts[i]);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return args;
    }

    private Object convert(Class<?> type, String text) {
        if (type == String.class || type == Object.class || type == CharSequence.class) {
            return text;
        }
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        }
        if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        }
        if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Only the exact words are accepted. Boolean.parseBoolean alone would turn any other
            // word into false and let a boolean overload match a word meant for another method.
            if (!text.equals("true") && !text.equals("false")) {
                throw new IllegalArgumentException(text);
            }
            return Boolean.parseBoolean(text);
        }
        // Matches Activity and each type it extends, Context among them. The word "activity"
        // passes the front screen's activity, as in "init activity".
        if (type.isAssignableFrom(Activity.class) || type == Context.class) {
            if (!text.equals("activity")) {
                throw new IllegalArgumentException(text);
            }
            return front();
        }
        if (type.isInterface()) {
            // As Unity's AndroidJavaProxy: every call the SDK makes on it is printed.
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    // toString names the proxy. Other Object methods such as equals and hashCode
                    // run on this Session rather than on the proxy.
                    return method.getName().equals("toString") ? "proxy " + type.getSimpleName() : method.invoke(this, args);
                }
                System.out.println("callback " + type.getSimpleName() + "." + method.getName()
                        + (args == null ? "" : " " + String.join(" ", Arrays.stream(args).map(String::valueOf).toArray(String[]::new))));
                Class<?> back = method.getReturnType();
                // Gives the caller a default return: false for boolean, 0 for other primitives,
                // and null for void and object types.
                return back == boolean.class ? false : back.isPrimitive() && back != void.class ? 0 : null;
            });
        }
        // Any other parameter type, such as an array or a concrete class, rejects the method.
        throw new IllegalArgumentException("cannot pass " + type.getName());
    }

    private void start(String text) throws Exception {
        String[] parts = text.split("\\s+");
        Class<?> cls = null;
        for (String prefix : ACTIVITY_PACKAGES) {
            try {
                // A dotted name is tried as it stands under every prefix. The loop stops at the
                // first class found.
                cls = Class.forName(parts[0].contains(".") ? parts[0] : prefix + parts[0]);
                break;
            } catch (ClassNotFoundException ignored) {
            }
        }
        if (cls == null) {
            throw new ClassNotFoundException(parts[0]);
        }
        // The intent is started through the front activity, so Robolectric records it. The next
        // settle's screens() then launches it with request code -1.
        Intent intent = new Intent(front(), cls);
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("=", 2);
            String value = pair.length > 1 ? pair[1] : "";
            // Values of up to nine digits, with an optional minus, always fit in an int. So
            // "level=12" becomes the int 12, while "id=1234567890" stays a String. "flag=true"
            // becomes a boolean, and a pair without "=" gets the empty string.
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(pair[0], Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(pair[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(pair[0], value);
            }
        }
        front().startActivity(intent);
    }

    private void launch(Intent intent, Activity caller, int requestCode) throws Exception {
        // An intent with no component, such as a link or a store page, is only printed and
        // dropped.
        if (intent.getComponent() == null) {
            // An intent for another app (a link, a store page): this device has none that opens it.
            System.out.println("intent " + intent.getData() + " (no app here opens it)");
            return;
        }
        Screen top = stack.peek();
        if (top != null) {
            // The steps follow Android's order: the old front pauses, the new activity runs create
            // through resume in setup(), and then the old one stops. A finishing old screen is
            // left for screens() to tear down.
            top.controller.pause();
        }
        // The component must name an Activity subclass, or asSubclass throws and the start is
        // reported as an error.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.push(new Screen(controller, caller, requestCode));
        System.out.println("activity " + cls.getSimpleName() + " started");
        controller.setup();
        if (top != null && !top.activity().isFinishing()) {
            top.controller.stop();
        }
    }

    /** Runs the main looper until the app is quiet: no request in flight, no screen to start or end. */
    private void settle() throws Exception {
        // Settling ends after 8 passes in a row with no screen change and no request in flight, so
        // it takes at least 800 ms of main-looper time. Any change resets the count to 0.
        int quiet = 0;
        while (quiet < 8) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (Throwable t) {
                // Exceptions the app throws while the looper runs are printed, and settling goes
                // on.
                error(t);
            }
            boolean changed = screens();
            report();
            quiet = changed || requestsInFlight() ? 0 : quiet + 1;
            // The real sleep gives OkHttp's threads and the server time to progress between passes
            // of the main looper.
            Thread.sleep(15);
        }
    }

    private boolean requestsInFlight() {
        if (ApiClient.apiClient == null) {
            // No client yet means no calls to wait for.
            return false;
        }
        okhttp3.Dispatcher dispatcher = ApiClient.Companion.getClient().dispatcher();
        // Running and queued calls both count as in flight.
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
    }

    private boolean screens() throws Exception {
        boolean changed = false;
        // As Android hands the sticky network-state broadcast to a receiver registered for it.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            // Receivers registered after an earlier pass are caught on a later pass. The add keeps
            // any one of them from being told twice.
            if (registered.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) && toldNetworkState.add(registered)) {
                registered.broadcastReceiver.onReceive(registered.context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                changed = true;
            }
        }
        Intent started;
        // Drains every activity start the app recorded since the last pass, in order.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            Activity caller = stack.isEmpty() ? null : front();
            int requestCode = -1;
            if (caller != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
                // Peeks before consuming, so a for-result record is taken only when it matches
                // this started intent. The request code then pairs with the right start, and any
                // other start keeps -1.
                if (forResult != null && forResult.intent.filterEquals(started)) {
                    requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
                }
            }
            launch(started, caller, requestCode);
            changed = true;
        }
        // Iterates over a copy because finished screens are removed from the stack inside the
        // loop.
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.activity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            // Only the removal of the front screen resumes the screen below it.
            boolean wasFront = screen == stack.peek();
            stack.remove(screen);
            System.out.println("activity " + activity.getClass().getSimpleName() + " finished");
            if (!activity.isDestroyed()) {
                // A finished activity that is not yet destroyed is taken through the rest of its
                // lifecycle.
                screen.controller.pause().stop().destroy();
            }
            // As Android removes the windows a destroyed activity leaked: its dialogs still showing.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Context context = dialog.getContext();
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    // Unwraps wrapper contexts, such as a themed context, until the activity that
                    // owns the dialog is reached.
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context == activity && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.isFinishing()) {
                ShadowActivity result = shadowOf(activity);
                // Delivers the result code and intent that the finished activity set. This happens
                // before the caller resumes, matching Android's order.
                shadowOf(screen.caller).callOnActivityResult(screen.requestCode, result.getResultCode(), result.getResultIntent());
            }
            if (wasFront && !stack.isEmpty()) {
                // For example, if A starts B for a result and B finishes, B is removed, A gets
                // onActivityResult, and then A starts and resumes.
                stack.peek().controller.start().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** Prints the toasts and dialogs shown since the last look. */
    private void report() throws Exception {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object shadow = Shadow.extract(toasts.get(toastsSeen));
            // The toast's text is read from the Robolectric shadow's private text field through
            // reflection.
            Field text = shadow.getClass().getDeclaredField("text");
            text.setAccessible(true);
            System.out.println("toast " + text.get(shadow));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            // A line prints when its tag was asked for, or when "all" is among the tags.
            if (logTags.contains(item.tag) || logTags.contains("all")) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            List<String> texts = new ArrayList<>();
            // Collects the visible, non-empty texts of the dialog's window in tree order.
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog " + dialog.getClass().getSimpleName() + " " + texts);
        }
    }

    private static void texts(View view, List<String> into) {
        // Views that are invisible or gone are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private Activity front() {
        if (stack.isEmpty()) {
            // Commands that need a screen fail with this message once the stack is empty.
            throw new IllegalStateException("no activity on the screen");
        }
        return stack.peek().activity();
    }

    private Dialog frontDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog. A showing dialog counts if its owner activity is
        // the front one, or if it has no owner activity.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() == front() : dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = frontDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
    }

    private View view(String idName) {
        // Resolves the name only among the app's own ids. An unknown name gives 0 and ends in the
        // "no view" error.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        for (View window : floatingWindows()) {
            // Falls back to the floating windows in order and keeps the first match. The front
            // screen, or its dialog, always wins over a window.
            view = view == null && id != 0 ? window.findViewById(id) : view;
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return view;
    }

    private void tap(String text) {
        String[] parts = text.split("\\s+");
        View view = view(parts[0]);
        if (view instanceof AdapterView && parts.length > 1) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Rows count from 0. The adapter builds the row's view, which is passed with its
            // position and item id. A row past the end throws from the adapter and is printed as
            // an error.
            int row = Integer.parseInt(parts[1]);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        } else if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned && parts.length > 1) {
            // A link in a text: the row-th ClickableSpan, in the order of the text.
            Spanned spanned = (Spanned) ((TextView) view).getText();
            ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
            // getSpans does not promise text order, so sorting by start makes "tap text 0" the
            // first link as read.
            Arrays.sort(links, Comparator.comparingInt(spanned::getSpanStart));
            links[Integer.parseInt(parts[1])].onClick(view);
        } else if (!view.hasOnClickListeners()) {
            // A finger's touch, for views that read touches rather than clicks: the first of the view
            // and its parents to take the press gets the release.
            long now = android.os.SystemClock.uptimeMillis();
            for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
                // The events land at the view's own (0, 0). A parent receives the events only when
                // the views below it refused the press.
                if (target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0))) {
                    target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
                    break;
                }
            }
        } else {
            // Views with a click listener get a plain performClick.
            view.performClick();
        }
    }

    private void screen() {
        Dialog dialog = frontDialog();
        System.out.println("screen " + front().getClass().getSimpleName() + (dialog != null ? " + dialog " + dialog.getClass().getSimpleName() : ""));
        // Prints the front dialog's window when one is showing, and otherwise the activity's
        // window. The floating windows follow, one level deeper.
        print(root(), 1);
        for (View window : floatingWindows()) {
            System.out.println("  window " + window.getClass().getSimpleName());
            print(window, 2);
        }
    }

    /** Views the app added to a window manager itself, such as the floating ball; not activities or dialogs. */
    @SuppressWarnings("unchecked")
    private static List<View> floatingWindows() {
        List<View> windows = new ArrayList<>();
        try {
            // Android's private WindowManagerGlobal keeps in mViews the root view of each window
            // added in the process. The list is copied before iterating, and classes under
            // com.android.internal are skipped, which leaves out the windows of activities and
            // dialogs.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View view : new ArrayList<>((List<View>) views.get(global))) {
                if (!view.getClass().getName().startsWith("com.android.internal") && view.getVisibility() == View.VISIBLE) {
                    windows.add(view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return windows;
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "-";
        if (view.getId() != View.NO_ID) {
            try {
                // An id without an entry name prints as "#" followed by its number.
                id = app.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = "#" + view.getId();
            }
        }
        boolean own = view.getId() != View.NO_ID && app.getResources().getResourcePackageName(view.getId()).equals(app.getPackageName());
        // Only views with an id from the app's package, and text views, are printed. Children of a
        // skipped view stay at the same depth, so the output shows the app's own structure.
        if (own || view instanceof TextView) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                    : view instanceof WebView ? " " + ((WebView) view).getUrl() : "";
            System.out.println("  ".repeat(depth) + id + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), own ? depth + 1 : depth);
            }
        }
    }

    private static void error(Throwable t) {
        // Walks to the innermost cause and stops at a self-cause. The result prints as a single
        // "error" line with its toString.
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        System.out.println("error " + t);
    }
}
