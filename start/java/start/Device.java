package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.zaltador.foundation.BJMFoundationHandler;
import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.publish.PublishMainActivity;

/**
 * Robolectric as the device, and the player and the engine in front of it. It starts the app as a
 * launcher tap would, starts each activity the app asks for, and plays script lines: the game's
 * calls into the SDK and the gui helpers, and what a player does on screen. After each line it
 * prints what the game received, the log and the texts on screen. It holds no logic of the SDK.
 */
public class Device {
    private static final List<String> received = new ArrayList<>();
    private static PrintStream out = System.out;
    /** The start prints as it goes; tests only keep what the game received. */
    public static boolean print = false;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    /** Activities of the app started for a result, with the request code their starter gave. */
    private final java.util.Map<ActivityController<? extends Activity>, Integer> requestCodes = new java.util.HashMap<>();
    private final List<String> screen = new ArrayList<>();
    private final List<String> outside = new ArrayList<>();
    private int logsSeen;
    private boolean keyboard;
    private InputMethodManager imm;
    private int toastsSeen;
    /** The system's permission prompt on screen (the request it answers), or null. */
    private Intent prompt;
    /** The notifications the app posted that were printed. */
    private final java.util.Set<android.app.Notification> notificationsSeen =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The app's services the device runs, by class name. */
    private final java.util.Map<String, android.app.Service> services = new java.util.HashMap<>();
    private int startId;
    /** The Facebook SDK's Graph calls (AsyncTasks on its executor) not answered yet. */
    private static final java.util.concurrent.atomic.AtomicInteger graphCalls = new java.util.concurrent.atomic.AtomicInteger();
    /** The expansion file (OBB) the Play Store installs with the app; false = not (yet) downloaded. */
    public boolean expansionFile = true;

    /** What the game (engine or Lua) receives: printed and kept. */
    public static void game(String line) {
        received.add(line);
        out.println("game <- " + line);
    }

