/*
 * Runs the SDK core on a simulated device and checks two things: how the game's script lines reach
 * the plugins, and what the game receives back. The nested Channel records every call into the
 * static calls list. channel() swaps it in for the operator's plugin and maps two event names to
 * its custom methods. start() clears calls and launches the device before each test, so a test
 * calls channel() first when it wants the recording. Tests that log in or pay also send LUA_PROXY
 * so the core talks to the local server.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gf.roundtable.manage.EventManage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowProcess;
import org.zaltador.publish.PublishActivity;
import sdk.protocol.base.RTBasePlugin;
import sdk.protocol.base.RTChannelPlugin;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.PurchaseInfo;
import sdk.protocol.model.RechargeInfo;
import start.Device;
import start.DeviceRunner;

/** The SDK core, from the game's calls (script lines) to what the game receives. */
@RunWith(DeviceRunner.class)
public class CoreTest {
    /**
     * Static so that the Channel made by channel() and the test share one list. start clears it
     * before each test.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * Host first, then entries unused here, then device, mac, model, version and channel, which
     * luaProxyData reads back from project info.
     */
    static final String LUA_PROXY = "send init_lua_proxy [\"" + server.LocalServer.host() + "\",\"apns\",\"\",\"\",\"\",\"dev1\",\"mac1\",\"model1\",\"1.0\",\"ch1\"]";
    Device d;
    /**
     * The core's singleton holding plugins, project info and game info, fetched after launch.
     */
    RTGlobal g;

