/*
 * Acts as a single-instance hub between the host app and its loaded SDK plugins. Android
 * application and activity callbacks, and account and game events, are fanned out to every plugin
 * in RTGlobal's plugin list. Most of these run inside runnables given to
 * ApplicationUtil.runOnMain, and each plugin call has its own try/catch so one failure does not
 * stop the rest. Calls that concern one SDK, such as login, recharge, exit and the parameter
 * hooks, go to the channel plugin returned by FTMediator, while named events go through
 * FTMediator.navigation. Per-plugin configuration lives in RTGlobal's sdk params map, keyed by
 * plugin title: initRelated folds related plugins' params into it, and init merges it with caller
 * params before each plugin's init.
 */
package gf.roundtable;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.consumer.ApplicationLifecycleConsumer;
import gf.roundtable.event.AndroidSchedulers;
import gf.roundtable.event.Observable;
import gf.roundtable.event.consumer.Consumer;
import gf.roundtable.manage.EventManage;
import gf.roundtable.util.ChannelTool;
import gf.roundtable.util.CheckTool;
import gf.roundtable.util.FTMediator;
import gf.roundtable.util.Util;

import java.io.File;
import java.util.List;
import java.util.Map;

import sdk.protocol.IActivityLifecycleProtocol;
import sdk.protocol.IChannelProtocol;
import sdk.protocol.ICollectProtocol;
import sdk.protocol.IPluginLifecycleProtocol;
import sdk.protocol.IRTCommonProtocol;
import sdk.protocol.base.RTBasePlugin;
import sdk.protocol.base.RTChannelPlugin;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.listener.CheckVersionListener;
import sdk.protocol.listener.InterceptEventListener;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.PurchaseInfo;
import sdk.protocol.model.RechargeInfo;
import sdk.proxy.mediator.BJMRTMediator;

/**
 * 功能：事件传递
 * 描述：利用protocol和FTMediator实现事件传递
 */
public class Postcard {

    /**
     * Declared volatile so that a thread which sees a non-null instance in getInstance's
     * unsynchronized first check also sees the fully constructed object; the double-checked lock
     * depends on it.
     */
    private static volatile Postcard instance = null;

    private boolean isInitRelated;

    /**
     * Fetched once when the singleton is built and used as the context for every runOnMain call
     * here, while the plugin broadcasts call RTGlobal.getInstance() again inside their runnables.
     */
    private RTGlobal mGlobal = RTGlobal.getInstance();

    /**
     * 单例模式-懒汉式（双重检查）
     *
     * @return Postcard instance
     */
    public static Postcard getInstance() {
        // The first null check skips the lock on the common path; the second check, inside the
        // lock, stops two threads that both passed the first one from each creating an instance.
        if (instance == null) {
            synchronized (Postcard.class) {
                if (instance == null) {
                    instance = new Postcard();
                }
            }
        }
        return instance;
    }

