/*
 * Stand-in for the SDK's customer-service servers (com.jalvivel.cs): the question server
 * (submit a question with up to 4 images, the player's questions, hot questions) and the game's
 * server-and-role query, as routes of LocalServer, state in memory: a question sent is kept and
 * listed back to its player. The role query answers the asking player's roles as the game reported
 * them in its game-login beacons (_l.gif: player p, by user id or by passport, server s, role r,
 * role name rn), the last entered first. No report of the game carries a server name, so a role's
 * server name is its server id; the collection sends rn empty, so its role name is then its role id.
 * No report carries an area either: the query's area matches none, and the player's roles are
 * answered whatever the area.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomerServiceServer {
    /** userId -> the questions the player sent, oldest first. */
    public static final Map<String, List<JSONObject>> questions = new ConcurrentHashMap<>();
    /** The config's hotQuestionType: "1" shows the hot questions. */
    public static String hotQuestionType = "1";

    static void routes() {
        questions.clear();
        hotQuestionType = System.getProperty("server.hotQuestionType", "1");
        LocalServer.route("/cs/question/submit.do", p -> {
            if (p.getOrDefault("userId", "").isEmpty() || p.getOrDefault("passport", "").isEmpty()) {
                return LocalServer.reply("1", "not logged in", "");
            }
            String images = p.getOrDefault("feedback_file", "");
            int count = images.isEmpty() ? 0 : images.split(",").length;
            if (p.getOrDefault("type", "-1").equals("-1") || p.getOrDefault("title", "").isEmpty()
                    || p.getOrDefault("content", "").isEmpty()) {
                return LocalServer.reply("1", "type, title and content are needed", "");
            }
            if (count > 4) {
                return LocalServer.reply("1", "at most 4 images", "");
            }
            List<JSONObject> list = questions.computeIfAbsent(p.get("userId"), k -> new CopyOnWriteArrayList<>());
            JSONObject q = new JSONObject();
            for (String k : new String[]{"type", "subType", "title", "content", "serverID", "serverName",
                    "roleID", "roleName", "phone", "qq", "area"}) {
                q.put(k, p.getOrDefault(k, ""));
            }
            q.fluentPut("id", String.valueOf(list.size() + 1)).fluentPut("images", count).fluentPut("state", "0");
            list.add(q);
            return LocalServer.reply("0", "ok", q.getString("id"));
        });
        LocalServer.route("/cs/question/list.do", p -> new JSONObject().fluentPut("code", "0").fluentPut("msg", "ok")
                .fluentPut("obj", new JSONArray(new java.util.ArrayList<Object>(
                        questions.getOrDefault(p.getOrDefault("userId", ""), new CopyOnWriteArrayList<>())))).toString());
        LocalServer.route("/cs/question/hot.do", p -> {
            String base = "http://" + LocalServer.host() + "/cs/hot/";
            return new JSONObject().fluentPut("code", "0").fluentPut("msg", "ok").fluentPut("obj", new JSONObject()
                    .fluentPut("name", "Hot questions").fluentPut("more", base + "more.html")
                    .fluentPut("data", new JSONArray()
                            .fluentAdd(new JSONObject().fluentPut("title", "I forgot my password").fluentPut("path", base + "1.html"))
                            .fluentAdd(new JSONObject().fluentPut("title", "My purchase did not arrive").fluentPut("path", base + "2.html"))))
                    .toString();
        });
        LocalServer.route("/cs/role/query.do", p -> {
            if (p.getOrDefault("userId", "").isEmpty()) {
                return LocalServer.reply("1", "not logged in", "");
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("msg", "ok")
                    .fluentPut("obj", roles(p.get("userId"), p.getOrDefault("passport", ""))).toString();
        });
        LocalServer.route("/cs/faq.html", p -> "<html><body>FAQ</body></html>");
    }

    /** The config keys (clientConf.json) that name these servers. */
    static JSONObject config(JSONObject conf) {
        String base = "http://" + LocalServer.host();
        return conf.fluentPut("faqDomain", base + "/cs/faq.html").fluentPut("faqVersion", "1")
                .fluentPut("customeServiceDomain", base).fluentPut("queryRoleUrl", base + "/cs/role/query.do")
                .fluentPut("hotQuestionType", hotQuestionType);
    }

    /**
     * The roles the game reported for the player (game-login beacons with a role), the last entered first, each once.
     * The beacon names the player by user id, or by passport once the game has logged in to the SDK server.
     */
    static JSONArray roles(String userId, String passport) {
        List<Map<String, String>> beacons = LocalServer.received("_l.gif");
        Collections.reverse(beacons);
        Map<String, Object> roles = new LinkedHashMap<>();
        for (Map<String, String> l : beacons) {
            if ((userId.equals(l.get("p")) || passport.equals(l.get("p"))) && l.containsKey("r")) {
                String s = l.getOrDefault("s", ""), r = l.get("r"), rn = l.getOrDefault("rn", "");
                // once: the beacon's mirror (the second collector) or the role entered again
                roles.putIfAbsent(s + "/" + r, new JSONObject().fluentPut("serverId", s).fluentPut("serverName", s)
                        .fluentPut("roleId", r).fluentPut("roleName", rn.isEmpty() ? r : rn));
            }
        }
        return new JSONArray(new ArrayList<>(roles.values()));
    }
}
