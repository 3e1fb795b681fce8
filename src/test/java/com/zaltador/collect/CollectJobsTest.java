/*
 * Checks what the collection plugin sends to the local server, starting from the fresh launch in
 * start(): gif beacons, mobileConfig.do calls and log uploads. got reads the recorded requests by
 * path ending, so counts include what the launch itself sent. Config switches reach the SDK in one
 * of two ways: as server.* system properties served with clientConf.json during sdkInit, or as a
 * stored JSON read by init. exit clears those properties and calls onDestroy after every test, so
 * no switch or timer carries over into the next one. until waits on real time and device time
 * together for work done on background threads.
 */
package com.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import bjm.traceroute.BJMTraceRouteService;
import com.jalvivel.foundation.utils.SpUtil;
import com.zaltador.collect.game.BJMCollectionReportApi;
import com.zaltador.collect.tools.AcquisitionTools;
import gf.roundtable.util.FTMediator;
import gf.roundtable.manage.EventManage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import sdk.protocol.ICollectProtocol;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.CollectInfo;
import server.LocalServer;
import start.Device;
import start.DeviceRunner;

/** The collection plugin ft_collection and com.zaltador.collect, from the launch to what the local server received. */
@RunWith(DeviceRunner.class)
public class CollectJobsTest {
    Device d;
    /**
     * The plugin's protocol object, looked up through the mediator after launch.
     */
    ICollectProtocol collect;

    /** The SDK's exit closes the behaviour log, which ends its rotation timer; the served config's switches go back off. */
    @After
    public void exit() {
        // Without onDestroy, a later test could receive uploads that this test's timer started.
        ZaltadorCollect.getInstance().onDestroy(d.app());
        // Only these four properties are set by tests, and each one becomes a switch in the served
        // config.
        for (String key : new String[]{"isOpenCheckDomain", "checkDomainList", "mainXLogSwitch", "xlogCreateRule"}) {
            System.clearProperty("server." + key);
        }
    }

    @Before
    public void start() throws Exception {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock shows the time of day
        d = new Device().launch(null);
        d.line("allow");
        collect = FTMediator.getInstance().navigation(ICollectProtocol.class);
    }

    static List<Map<String, String>> got(String pathEnd) {
        // Returns requests whose path ends with pathEnd, in arrival order. A bare name such as
        // _a.gif matches both the collector's path and its mirror's.
        return LocalServer.received(pathEnd);
    }

