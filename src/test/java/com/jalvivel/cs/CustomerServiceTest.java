package com.jalvivel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.jalvivel.cs.ui.activity.GFCustomerActivity;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.SpUtil;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import start.Device;
import start.DeviceRunner;

/** The customer-service centre, opened as the channel plugin does (script line "cs"). */
@RunWith(DeviceRunner.class)
public class CustomerServiceTest {

    /** The account SDK started (initSdk: config from the server) and a player logged in, as its login records it. */
    private static Device loggedIn() throws Exception {
        Device d = notLoggedIn();
        PassPort passPort = JSON.parseObject("{\"pp\":\"guest1\",\"uid\":\"9001\",\"token\":\"t\"}", PassPort.class);
        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
        return d;
    }

    /** What the account SDK's init records: its activity, the app's ids, the config JSON from the config server. */
    private static Device notLoggedIn() throws Exception {
        Device d = new Device().launch(null);
        BJMGFSdk.getDefault().activity = d.top();
        AppInfoData.setAppId("1001");
        AppInfoData.setChannel("mys_googleplay");
        AppInfoData.setProductId("1001");
        try (java.io.InputStream in = new java.net.URL("http://" + LocalServer.host() + "/clientConf.json").openStream()) {
            SpUtil.setStringValue(d.top(), BaseDomainUtility.CDN_JSON_KEY,
                    new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
        return d;
    }

    @Test
    public void opensTheCentreOnlyForALoggedInPlayer() throws Exception {
        Device d = notLoggedIn();
        d.line("cs");
        // the text comes from the account SDK's skin (ft_intl_sdk_please_login_first), loaded by its init
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(d.top() instanceof GFCustomerActivity);

        BaseSdkTools.getInstance().setCurrentPassPort(JSON.parseObject("{\"pp\":\"guest1\",\"uid\":\"9001\"}", PassPort.class));
        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
        d.line("cs");
        assertTrue(d.top() instanceof GFCustomerActivity);
        assertTrue(d.screen().toString(), d.screen().toString().contains("FAQ | Ask a question | My questions"));
    }
}
