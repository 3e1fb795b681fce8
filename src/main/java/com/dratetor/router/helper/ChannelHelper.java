/*
 * A lazily created singleton that forwards channel SDK notifications to every service component
 * implementing ChannelExtendProtocol and resolves the IMEI through the pool's channel component.
 * The extension list is built once, in the constructor, from ComponentPool's service components;
 * each notification wraps that list in Flow.just and subscribes a consumer carrying the payload.
 */
package com.dratetor.router.helper;

import com.dratetor.event.Flow;
import com.dratetor.router.consumer.ChannelExtendConsumer;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.ChannelExtendProtocol;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.ArrayList;
import java.util.List;

public class ChannelHelper {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * helper to another thread.
     */
    private static volatile ChannelHelper instance = null;

    private ChannelExtendConsumer channelExtendConsumer;

    /**
     * Filled only by init, so components added to the pool after the first getInstance call are
     * never notified.
     */
    private List<ChannelExtendProtocol> listChannelExtend;

    private ChannelHelper(){
        channelExtendConsumer = new ChannelExtendConsumer();
        listChannelExtend = new ArrayList<>();

        init();
    }

    public static ChannelHelper getInstance(){
        if(instance == null){
            synchronized (ChannelHelper.class){
                if(instance == null){
                    instance = new ChannelHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 渠道SDK应用场景
     */

    public String getImei() {

        /**
         * 1.若存在CollectionProtocol的实现则使用CollectionComponent提供的IMEI
         * 2.若不存在则使用ChannelHelper提供的IMEI
         */

        String imei = "";

        try {
            // Passes the collection component when one is registered; if getComponent throws
            // NotFoundComponentException, the channel component is asked again with null.
            imei =  ComponentPool.getInstance().getChannelComponent().getImei(ComponentPool.getInstance().getComponent(CollectionProtocol.class));
        } catch (NotFoundComponentException e) {
            imei =  ComponentPool.getInstance().getChannelComponent().getImei(null);
        }

        return imei;

    }

    /**
     * 通知：SDK账户注册完成
     */
    public void sdkAccountRegister(ChannelInfo info){
        Flow.just(listChannelExtend).subscribe(channelExtendConsumer.newSdkAccountRegister(info));
    }

    public void logout(){
        // EventManage logs out before the extensions are told that logout has finished.
        EventManage.getInstance().logout();
        sdkLogoutFinish();
    }

    /**
     * 通知：SDK注销成功
     */
    public void sdkLogoutFinish(){
        Flow.just(listChannelExtend).subscribe(channelExtendConsumer.newSdkLogoutFinish());
    }

    /**
     * 通知：支付完成
     */
    public void zhifuFinish(PurchaseInfo info){
        Flow.just(listChannelExtend).subscribe(channelExtendConsumer.newZhifuFinish(info));
    }

    private void init(){
        // Service components that are not ChannelExtendProtocol are skipped, and the rest keep the
        // pool's iteration order.
        for(Object object:ComponentPool.getInstance().getServiceComponents()){
            if(object instanceof ChannelExtendProtocol){
                ChannelExtendProtocol protocol = (ChannelExtendProtocol) object;
                listChannelExtend.add(protocol);
            }
        }
    }

}
