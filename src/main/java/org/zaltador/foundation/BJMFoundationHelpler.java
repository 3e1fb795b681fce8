/*
 * Bridges the game engine and Android. Static methods reach the SDK class by reflection and map
 * the game's locale code onto the app resources. Others show update dialogs, open URLs or exit
 * through a stored Activity. init must run first, since the dialog, update, exit and string
 * methods all use that Activity. The native methods have their bodies in loaded native code.
 */
package org.zaltador.foundation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The engine's side of the shell: reaches the SDK (RoundTable) by reflection, sets the game's
 * language, and shows what the engine asks for through BJMFoundationHandler.
 */
public class BJMFoundationHelpler {
    public static final String CLZNAME_SDK = "sdk.roundtable.RoundTable";
    public static final String dispatchLiveEvent = "dispatchLiveEvent";
    public static String startupUrl = null;

    /**
     * Set only by init and kept for the life of the process. Every method that uses it throws
     * NullPointerException if init has not run.
     */
    private static Activity sActivity = null;

    public static native void nativeSetStartupUrl(String url);

    public static native void HeadsetChanged(boolean plugged);

    /** Called by the splash plugin through reflection when the SDK splash has ended. */
    public static native void onSdkSplashFinished();

    public static void init(Activity activity) {
        sActivity = activity;
    }

    /**
     * Calls a static method; errors are printed and give null.
     */
    public static Object invoke(String className, String methodName, Class<?>[] params, Object... args) {
        // getMethod finds only public methods, and invoke with a null receiver suits only static
        // ones. Any failure, including an exception thrown by the called method, is printed and
        // turned into null.
        try {
            Method method = Class.forName(className).getMethod(methodName, params);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getStringFromRoundTable(String key) {
        Object value = invoke(CLZNAME_SDK, "getString", new Class<?>[]{String.class}, key);
        // A null result, from a failed call or a null return, becomes "".
        return value == null ? "" : value.toString();
    }

    /**
     * Applies the game's language (appconfig.xml Locale: cn, tw, kr, us, th, vn, ja ...) to the
     * resources.
     */
    public static void setGameLocale(Context context, String gameLocale) {
        Locale locale;
        // Matching is by lower-case prefix, so cn and tw are tested before zh. For example "zh_CN"
        // misses cn and tw and lands on zh, giving plain Chinese, while "TW" gives Traditional
        // Chinese.
        String l = gameLocale == null ? "" : gameLocale.toLowerCase(Locale.ROOT);
        if (l.startsWith("cn")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (l.startsWith("tw")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (l.startsWith("zh")) {
            locale = Locale.CHINESE;
        } else if (l.startsWith("kr") || l.startsWith("ko")) {
            locale = Locale.KOREA;
        } else if (l.startsWith("us") || l.startsWith("en")) {
            locale = Locale.US;
        } else if (l.startsWith("th")) {
            locale = new Locale("th", "TH");
        } else if (l.startsWith("vn") || l.startsWith("vi")) {
            locale = new Locale("vi", "VN");
        } else if (l.startsWith("ja")) {
            locale = Locale.JAPAN;
        } else {
            // An unknown or null code leaves the current configuration as it is.
            return;
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Changes the shared Resources configuration in place, so later resource lookups use the
        // new language.
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static boolean isMeizuFlymeOS() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    /**
     * Hands the url to whatever app handles a view intent; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    public static void updateApp(String url) {
        sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void exitApp() {
        sActivity.finish();
        // killProcess ends the process at once instead of waiting for the Activity to be
        // destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void showAppNormalUpdateDialog(final String url, String version) {
        // The version fills the message's format placeholder; the No button only dismisses the
        // dialog.
        new AlertDialog.Builder(sActivity)
                .setTitle(getString("bjm_normal_update"))
                .setMessage(String.format(getString("bjm_update_message"), version))
                .setPositiveButton(getString("bjm_yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateApp(url);
                    }
                })
                .setNegativeButton(getString("bjm_no"), null)
                .show();
    }

    /** The game can't go on without the update: the only answer opens it and exits. */
    public static void showAppForceUpdateDialog(final String url, String version) {
        // The dialog can't be cancelled and has no negative button, so it stays until OK, which
        // opens the url and then ends the process.
        new AlertDialog.Builder(sActivity)
                .setTitle(getString("bjm_force_update"))
                .setMessage(String.format(getString("bjm_update_message"), version))
                .setCancelable(false)
                .setPositiveButton(getString("bjm_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateApp(url);
                        exitApp();
                    }
                })
                .show();
    }

    /** Opens the url in a browser the player chooses; with exitAppFlag 1 the game exits. */
    public static void openIE(String url, int exitAppFlag) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The chooser lists every app that can view the url, under a title read from a string
        // resource.
        sActivity.startActivity(Intent.createChooser(intent, getString("bjm_choose_browser")));
        if (exitAppFlag == 1) {
            exitApp();
        }
    }

    private static String getString(String name) {
        // Resolves the resource id by name through BJMReflectHelper, then reads the string from
        // the stored Activity, so the text follows that Activity's current language.
        return sActivity.getString(BJMReflectHelper.getStringId(sActivity, name));
    }
}
