/*
 * Drives the customer-service centre on a simulated device through script lines, then checks what
 * the player sees on screen, in toasts and on the local server. The centre is reached in two ways:
 * the "cs" script line after the account SDK's init (notLoggedIn, optionally followed by logIn),
 * or CSHelper.openCustomerService after open builds a CSConfig. The helpers only work in order:
 * init before login, login before "cs", and the ask tab before any question field. pick answers
 * whichever list dialog is newest, so it has to come right after the tap that shows that dialog.
 */
package com.jalvivel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalvivel.cs.app.CSHelper;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.ui.activity.CSHotQuestionWebViewActivity;
import com.jalvivel.cs.ui.activity.GFCustomerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CustomerServiceServer;
import server.LocalServer;
import start.Device;
import start.DeviceRunner;

/** The customer-service centre, opened as the channel plugin does (script line "cs"). */
@RunWith(DeviceRunner.class)
public class CustomerServiceTest {

    /** The account SDK started by the game (the channel's initSdk: config from the server). */
    private static Device notLoggedIn() throws Exception {
        Device d = new Device().launch(null);
        d.line("allow");
        // The lua proxy array carries the local server's host first, then four empty entries, then
        // the device id, mac, model, version and channel, so the init's requests go to the local
        // server.
        d.line("send init_lua_proxy [\"" + LocalServer.host() + "\",\"\",\"\",\"\",\"\",\"dev1\",\"mac1\",\"model1\",\"1.0\",\"ch1\"]");
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        // The wait lets the init's config load before anything depends on it, including the
        // login-first toast text and the login page.
        d.line("wait 1500");
        return d;
    }

    /** A guest login from the account SDK's login page. */
    private static void logIn(Device d) throws Exception {
        // event_login with no arguments opens the account SDK's login page, and the wait lets it
        // show before the tap.
        d.line("send event_login");
        d.line("wait 1500");
        // The longer wait covers the guest login's request. The account that results is uid
        // 100001, which the question lookup in filesAQuestion reads back.
        d.line("tap bjmgf_sdk_account_login_tryTextViewId");
        d.line("wait 2500");
    }

    /**
     * Runs init and then guest login on one device. The tests that file or list questions rely on
     * this logged-in state.
     */
    private static Device loggedIn() throws Exception {
        Device d = notLoggedIn();
        logIn(d);
        return d;
    }

    @Test
    public void opensTheCentreOnlyForALoggedInPlayer() throws Exception {
        Device d = notLoggedIn();
        // Before login, the "cs" line does not open the centre and only shows a toast.
        d.line("cs");
        // the text comes from the account SDK's skin (ft_intl_sdk_please_login_first), loaded by its init
        assertEquals("Please log in first.", ShadowToast.getTextOfLatestToast());
        assertFalse(d.top() instanceof GFCustomerActivity);

        // After the same device logs in, the identical "cs" line opens GFCustomerActivity with its
        // three tabs, so the login state alone decides the outcome.
        logIn(d);
        d.line("cs");
        assertTrue(d.top() instanceof GFCustomerActivity);
        assertTrue(d.screen().toString(), d.screen().toString().contains("FAQ | Ask a question | My questions"));
    }

