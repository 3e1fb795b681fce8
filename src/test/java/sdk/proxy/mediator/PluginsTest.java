/*
 * Drives the game's device plugins on a simulated device and checks what comes out of them. Each
 * test starts the game through game() or by setting up its own Device, sends it text commands, and
 * then reads the results from three places: the JSON the plugins logged for a Unity game
 * (collected by unity(), last() and code()), the device's screen and outside-intent records, and
 * library singletons such as the AppsFlyer event list. The field d is shared, so it must be
 * assigned before lastScreen() or the tests read it. The tests cover permission dialogs, saving
 * the last server and role, splash images, the expansion file, push tokens and AppsFlyer tracking.
 */
package sdk.proxy.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import gf.roundtable.manage.EventManage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.zaltador.publish.PublishActivity;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.PurchaseInfo;
import start.Device;
import start.DeviceRunner;

/** The device plugins, from the game's calls and the device's events to what the game and AppsFlyer get. */
@RunWith(DeviceRunner.class)
public class PluginsTest {
    /**
     * The device under test. It is set either by game() or directly by a test that needs to
     * configure the device before launch.
     */
    Device d;

    /** The game started, its plugins initialised. */
    Device game() throws Exception {
        d = new Device().launch(null);
        // Answers the permission prompt raised at launch. The game then asks the plugins to
        // initialise with an empty plugin name and waits 500 ms of device time for them to finish.
        d.line("allow");
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        d.line("wait 500");
        return d;
    }