    /** Lets background work (pings, timers) run until the condition holds; the device's clock goes on with it. */
    void until(BooleanSupplier done) throws Exception {
        // Up to 150 rounds, each 100 ms of real sleep plus 100 ms of device wait, so about 15 s of
        // each. The condition is checked before every round.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            d.line("wait 100");
        }
        // Checking again makes a timeout fail here, with the condition still false.
        assertTrue(done.getAsBoolean());
    }

    static CollectInfo step(String id) {
        // Only the event id is set; the step's other fields stay as a new CollectInfo has them.
        CollectInfo c = new CollectInfo();
        c.setEventId(id);
        return c;
    }

    File logDir() {
        // The behaviour logs live under obbedex_mars/log/<package> on external storage. Tests
        // plant files there and read them back.
        return new File(Environment.getExternalStorageDirectory(), "obbedex_mars/log/" + d.app().getPackageName());
    }

    /** The config the SDK's init gets (clientConf.json), then the init that reads it. */
    void init(String config) {
        // The config is stored under BJGMSDK_CDN_JSON before init, so init finds it already in
        // place.
        SpUtil.setStringValue(d.app(), "BJGMSDK_CDN_JSON", config);
        ZaltadorCollect.getInstance().init(d.app(), "1");
    }

    /** The account SDK's init as the game starts it: the config (clientConf.json) served with the switches the properties give. */
    void sdkInit() throws Exception {
        // Same init as the game's: host first, four empty entries, then device, mac, model,
        // version and channel.
        d.line("send init_lua_proxy [\"" + LocalServer.host() + "\",\"\",\"\",\"\",\"\",\"dev1\",\"mac1\",\"model1\",\"1.0\",\"ch1\"]");
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        d.line("wait 1500");
    }

    @Test
    public void launchSendsActivationAndStartOnceAndStartAgainAfterALongPause() throws Exception {
        assertEquals(2, got("_a.gif").size()); // the collector and, overseas, its mirror
        assertEquals(1, LocalServer.received("/gcb1-intl2/_a.gif").size());
        Map<String, String> a = got("_a.gif").get(0);
        // The first activation has nt 1, si mys_googleplay and ad ad1001.
        assertEquals("1 mys_googleplay ad1001", a.get("nt") + " " + a.get("si") + " " + a.get("ad"));
        assertEquals(1, got("_s.gif").size());
        collect.activate(); // same install and version: no second activation
        // A 5 s stay in the background is too short for a new start beacon.
        d.line("home");
        d.line("wait 5000");
        d.line("reopen");
        assertEquals(1, got("_s.gif").size());
        d.line("home");
        // After 31 s in the background, the reopen sends a second start, so the threshold lies
        // between 5 and 31 s. The activation count stays at 2, collector plus mirror.
        d.line("wait 31000");
        d.line("reopen");
        assertEquals(2, got("_a.gif").size());
        assertEquals(2, got("_s.gif").size());
    }

    @Test
    public void gamReportGetsEachLaunchStepSignedAndIsSkippedWithoutHost() throws Exception {
        List<String> states = new ArrayList<>();
        for (Map<String, String> r : got("mobileConfig.do")) states.add(r.get("state")); // the server checked verifyKey
        // The launch sent states 1 to 4 and an empty one.
        assertTrue(states.toString(), states.containsAll(java.util.Arrays.asList("1", "2", "3", "4", "")));
        d.line("send reportEventToGam {\"status\":\"7\"}");
        // Status 7 from the game becomes the state of the very next mobileConfig.do request, right
        // after the launch's ones.
        assertEquals("7", got("mobileConfig.do").get(states.size()).get("state"));
        // With bjm_gam_host removed from the meta-data there is no host, so status 8 sends nothing
        // and the count ends one past the launch's.
        shadowOf(d.app().getPackageManager()).getInternalMutablePackageInfo(d.app().getPackageName())
                .applicationInfo.metaData.remove("bjm_gam_host");
        sdk.roundtable.RoundTable.reportEventToGam(8, "1");
        d.settle();
        assertEquals(states.size() + 1, got("mobileConfig.do").size());
    }

    @Test
    public void sdkLoginGameLoginAndCreateRoleBeacons() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setUid("u1");
        account.setLoginType("19");
        account.setChannel("google");
        EventManage.getInstance().login(account); // the channel SDK's login
        d.settle();
        // EnterGame with statistic_level 5 gives the second game-login beacon, lt 8 with rl 5.
        d.line("send event_statistic {\"Name\":\"EnterGame\",\"statistic_level\":\"5\"}");
        d.line("send event_statistic {\"Name\":\"CreateRole\"}");
        AcquisitionTools.getInstance().collectSDKLogin(d.top(), "12"); // no passport yet
        d.settle();
        List<Map<String, String>> logins = LocalServer.received("/gc-intl/_l.gif");
        // Three logins in this order: the channel login (lt 19, e5 google), the game entry, then
        // the SDK login with type 12. All three also go to the mirror.
        assertEquals(3, logins.size());
        assertEquals("19 google", logins.get(0).get("lt") + " " + logins.get(0).get("e5"));
        assertEquals("8 5", logins.get(1).get("lt") + " " + logins.get(1).get("rl"));
        assertEquals("12", logins.get(2).get("lt"));
        assertEquals(3, LocalServer.received("/gcb1-intl2/_l.gif").size());
        // The CreateRole line produces a _c beacon with r 0.
        assertEquals("0", got("_c.gif").get(0).get("r"));
    }

    @Test
    public void networkErrorPageAndShareEvents() throws Exception {
        d.line("send doNetworkError {\"errorCode\":\"504\",\"errorInfo\":\"timeout\",\"errorUrl\":\"http://g/x\"}");
        Map<String, String> b = got("_b.gif").get(0);
        // The error report has at 102 and carries the code, text and URL as ae, ei and au.
        assertEquals("102 504 timeout http://g/x", b.get("at") + " " + b.get("ae") + " " + b.get("ei") + " " + b.get("au"));
        d.line("send doPageEvent {\"pagesID\":\"shop\",\"modleID\":\"m1\",\"buttonID\":\"buy now\",\"ppi\":\"9\"}");
        CollectInfo share = new CollectInfo();
        share.setContent("fb");
        collect.shareChooseChannel(share); // from the share plugin
        collect.shareSuccess(share);
        d.settle();
        List<Map<String, String>> events = got("_e.gif");
        assertEquals(3, events.size());
        Map<String, String> e = events.get(0);
        // The space in "buy now" arrives URL-encoded as buy+now.
        assertEquals("shop m1 buy+now 9", e.get("ep") + " " + e.get("em") + " " + e.get("eb") + " " + e.get("ppi"));
        // the two share reports go out at once, so they may arrive in either order
        assertEquals(new TreeSet<>(Arrays.asList("1 fb", "4 fb")), new TreeSet<>(Arrays.asList(
                events.get(1).get("em") + " " + events.get(1).get("eb"), events.get(2).get("em") + " " + events.get(2).get("eb"))));
        // an older SDK's install flag at the card's root is moved under obbedex/<package>/ and read there
        File legacy = new File(Environment.getExternalStorageDirectory(), d.app().getPackageName() + ".obbedex");
        // The planted flag holds the current process id.
        Files.write(legacy.toPath(), com.zaltador.collect.utils.Utils.processId.getBytes());
        // An empty error report is enough to trigger the next beacon. That beacon shows nt 1, and
        // the old flag file is gone afterwards.
        d.line("send doNetworkError {}");
        assertEquals("1", got("_b.gif").get(1).get("nt"));
        assertFalse(legacy.exists());
    }

    @Test
    public void gameStartStepsOncePerInstallAndPatchDownload() throws Exception {
        Map<String, String> st = got("_st.gif").get(0); // -999 from the plugin's onCreate
        assertEquals("-999 1", st.get("eid") + " " + st.get("st"));
        // eventId 3 with startUpType 0 is reported as eid 3 and st 0.
        d.line("send collectGameStart {\"eventId\":\"3\",\"startUpType\":\"0\",\"errorCode\":\"0\"}");
        collect.collectApplication(step("-997")); // from the splash plugin
        collect.collectApplication(step("-999")); // already sent in this install
        d.settle();
        List<String> ids = new ArrayList<>();
        for (Map<String, String> r : got("_st.gif")) ids.add(r.get("eid") + ":" + r.get("st"));
        // The repeated -999 is dropped, leaving three steps in the order they were sent.
        assertEquals("[-999:1, 3:0, -997:1]", ids.toString());
        // LocalServer.received is the full log of requests as path keys, and the first _st.gif
        // among them went to /gc-intl.
        assertEquals("/gc-intl/_st.gif", LocalServer.received.stream().filter(r -> r.getKey().endsWith("_st.gif")).findFirst().get().getKey());
        d.line("send collectGameDownload {\"eventType\":\"2\",\"patchId\":\"p1\",\"processState\":\"1\"}");
        Map<String, String> dp = got("_dp.gif").get(0);
        // The download event maps eventType, patchId and processState onto et, pti and ps.
        assertEquals("2 p1 1", dp.get("et") + " " + dp.get("pti") + " " + dp.get("ps"));
    }

    @Test
    public void initAppliesTheRemoteSwitchesAndUploadsLeftOverLogs() throws Exception {
        // A log file from an earlier run is planted before init.
        File left = new File(logDir(), "old_1.xlog");
        left.getParentFile().mkdirs();
        Files.write(left.toPath(), "left over\n".getBytes());
        // mainXLogSwitch 1 turns the behaviour log on. The start and download lists name another
        // app, so this app's events of those kinds are filtered out.
        init("{\"mainXLogSwitch\":\"1\",\"gameStartList\":\"other\",\"gameDownloadList\":\"other\",\"xlogCreateRule\":\"600000\"}");
        d.settle();
        // The upload carries both the file's path and its content.
        assertEquals(left.getPath(), got("ad/uploadFile").get(0).get("file"));
        assertEquals("left over\n", got("ad/uploadFile").get(0).get("file.content"));
        assertFalse(left.exists()); // deleted on the reply
        int starts = got("_st.gif").size();
        d.line("send collectGameStart {\"eventId\":\"5\"}");
        d.line("send collectGameDownload {\"eventType\":\"1\"}");
        assertEquals(starts, got("_st.gif").size()); // this app is not in the lists
        assertTrue(got("_dp.gif").isEmpty());
    }

    @Test
    public void behaviourLogIsWrittenRotatedUploadedAndDeleted() throws Exception {
        // Both switches are served in the config that sdkInit's init loads.
        System.setProperty("server.mainXLogSwitch", "1");
        System.setProperty("server.xlogCreateRule", "500");
        sdkInit();
        d.line("send collectGameBehaviour {\"eventType\":\"2\",\"moduleId\":\"m7\",\"pageId\":\"p7\",\"buttonId\":\"b7\"}");
        String[] logs = logDir().list();
        // One behaviour event gives exactly one log file, and it holds the module id as em.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(new File(logDir(), logs[0]).toPath())).contains("\"em\":\"m7\""));
        // The upload, with the button as eb, and the deletion both happen on background timers,
        // hence until.
        until(() -> got("ad/uploadFile").stream().anyMatch(u -> u.get("file.content").contains("\"eb\":\"b7\"")));
        until(() -> !new File(logDir(), logs[0]).exists());
        ZaltadorCollect.getInstance().onDestroy(d.app()); // the SDK's exit: no more rotations
        // After onDestroy, 1.5 s of real time passes with no new upload.
        int uploads = got("ad/uploadFile").size();
        Thread.sleep(1500);
        d.settle();
        assertEquals(uploads, got("ad/uploadFile").size());
    }

    @Test
    public void domainCheckPingsAndReportsThenTheTraceReportsTheRoute() throws Exception {
        // The domain check is on, with the loopback address as the only domain.
        System.setProperty("server.isOpenCheckDomain", "1");
        System.setProperty("server.checkDomainList", "127.0.0.1");
        sdkInit();
        until(() -> !got("_b.gif").isEmpty());
        Map<String, String> b = got("_b.gif").get(0);
        assertEquals("6", b.get("at"));
        // ei joins the domain, the resolved address and the ping time in ms with %26, the URL
        // encoding of &.
        assertTrue(b.get("ei"), b.get("ei").matches("127\\.0\\.0\\.1%26127\\.0\\.0\\.1%26\\d+ms"));
        ZaltadorCollect.getInstance().checkDomain(d.app(), "1", "127.0.0.1", "3.1"); // with the Application
        until(() -> got("_b.gif").size() == 2);
        // the check with the trace: no code of the SDK calls it
        ZaltadorCollect.getInstance().checkDomainV2(d.top(), "1", "127.0.0.1", "3.1");
        until(() -> !got("_bc.gif").isEmpty());
        Map<String, String> bc = got("_bc.gif").get(0);
        assertEquals("127.0.0.1 127.0.0.1 127.0.0.1", bc.get("dm") + " " + bc.get("iip") + " " + bc.get("tip"));
        assertTrue(bc.get("trt").matches("\\d+"));
    }

    @Test
    public void traceServiceReportsEachHop() throws Exception {
        List<String> lines = new ArrayList<>();
        // The callback gets one text line per hop. The first line starts with hop 1 and the
        // address, tab-separated.
        new BJMTraceRouteService(d.app(), "127.0.0.1", lines::add).execute();
        until(() -> !lines.isEmpty());
        assertTrue(lines.get(0), lines.get(0).startsWith("1\t127.0.0.1\t"));
    }

    @Test
    public void manualSwitchAndTheGamesStaticReportApi() throws Exception {
        int starts = got("_st.gif").size();
        // With the switch off, neither the report API nor the plugin sends a start step.
        BJMCollectionReportApi.setBJMCollectSwitch(d.app(), false);
        BJMCollectionReportApi.sendCollectEvent(d.app(), 7, "{}");
        collect.collectApplication(step("-994")); // the plugin reads the same switch
        d.settle();
        assertEquals(starts, got("_st.gif").size());
        BJMCollectionReportApi.setBJMCollectSwitch(d.app(), true);
        BJMCollectionReportApi.sendCollectEvent(d.app(), 8, "{\"epa\":\"x\"}");
        BJMCollectionReportApi.sendCollectEvent(d.app(), 8, "{}"); // once per install
        BJMCollectionReportApi.sendDLCollectEvent(d.app(), 2, "{\"pti\":\"p2\",\"ps\":\"1\"}");
        BJMCollectionReportApi.sendActionEvent(d.app(), "{\"event_type\":\"3\",\"button_id\":\"b9\"}");
        d.settle();
        // Exactly one new start beacon: event 8, with its epa value x copied from the JSON.
        assertEquals(starts + 1, got("_st.gif").size());
        assertEquals("8 x", got("_st.gif").get(starts).get("eid") + " " + got("_st.gif").get(starts).get("epa"));
        assertEquals("p2", got("_dp.gif").get(0).get("pti"));
        // The action event ends up in the behaviour log file rather than in a beacon.
        String log = new String(Files.readAllBytes(logDir().listFiles()[0].toPath()));
        assertTrue(log, log.contains("\"eb\":\"b9\""));
    }

    @Test
    public void uniqueIdIsKeptAndNoAdvertisingIdWhereTheDeviceHasNone() throws Exception {
        // The read permission lets the SDK read its id file on external storage.
        shadowOf(d.app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // the mys channel answers "deviceId" with the advertising id; the collection's own id is this
        String id = FTMediator.getInstance().navigation(ICollectProtocol.class).getImei();
        // 36 characters of hex and dashes, the shape of a UUID string. The same id is the
        // activation's m field and the content of obbedex/ids.wt.
        assertTrue(id, id.matches("[0-9a-f-]{36}"));
        assertEquals(id, got("_a.gif").get(0).get("m"));
        assertEquals(id, new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "obbedex/ids.wt").toPath())));
        // The device has no advertising id, so both Gaid and the start beacon's i field come out
        // empty.
        collect.doGAIDTask();
        d.settle();
        assertEquals("", sdk.roundtable.RoundTable.getString("Gaid"));
        assertEquals("", got("_s.gif").get(0).get("i"));
    }
}
