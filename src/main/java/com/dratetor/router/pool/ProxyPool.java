/*
 * Process-wide singleton that carries shared state: context, application, project configuration,
 * role info, the basic event listener and a key-value field store. getField reads the store with a
 * type check. The language helpers keep the current language name in that same store under one
 * key, and getString uses it to look up localized Android string resources.
 */
package com.dratetor.router.pool;

import android.app.Application;
import android.content.Context;

import com.dratetor.proxy.utils.ReflectUtil;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.utils.Params;

public class ProxyPool {
    private static volatile ProxyPool instance = null;
    private Context context;
    private Application application;
    private ComponentBasicEventListener componentBasicEventListener;
    private ProjectInfo projectInfo;
    private RoleInfo roleInfo = new RoleInfo();
    private Params mParams = new Params();
    private final String PROJECT_LANGUAGE = "project.language";

    public ProxyPool() {
    }

    public static ProxyPool getInstance() {
        if (instance == null) {
            synchronized (ProxyPool.class) {
                if (instance == null) {
                    instance = new ProxyPool();
                }
            }
        }
        return instance;
    }

    public ComponentBasicEventListener getComponentBasicEventListener() {
        return componentBasicEventListener;
    }

    public void setComponentBasicEventListener(ComponentBasicEventListener componentBasicEventListener) {
        this.componentBasicEventListener = componentBasicEventListener;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public ProjectInfo getProjectInfo() {
        return this.projectInfo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application app) {
        application = app;
    }

    public void putField(String key, Object value) {
        mParams.put(key, value);
    }

    public Params getFields() {
        return mParams;
    }

    public <T> T getField(Class<T> type, String key) {
        return getField(type, key, null);
    }

    /**
     * Returns defaultValue when the key is absent, holds null, or holds a value of another type;
     * the ClassCastException from cast is caught and printed. Example: after putField("n", 5),
     * getField(String.class, "n") returns null.
     */
    public <T> T getField(Class<T> type, String key, T defaultValue) {
        Object object = getFields().get(key);
        T result = defaultValue;
        if(object != null){
            try {
                result = type.cast(object);
            }catch (ClassCastException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setCurrentLanguageName(String languageName) {
        putField(PROJECT_LANGUAGE, languageName);
    }

    public String getCurrentLanguageName() {
        // Null until setCurrentLanguageName is called.
        return getField(String.class, PROJECT_LANGUAGE);
    }

    public String getString(String helpText) {
        // Builds the resource name as language + "_" + helpText, so language "en" and helpText
        // "tip" look up "en_tip". It needs setContext first, or getContext() is null and this
        // throws a NullPointerException. With no language set, the name starts with "null_".
        return getContext().getString(ReflectUtil.getStringId(getContext(), getCurrentLanguageName() + "_" + helpText));
    }
}
