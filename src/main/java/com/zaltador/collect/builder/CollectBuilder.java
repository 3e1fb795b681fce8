/*
 * Gathers collection settings through a chained Builder whose setters log each value through
 * LogProxy and then pass it on at once, either to Utils or to fields of the ZaltadorCollect
 * singleton. The app id is the one value the Builder keeps. Four setters hand it to Utils together
 * with their own value, so setAppId has to come before them or they pass null. build() only
 * returns the CollectBuilder made in the constructor, which holds no instance state.
 */
package com.zaltador.collect.builder;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.utils.Utils;
import com.obbedex.ft_logger.LogProxy;

/**
 * Fluent setup object; most setters hand their value straight to Utils or ZaltadorCollect at call
 * time, so the configuration takes effect before build() runs.
 */
public class CollectBuilder {

    /**
     * Shared by every Builder log call, since the nested class has no tag of its own.
     */
    private static final String TAG = CollectBuilder.class.getSimpleName();

    /**
     * 构造者模式 每个设置方法都返回当前对象本身
     */
    public static class Builder {

        /**
         * Created once per Builder, so every build() call on one Builder returns the same object.
         */
        private CollectBuilder collectBuilder;
        //这个值暂不判断合法性
        private String appId;

        public Builder() {
            collectBuilder = new CollectBuilder();
        }

        /**
         * Only stores the id. Setters already called keep the value they passed, so a later
         * setAppId does not reach them.
         */
        public Builder setAppId(String appId){
            LogProxy.d(TAG, "currentAppId:" + appId);
            this.appId = appId;
            return this;
        }

        /**
         * 大的日志开关
         *
         * @param mainXlogSwitch
         * @return
         */
        public Builder mainXlogSwitch(String mainXlogSwitch) {
            LogProxy.d(TAG, "mainXlogSwitch:" + mainXlogSwitch);
            // Nothing from this call is kept in the Builder; any effect lives in Utils.
            Utils.isOpenMainXlogSwitch(mainXlogSwitch);
            return this;
        }

        /**
         * 初始化接口的行为收集开关
         *
         * @param openBehaviourSwitchForInitApi
         * @return
         */
        public Builder behaviourSwitchForInitApi(String openBehaviourSwitchForInitApi) {
            LogProxy.d(TAG, "openBehaviourSwitchForInitApi:" + openBehaviourSwitchForInitApi);
            Utils.isOpenBehaviourSwitchForInitApi(openBehaviourSwitchForInitApi);
            return this;
        }

        public Builder sdkBehaviourSwitch(String openSdkBehaviourSwitch) {
            LogProxy.d(TAG, "openSdkBehaviourSwitch:" + openSdkBehaviourSwitch);
            // appId is read at this moment, and is null if setAppId has not run yet.
            Utils.isOpenSdkBehaviourSwitch(openSdkBehaviourSwitch, appId);
            return this;
        }

        public Builder gameBehaviourCollect(String openGameBehaviourList) {
            LogProxy.d(TAG, "openGameBehaviourList:" + openGameBehaviourList);
          Utils.isOpenBehaviourCollect(openGameBehaviourList, appId);
            return this;
        }

        public Builder gameStartCollect(String openGameStartAppList) {
            LogProxy.d(TAG, "openGameStartAppList:" + openGameStartAppList);
            Utils.isOpenGameStartCollect(openGameStartAppList, appId);
            return this;
        }

        public Builder gameDownloadCollect(String openGameDownloadAppList) {
            LogProxy.d(TAG, "openGameDownloadAppList:" + openGameDownloadAppList);
            Utils.isOpenGameDownloadCollect(openGameDownloadAppList, appId);
            return this;
        }

        /**
         * 存储本地数据的时间
         *
         * @param xlogTimeTaskRule
         * @return
         */
        public Builder xlogCreateTaskRule(String xlogTimeTaskRule) {
            LogProxy.d(TAG, "xlogTimeTaskRule:" + xlogTimeTaskRule);
           // Called only for its effect inside Utils; the Builder discards whatever it may return.
           Utils.getXlogCreateTaskRule(xlogTimeTaskRule);
            return this;
        }

        /**
         * 这个可以在展示的时候 赋值
         *
         * @param layoutNames
         * @return
         */
        public Builder sdkLayoutCollect(String layoutNames) {
            LogProxy.d(TAG, "layoutNames:" + layoutNames);
            // Writes the ZaltadorCollect singleton directly, so the value lasts beyond this Builder
            // and replaces any earlier value.
            ZaltadorCollect.getInstance().sdkSelfEventPages = layoutNames;
            return this;
        }

        /**
         * 访问过的接口
         *
         * @param apiNames
         * @return
         */
        public Builder requestInterfaceCollect(String apiNames) {
            LogProxy.d(TAG, "apiNames:" + apiNames);
            // Also overwrites the singleton field, so the last value set wins across all Builders.
            ZaltadorCollect.getInstance().sdkSelfEventRequestApies = apiNames;
            return this;
        }

        public CollectBuilder build() {
            return collectBuilder;
        }
    }
}
