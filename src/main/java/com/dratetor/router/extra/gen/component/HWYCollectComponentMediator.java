/*
 * Creates and registers one HWYCollectComponent on the first init call, using type 0 and one name,
 * then passes six event-method entries for it to EventMethodProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.HWYCollectComponent;

public class HWYCollectComponentMediator {

    private static HWYCollectComponent component;

    public static synchronized void init() {
        if (component == null) {
            int type = 0;

            component = new HWYCollectComponent();
            ComponentProcess.initComponent(component, type,"ft_collection");

            // Six backtick-separated entries, each with five semicolon-separated fields ending in
            // Params;0;3.
            String strEventMethod = "reportEventToGam;gameReportEventToGam;Params;0;3`collectGameStart;gameCollectGameStart;Params;0;3`collectGameBehaviour;gameCollectGameBehaviour;Params;0;3`collectGameDownload;gameCollectGameDownload;Params;0;3`doNetworkError;gameDoNetworkError;Params;0;3`doPageEvent;gameCollectEvent;Params;0;3";
            EventMethodProcess.initEvent(strEventMethod, component);
        }
    }

}
