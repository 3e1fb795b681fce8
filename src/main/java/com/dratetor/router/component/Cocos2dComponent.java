/*
 * Forwards a Cocos2d extend request to the component registered for UniversalComponentProtocol:
 * the event name, looked up under several alternative keys, and the original Params are wrapped
 * together in a new Params and sent as one message.
 */
package com.dratetor.router.component;

import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;

/**
 * Cocos2d特殊模块。
 */

public class Cocos2dComponent {
    public void setExtend(Params params) {
        String extendEventName = params.getString("extend_event", "gf_tw_extend_event_name", "event_name", "event");
        try {
            Params sendParams = new Params();
            sendParams.put("cocos2d_set_extend_eventName", extendEventName);
            sendParams.put("cocos2d_set_extend_params", params);
            ComponentPool.getInstance().getComponent(UniversalComponentProtocol.class).sendMessage(sendParams);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }
}