    /** What the plugins sent to a Unity game, as logged. */
    static List<String> unity() {
        // Only log messages with the exact 17-character prefix "call unity msg : " are kept, and
        // the prefix is cut off, so each entry is the bare JSON the game received.
        List<String> got = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if (l.msg.startsWith("call unity msg : ")) {
                got.add(l.msg.substring(17));
            }
        }
        return got;
    }

    /**
     * Keeps overwriting found while scanning in log order, so the result is the latest matching
     * message, or null if there is none. The quotes around the name make the match exact, so
     * "doCheckPermissions" never matches a "doCheckRequisitePermissions" message.
     */
    static String last(String event) {
        String found = null;
        for (String m : unity()) {
            if (m.contains("\"eventName\":\"" + event + "\"")) {
                found = m;
            }
        }
        return found;
    }

    static String code(String event) {
        // Reads eventData.code from the latest message for the event. At least one such message
        // must exist, or last() gives null and there is no object to read.
        return JSONObject.parseObject(last(event)).getJSONObject("eventData").getString("code");
    }

    String lastScreen() {
        // Returns the most recent screen entry, such as the text of the dialog now showing. The
        // screen must not be empty.
        return d.screen().get(d.screen().size() - 1);
    }

    @Test
    public void requisitePermissionsTipThenGrantedReportsSuccess() throws Exception {
        game();
        // A plain query, so last() must still be null afterwards: the query itself sends nothing
        // to the game.
        d.line("get HasRequisiteSelfPermissions");
        assertNull(last("doCheckRequisitePermissions")); // "1": not granted, nothing sent
        assertEquals("1", sdk.roundtable.RoundTable.getString("HasSelfPermissions", "android.permission.READ_PHONE_STATE"));
        d.line("send doCheckRequisitePermissions");
        assertTrue(lastScreen().startsWith("[dialog] The game will now ask for access"));
        // button2 on the tip dialog goes on to the system prompt, which "allow" then grants. After
        // the grant the code is "100", and both queries answer "0". The backquote separates the
        // permission names in the query.
        d.line("tap button2");
        d.line("allow");
        assertEquals("100", code("doCheckRequisitePermissions"));
        assertEquals("0", sdk.roundtable.RoundTable.getString("HasRequisiteSelfPermissions"));
        assertEquals("0", sdk.roundtable.RoundTable.getString("HasSelfPermissions", "android.permission.READ_PHONE_STATE`android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void requisitePermissionsDeniedGuideSettingsThenWaitDialog() throws Exception {
        game();
        d.line("send doCheckRequisitePermissions");
        d.line("tap button2");
        // After a denial, the explanation dialog lists why each permission is needed and offers
        // Exit game or Allow.
        d.line("deny");
        assertEquals("[dialog] 《Security》 Phone: to identify your device for your account. Storage: to keep the game's resources.  | Exit game | Allow", lastScreen());
        d.line("tap button2"); // Allow: asked not to ask again, so the settings
        assertTrue(d.outside().get(d.outside().size() - 1).startsWith("android.settings.APPLICATION_DETAILS_SETTINGS package:"));
        assertEquals("[dialog] Turn the permissions on in Settings, then come back. | I turned them on | No", lastScreen());
        d.line("tap button2"); // No
        // Refusing the settings wait dialog ends the request with code "101" and neverNotify "0".
        assertEquals("101", code("doCheckRequisitePermissions"));
        assertTrue(last("doCheckRequisitePermissions").contains("\"neverNotify\":\"0\""));
    }

    @Test
    public void requisitePermissionsDeniedWithoutGuideTellTheGameNeverNotify() throws Exception {
        game();
        RTGlobal.getInstance().getProjectInfo().setPermissionTipsType("4");
        ((BJMPermissionMediator) RTGlobal.getInstance().getPluginByTitle("android_permission")).initApplication(null);
        d.line("send doCheckRequisitePermissions");
        d.line("deny"); // no tip: the system prompt at once
        assertEquals("101", code("doCheckRequisitePermissions"));
        assertTrue(last("doCheckRequisitePermissions").contains("\"neverNotify\":\"1\""));
    }

    @Test
    public void waitDialogWithoutTextsEndsAsRefused() throws Exception {
        game();
        d.line("send doCheckRequisitePermissions");
        d.line("tap button2");
        d.line("deny");
        // a system language without wait texts
        org.robolectric.util.ReflectionHelpers.setField(RTGlobal.getInstance().getPluginByTitle("android_permission"), "language", "xx");
        d.line("tap button2");
        assertEquals("101", code("doCheckRequisitePermissions"));
    }

    @Test
    public void checkPermissionsAndSettings() throws Exception {
        game();
        // Granting both permissions directly on the shadow application lets doCheckPermissions
        // answer "100" without any prompt.
        shadowOf(d.app()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        d.line("send doCheckPermissions {\"permissions\":\"android.permission.READ_PHONE_STATE\"}");
        assertEquals("100", code("doCheckPermissions"));
        d.line("send doOpenPermissionSetting");
        // The settings intent must name this app's package.
        assertTrue(d.outside().get(d.outside().size() - 1).contains("package:" + d.app().getPackageName()));
    }

    @Test
    public void enterGameSavesTheLastServerAndRoleForTheNextLogin() throws Exception {
        game();
        // "Gaid" is asserted empty at this point.
        assertEquals("", sdk.roundtable.RoundTable.getString("Gaid")); // no collection plugin yet
        // The uid must be set before EnterGame, because the saved entry's key ends with it
        // ("sdk.proxy.gameinfo.u1").
        RTGlobal.getInstance().getGameInfo().setUid("u1");
        d.line("set GameArea asia");
        d.line("set RoleID r9");
        d.line("set ServerName s7");
        d.line("send event_statistic {\"Name\":\"EnterGame\"}");
        JSONObject saved = JSONObject.parseObject(ApplicationUtil.getProxyInfoByKey(d.app(), "sdk.proxy.gameinfo.u1"));
        assertEquals("asia r9 s7", saved.getString("area") + " " + saved.getString("roleId") + " " + saved.getString("serverName"));
        JSONObject login = JSONObject.parseObject("{\"eventData\":{\"obj\":{}}}");
        ((BJMRTMediator) RTGlobal.getInstance().getPluginByTitle("android_rt_common")).loginSuccessParams(login);
        assertEquals("asia", login.getJSONObject("eventData").getJSONObject("obj").getString("last_area"));
    }

    @Test
    public void splashShowsEachImageOverTheGameThenTellsTheEngine() throws Exception {
        game();
        ViewGroup decor = (ViewGroup) d.top().getWindow().getDecorView();
        // The splash view is the decor view's last child, so it draws over the game.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof SplashView);
        assertFalse(d.received().contains("BJMFoundationHelpler.onSdkSplashFinished()"));
        d.line("wait 4500"); // bjm_splash, bjm_splash_0, bjm_splash_1: 1.5 s each
        assertTrue(d.received().contains("BJMFoundationHelpler.onSdkSplashFinished()"));
        // After the close event and 5 s of device time, the splash view must no longer be the top
        // child.
        d.line("send event_close_splash {}");
        d.line("wait 5000");
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof SplashView);
    }

    @Test
    public void splashClosedBeforeItsLastImageStopsShowingImages() throws Exception {
        game();
        d.line("send event_close_splash {}");
        d.line("wait 1000");
        // Counts the images shown in the first second after closing. Six more seconds must add
        // none, yet the engine is still told the splash finished.
        long shown = ShadowLog.getLogs().stream().filter(l -> l.msg.equals("show next splash image")).count();
        d.line("wait 6000");
        assertTrue(d.received().contains("BJMFoundationHelpler.onSdkSplashFinished()"));
        assertEquals(shown, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("show next splash image")).count());
    }

    @Test
    public void expansionFileInPlaceStartsTheGame() throws Exception {
        game();
        assertTrue(d.top() instanceof PublishActivity);
        // With the expansion file present, doCheckObb reports percent "100", the CRC value is
        // stored, and the OBB path is built from the app's OBB directory and package name.
        assertEquals("100", JSONObject.parseObject(last("doCheckObb")).getJSONObject("eventData").getJSONObject("obj").getString("percent"));
        assertEquals("20240611", sdk.roundtable.RoundTable.getString("CrcValue"));
        assertEquals(d.app().getObbDir() + "/main.1." + d.app().getPackageName() + ".obb", sdk.roundtable.RoundTable.getString("ObbPath"));
    }

    @Test
    public void expansionFileAbsentEndsUnlicensedAndCancelClosesTheLauncher() throws Exception {
        d = new Device();
        // Must be set before launch so that the check at startup finds no file.
        d.expansionFile = false;
        d.launch(null);
        d.line("allow");
        assertTrue(lastScreen().contains("OBB Download... | The app's licence could not be verified"));
        assertTrue(last("doCheckObb").contains("\"percent\":\"-15\""));
        // button1 is Cancel on the licence dialog, and pressing it leaves no activity on top.
        d.line("tap button1"); // Cancel
        assertTrue(d.top() == null);
        // A download-progress callback arriving after the cancel must not bring the launcher back.
        // settle() lets any posted work run before the check.
        org.zaltador.publish.BJMPublishOBBHelper.onOBBDownloadProgress("100", "100", "0", "100", ""); // the download ends after all
        d.settle();
        assertTrue(d.top() == null);
    }

    @Test
    public void pushTokenReachesTheGameAndAMessageIsANotificationOpeningTheGame() throws Exception {
        game();
        AccountInfo account = new AccountInfo();
        account.setUid("u1");
        // Logging in through EventManage starts registration. After settle() the registrar holds a
        // token, and that token must appear in a deviceToken field among what the device received.
        EventManage.getInstance().login(account);
        d.settle();
        String token = com.google.android.gcm.GCMRegistrar.getRegistrationId(d.app());
        assertTrue(token.startsWith("APA91b"));
        assertTrue(String.join("\n", d.received()).contains("\"deviceToken\":\"" + token + "\""));
        // A RECEIVE broadcast carrying msg must post notification 0, titled "Security" with the
        // message as its text.
        d.line("broadcast com.google.android.c2dm.intent.RECEIVE msg=Hello");
        Notification n = shadowOf((NotificationManager) d.app().getSystemService("notification")).getNotification(0);
        assertEquals("Security Hello", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PublishActivity.class.getName(), open.getComponent().getClassName()); // the activity GCM started with
    }

    @Test
    public void firebaseTokenRefreshGoesToAppsFlyer() throws Exception {
        game();
        // Starting the instance-ID service by its action simulates a token refresh. AppsFlyer must
        // then hold Firebase's current token as its uninstall token.
        d.app().startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(d.app().getPackageName()));
        d.settle();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), AppsFlyerLib.getInstance().uninstallToken());
    }

    @Test
    public void appsFlyerTracksInstallAndTheGamesEvents() throws Exception {
        game();
        // Tracking is already on after game(), and the first recorded event is sdk_installs.
        assertTrue(AppsFlyerLib.getInstance().isTracking());
        d.line("send doAppflyerTrackSelfDefine {\"selfEventName\":\"tutorial_done\"}");
        d.line("send doAppflyerTrackUpdateEvent {\"contentId\":\"patch2\"}");
        // Each entry is an event name followed by its parameter map. Self-defined events map their
        // name to itself, and the update event records contentId as af_content_id.
        assertEquals("[sdk_installs {sdk_installs=sdk_installs}, tutorial_done {tutorial_done=tutorial_done}, af_update {af_content_id=patch2}]",
                AppsFlyerLib.getInstance().events().toString());
    }

    @Test
    public void jmfyBridgeTracksRegisterPurchaseRoleAndLevel() throws Exception {
        game();
        // Cleared so that only the events caused by the bridge calls below are counted.
        AppsFlyerLib.getInstance().events().clear();
        EventManage.getInstance().sdkRegisterFinish(new AccountInfo());
        PurchaseInfo purchase = new PurchaseInfo();
        purchase.setMoney("4.99");
        purchase.setContentType("inapp");
        purchase.setContentId("gem1");
        purchase.setCurrency("USD");
        EventManage.getInstance().rechargeFinish(purchase, true);
        d.settle();
        d.line("send event_statistic {\"Name\":\"CreateRole\"}");
        // Of the two level events, only one adds an entry, recorded as af_level=10. That is why
        // four events are expected: registration, purchase, createRole and one level.
        d.line("send event_statistic {\"Name\":\"statistic_level_event\",\"statistic_level\":\"9\",\"set_level_to_proxy\":\"10\"}");
        d.line("send event_statistic {\"Name\":\"statistic_level_event\",\"statistic_level\":\"10\",\"set_level_to_proxy\":\"10\"}");
        List<String> events = AppsFlyerLib.getInstance().events();
        assertEquals(4, events.size());
        assertEquals("af_complete_registration", events.get(0).split(" ")[0]);
        assertTrue(events.get(1).startsWith("af_purchase ") && events.get(1).contains("af_revenue=4.99") && events.get(1).contains("af_content_id=gem1"));
        assertEquals("createRole {createRole=createRole}", events.get(2));
        assertEquals("af_level_achieved {af_level=10}", events.get(3));
    }
}