    public Device() {
        // received is static and shared by every Device, so each new device starts from an empty
        // list.
        received.clear();
        // the Lua bridge stand-in prints "game <- ..." lines: those count as received too
        final PrintStream console = System.out;
        // Starts out silent; every println is dropped unless print is true when it is called, so
        // tests can turn printing on or off at any time.
        out = new PrintStream(new ByteArrayOutputStream(), true) {
            @Override
            public void println(String line) {
                if (print) {
                    console.println(line);
                }
            }
        };
        // Everything the app and the Lua bridge print goes through here: lines that start with
        // "game <- " are recorded as received, and all lines are passed on to out, which shows
        // them only when print is set.
        System.setOut(new PrintStream(new ByteArrayOutputStream(), true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("game <- ")) {
                    // "game <- " is 8 characters long, so only the text after the prefix is kept;
                    // game() writes to out, not System.out, so its own lines are not counted
                    // twice.
                    received.add(line.substring(8));
                }
                Device.out.println(line);
            }
        });
        final PrintStream errors = System.err;
        System.setErr(new PrintStream(errors, true) {
            @Override
            public PrintStream format(String format, Object... args) {
                // Robolectric's trace of each broadcast is left out
                return format.startsWith("Intent = ") ? this : super.format(format, args);
            }
        });
        // Log entries from before this device was created are never reported.
        logsSeen = ShadowLog.getLogs().size();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher icon, or a link into the game when url is given. */
    public Device launch(String url) {
        try {
            server.LocalServer.start(); // the SDK's servers, on 127.0.0.1
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // the device's clock shows the time of day
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // the device's shared storage, mounted as a phone's is
        java.io.File storage = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app().getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(
                new org.robolectric.shadows.StorageVolumeBuilder("primary", storage, "Internal shared storage",
                        android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).setIsEmulated(true).build());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        if (expansionFile) {
            try {
                // The file name follows the Play Store's expansion file pattern
                // "main.<versionCode>.<package>.obb"; an empty file is enough for the app to find
                // it.
                java.io.File obb = new java.io.File(app().getObbDir(), "main." + app().getPackageManager()
                        .getPackageInfo(app().getPackageName(), 0).versionCode + "." + app().getPackageName() + ".obb");
                obb.createNewFile();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // installed with its install-time permission INTERNET (the others are asked for)
        shadowOf(app()).grantPermissions(android.Manifest.permission.INTERNET);
        // Facebook's servers: the SDK's domain points at the Graph stand-in, whose certificate the
        // device trusts; Graph calls run on an executor the device waits for, as for OkHttp's calls
        try {
            com.facebook.FacebookSdk.setFacebookDomain("facebook.com@" + server.SocialServer.graph());
            https();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        java.util.concurrent.Executor pool = java.util.concurrent.Executors.newCachedThreadPool();
        com.facebook.FacebookSdk.setExecutor(task -> {
            // Only FutureTasks are counted, so network() waits for Graph calls but not for other
            // work handed to this executor.
            boolean call = task instanceof java.util.concurrent.FutureTask; // a GraphRequestAsyncTask's work
            if (call) {
                graphCalls.incrementAndGet();
            }
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    if (call) {
                        graphCalls.decrementAndGet();
                    }
                }
            });
        });
        // bindService creates the app's own service and hands its binder to the client
        System.setProperty("robolectric.bindRealServices", "true");
        // the Play Store's billing service (another app's, so not resolved from the manifest): its stand-in
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", com.android.vending.billing.BillingServiceStandIn.class.getName()),
                Robolectric.setupService(com.android.vending.billing.BillingServiceStandIn.class).onBind(billing));
        Intent intent = url == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.setComponent(new ComponentName(app(), PublishMainActivity.class));
        imm = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
        // -1 means the activity is not started for a result.
        start(intent, -1);
        settle();
        return this;
    }

    /**
     * The device's https connections are Android's (OkHttp's HttpURLConnection, not the JDK's, which
     * refuses the Facebook SDK's chunked GET), and the device trusts the Graph stand-in's certificate.
     * The JVM takes one URL handler factory: it hands out the handler of the app running now.
     */
    private static void https() throws Exception {
        javax.net.ssl.TrustManagerFactory trust = javax.net.ssl.TrustManagerFactory.getInstance(
                javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        trust.init(server.SocialServer.keyStore());
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .sslSocketFactory(tls.getSocketFactory(), (javax.net.ssl.X509TrustManager) trust.getTrustManagers()[0]).build();
        System.getProperties().put("device.https", new okhttp3.OkUrlFactory(client).createURLStreamHandler("https"));
        // Properties.put returns the previous value, so the factory is installed once per JVM; a
        // second call to setURLStreamHandlerFactory throws an Error. The factory reads
        // "device.https" on every lookup, so the handler stored by the latest launch is the one
        // used.
        if (System.getProperties().put("device.https.factory", "set") == null) {
            java.net.URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol)
                    ? (java.net.URLStreamHandler) System.getProperties().get("device.https") : null);
        }
    }

    public Activity top() {
        // push() adds at the head of the deque, so peek() returns the activity on top.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public List<String> received() {
        return received;
    }

    public List<String> screen() {
        return screen;
    }

    /** Whether the app ended its process (killProcess of its own pid), as quitting the game does. */
    public boolean ended() {
        return org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    /** Intents the app sent to other apps (settings, browser, ...), oldest first. */
    public List<String> outside() {
        return outside;
    }

    /** One script line; prints it and what followed. */
    public void line(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        out.println("> " + line);
        String[] w = line.split("\\s+", 3);
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        switch (w[0]) {
            case "send": // send <event> [info]
                print("returned", sdk("sendEventMaster", new Class<?>[]{String.class, String.class},
                        w.length > 2 ? w[2] : "", w[1]));
                break;
            case "set": // set <key> <value>
                sdk("setString", new Class<?>[]{String.class, String.class}, w[1], w.length > 2 ? w[2] : "");
                break;
            case "get": // get <key> [argument]
                print("returned", w.length > 2
                        ? sdk("getString", new Class<?>[]{String.class, String.class}, w[1], w[2])
                        : sdk("getString", new Class<?>[]{String.class}, w[1]));
                break;
            case "live": // live <event>: a lifecycle-style event with no arguments
                sdk(BJMFoundationHelpler.dispatchLiveEvent, new Class<?>[]{String.class, Object[].class}, w[1], new Object[]{});
                break;
            case "call": // call <gui class>.<Invoke method> [args separated by |]
                print("returned", callGui(w[1], w.length > 2 ? w[2] : null));
                break;
            case "handler": // handler <what> [key=value ...]: the engine's request to the UI thread
                Message msg = Message.obtain(BJMFoundationHandler.sHandler, Integer.parseInt(w[1]));
                msg.setData(bundle(w.length > 2 ? w[2] : ""));
                msg.sendToTarget();
                break;
            case "tap": // tap <id name>
                View v = find(w[1]);
                v.performClick();
                break;
            case "type": // type <id name> <text>: into the view, or the text field inside it (a clear-edit widget)
                editText(find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                back();
                break;
            case "allow":
            case "deny":
                answerPermissions(w[0].equals("allow"));
                break;
            case "result": // result <requestCode> <resultCode> [key=value ...]
                // rest here is "<requestCode> <resultCode> pairs...", so this skips the request
                // code. The result code token has no '=', and bundle() ignores it. For example,
                // "result 7 -1 a=1" gives extras {a=1} and result code -1.
                Intent data = new Intent().putExtras(bundle(w.length > 2 ? rest.substring(rest.indexOf(' ') + 1) : ""));
                if (data.hasExtra("data")) { // data=<uri>: the picked item, as a picker answers (a path: a file of the project's)
                    String item = data.getStringExtra("data");
                    data.setData(item.contains(":") ? android.net.Uri.parse(item)
                            : android.net.Uri.fromFile(new java.io.File(System.getProperty("start.root"), item)));
                    data.removeExtra("data");
                }
                if (data.hasExtra("googleSignInAccount")) { // Play services' sign-in answer: the account (its JSON)
                    data.putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount
                            .zaa(data.getStringExtra("googleSignInAccount")));
                }
                // A null entry (an activity not started for a result) never equals the code, so
                // the script's result goes to the top activity's onActivityResult instead.
                if (Integer.valueOf(w[1]).equals(requestCodes.get(stack.peek()))) {
                    // the app's own activity on top was started for this result: it answers and ends
                    top().setResult(Integer.parseInt(rest.split("\\s+")[1]), data);
                    top().finish();
                    break;
                }
                shadowOf(top()).callOnActivityResult(Integer.parseInt(w[1]),
                        Integer.parseInt(rest.split("\\s+")[1]), data);
                break;
            case "page": // page <url>: the web page on screen goes to <url> (a site's redirect), as its WebViewClient sees it
                android.webkit.WebView web = webView();
                // The URL is loaded only when the page's WebViewClient does not take it over.
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, w[1])) {
                    web.loadUrl(w[1]);
                }
                break;
            case "choose": // choose <text>: the player picks the item with that text in the list on screen
                choose(rest);
                break;
            case "broadcast": // broadcast <action> [code=<result code>] [key=value ...]
                broadcast(w[1], w.length > 2 ? w[2] : "");
                break;
            case "rotate":
                rotate();
                break;
            case "home": // the player leaves the game for another app
                stack.peek().pause().stop();
                // The activity is remembered as stopped, so "reopen" restarts it and settle() does
                // not stop it a second time when it finishes.
                stopped.add(stack.peek());
                break;
            case "reopen":
                stopped.remove(stack.peek());
                stack.peek().restart().resume();
                break;
            case "intent": // intent <url>: a link delivered to the running game
                stack.peek().newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(w[1])));
                break;
            case "cs": // the channel plugin's call of the account SDK's customer service, from the activity on top
                com.obbedex.ft_sdk_tw.app.BJMGFSdk.getDefault().openCustomService(top());
                break;
            case "price": // price <sku> <price> <currency>: what the Play Store shows for an in-app item
                // w[2] holds "<price> <currency>", for example "0.99 USD".
                com.android.vending.billing.BillingServiceStandIn.setPrice(w[1], w[2].split("\\s+")[0], w[2].split("\\s+")[1]);
                break;
            case "wait": // wait <ms>: the device's clock moves on; the app's own threads get as much real time (5 s at most)
                long left = Long.parseLong(w[1]);
                // The real time is capped at 5000 ms and spent in 10 ms steps while the app's
                // threads run. For example, "wait 60000" with a thread running advances the clock
                // 10 ms at a time for up to 5000 ms, then jumps the remaining 55000 ms at once.
                // With no app thread running, the whole wait is a single jump.
                for (long real = Math.min(left, 5000); real > 0 && appThreads(); real -= 10, left -= 10) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left));
                break;
            default:
                throw new IllegalArgumentException("unknown script line: " + line);
        }
        settle();
        report();
    }

    private static Object sdk(String method, Class<?>[] types, Object... args) {
        return BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, method, types, args);
    }

    /**
     * Runs a static Invoke* method of org.zaltador.gui with arguments converted to its types, on a
     * thread of its own as the engine's GL thread calls them; the UI thread runs meanwhile, since
     * some calls wait for it.
     */
    private Object callGui(String target, String args) throws Exception {
        int dot = target.lastIndexOf('.');
        Class<?> cls = Class.forName("org.zaltador.gui." + target.substring(0, dot));
        // The -1 limit keeps trailing empty arguments: "a||" is three arguments, the last two
        // empty.
        String[] a = args == null ? new String[0] : args.split("\\|", -1);
        for (Method m : cls.getMethods()) {
            // The first public method with this name and this number of parameters is used; among
            // same-arity overloads, which one comes first depends on getMethods' order.
            if (m.getName().equals(target.substring(dot + 1)) && m.getParameterCount() == a.length) {
                Object[] values = new Object[a.length];
                for (int i = 0; i < a.length; i++) {
                    values[i] = convert(m.getParameterTypes()[i], a[i].trim());
                }
                // Slot 0 holds the return value and slot 1 anything thrown; the lambda can only
                // write to them through an array.
                Object[] outcome = new Object[2];
                Thread gl = new Thread(() -> {
                    try {
                        outcome[0] = m.invoke(null, values);
                    } catch (Throwable t) {
                        outcome[1] = t;
                    }
                }, "GLThread");
                gl.start();
                // The main looper is idled while the GL thread runs, because a call that waits for
                // the UI thread would otherwise never return.
                while (gl.isAlive()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    gl.join(1);
                }
                if (outcome[1] != null) {
                    throw new IllegalStateException(target + " failed", (Throwable) outcome[1]);
                }
                return outcome[0];
            }
        }
        throw new NoSuchMethodException(target + " with " + a.length + " arguments");
    }

    private static Object convert(Class<?> type, String s) {
        if (type == int.class) return Integer.parseInt(s);
        if (type == float.class) return Float.parseFloat(s);
        if (type == boolean.class) return Boolean.parseBoolean(s);
        if (type == long.class) return Long.parseLong(s);
        // An empty argument gives a list with one empty string, not an empty list.
        if (type == ArrayList.class) return new ArrayList<>(Arrays.asList(s.split(",")));
        if (type == byte[].class) return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return s;
    }

    private static Bundle bundle(String pairs) {
        Bundle b = new Bundle();
        // Empty input splits into one empty token, which has no '=' and gives an empty bundle. A
        // token that starts with '=' is skipped as well.
        for (String p : pairs.trim().split("\\s+")) {
            int eq = p.indexOf('=');
            if (eq > 0) {
                String k = p.substring(0, eq), v = p.substring(eq + 1);
                // A value of digits only becomes an int, so "007" arrives as 7, and a numeric text
                // cannot be passed as a string. A value too large for an int also matches the
                // pattern, and parseInt then throws NumberFormatException.
                if (v.matches("-?\\d+")) b.putInt(k, Integer.parseInt(v)); else b.putString(k, v);
            }
        }
        return b;
    }

    private void broadcast(String action, String pairs) {
        Intent intent = new Intent(action).putExtras(bundle(pairs));
        Bundle b = bundle(pairs);
        // The code pair is also put into the intent's extras, because both bundles come from the
        // same pairs.
        if (b.containsKey("code")) {
            app().sendOrderedBroadcast(intent, null, null, null, b.getInt("code"), null, null);
        } else {
            app().sendBroadcast(intent);
        }
    }

    private void rotate() {
        Configuration c = new Configuration(top().getResources().getConfiguration());
        // Any orientation other than portrait, including undefined, turns to portrait.
        c.orientation = c.orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        stack.peek().configurationChange(c);
    }

    /** The back key goes to the window on top: a dialog, else the activity. */
    private void back() {
        View root = topWindow();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The player answers the system's permission prompt, which ends with its result to the activity that asked. */
    private void answerPermissions(boolean allow) {
        if (prompt == null) {
            throw new IllegalStateException("no permission prompt on screen");
        }
        Intent request = prompt;
        // The prompt is cleared before the answer is delivered, so a second "allow" or "deny" with
        // no new request fails.
        prompt = null;
        String[] names = request.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(app()).grantPermissions(names);
        } else {
            // -1 is PERMISSION_DENIED. When allowed, the array keeps its 0s, which is
            // PERMISSION_GRANTED.
            Arrays.fill(results, -1);
        }
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Clicks the item of the list (a list dialog's) on screen, from the top down, whose texts hold text. */
    private void choose(String text) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            android.widget.AdapterView<?> list = inside(w.get(i), android.widget.AdapterView.class);
            for (int item = 0; list != null && item < list.getCount(); item++) {
                List<String> texts = new ArrayList<>();
                // With a null convertView the adapter builds a new view for the item; that view is
                // read and passed to the click, not the one on screen.
                View v = list.getAdapter().getView(item, null, list);
                texts(v, texts);
                if (texts.contains(text)) {
                    list.performItemClick(v, item, list.getItemIdAtPosition(item));
                    return;
                }
            }
        }
        throw new IllegalStateException("no list item " + text + " on screen");
    }

    private void start(Intent intent, int requestCode) {
        ComponentName c = intent.getComponent();
        Class<? extends Activity> cls = null;
        if (c != null && c.getPackageName().equals(app().getPackageName())) {
            try {
                cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                cls = null;
            }
        }
        // Checked before the class, because this intent has no class of the app and would
        // otherwise be recorded as opening another app.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            prompt = intent;
            out.println("device: asks the player for " + Arrays.toString(
                    intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
            return;
        }
        if (cls == null) {
            String s = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "");
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                s += " " + target.getAction() + " " + target.getData();
            }
            outside.add(s);
            out.println("device: opens another app: " + s);
            return;
        }
        // An activity already on the stack with the same class, started with CLEAR_TOP, only gets
        // the intent through onNewIntent; no new instance is built.
        for (ActivityController<? extends Activity> a : stack) {
            if (a.get().getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                a.newIntent(intent);
                return;
            }
        }
        // The order is the one a device follows: the activity below pauses, the new one is created
        // and resumed, and only then is the one below stopped.
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent);
        stack.push(next);
        if (requestCode >= 0) {
            requestCodes.put(next, requestCode);
            if (below != null) { // started for a result: it knows its caller
                // Set before setup(), so getCallingActivity() already holds the caller during
                // onCreate.
                shadowOf(next.get()).setCallingActivity(below.get().getComponentName());
            }
        }
        next.setup();
        if (below != null) {
            below.stop();
            stopped.add(below);
        }
    }

    /** Runs what is posted, starts what the app asked for, ends what finished. */
    public void settle() {
        // At most 20 rounds; settling stops at the first round in which nothing was started,
        // answered or finished.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (imm != null && keyboard != shadowOf(imm).isSoftInputVisible()) {
                // the soft keyboard came or went: it covers the bottom 40% of the screen, so the
                // windows' visible frame changes and they are laid out again
                keyboard = !keyboard;
                android.view.Display display = ((android.view.WindowManager) app().getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int height = display.getHeight();
                // The keyboard takes 2/5 of the height, and the reverse step restores it with
                // integer rounding. For example, 800 becomes 480, then 800 again; 799 becomes 479,
                // then 798.
                shadowOf(display).setHeight(keyboard ? height * 3 / 5 : height * 5 / 3);
                for (View root : windows()) {
                    root.getViewTreeObserver().dispatchOnGlobalLayout();
                }
                // The next round idles whatever the new layout posted before anything else is
                // checked.
                continue;
            }
            // Waiting on the network counts as a change, so the callbacks it posts are run in the
            // next round.
            boolean changed = network();
            Intent service;
            while ((service = shadowOf(app()).getNextStartedService()) != null) {
                changed |= startService(service);
            }
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult forResult = top() == null ? null
                        : shadowOf(top()).peekNextStartedActivityForResult();
                // filterEquals compares action, data, type, component and categories, not extras.
                // An activity started for a result is matched to its request code that way and
                // removed from the queue of results.
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    shadowOf(top()).getNextStartedActivityForResult();
                }
                start(next, forResult != null && forResult.intent.filterEquals(next) ? forResult.requestCode : -1);
                changed = true;
            }
            for (ActivityController<? extends Activity> a : new ArrayList<>(stack)) {
                if (a.get().isFinishing() && !a.get().isDestroyed()) {
                    boolean wasTop = a == stack.peek();
                    stack.remove(a);
                    // Activities already stopped (by "home" or by a newer activity) are not paused
                    // and stopped a second time.
                    if (!stopped.remove(a)) {
                        a.pause().stop();
                    }
                    a.destroy();
                    // as on a device, the windows it left open (its dialogs) go with it, logged as leaked
                    WindowManagerGlobal.getInstance().closeAll(a.get().getActivityToken(), a.get().getClass().getName(), "Activity");
                    Integer requestCode = requestCodes.remove(a);
                    // A result is returned only when the finishing activity was on top, and only
                    // to the activity now on top.
                    if (wasTop && !stack.isEmpty() && requestCode != null) {
                        // the finished activity's result goes back to the one that asked for it
                        shadowOf(stack.peek().get()).callOnActivityResult(requestCode,
                                shadowOf(a.get()).getResultCode(), shadowOf(a.get()).getResultIntent());
                    }
                    if (wasTop && !stack.isEmpty()) {
                        stopped.remove(stack.peek());
                        stack.peek().restart().resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Runs a service of the app that the app started: created once, then each start reaches it. */
    private boolean startService(Intent intent) {
        android.content.pm.ResolveInfo r = app().getPackageManager().resolveService(intent, 0);
        // Services of other packages are ignored and do not count as a change in settle().
        if (r == null || !app().getPackageName().equals(r.serviceInfo.packageName)) {
            return false;
        }
        android.app.Service service = services.get(r.serviceInfo.name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(r.serviceInfo.name).asSubclass(android.app.Service.class), intent)
                        .create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(r.serviceInfo.name, service);
        }
        // Start ids count up from 1 across all of the app's services.
        service.onStartCommand(intent, 0, ++startId);
        return true;
    }

    /** Whether the app's own background work runs: a thread it started (a plain new Thread or a Timer's), an AsyncTask. */
    private static boolean appThreads() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // "Thread-N" and "Timer-N" are the default names of new Thread and Timer threads; the
            // thread group check keeps threads outside the test's group out.
            if (t.getName().matches("(Thread|Timer)-\\d+") && t.getThreadGroup() == Thread.currentThread().getThreadGroup()) {
                return true;
            }
        }
        return ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
    }

    /** Waits (up to 5 s) until the app's HTTP calls (OkHttp's and Facebook's) are answered; their callbacks are then posted. */
    private static boolean network() {
        okhttp3.Dispatcher d = com.obbedex.http.utils.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        boolean waited = false;
        // 500 steps of 10 ms add up to the 5 s limit.
        for (int i = 0; i < 500 && d.runningCallsCount() + d.queuedCallsCount()
                + graphCalls.get() > 0; i++) {
            waited = true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return waited;
    }

    /** The log since the last report, and the texts in each window on screen. */
    public void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem l = logs.get(logsSeen);
            if (l.tag.equals("LifecycleMonitor")) {
                continue; // Robolectric's own
            }
            // Log levels VERBOSE (2) through ASSERT (7) map to index 0 to 5 of "VDIWEA"; Math.max
            // keeps lower values at 'V'.
            out.println("log " + "VDIWEA".charAt(Math.max(0, l.type - 2)) + "/" + l.tag + ": " + l.msg
                    + (l.throwable != null ? " (" + l.throwable + ")" : ""));
        }
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // An identity set means only an object posted again is skipped; an equal but different
            // Notification is printed.
            if (notificationsSeen.add(n)) {
                out.println("notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
        }
        screen.clear();
        for (View root : windows()) {
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            String name = "dialog";
            for (ActivityController<? extends Activity> a : stack) {
                // A window that is an activity's decor view is named after that activity; every
                // other window is shown as "dialog".
                if (a.get().getWindow().peekDecorView() == root) {
                    name = a.get().getClass().getSimpleName();
                }
            }
            String line = "[" + name + "] " + String.join(" | ", texts);
            screen.add(line);
            out.println("screen " + line);
        }
    }

    private static List<View> windows() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            // Only roots that are visible and attached count as being on screen.
            if (v != null && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
                views.add(v);
            }
        }
        return views;
    }

    /** The window on top: the last one the activity on top shows over itself (a dialog, a pop-up), else the activity. */
    private View topWindow() {
        List<View> w = windows();
        View decor = top().getWindow().getDecorView();
        for (int i = w.size() - 1; i >= 0; i--) {
            // on a device its windows stand over the activity, though one may be added before it shows
            android.os.IBinder token = ((android.view.WindowManager.LayoutParams) w.get(i).getLayoutParams()).token;
            // Only windows bound to the top activity's token or to its decor's window token count
            // as standing over it.
            if (w.get(i) != decor && token != null && (token == top().getActivityToken() || token == decor.getWindowToken())) {
                return w.get(i);
            }
        }
        return decor;
    }

    private static void texts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                texts.add(t.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), texts);
            }
        }
    }

    /** The web view in the windows on screen, from the top down. */
    private android.webkit.WebView webView() {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            android.webkit.WebView web = inside(w.get(i), android.webkit.WebView.class);
            if (web != null) {
                return web;
            }
        }
        throw new IllegalStateException("no web page on screen");
    }

    /** The first view of the type in v's tree, or null. */
    private static <T extends View> T inside(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = inside(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static EditText editText(View v) {
        // A view that is neither an EditText nor a ViewGroup fails here with a ClassCastException.
        // Below, only the first child that is a field or a group is followed.
        if (v instanceof EditText || !(v instanceof ViewGroup)) {
            return (EditText) v;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child instanceof EditText || child instanceof ViewGroup) {
                return editText(child);
            }
        }
        throw new IllegalStateException("no text field in " + v);
    }

    /** A view by its id name, in the windows on screen from the top down. */
    public View find(String idName) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            // The app's ids are tried first, then the framework's (such as the buttons of a system
            // dialog). An identifier of 0 means no id has that name.
            for (String pkg : new String[]{app().getPackageName(), "android"}) {
                int id = app().getResources().getIdentifier(idName, "id", pkg);
                View v = id == 0 ? null : w.get(i).findViewById(id);
                // isShown also requires every ancestor to be visible, so a view in a hidden part
                // of the window is passed over.
                if (v != null && v.isShown()) {
                    return v;
                }
            }
        }
        throw new IllegalStateException("no view " + idName + " on screen");
    }

    /**
     * A null value prints nothing, so calls that return nothing leave no "returned" line.
     */
    private static void print(String what, Object value) {
        if (value != null) {
            out.println(what + ": " + value);
        }
    }
}