    /**
     * 切换到主线程执行
     */
    public void handlerEvent(final String eventName, final Params params) {
        // The runnable captures the event name and payload and hands them to
        // FTMediator.navigation. The three overloads differ only in the payload passed along:
        // Params, a plain String, or none.
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                FTMediator.getInstance().navigation(eventName, params);
            }
        });
    }

    /**
     * 切换到主线程执行
     */
    public void handlerEvent(final String eventName, final String info) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                FTMediator.getInstance().navigation(eventName, info);
            }
        });
    }

    /**
     * 切换到主线程执行
     */
    public void handlerEvent(final String eventName) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                FTMediator.getInstance().navigation(eventName);
            }
        });
    }

    /**
     * 初始化相关性
     */
    public synchronized void initRelated() {
        // Rebuilds each plugin's entry in the sdk params map from the params of every plugin
        // listed for its title in the related-info map. It is synchronized so that two concurrent
        // runs cannot interleave their replacements of map entries.
        for (Object cmd : mGlobal.getPlugins()) {
            RTBasePlugin sdk = ((RTBasePlugin) cmd);
            String title = sdk.getTitle();

            List<String> relatedInfoList = mGlobal.getRelatedInfo().get(title);
            // A title with no related-info entry, or with an empty list, keeps its params
            // unchanged.
            if (relatedInfoList != null && relatedInfoList.size() > 0) {

                for (String relatedInfo : relatedInfoList) {
                    Params relatedParam = mGlobal.getSdkMapParams().get(relatedInfo);
                    Params finalParam = null;
                    // Each related key is prefixed with the related title and an underscore. For
                    // example, plugin A lists B, whose params are {appId=7}; the copy becomes
                    // {B_appId=7}, and A's new entry holds B_appId=7 next to A's own keys. When
                    // B's params are empty, finalParam stays null and that null is what the first
                    // merge below receives.
                    if (relatedParam.size() != 0) {
                        finalParam = new Params();
                        for (Map.Entry<String, Object> oParam : relatedParam.getMaps().entrySet()) {
                            finalParam.put(relatedInfo + "_" + oParam.getKey(), oParam.getValue());
                        }
                    }
                    // Both merges write into the current plugin's new Params object, which then
                    // takes its place; the related plugin's params stay as they are. It first gets
                    // the prefixed copy, then the current plugin's params. Swapping the two calls
                    // changes which value wins when keys clash, provided setParams overwrites.
                    Params currentParam = new Params();
                    currentParam.setParams(finalParam);
                    currentParam.setParams(mGlobal.getSdkMapParams().get(title));
                    // With several related titles the loop runs once per title, and each pass
                    // starts from the entry written by the pass before it. Provided setParams
                    // copies entries, A ends up with prefixed keys from all of its related
                    // plugins.
                    mGlobal.getSdkMapParams().put(title, currentParam);
                }
            }
        }
    }

    /**
     * 安卓系统 Application OnCreate 调用
     */
    public synchronized void initApplication() {
        // Each Application callback builds a fresh ApplicationLifecycleConsumer and subscribes one
        // of its inner consumers, created with the outer.new syntax and carrying the callback's
        // arguments. Observable.just() is given no item, so the callback's work is whatever that
        // consumer does.
        Observable.just().subscribe(new ApplicationLifecycleConsumer().new OnCreate());
    }

    /**
     * 安卓系统 Application attachBaseContext 调用
     */
    public synchronized void attachBaseContext(Context base) {
        // Like initApplication, this method is synchronized, so the two cannot run at once on the
        // singleton; the other Application callbacks below are not synchronized.
        Observable.just().subscribe(new ApplicationLifecycleConsumer().new AttachBaseContext(base));
    }

    public void onApplicationConfigurationChanged(Configuration newConfig) {
        Observable.just().subscribe(new ApplicationLifecycleConsumer().new OnConfigurationChanged(newConfig));
    }

    public void onLowMemory() {
        Observable.just().subscribe(new ApplicationLifecycleConsumer().new OnLowMemory());
    }

    public void onTerminate() {
        Observable.just().subscribe(new ApplicationLifecycleConsumer().new OnTerminate());
    }

    public void onTrimMemory(final int level) {
        Observable.just().subscribe(new ApplicationLifecycleConsumer().new OnTrimMemory(level));
    }

    /**
     * Asks the channel plugin for the Resources to use. Any exception, including one raised while
     * reaching the channel, falls back to the base context's resources. A null returned without an
     * exception is passed through unchanged.
     */
    public Resources getResources(Application app) {
        Resources res = null;
        try {
            res = FTMediator.getInstance().getChannel().getResources(app);
        } catch (Exception e) {
            res = app.getBaseContext().getResources();
        }
        return res;
    }

    /**
     * Uses the same fallback as getResources, here for the theme.
     */
    public Resources.Theme getTheme(Application app) {
        Resources.Theme theme = null;
        try {
            theme = FTMediator.getInstance().getChannel().getTheme(app);
        } catch (Exception e) {
            theme = app.getBaseContext().getTheme();
        }
        return theme;
    }

    /**
     * The service name is passed unchanged both to the channel and to the base-context fallback.
     */
    public Object getSystemService(Application app, String name) {
        Object service = null;
        try {
            service = FTMediator.getInstance().getChannel().getSystemService(app, name);
        } catch (Exception e) {
            service = app.getBaseContext().getSystemService(name);
        }
        return service;
    }


    /**
     * Activity callbacks are broadcast to every plugin in list order. Each plugin is cast to
     * IActivityLifecycleProtocol inside its own try, so a plugin that throws, or fails the cast
     * with ClassCastException, is printed and skipped while the rest still get the call.
     */
    public void onCreate(final Activity activity) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onCreate(activity);
                        // Reached only when the plugin's callback returned normally. onCreate,
                        // onActivityResult, onStart, onResume, onPause and onStop report to
                        // CheckTool this way; the other activity callbacks do not.
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "onCreate", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onCreate(final Activity activity, final Params params) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        // The same params object is reused for every plugin and merged in place,
                        // so entries build up across the loop. With plugins A then B, B receives
                        // the caller's values plus A's and B's configured entries, provided
                        // setParams adds entries. The caller's object is changed as well.
                        params.setParams(RTGlobal.getInstance().getSdkMapParams().get(((RTBasePlugin) cmd).getTitle()));
                        ((IActivityLifecycleProtocol) cmd).onCreate(activity, params);
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "onCreate", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onActivityResult(requestCode, resultCode, data);
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "onActivityResult", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onNewIntent(final Intent intent) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onNewIntent(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The activity-level configuration change reaches the plugins here; the Application-level one
     * goes through onApplicationConfigurationChanged instead.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onConfigurationChanged(newConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Both arrays are passed by reference to every plugin, so if one plugin changes them, later
     * plugins see the change.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onRequestPermissionsResult(requestCode, permissions, grantResults);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onDestroy() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onDestroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Every plugin receives the back press. Nothing here stops the broadcast early or reports
     * whether any plugin handled it.
     */
    public void onBackPressed() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onPause() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onPause();
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "onPause", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onStart() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onStart();
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "onStart", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public void onStop() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onStop();
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "onStop", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onRestart() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onRestart();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onResume() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IActivityLifecycleProtocol) cmd).onResume();
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "onResume", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Initializes plugins with caller params merged with each plugin's configured params. While
     * the channel reports that it is not initialized, an empty title means every plugin and any
     * other title means only the plugin with that title. Once the channel is initialized, the
     * method inits a named plugin that is not yet flagged. For an empty title or the channel's own
     * code, it also reports that init finished.
     */
    public void init(final String title, final Params params) {
        if (!FTMediator.getInstance().getChannel().isInit()) {
            if (StringUtil.isEmpty(title)) {
                for (final Object cmd : mGlobal.getPlugins()) {
                    // A fresh Params per plugin leaves the caller's object untouched. Caller
                    // values go in first and the plugin's configured values second, so the
                    // configured value wins on a clash provided setParams overwrites.
                    final Params p = new Params();
                    p.setParams(params);
                    p.setParams(mGlobal.getSdkMapParams().get(((RTBasePlugin) cmd).getTitle()));
                    LogUtil.i(String.format("init title : %s params : %s",
                            ((RTBasePlugin) cmd).getTitle(), p.toString()));
                    // The identity comparison picks out the channel plugin itself, which is
                    // initialized through runOnMain and does not have its init flag set here.
                    // Every other plugin is scheduled through runOnMainDelayed with 500 and is
                    // flagged as initialized only if its init returns without throwing.
                    if (cmd == FTMediator.getInstance().getChannel()) {
                        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((IPluginLifecycleProtocol) cmd).init(p);
                                    CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "init", p);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ApplicationUtil.runOnMainDelayed(mGlobal.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((IPluginLifecycleProtocol) cmd).init(p);
                                    ((RTBasePlugin) cmd).setInit(true);
                                    CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "init", p);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 500);
                    }
                }
            } else {
                // Here the caller's params object itself receives the plugin's configured params,
                // so the caller sees the merged values afterwards. The empty-title path works on a
                // copy instead.
                params.setParams(mGlobal.getSdkMapParams().get(title));
                LogUtil.i(String.format("init title : %s params : %s", title, params.toString()));
                // The case-insensitive match against the project's channel code makes the same
                // split as the identity check above. The channel runs through runOnMain without
                // its init flag being set; any other title runs through runOnMainDelayed with 500
                // and is then given setInit(true).
                if (title.equalsIgnoreCase(mGlobal.getProjectInfo().getChannelCode())) {
                    ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The plugin is looked up by title when the runnable runs. An
                                // unknown title does nothing and reports nothing to CheckTool.
                                if (mGlobal.getPluginByTitle(title) != null) {
                                    ((IPluginLifecycleProtocol) mGlobal.getPluginByTitle(title)).init(params);
                                    CheckTool.nktCheck(title, "init", params);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } else {
                    ApplicationUtil.runOnMainDelayed(mGlobal.getContext(), new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mGlobal.getPluginByTitle(title) != null) {
                                    ((IPluginLifecycleProtocol) mGlobal.getPluginByTitle(title)).init(params);
                                    ((RTBasePlugin) mGlobal.getPluginByTitle(title)).setInit(true);
                                    CheckTool.nktCheck(title, "init", params);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }
        } else {
            LogUtil.i(String.format("channel is inited : %s", title));
            if (!StringUtil.isEmpty(title)) {
                final RTBasePlugin plugin = (RTBasePlugin) mGlobal.getPluginByTitle(title);
                // Only a plugin that is found by title and not yet flagged gets initialized, so a
                // later call for a title that has already run does nothing.
                if (plugin != null && !plugin.isInit()) {
                    LogUtil.i(String.format("plugin is not inited, start init, title : %s", title));
                    ApplicationUtil.runOnMainDelayed(mGlobal.getContext(), new Runnable() {
                        @Override
                        public void run() {
                            // The merged Params is built inside the runnable, so it reads the
                            // configured params as they stand when the delayed code runs.
                            final Params p = new Params();
                            p.setParams(params);
                            p.setParams(mGlobal.getSdkMapParams().get(plugin.getTitle()));

                            try {
                                ((IPluginLifecycleProtocol) plugin).init(p);
                                CheckTool.nktCheck(plugin.getTitle(), "init", p);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // This call sits outside the try, so the plugin is flagged as
                            // initialized even when its init threw.
                            plugin.setInit(true);
                        }
                    }, 500);
                }
            }

            // This is reported straight away, without waiting for the delayed plugin init above.
            // For example, with channel code "abc", an empty title or "ABC" reports init finished,
            // while "push" does not.
            if (StringUtil.isEmpty(title) || title.equalsIgnoreCase(mGlobal.getProjectInfo().getChannelCode())) {
                EventManage.getInstance().initFinish(FTMediator.getInstance().getChannel(), new Params(), true);
            }
        }
    }

    /**
     * 注册成功
     */
    public void sdkRegisterFinish(final AccountInfo accountInfo) {
        // Account and game events cast each plugin to IPluginLifecycleProtocol, with the same
        // per-plugin try as the activity broadcasts.
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IPluginLifecycleProtocol) cmd).sdkAccountRegister(accountInfo);
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "sdkRegisterFinish", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Unlike most broadcasts here, both sdkLoginFinish overloads call the plugins directly on the
     * caller's thread, without runOnMain, so every plugin has been called before the method
     * returns.
     */
    public void sdkLoginFinish() {
        for (Object cmd : RTGlobal.getInstance().getPlugins()) {
            try {
                ((IPluginLifecycleProtocol) cmd).sdkLoginFinish();
                CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "sdkLoginFinish", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sdkLoginFinish(AccountInfo accountInfo) {
        for (Object cmd : RTGlobal.getInstance().getPlugins()) {
            try {
                ((IPluginLifecycleProtocol) cmd).sdkLoginFinish(accountInfo);
                // Each call site picks its own CheckTool payload: an empty string, the account,
                // the purchase, the params, the game info or null.
                CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "sdkLoginFinish", accountInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void rechargeFinish(final PurchaseInfo purchaseInfo) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IPluginLifecycleProtocol) cmd).rechargeFinish(purchaseInfo);
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "rechargeFinish", purchaseInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void sdkLogoutFinish() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IPluginLifecycleProtocol) cmd).sdkLogoutFinish();
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "sdkLogoutFinish", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void levelChange() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IPluginLifecycleProtocol) cmd).levelChange();
                        // getGameInfo().toString() is evaluated once per plugin, after that
                        // plugin's levelChange, so a plugin that changes the game info changes
                        // what is reported for it.
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "levelChange", mGlobal.getGameInfo().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void createRole() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IPluginLifecycleProtocol) cmd).createRole();
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "createRole", mGlobal.getGameInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void enterGame() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                for (Object cmd : RTGlobal.getInstance().getPlugins()) {
                    try {
                        ((IPluginLifecycleProtocol) cmd).enterGame();
                        CheckTool.nktCheck(((RTBasePlugin) cmd).getTitle(), "enterGame", mGlobal.getGameInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void login(final String serverId) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                // The whole body shares one try, so an exception at any step ends the call with a
                // printed stack trace, and no later step runs.
                try {
                    // Deletes an entry named pic_cache at the root of external storage when it
                    // exists. File.delete removes a directory only when it is empty, and its
                    // boolean result is not checked here.
                    if (new File(Environment.getExternalStorageDirectory() + File.separator + "pic_cache").exists()) {
                        new File(Environment.getExternalStorageDirectory() + File.separator + "pic_cache").delete();
                    }
                    // An empty serverId keeps the server id already stored in the game info.
                    if (!StringUtil.isEmpty(serverId)) {
                        mGlobal.getGameInfo().setServerID(serverId);
                    }

                    RTChannelPlugin channel = FTMediator.getInstance().getChannel();
                    // The account is assembled from ChannelTool's current values before the
                    // decision below. It is built even on the paths that only call channel.login
                    // and never use it.
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setPassport(ChannelTool.getPassport());
                    accountInfo.setPassword(ChannelTool.getPassword());
                    accountInfo.setUid(ChannelTool.getUid());
                    accountInfo.setToken(ChannelTool.getToken());
                    accountInfo.setLoginType(ChannelTool.getLoginType());
                    accountInfo.setServerId(ChannelTool.getSid());
                    accountInfo.setPp(ChannelTool.getPp());
                    accountInfo.setTime(ChannelTool.getTime());
                    accountInfo.setType(ChannelTool.getType());
                    accountInfo.setChannel(ChannelTool.getChannel());
                    accountInfo.setAdCode(ChannelTool.getAdCode());
                    accountInfo.setMsg(ChannelTool.getMsg());

                    // There are four outcomes. Not logged in with a known game uid reports login
                    // through EventManage without an SDK login. Not logged in without a uid starts
                    // the SDK login. Logged in with a non-empty serverId, a channel that needs
                    // re-login and the proxy flag set clears both flags and logs in again. Any
                    // other logged-in case reports success through EventManage; for example,
                    // logged in with serverId "s2" and re-login needed but the proxy flag false.
                    if (!channel.isLogin()) {
                        LogUtil.i("not login");
                        if (!StringUtil.isEmpty(mGlobal.getGameInfo().getUid())) {
                            LogUtil.i("don't exec sdk login");
                            EventManage.getInstance().login(accountInfo);

                            CheckTool.nktCheck(channel.getTitle(), "login", accountInfo.toString());
                        } else {
                            LogUtil.i("do sdk login");
                            channel.login();

                            CheckTool.nktCheck(channel.getTitle(), "login", "");
                        }
                    } else {
                        LogUtil.i("already login");
                        if (!StringUtil.isEmpty(serverId) && channel.isNeedReLogin() && mGlobal.getGameInfo().isGameProxyLogin()) {
                            // Both flags are cleared before channel.login, so the channel starts
                            // from a logged-out state. This re-login case is not taken again until
                            // the proxy login flag is set once more.
                            channel.setLogin(false);
                            mGlobal.getGameInfo().setGameProxyLogin(false);
                            channel.login();

                            CheckTool.nktCheck(channel.getTitle(), "login", "");
                        } else {
                            LogUtil.i(String.format("do login success command serverId : %s", serverId));
                            EventManage.getInstance().login(accountInfo);

                            CheckTool.nktCheck(channel.getTitle(), "login", accountInfo.toString());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void logout() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                try {
                    // isLogin asks the channel. A logged-in channel performs its own logout;
                    // otherwise EventManage is told directly. CheckTool is notified in both cases
                    // unless the chosen call throws.
                    if (isLogin()) {
                        FTMediator.getInstance().getChannel().logout();
                    } else {
                        EventManage.getInstance().logout();
                    }

                    CheckTool.nktCheck(FTMediator.getInstance().getChannel().getTitle(), "logout", "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void recharge() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                try {
                    // The log shows the recharge info held in RTGlobal. This overload passes
                    // nothing to the channel and reports nothing to CheckTool.
                    LogUtil.i(String.format("recharge params : %s", mGlobal.getRechargeInfo().toString()));
                    FTMediator.getInstance().getChannel().recharge();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void recharge(final RechargeInfo rechargeInfo) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.i(String.format("recharge params : %s", mGlobal.getRechargeInfo().toString()));
                    FTMediator.getInstance().getChannel().recharge(rechargeInfo);
                    CheckTool.nktCheck(FTMediator.getInstance().getChannel().getTitle(), "recharge", rechargeInfo.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void exitGame() {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                try {
                    // enterType 1 always uses the channel's exit, whatever isUseSdkExit says.
                    // Other enter types call Util.showExitGame unless the project is set to use
                    // the SDK exit; for example, enterType 2 with useSdkExit false calls
                    // Util.showExitGame.
                    if (mGlobal.getProjectInfo().getEnterType() == 1) {
                        FTMediator.getInstance().getChannel().exitGame();
                    } else {
                        if (!mGlobal.getProjectInfo().isUseSdkExit()) {
                            Util.showExitGame();
                        } else {
                            FTMediator.getInstance().getChannel().exitGame();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void statistic(final Params params) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                try {
                    // Statistics and extend data go only to the channel plugin, not to the other
                    // plugins; errors are printed and swallowed.
                    FTMediator.getInstance().getChannel().statistic(params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setExtend(final Params params) {
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                try {
                    FTMediator.getInstance().getChannel().setExtend(params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void interceptEvent(String eventName, String info, InterceptEventListener listener) {
        // Forwarded on the caller's thread with no try, so exceptions from the channel reach the
        // caller.
        FTMediator.getInstance().getChannel().interceptEvent(eventName, info, listener);
    }

    public void initSuccessParams(final JSONObject objJson) {
        // The channel is wrapped in Observable.just and handed to a consumer that calls the hook.
        // The init, login and recharge parameter hooks below follow the same pattern.
        Observable.just(FTMediator.getInstance().getChannel()).subscribe(new Consumer<IChannelProtocol>() {
            @Override
            public void accept(IChannelProtocol value) {
                value.initSuccessParams(objJson);
            }
        });
    }

    public void loginRequestParams(final Map<String, String> params) {
        Observable.just(FTMediator.getInstance().getChannel()).subscribe(new Consumer<IChannelProtocol>() {
            @Override
            public void accept(IChannelProtocol value) {
                value.loginRequestParams(params);
            }
        });
    }

    public void loginSuccessParams(final JSONObject objJson) {
        Observable.just(FTMediator.getInstance().getChannel()).subscribe(new Consumer<IChannelProtocol>() {
            @Override
            public void accept(IChannelProtocol value) {
                value.loginSuccessParams(objJson);
            }
        });
        // After the channel, the same login JSON goes to the IRTCommonProtocol implementation from
        // FTMediator. This code needs that implementation to be a BJMRTMediator: any other type
        // fails the cast with ClassCastException, which nothing here catches.
        IRTCommonProtocol protocol = FTMediator.getInstance().navigation(IRTCommonProtocol.class);
        ((BJMRTMediator) protocol).loginSuccessParams(objJson);
    }

    public void rechargeRequestParams(final Map<String, String> params) {
        Observable.just(FTMediator.getInstance().getChannel()).subscribe(new Consumer<IChannelProtocol>() {
            @Override
            public void accept(IChannelProtocol value) {
                value.rechargeRequestParams(params);
            }
        });
    }

    public void getUpdateDownloadUrl(final CheckVersionListener listener) {
        // Only this hook adds observeOn(AndroidSchedulers.mainThread()), so the listener call goes
        // through that scheduler.
        Observable.just(FTMediator.getInstance().getChannel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IChannelProtocol>() {
                    @Override
                    public void accept(IChannelProtocol value) {
                        value.getUpdateDownloadUrl(listener);
                    }
                });
    }

    /**
     * The three boolean queries read the channel directly and let exceptions propagate. The string
     * getters below instead return an empty string when the channel call throws.
     */
    public boolean isLogin() {
        return FTMediator.getInstance().getChannel().isLogin();
    }

    public String getImei() {
        String imei = "";
        // The ICollectProtocol implementation looked up through FTMediator is passed to the
        // channel. On any exception the empty string is returned, while a null from the channel is
        // returned as null.
        try {
            imei = FTMediator.getInstance().getChannel().getImei(FTMediator.getInstance().navigation(ICollectProtocol.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public boolean isSelfUpdate() {
        return FTMediator.getInstance().getChannel().isSelfUpdate();
    }

    public boolean isRequestCreateOrder() {
        return FTMediator.getInstance().getChannel().requestCreateOrder();
    }

    public String ext() {
        String ext = "";
        try {
            ext = FTMediator.getInstance().getChannel().ext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext;
    }

    public String ext(RechargeInfo info) {
        String ext = "";
        try {
            ext = FTMediator.getInstance().getChannel().ext(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext;
    }

    /**
     * adCode comes from the channel here, with the empty-string fallback. login takes its
     * AccountInfo ad code from ChannelTool instead.
     */
    public String getAdCode() {
        String adCode = "";
        try {
            adCode = FTMediator.getInstance().getChannel().adCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adCode;
    }

    public String getOmCode() {
        String omCode = "";
        try {
            // As in getImei, the collect protocol found through FTMediator is handed to the
            // channel, and an exception leaves the empty default.
            omCode = FTMediator.getInstance().getChannel().omCode(FTMediator.getInstance()
                    .navigation(ICollectProtocol.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return omCode;
    }
}
