/*
 * Channel component that turns each activity, application and channel lifecycle callback into an
 * integer code pushed into its own BehaviorFlow, after first running the inherited behaviour.
 * Subclasses register actions for chosen codes through bindLifecyleEvent, and those actions are
 * tied to the codes this class pushes. Only the code travels through the flow, so callback
 * arguments such as an Intent or a request code are not passed to the bound actions.
 */
package com.dratetor.router.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dratetor.event.function.Predicate;
import com.dratetor.router.event.BehaviorFlow;
import com.dratetor.router.event.function.Action;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.utils.Params;

/**
 * 扩展渠道组件，用于帮助事件流转渠道事件，
 * 相较于 {@link ServiceComponent} 拥有更多的事件。
 *
 * 在 behaviorFlow 变量中，扩展事件以100以上的数字为事件码
 */
public class ExtendChannelComponent extends ChannelServiceComponent {
    /**
     * One flow per instance; every override below feeds it and every binding listens to it.
     */
    protected BehaviorFlow behaviorFlow = BehaviorFlow.createDefault("");
    /**
     * 扩展事件，用于参数，方法连接（{@link ExtendChannelComponent#bindLifecyleEvent(int, Action)}）
     */
    protected static final int ON_CREATE = 100;
    /**
     * Activity codes run from 100 to 111, one per overridden activity callback, keeping them apart
     * from the application (0 to 5), channel (200 to 207) and login-lifecycle (300 to 303) codes.
     */
    protected static final int ON_ACTIVITY_RESULT = 101;
    protected static final int ON_NEW_INTENT = 102;
    protected static final int ON_CONFIGURATION_CHANGED = 103;
    protected static final int ON_REQUEST_PERMISSIONS_RESULT = 104;
    protected static final int ON_DESTROY = 105;
    protected static final int ON_BACK_PRESSED = 106;
    protected static final int ON_PAUSE = 107;
    protected static final int ON_START = 108;
    protected static final int ON_STOP = 109;
    protected static final int ON_RESTART = 110;
    protected static final int ON_RESUME = 111;


