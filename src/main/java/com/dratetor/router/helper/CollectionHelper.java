/*
 * A static facade over the optional CollectionProtocol component: each method looks it up in
 * ComponentPool on every call and forwards to it, so a component registered later is picked up.
 * Only NotFoundComponentException is caught, which makes the call a silent no-op when no
 * collection component is registered; anything else the component throws still propagates.
 */
package com.dratetor.router.helper;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

public class CollectionHelper {

    /**
     * Returns normally whether or not the task ran, so callers cannot tell the two cases apart.
     */
    public static void doGAIDTask() {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).doGAIDTask();
        } catch (NotFoundComponentException e) {
        }
    }

    public static void collectGameStart(CollectInfo info) {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).collectGameStart(info);
        } catch (NotFoundComponentException e) {
        }
    }

    /**
     * Reports the error only to CollectionProtocol; with none registered, the error is dropped
     * without logging.
     */
    public static void networkError(CollectInfo info) {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).networkError(info);
        } catch (NotFoundComponentException e) {
        }
    }

    /**
     * 收集：激活
     */
    public static void collectActive() {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).activate();
        } catch (NotFoundComponentException e) {
        }
    }

    public static void collecStart(){
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).start();
        } catch (NotFoundComponentException e) {
        }
    }

    /**
     * 收集：事件
     */
    public static void collectEvent(CollectInfo collectInfo) {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).collectEvent(collectInfo);
        } catch (NotFoundComponentException e) {
        }
    }

    /**
     * 添加：环境
     */
    public static void setLocalEnv(String location) {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).setLocalEnv(location);
        } catch (NotFoundComponentException e) {
        }
    }

    /**
     * gaid参数获取途径
     */
    public static String gaid(){
        // Stays empty when the lookup fails; otherwise whatever the component returns, including
        // null, is passed through.
        String result = "";
        try {
            result = ComponentPool.getInstance().getComponent(CollectionProtocol.class).gaid();
        } catch (NotFoundComponentException e) {
        }
        return result;
    }

    /**
     * IMEI参数获取途径
     */
    public static String getImei(){
        // Same fallback as gaid: an empty string without a collection component, and the
        // component's value otherwise.
        String result = "";
        try {
            result = ComponentPool.getInstance().getComponent(CollectionProtocol.class).getImei();
        } catch (NotFoundComponentException e) {
        }
        return result;
    }

    /**
     * Forwards login completion only to the collection component, unlike ChannelHelper's
     * notifications, which go to every ChannelExtendProtocol.
     */
    public static void sdkLoginFinish(ChannelInfo channelInfo){
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).sdkLoginFinish(channelInfo);
        } catch (NotFoundComponentException e) {
        }
    }

}
