/*
 * Keeps the current skin for the whole process. load opens a package file as a separate Resources
 * object and keeps its package name and path; restoreDefaultTheme drops them. Both notify every
 * attached ISkinUpdate. getText resolves a string name against the skin first and then against the
 * app. init must run first, since load and getText's fallback use the stored application context.
 * Observers are kept without duplicates and notified over a copy.
 */
package com.obbedex.skin.manager.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.skin.manager.listener.ILoaderListener;
import com.obbedex.skin.manager.listener.ISkinUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's texts by language: a skin package (an APK holding string resources, e.g. cn.skin or
 * us.skin copied from the assets) is loaded, and getText looks a name up in it first, then in the
 * app's own strings.
 */
public class SkinManager {
    private static final String TAG = "SkinManager";
    private static SkinManager instance;

    /**
     * The application context from init. Until init runs, load fails into onFailed and getText
     * returns "".
     */
    private Context context;
    private Resources skinResources;
    private String skinPackageName;
    private String skinPath;
    private final List<ISkinUpdate> observers = new ArrayList<>();

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void attach(ISkinUpdate observer) {
        // Attaching the same observer twice has no effect, so it hears each change once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(ISkinUpdate observer) {
        observers.remove(observer);
    }

    public void notifySkinUpdate() {
        // Iterating a copy lets an observer attach or detach during its callback without a
        // ConcurrentModificationException.
        for (ISkinUpdate observer : new ArrayList<>(observers)) {
            observer.onThemeUpdate();
        }
    }

    public boolean isExternalSkin() {
        return skinResources != null;
    }

    public String getSkinPath() {
        return skinPath;
    }

    /** Loads the skin package at skinPackagePath; the listener is told how it went. */
    public void load(String skinPackagePath, ILoaderListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        try {
            File file = new File(skinPackagePath);
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(skinPackagePath,
                    PackageManager.GET_ACTIVITIES);
            // getPackageArchiveInfo gives null for a file that isn't a readable APK, so a missing
            // file and a non-APK both end in the catch below.
            if (!file.exists() || info == null) {
                throw new IllegalArgumentException("not a skin package: " + skinPackagePath);
            }
            // AssetManager's constructor and addAssetPath are not public, so both are reached by
            // reflection; the skin's Resources share the app's display metrics and configuration,
            // so resource qualifiers match the device.
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, skinPackagePath);
            Resources app = context.getResources();
            skinResources = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
            skinPackageName = info.packageName;
            skinPath = skinPackagePath;
            // Observers hear of the change before the listener's onSuccess.
            notifySkinUpdate();
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            LogProxy.e(TAG, "load skin failed: " + e);
            // On failure only skinResources is cleared, so isExternalSkin turns false while
            // skinPackageName and skinPath may still name the previous skin; observers are not
            // notified.
            skinResources = null;
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /** Back to the app's own texts. */
    public void restoreDefaultTheme() {
        skinResources = null;
        skinPackageName = null;
        skinPath = null;
        notifySkinUpdate();
    }

    /** The string of that name in the loaded skin, else the app's; "" when neither has it. */
    public String getText(String name) {
        if (skinResources != null) {
            // The name is looked up in the skin's own package. An id of 0 means the skin lacks it,
            // and a skin string that can't be read is logged; both cases fall through to the app.
            int id = skinResources.getIdentifier(name, "string", skinPackageName);
            if (id != 0) {
                try {
                    return skinResources.getString(id);
                } catch (Exception e) {
                    LogProxy.e(TAG, "skin string " + name + ": " + e);
                }
            }
        }
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // Example: if a loaded skin lacks x but the app has it, the app's x is returned; if
        // neither has it, "" comes back.
        return id == 0 ? "" : context.getString(id);
    }
}