    /**
     * super runs first, so an action bound to ON_CREATE sees whatever the inherited onCreate has
     * already set up; the same order holds in every override here.
     */
    @Override
    public void onCreate(Activity activity, Params... options) {
        super.onCreate(activity, options);
        behaviorFlow.onNext(ON_CREATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        behaviorFlow.onNext(ON_ACTIVITY_RESULT);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        behaviorFlow.onNext(ON_NEW_INTENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        behaviorFlow.onNext(ON_CONFIGURATION_CHANGED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        behaviorFlow.onNext(ON_REQUEST_PERMISSIONS_RESULT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        behaviorFlow.onNext(ON_DESTROY);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        behaviorFlow.onNext(ON_BACK_PRESSED);
    }

    @Override
    public void onPause() {
        super.onPause();
        behaviorFlow.onNext(ON_PAUSE);
    }

    @Override
    public void onStart() {
        super.onStart();
        behaviorFlow.onNext(ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        behaviorFlow.onNext(ON_STOP);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        behaviorFlow.onNext(ON_RESTART);
    }

    @Override
    public void onResume() {
        super.onResume();
        behaviorFlow.onNext(ON_RESUME);
    }

    /**
     * application
     */
    protected static final int APPLICATION_INIT_APPLICATION = 0;
    /**
     * Application codes start at 0, below the range of 100 and up used for activity events.
     */
    protected static final int APPLICATION_ATTACH_BASE_CONTEXT = 1;
    protected static final int APPLICATION_ON_CONFIGURATION_CHANGED = 2;
    protected static final int APPLICATION_ON_LOW_MEMORY = 3;
    protected static final int APPLICATION_ON_TERMINATE = 4;
    protected static final int APPLICATION_ON_TRIM_MEMORY = 5;

    @Override
    public void initApplication(Params params) {
        super.initApplication(params);
        behaviorFlow.onNext(APPLICATION_INIT_APPLICATION);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        behaviorFlow.onNext(APPLICATION_ATTACH_BASE_CONTEXT);
    }

    /**
     * Pushes 2, not 103, so actions can tell an application-level configuration change from an
     * activity-level one.
     */
    @Override
    public void onApplicationConfigurationChanged(Configuration newConfig) {
        super.onApplicationConfigurationChanged(newConfig);
        behaviorFlow.onNext(APPLICATION_ON_CONFIGURATION_CHANGED);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        behaviorFlow.onNext(APPLICATION_ON_LOW_MEMORY);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        behaviorFlow.onNext(APPLICATION_ON_TERMINATE);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        behaviorFlow.onNext(APPLICATION_ON_TRIM_MEMORY);
    }
    /**
     * channel
     */
    protected static final int CHANNEL_INIT = 200;
    protected static final int CHANNEL_SDK_LOGIN_FINISH = 201;
    /**
     * Codes 202 to 204 are skipped, so CHANNEL_ENTER_GAME is 205.
     */
    protected static final int CHANNEL_ENTER_GAME = 205;
    protected static final int CHANNEL_LEVEL_CHANGE = 206;
    protected static final int CHANNEL_CREATE_ROLE = 207;
    @Override
    public void init(Params params) {
        super.init(params);
        behaviorFlow.onNext(CHANNEL_INIT);
    }

    @Override
    public void sdkLoginFinish(ChannelInfo channelInfo) {
        super.sdkLoginFinish(channelInfo);
        behaviorFlow.onNext(CHANNEL_SDK_LOGIN_FINISH);
    }

    @Override
    public void enterGame(Params params) {
        super.enterGame(params);
        behaviorFlow.onNext(CHANNEL_ENTER_GAME);
    }

    @Override
    public void levelChange(Params params) {
        super.levelChange(params);
        behaviorFlow.onNext(CHANNEL_LEVEL_CHANGE);
    }

    @Override
    public void createRole(Params params) {
        super.createRole(params);
        behaviorFlow.onNext(CHANNEL_CREATE_ROLE);
    }

    /**
     * 渠道组件所有组件都拥有
     */
    protected static final int CHANNEL_COMPONENT_LIFESTYLE_LOGIN = 300;
    /**
     * Codes for the login, logout, zhifu and exit calls declared by ChannelServiceComponent;
     * ExtendServiceComponent has no such range.
     */
    protected static final int CHANNEL_COMPONENT_LIFESTYLE_LOGOUT = 301;
    protected static final int CHANNEL_COMPONENT_LIFESTYLE_ZHIFU = 302;
    protected static final int CHANNEL_COMPONENT_LIFESTYLE_EXIT_GAME = 303;

    @Override
    public void login() {
        super.login();
        behaviorFlow.onNext(CHANNEL_COMPONENT_LIFESTYLE_LOGIN);
    }

    @Override
    public void logout() {
        super.logout();
        behaviorFlow.onNext(CHANNEL_COMPONENT_LIFESTYLE_LOGOUT);
    }

    @Override
    public void zhifu(ZhifuInfo zhifuInfo) {
        super.zhifu(zhifuInfo);
        behaviorFlow.onNext(CHANNEL_COMPONENT_LIFESTYLE_ZHIFU);
    }

    /**
     * super.exitGame notifies the ProxyPool listener before the code is pushed, so a bound action
     * runs after that notice.
     */
    @Override
    public void exitGame() {
        super.exitGame();
        behaviorFlow.onNext(CHANNEL_COMPONENT_LIFESTYLE_EXIT_GAME);
    }

    /**
     * Binds action to one code through a predicate that compares each pushed code with
     * lifecycleEvent using Integer.equals on the boxed value, which avoids the identity comparison
     * that == would do on Integer objects. Returns this so several bindings can be chained, e.g.
     * bindLifecyleEvent(ON_RESUME, a).bindLifecyleEvent(ON_PAUSE, b).
     */
    protected ExtendChannelComponent bindLifecyleEvent(final int lifecycleEvent, Action action) {
        behaviorFlow.relevance(new Predicate<Integer>() {
            @Override
            public boolean apply(Integer input) {
                return input.equals(lifecycleEvent);
            }
        }, action);
        return this;
    }
}