    @Test
    public void filesAQuestionWithAnImageAndListsItInMyQuestions() throws Exception {
        Device d = loggedIn();
        d.line("cs");
        d.line("tap ft_cs_ask_tab");
        // Sending before a type is chosen is rejected with a toast, so the form checks the type
        // first.
        d.line("tap ft_cs_sdk_send_file");
        assertEquals("Please choose the type of question.", ShadowToast.getTextOfLatestToast());

        d.line("tap ft_cs_sdk_idfilechanged");
        // Item 1 of the type dialog turns out to be Payment, as the screen check below shows.
        pick(d, 1);
        // Title and detail each use the same edit dialog: tap the field, type into the shared
        // input, then confirm.
        d.line("tap ft_cs_sdk_question_title");
        d.line("type ft_cs_sdk_edit_input Gems missing");
        d.line("tap ft_cs_sdk_edit_confirm");
        d.line("tap ft_cs_sdk_question_detail");
        d.line("type ft_cs_sdk_edit_input I bought 100 gems");
        d.line("tap ft_cs_sdk_edit_confirm");
        // The subtype was never picked, so Not received is the value the form fills in for
        // Payment.
        assertTrue(d.screen().toString(), d.screen().toString().contains("Payment | Subtype | Not received"));

        // An 8x8 PNG is written to the activity's cache so the picker result below points at a
        // real file.
        java.io.File png = new java.io.File(d.top().getCacheDir(), "receipt.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        d.line("tap ft_cs_sdk_send_question_add_image");
        // Adding an image leaves the app, so the last intent sent outside must be a GET_CONTENT
        // picker.
        assertTrue(d.outside().toString(), d.outside().get(d.outside().size() - 1).startsWith("android.intent.action.GET_CONTENT"));
        // The picker's answer comes back with request code 734, result -1 (Activity.RESULT_OK) and
        // the file's Uri. The form then counts 1 of at most 4 images.
        d.line("result 734 -1 data=" + android.net.Uri.fromFile(png));
        assertTrue(d.screen().toString(), d.screen().toString().contains("1/4 images"));
        // Tapping the thumbnail opens the viewer at image 1 of 1.
        d.line("tap ft_cs_sdk_show_image_item_iv");
        assertTrue(d.screen().toString(), d.screen().toString().contains("1/1"));
        // dragged down, then back above the start before lifting: the image is where it was
        android.view.View pager = d.find("ft_cs_sdk_image_view_pager");
        // Touch y positions in order: down at 100, moves to 200, 150 and 60, then up at 60.
        int[] ys = {100, 200, 150, 60, 60};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last is UP, and the three in between are MOVE.
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == ys.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            // Each event uses i as its event time and x = 50. After the lift, the pager's vertical
            // scroll must be back at 0.
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i, action, 50, ys[i], 0));
        }
        assertEquals(0, pager.getScrollY());
        d.line("back");

        d.line("wait 1000");
        d.line("tap ft_cs_sdk_send_file");
        assertEquals("Your question was sent.", ShadowToast.getTextOfLatestToast());
        // The server keeps the question under uid 100001, and its images field is 1, the file
        // added above.
        assertEquals(1, CustomerServiceServer.questions.get("100001").get(0).getIntValue("images"));
        // Once the question is sent, the form resets to 0 images.
        assertTrue(d.screen().toString(), d.screen().toString().contains("0/4 images"));
        d.line("wait 1000");
        // After the wait, My questions lists the entry as [type] title: detail.
        assertTrue(d.screen().toString(), d.screen().toString().contains("[Payment] Gems missing: I bought 100 gems"));
    }

    /** The game enters a role; the collection's game-login beacon (_l.gif) reports it to the server. */
    private static void enter(Device d, String serverId, String roleId, String roleName) throws Exception {
        // The three keys are set before the statistic event so the beacon it triggers carries this
        // server and role.
        d.line("set ServerID " + serverId);
        d.line("set RoleID " + roleId);
        d.line("set RoleName " + roleName);
        d.line("send event_statistic {\"Name\":\"EnterGame\",\"statistic_level\":\"5\"}");
    }

    @Test
    public void fillsTheLatestRoleTheGameEnteredAndPicksTheOther() throws Exception {
        Device d = loggedIn();
        d.line("send event_login {\"server_id\":\"1\"}"); // the game's login to the SDK server
        // Two roles are entered in order. The ask form then fills in the later one, server 2 with
        // role 10002.
        enter(d, "1", "10001", "Knight");
        enter(d, "2", "10002", "Mage");
        d.line("cs");
        d.line("tap ft_cs_ask_tab");
        // no report names the server, and the beacon's role name (rn) comes empty: the ids stand for them
        assertTrue(d.screen().toString(), d.screen().toString().contains("Server | 2 | Character | 10002"));

        d.line("tap ft_cs_sdk_selectservice");
        // Picking item 1 from the server list switches the form to the first role entered.
        pick(d, 1);
        assertTrue(d.screen().toString(), d.screen().toString().contains("Server | 1 | Character | 10001"));
    }

    /** The centre opened through the customer-service library's own entry with a config of its own. */
    private static void open(Device d, boolean hotQuestions, int pageId) throws Exception {
        // Both the FAQ URL and the service domain point at the local server, so the FAQ and
        // hot-question pages come from it.
        String base = "http://" + LocalServer.host();
        // The built config is not kept and openCustomerService gets no config argument, so the
        // test relies on build() itself making the config available to the helper.
        new CSConfig.Builder().passport("guest1").userId("9001").gameId("1001").sdkId("mys_googleplay")
                .productId("1001").sdkVersion("1.0").faqUrl(base + "/cs/faq.html").serviceCustomDomain(base)
                .serverName("S1 Dawn").serverId("1").roleName("Knight").roleId("10001")
                .isOversea(false).isShowHotQuestion(hotQuestions).pageId(pageId).build();
        CSHelper.openCustomerService(d.top());
        // The short wait lets the centre's activity start before the ask tab is tapped.
        d.line("wait 10");
        d.line("tap ft_cs_ask_tab");
    }

    @Test
    public void hotQuestionsOpenTheirPagesWhenTheConfigTurnsThemOn() throws Exception {
        // There is no account init or login here, because this entry takes the passport and ids
        // from the config.
        Device d = new Device().launch(null);
        open(d, true, CSConfig.PAGE_ID_DEFAULT);
        assertTrue(d.screen().toString(), d.screen().toString().contains("Hot questions | More | I forgot my password | My purchase did not arrive"));
        ((android.view.View) d.find("ft_cs_sdk_rv_item_tv").getParent()).performClick();
        d.line("wait 10");
        assertTrue(d.top() instanceof CSHotQuestionWebViewActivity);
        // The first hot question's page goes in the hot_question_url extra, built on the local
        // server's host.
        assertEquals("http://" + LocalServer.host() + "/cs/hot/1.html", d.top().getIntent().getStringExtra("hot_question_url"));
        d.line("tap ft_cs_sdk_id_close_customer_center_image_view");
        assertTrue(d.top() instanceof GFCustomerActivity);

        d.line("tap ft_cs_sdk_hot_question_more");
        assertEquals("http://" + LocalServer.host() + "/cs/hot/more.html", d.top().getIntent().getStringExtra("hot_question_url"));
        d.line("back");
        assertTrue(d.top() instanceof GFCustomerActivity);

        // back leaves the centre before it is opened again with hot questions off.
        d.line("back");
        open(d, false, CSConfig.PAGE_ID_DEFAULT);
        assertFalse(d.screen().toString(), d.screen().toString().contains("Hot questions"));
    }

    @Test
    public void pageOnePreselectsTheRealNameTypeWithTheIdHint() throws Exception {
        Device d = new Device().launch(null);
        // Page id 1 instead of PAGE_ID_DEFAULT opens the ask form with the real-name type and its
        // subtype already chosen.
        open(d, false, 1);
        assertTrue(d.screen().toString(), d.screen().toString().contains("Type | Real-name check | Subtype | Failed check"));
        assertTrue(d.screen().toString().contains("Please add a photo of your ID."));
    }

    /** The player taps item i of the list dialog on screen. */
    private static void pick(Device d, int i) throws Exception {
        // The newest dialog is cast to AlertDialog, so pick fails unless the last tap showed a
        // list dialog. The wait lets the click's handler update the form.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
        d.line("wait 10");
    }
}