    /** The channel SDK as the test plays it: it records what the core asks of it. */
    public static class Channel extends RTChannelPlugin {
        /**
         * The account that login() hands to the core. Tests set its uid and passport to shape the
         * login result.
         */
        AccountInfo account = new AccountInfo();
        @Override public void init(Params p) { calls.add("init " + p.getString("is_use_https")); }
        /**
         * login and logout report back through EventManage inside the same call, so their results
         * follow the same script line.
         */
        @Override public void login() { calls.add("login"); EventManage.getInstance().login(account); }
        @Override public void logout() { calls.add("logout"); EventManage.getInstance().logout(); }
        @Override public void recharge(RechargeInfo r) { calls.add("recharge " + r.getGameOrderNo()); }
        @Override public void statistic(Params p) { calls.add("statistic " + p.getString("Name")); }
        @Override public void setExtend(Params p) { calls.add("extend " + p.getString("k")); }
        /**
         * Records the role level found in game info, which shows that statistic_level reached it.
         */
        @Override public void enterGame() { calls.add("enterGame " + gameInfo().getRoleLevel()); }
        /**
         * Returns the base result, so the app keeps working while the call is recorded.
         */
        @Override public Resources getResources(Application a) { calls.add("resources"); return super.getResources(a); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onRestart() { calls.add("onRestart"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onNewIntent(Intent i) { calls.add("onNewIntent " + i.getData()); }
        @Override public void onActivityResult(int q, int r, Intent i) { calls.add("onActivityResult " + q); }
        @Override public void onRequestPermissionsResult(int q, String[] p, int[] r) { calls.add("onRequestPermissionsResult " + q); }
        @Override public void onConfigurationChanged(Configuration c) { calls.add("onConfigurationChanged"); }
        /**
         * Three overloads: the core picks one by what follows the event name (JSON params, a plain
         * string or nothing), as customEvents shows. The no-argument one returns v, which becomes
         * the value read for MyKey.
         */
        public Object custom(Params p) { calls.add("custom params " + p.getString("a")); return null; }
        public Object custom(String s) { calls.add("custom string " + s); return null; }
        public String custom() { calls.add("custom none"); return "v"; }
    }

    @Before
    public void start() throws Exception {
        calls.clear();
        d = new Device().launch(null);
        d.line("allow");
        g = RTGlobal.getInstance();
    }

    /** The test's channel in place of the Operator's plugin, with the event "custom". */
    Channel channel() {
        // The operator title comes from project info, so the swap works for whichever channel was
        // built.
        String op = g.getProjectInfo().getOperator();
        Channel c = new Channel();
        // Giving Channel that title lets getPluginByTitle find it instead of the original.
        c.setTitle(op);
        // Replaced at the same index, so the channel keeps its place at the front of the list.
        // applicationResources relies on that when it removes index 0.
        g.getPlugins().set(g.getPlugins().indexOf(g.getPluginByTitle(op)), c);
        Map<String, String> events = new HashMap<>();
        // Both names map to the method custom, so send and set/get on MyKey reach the channel.
        events.put("custom", "custom");
        events.put("MyKey", "custom");
        g.putEvent(op, events);
        return c;
    }

    String received() {
        // Everything the game received, one message per line, for substring checks.
        return String.join("\n", d.received());
    }

    @Test
    public void bootstrapCreatesTheBuiltPluginsAndSkipsTheOthers() throws Exception {
        List<String> titles = new ArrayList<>();
        for (Object p : g.getPlugins()) titles.add(((RTBasePlugin) p).getTitle());
        // Only the plugins built into this app are listed, in this order, with the channel first.
        assertEquals("[mys_googleplay, jmfy_mys, ft_collection, appsflyer, android_permission, android_rt_common, android_splash, android_battery, android_obb, gcm, android_google_component, android_twitter_component]", titles.toString());
        assertEquals("0", g.getSdkMapParams().get("mys_googleplay").getString("is_use_https"));
        g.putRelated("android_rt_common", "mys_googleplay"); // as a plugin's relatedTitle registers it
        gf.roundtable.Postcard.getInstance().initRelated();
        // After initRelated, the channel's is_use_https is copied to the related plugin under a
        // key prefixed with the channel's title. The channel's own params get no prefixed key.
        assertEquals("0", g.getSdkMapParams().get("android_rt_common").getString("mys_googleplay_is_use_https"));
        assertEquals("", g.getSdkMapParams().get("mys_googleplay").getString("mys_googleplay_is_use_https"));
        assertTrue(d.top() instanceof PublishActivity);
        d.line("get Operator");
        assertEquals("mys_googleplay", org.zaltador.foundation.BJMFoundationHelpler.getStringFromRoundTable("Operator"));
    }

    @Test
    public void gameActivityLifecycleReachesThePlugins() throws Exception {
        channel();
        d.line("home");
        d.line("live onStop"); // the shell relays it only when the whole app is in the background
        d.line("reopen");
        d.line("rotate");
        d.line("intent bjmgame://x");
        d.line("result 7 0");
        d.top().onRequestPermissionsResult(9, new String[]{"p"}, new int[]{0});
        d.settle();
        // The resources call can come at any point, so it is removed before the order is compared.
        calls.remove("resources");
        // home gives pause and stop; reopen gives restart, start and resume. Then come rotate, the
        // intent, result 7 and permission result 9, in that order.
        assertEquals("[onPause, onStop, onRestart, onStart, onResume, onConfigurationChanged, "
                + "onNewIntent bjmgame://x, onActivityResult 7, onRequestPermissionsResult 9]", calls.toString());
    }

    @Test
    public void backKeyShowsTheExitDialogAndConfirmExits() throws Exception {
        channel();
        d.line("back");
        assertTrue(d.screen().toString().contains("Quit | Do you want to quit the game? | Cancel | Quit"));
        // Confirming the dialog destroys the channel and kills the process.
        d.line("tap ft_tipsdialog_no_back_positiveButton");
        assertTrue(calls.contains("onDestroy"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void applicationResourcesComeFromTheChannelElseTheBaseContext() {
        channel();
        Application app = d.app();
        assertTrue(app.getResources() != null && app.getTheme() != null && app.getSystemService("window") != null);
        // Across these three lookups the channel is asked for resources exactly once.
        assertEquals("[resources]", calls.toString());
        // With the channel gone from the front of the list, resources come from the base context.
        g.getPlugins().remove(0);
        assertTrue(app.getResources() == app.getBaseContext().getResources());
    }

    @Test
    public void initRunsTheChannelThenTheOthersAndReportsToTheGame() throws Exception {
        channel();
        // PluginName lists the project's plugins. The channel records only its own init, which
        // runs at once with is_use_https 0.
        d.line("send init_plugins_lua {\"PluginName\":\"" + g.getProjectInfo().getPlugins() + "\"}");
        assertEquals("[init 0]", calls.toString());
        RTBasePlugin battery = (RTBasePlugin) g.getPluginByTitle("android_battery");
        assertFalse(battery.isInit());
        // The other plugins, battery among them, are initialised only after the wait.
        d.line("wait 500");
        assertTrue(battery.isInit());
        // A failed init tells the game v2_sdk_init_fail, and a successful one v2_sdk_init_finish.
        EventManage.getInstance().initFinish((RTBasePlugin) g.getPluginByTitle("mys_googleplay"), null, false);
        d.settle();
        assertTrue(received().contains("\"event\":\"v2_sdk_init_fail\""));
        EventManage.getInstance().initFinish((RTBasePlugin) g.getPluginByTitle("mys_googleplay"), null, true);
        d.settle();
        assertTrue(received().contains("\"event\":\"v2_sdk_init_finish\""));
        d.received().clear();
        d.line("send init_plugins_lua {\"PluginName\":\"mys_googleplay\"}"); // asked again: answered at once
        assertTrue(received().contains("v2_sdk_init_finish"));
    }

    @Test
    public void luaProxyDataAndStatisticsAndExtendAndVersion() throws Exception {
        channel();
        d.line(LUA_PROXY);
        // The proxy array's first entry becomes the domain.
        assertEquals(server.LocalServer.host(), g.getProjectInfo().getDoMain());
        assertEquals("dev1 mac1 model1 1.0 ch1", g.getProjectInfo().getDevice() + " " + g.getProjectInfo().getMac() + " "
                + g.getProjectInfo().getModel() + " " + g.getProjectInfo().getVer() + " " + g.getProjectInfo().getChannel());
        // EnterGame goes to the channel's enterGame with level 5, and any other name goes to
        // statistic.
        d.line("send event_statistic {\"Name\":\"EnterGame\",\"statistic_level\":\"5\"}");
        d.line("send event_statistic {\"Name\":\"Other\"}");
        d.line("send event_set_extend {\"k\":\"v\"}");
        // The game version is stored in game info and not passed to the channel.
        d.line("send gevent_game_version {\"version\":\"2.1\"}");
        assertEquals("[enterGame 5, statistic Other, extend v]", calls.toString());
        assertEquals("2.1", g.getGameInfo().getGameVersion());
    }

    @Test
    public void customEventsAndUnknownKeysGoToTheMappedMethod() throws Exception {
        channel();
        // JSON, a plain string and no argument each select a different overload.
        d.line("send custom {\"a\":\"1\"}");
        d.line("send custom hello");
        d.line("send custom");
        // Setting MyKey calls custom with the string x, and reading it calls custom() and returns
        // v.
        d.line("set MyKey x");
        assertEquals("[custom params 1, custom string hello, custom none, custom string x]", calls.toString());
        assertEquals("v", sdk.roundtable.RoundTable.getString("MyKey"));
    }

    @Test
    public void knownKeysAreWrittenAndRead() throws Exception {
        d.line("set RoleID r1");
        d.line("set NotifyUrl http://n");
        d.line("set ServerID 9"); // dropped: not logged in
        // ServerID stays empty, which leaves the trailing space.
        assertEquals("r1 http://n ", g.getGameInfo().getRoleId() + " " + g.getGameInfo().getCallbackUrl() + " " + g.getGameInfo().getServerID());
        assertEquals("proxy", sdk.roundtable.RoundTable.getString("ProxyType"));
        assertEquals("ad1001", sdk.roundtable.RoundTable.getString("AdCode"));
        assertEquals("0", sdk.roundtable.RoundTable.getString("IsHaveShare"));
        assertEquals("", sdk.roundtable.RoundTable.getString("100%")); // a '%' in the key: ""
    }

    @Test
    public void batteryLevelReachesTheGame() throws Exception {
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        d.line("wait 500");
        // level 42 on scale 100 gives 42. Status 2, BatteryManager's charging status, shows as
        // PowerConnection 1.
        d.line("broadcast android.intent.action.BATTERY_CHANGED level=42 scale=100 status=2");
        assertEquals(42f, PublishActivity.getBatteryLevel(), 0);
        assertEquals("1", sdk.roundtable.RoundTable.getString("PowerConnection"));
    }

    @Test
    public void loginThenServerLoginThenPayThroughTheLocalServer() throws Exception {
        Channel c = channel();
        d.line(LUA_PROXY);
        d.line("send event_login");
        assertTrue(received().contains("v2_sdk_login_fail")); // the channel SDK gave no account
        c.account.setUid("u1");
        c.account.setPassport("p1");
        d.line("send event_login");
        assertTrue(received().contains("v2_sdk_login_finish"));
        d.line("send event_login {\"server_id\":\"7\"}");
        // The server login answers code 0, and Uid then reads the passport p1 rather than the
        // channel uid u1.
        assertTrue(received().matches("(?s).*v2_proxy_login_finish.*\"code\":\"0\".*"));
        assertEquals("p1", sdk.roundtable.RoundTable.getString("Uid"));
        d.line("send event_pay {\"iap_product_id\":\"gem1\",\"iap_product_price_rmb\":\"6\",\"iap_sid\":\"7\"}");
        // The first order number is SDK000001, and the same number is passed to the channel's
        // recharge.
        assertEquals("SDK000001", sdk.roundtable.RoundTable.getString("OrderNo"));
        assertTrue(calls.contains("recharge SDK000001"));
        // A successful recharge result reaches the game as event_cash_finish.
        EventManage.getInstance().rechargeFinish(new PurchaseInfo(), true);
        d.settle();
        assertTrue(received().contains("event_cash_finish"));
    }

    @Test
    public void orderOfAnUnknownPassportStartsNoPurchase() throws Exception {
        channel();
        d.line(LUA_PROXY);
        // The server does not know this uid, so neither the channel nor the game hears about the
        // order.
        g.getGameInfo().setUid("nobody");
        d.line("send event_pay {\"iap_product_id\":\"gem1\"}");
        assertFalse(calls.toString().contains("recharge"));
        assertTrue(d.received().isEmpty());
    }

    @Test
    public void serverLoginWithoutPassportLogsOut() throws Exception {
        Channel c = channel();
        d.line(LUA_PROXY);
        c.account.setUid("u1"); // no passport: login.do answers 200001
        d.line("send event_login");
        d.line("send event_login {\"server_id\":\"7\"}");
        assertTrue(calls.contains("logout"));
        assertTrue(received().contains("event_logout_finish"));
        // The forced logout also clears the game's uid.
        assertEquals("", g.getGameInfo().getUid());
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        Channel c = channel();
        d.line("send event_logout"); // not logged in: answered at once
        assertTrue(received().contains("event_logout_finish"));
        c.account.setUid("u1");
        d.line("send event_login");
        d.received().clear();
        d.line("send event_switch_account"); // logged in: through the channel SDK
        // login comes from the earlier login event; switching the account adds logout.
        assertEquals("[login, logout]", calls.toString());
        assertTrue(received().contains("event_logout_finish"));
    }

    @Test
    public void aMissingChannelDropsTheEvent() throws Exception {
        // With the channel removed from the list, sendEventMaster returns an empty string.
        g.getPlugins().remove(g.getPluginByTitle("mys_googleplay"));
        assertEquals("", sdk.roundtable.RoundTable.sendEventMaster("{}", "event_logout"));
    }
}
