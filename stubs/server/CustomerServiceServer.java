/*
 * Stand-in for the SDK's customer-service servers (com.jalvivel.cs): the question server
 * (submit a question with up to 4 images, the player's questions, hot questions) and the game's
 * server-and-role query, as routes of LocalServer, state in memory: a question sent is kept and
 * listed back to its player.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomerServiceServer {
    /** userId -> the questions the player sent, oldest first. */
    public static final Map<String, List<JSONObject>> questions = new ConcurrentHashMap<>();
    /** area -> the roles the game's servers hold for a player there. */
    public static final Map<String, JSONArray> roles = new ConcurrentHashMap<>();
    /** The config's hotQuestionType: "1" shows the hot questions. */
    public static String hotQuestionType = "1";

    static void routes() {
        questions.clear();
        roles.clear();
        hotQuestionType = System.getProperty("server.hotQuestionType", "1");
        roles.put("NORTH_AMERICAN", new JSONArray()
                .fluentAdd(role("1", "S1 Dawn", "10001", "Knight"))
                .fluentAdd(role("2", "S2 Dusk", "10002", "Mage")));
        roles.put("SIN_AND_MALA", new JSONArray().fluentAdd(role("101", "SEA 1", "20001", "Archer")));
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
                    .fluentPut("obj", roles.getOrDefault(p.getOrDefault("area", ""), new JSONArray())).toString();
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

    private static JSONObject role(String serverId, String serverName, String roleId, String roleName) {
        return new JSONObject().fluentPut("serverId", serverId).fluentPut("serverName", serverName)
                .fluentPut("roleId", roleId).fluentPut("roleName", roleName);
    }
}
