/*
 * Plays Facebook and Twitter flows on a simulated device and checks what reached the game and what
 * SocialServer recorded. Each test launches the app through game(), then drives it with text
 * commands passed to Device.line: game messages (send), taps, web-page redirects (page), activity
 * results (result), the back key and broadcasts. The messages the game received build up in
 * d.received(). Tests clear them between phases so each contains check sees only the newest step.
 */
package com.obbedex.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import gf.roundtable.util.ChannelTool;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AccountServer;
import server.SocialServer;
import start.Device;
import start.DeviceRunner;

/** Facebook and Twitter: login, share, friends list and invite, through the mys_googleplay channel. */
@RunWith(DeviceRunner.class)
public class SocialTest {
    /** Facebook's login page answers (its redirect) with the access token of Facebook user fb1001. */
    static final String FB_LOGIN = "page fbconnect://success#access_token=fb1001&expires_in=5183999"
            + "&signed_request=x.eyJ1c2VyX2lkIjoiZmIxMDAxIn0=";
    /**
     * The device for the current test; game() replaces it, so each test starts from a new launch.
     */
    Device d;

    /** The game started and its plugins' init done. */
    void game() throws Exception {
        d = new Device().launch(null);
        d.line("allow");
        // The first element points the SDK at the local test server's host; the later elements are
        // fixed test identifiers.
        d.line("send init_lua_proxy [\"" + server.LocalServer.host() + "\",\"\",\"\",\"\",\"\",\"dev1\",\"mac1\",\"model1\",\"1.0\",\"ch1\"]");
        d.line("send init_plugins_lua {\"PluginName\":\"\"}");
        d.line("wait 1500");
        // Cleared so messages from the init cannot satisfy a later contains check.
        d.received().clear();
    }

    /** A tap or a login call, more than the SDK's double-tap guard (500 ms, real time) after the last. */
    void act(String line) throws Exception {
        Thread.sleep(600);
        d.line(line);
    }

    /**
     * Newline-joined, so one contains or regex check covers every message. The regexes use (?s) so
     * that . also crosses the joins.
     */
    String received() {
        return String.join("\n", d.received());
    }

    @Test
    public void facebookLoginFromTheIndexPageMakesANewAccount() throws Exception {
        game();
        act("send event_login");
        d.line("wait 1500");
        act("tap bjmgf_sdk_splash_facebook_login"); // Facebook's login activity, its web page
        d.line(FB_LOGIN);
        // The Facebook user fb1001 from the login redirect is mapped to the account created for
        // it, 100001@fb.
        assertEquals("100001@fb", SocialServer.facebookAccounts.get("fb1001"));
        assertTrue(received().contains("v2_sdk_login_finish"));
        assertEquals("11", ChannelTool.getLoginType()); // event 3, new account
    }

    @Test
    public void gamesFacebookLoginReachesTheGame() throws Exception {
        game();
        d.line("send doFaceBookLogin");
        d.line(FB_LOGIN);
        assertTrue(received().contains("event_fblogin_success"));
        assertTrue(SocialServer.facebookAccounts.isEmpty()); // a Facebook-only login: no SDK account
    }

    @Test
    public void facebookShareSucceedsOrFails() throws Exception {
        game();
        d.line("send faceBookShare {\"contentUrl\":\"http://127.0.0.1/news.html\"}"); // Facebook's share page
        d.line("page fbconnect://success?post_id=1_2");
        assertTrue(received().contains("event_share_success"));
        d.received().clear();
        // The second share comes from the game's extend event rather than faceBookShare, and ends
        // in a cancel.
        d.line("send event_set_extend {\"gf_tw_extend_event_name\":\"extend_event_share\",\"extend_param_share_title\":\"t\","
                + "\"extend_param_share_imageurl\":\"http://127.0.0.1/i.png\",\"extend_param_share_contenturl\":\"http://127.0.0.1/news.html\"}");
        d.line("page fbconnect://cancel"); // the player cancels on Facebook's share page
        assertTrue(received().contains("event_share_failed"));
        // Possible only because received was cleared after the first share's success.
        assertFalse(received().contains("event_share_success"));
        d.received().clear();
        d.line("send faceBookShare {\"contentUrl\":\"http://127.0.0.1/news.html\"}");
        d.line("back"); // the back key on Facebook's share page: its web dialog cancels
        assertTrue(received().contains("event_share_failed"));
    }

