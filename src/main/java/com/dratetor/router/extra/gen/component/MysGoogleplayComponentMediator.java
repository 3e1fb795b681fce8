/*
 * Creates one MysGoogleplayComponent on the first init call, registers it with ComponentProcess
 * under type 0 and three names, then passes its ten-entry event-method table to
 * EventMethodProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.MysGoogleplayComponent;

public class MysGoogleplayComponentMediator {

    private static MysGoogleplayComponent component;

    public static synchronized void init() {
        if (component == null) {
            int type = 0;

            component = new MysGoogleplayComponent();
            ComponentProcess.initComponent(component, type,"mys_googleplay","mys_googleplay","mys_android");

            // Entries are separated by backticks and fields by semicolons; setLanguage and
            // event_setLanguage share the same second field, three entries leave the third field
            // blank, and UseInner uses String.
            String strEventMethod = "extend_set_extend;setExtend;Params;0;3`doGetAllShopItemsParams;getAllShopItemsParams;Params;0;3`twitterShare;gameTwitterShare;Params;0;3`faceBookShare;gameFBShare;Params;0;3`doFaceBookLogin;gameFBLogin;;0;3`requestFbFriendList;gameRquestFbFriendList;;0;3`setLanguage;setLanguage;Params;0;3`event_setLanguage;setLanguage;Params;0;3`AreaInfo;getAreaInfo;;0;3`UseInner;setUseInner;String;0;3";
            EventMethodProcess.initEvent(strEventMethod, component);
        }
    }

}
