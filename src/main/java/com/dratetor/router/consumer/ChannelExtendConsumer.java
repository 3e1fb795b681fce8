/*
 * Builds Consumer objects that each carry one channel notification (account registered, logout
 * finished, purchase finished) and deliver it by calling the matching ChannelExtendProtocol method
 * on whatever protocol value accept receives. The payload is captured at construction, so one
 * consumer can be applied to several protocol instances with the same argument.
 */
package com.dratetor.router.consumer;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.protocol.ChannelExtendProtocol;

public class ChannelExtendConsumer {


    public SdkAccountRegisterConsumer newSdkAccountRegister(ChannelInfo info){
        return new SdkAccountRegisterConsumer(info);
    }

    public SdkLogoutFinishConsumer newSdkLogoutFinish(){
        return new SdkLogoutFinishConsumer();
    }

    public ZhifuFinishConsumer newZhifuFinish(PurchaseInfo info){
        return new ZhifuFinishConsumer(info);
    }

    /**
     * The inner classes are non-static, so their instances exist only through an enclosing
     * ChannelExtendConsumer, which the new* factory methods supply.
     */
    public class SdkAccountRegisterConsumer implements Consumer<ChannelExtendProtocol> {

        private ChannelInfo info;

        public SdkAccountRegisterConsumer(ChannelInfo info){
            this.info = info;
        }

        @Override
        public void accept(ChannelExtendProtocol value) {
            value.sdkAccountRegister(info);
        }
    }

    public class SdkLogoutFinishConsumer implements Consumer<ChannelExtendProtocol> {

        SdkLogoutFinishConsumer(){

        }

        @Override
        public void accept(ChannelExtendProtocol value) {
            value.sdkLogoutFinish();
        }
    }

    public class ZhifuFinishConsumer implements Consumer<ChannelExtendProtocol> {

        private PurchaseInfo info;

        public ZhifuFinishConsumer(PurchaseInfo info){
            this.info = info;
        }

        @Override
        public void accept(ChannelExtendProtocol value) {
            value.zhifuFinish(info);
        }
    }


}