    @Test
    public void friendsListGivesTheFriendsWithGameAccounts() throws Exception {
        game();
        d.line("send requestFbFriendList"); // no Facebook login: nothing asked
        assertFalse(received().contains("event_fb_friendlist"));
        // Seeds a game account and links it to Facebook user fb1002, so the friend list has one
        // friend with an account.
        AccountServer.passports.put("100050@fb", new JSONObject().fluentPut("uid", "100050").fluentPut("pp", "100050@fb"));
        SocialServer.facebookAccounts.put("fb1002", "100050@fb"); // a friend who plays
        d.line("send doFaceBookLogin");
        d.line(FB_LOGIN);
        d.line("send requestFbFriendList"); // Graph me/friends, then facebookfind.do
        // The list arrives as JSON nested in a string, so its quotes are escaped. Each \\\\\" in
        // the source matches a literal \" in the message. Passing received() as the message prints
        // the whole log if the match fails.
        assertTrue(received(), received().matches("(?s).*event_fb_friendlist.*\\\\\"id\\\\\":\\\\\"fb1002\\\\\".*\\\\\"pp\\\\\":\\\\\"100050\\\\\".*"));
    }

    @Test
    public void inviteResultIsReportedOnce() throws Exception {
        game();
        d.line("send event_set_extend {\"gf_tw_extend_event_name\":\"extend_event_invite\",\"extend_param_invite_linkurl\":\"http://127.0.0.1/app\","
                + "\"extend_param_invite_imageurl\":\"http://127.0.0.1/i.png\"}");
        // A result line delivers an activity result: request code, result code -1 (RESULT_OK) and
        // extras.
        d.line("result 64213 -1 completionGesture=post"); // the Facebook app's invite dialog answers
        // Counts occurrences: split with limit -1 keeps trailing empty pieces, so the pieces minus
        // one is the number of matches. One match gives two pieces, so the count is 1, and the
        // event cannot be reported twice.
        assertEquals(1, received().split("\"event\":\"event_invite_success\"", -1).length - 1);
        d.received().clear();
        d.line("result 64213 -1 completionGesture=cancel");
        assertEquals(1, received().split("\"event\":\"event_invite_failed\"", -1).length - 1);
        assertFalse(received().contains("event_invite_success"));
    }

    @Test
    public void twitterLoginFromTheIndexPageMakesANewAccount() throws Exception {
        game();
        act("send event_login");
        d.line("wait 1500");
        act("tap bjmgf_sdk_splash_twitter_login"); // the Twitter app's sign-in
        // The sign-in result carries the token, the secret, the screen name and Twitter user id
        // 2001.
        d.line("result 140 -1 tk=tw-token ts=tw-secret screen_name=alice user_id=2001");
        // Keyed by the Twitter user id from the sign-in result, not by screen name.
        assertEquals("100001@wt", SocialServer.twitterAccounts.get("2001"));
        assertEquals("28", ChannelTool.getLoginType()); // event 3, new account
    }

    @Test
    public void twitterShareSignsInThenTweetsTheImage() throws Exception {
        game();
        d.line("send twitterShare {\"sharePath\":\"http://" + server.LocalServer.host() + "/res/share.png\"}");
        d.line("result 140 -1 tk=tw-token ts=tw-secret screen_name=alice user_id=2001"); // no session yet: sign-in first
        d.line("wait 2000"); // the image is fetched in the background
        // The last intent sent outside the app must be the share composer's SEND.
        assertEquals("android.intent.action.SEND", d.outside().get(d.outside().size() - 1)); // the composer
        d.line("broadcast com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
        assertTrue(received().contains("event_blog_result"));
        // Not cleared after the success, so only the failure's presence is checked here.
        d.line("broadcast com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        assertTrue(received().contains("event_share_failed"));
    }
}
