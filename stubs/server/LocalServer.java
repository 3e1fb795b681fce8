/*
 * Stand-in for the SDK's remote servers (account, order, collection, GAM report, ...): one plain
 * HTTP server on 127.0.0.1, port from the system property "server.port" (default 18080), state in
 * memory. Each route answers from what it is sent. Routes are matched by the end of the path (e.g.
 * ".../login.do"); other servers' routes are added to routes() the same way. Every request a route
 * answers is kept in received (path and parameters), so a run or a test can read it back.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONObject;

public class LocalServer {
    /** One answer: the request's form or query parameters in, the body out. */
    public interface Route {
        String answer(Map<String, String> params) throws Exception;
    }

    private static final String INSTANCE = "server.instance";
    private static final Map<String, Route> routes = new LinkedHashMap<>();
    /** passport -> the account's login answer ("obj" of login.do). */
    public static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** SDK order number -> what the order was made from. */
    public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private static int orderCount;
    /** Files the server serves (images), by path. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Each request a route answered, oldest first: its path and its parameters. */
    public static final List<Map.Entry<String, Map<String, String>>> received = new CopyOnWriteArrayList<>();
    /** The GAM report's salt, as the collection plugin signs with it. */
    static final String GAM_SALT = "YOUR_GAM_VERIFY_SALT";

    public static int port() {
        return Integer.getInteger("server.port", 18080);
    }

    /** "127.0.0.1:port", the host the settings point at. */
    public static String host() {
        return "127.0.0.1:" + port();
    }

    private static void routes() {
        // sdk.oldproxy: the SDK server's login, by passport (pPort) or account token (pWord); a first login creates the account
        route("/login.do", p -> {
            String passport = p.getOrDefault("pPort", "");
            if (passport.isEmpty()) {
                // a channel that sends no passport sends its account token (pWord): the account server's passport
                passport = AccountServer.tokens.getOrDefault(p.getOrDefault("pWord", ""), "");
            }
            if (passport.isEmpty()) {
                return reply("200001", "not logged in", "");
            }
            JSONObject account = accounts.computeIfAbsent(passport, k -> new JSONObject());
            account.fluentPut("g_passport", passport)
                    .fluentPut("access_token", UUID.randomUUID().toString())
                    .fluentPut("refresh_token", UUID.randomUUID().toString())
                    .fluentPut("notify_url", "http://" + host() + "/notify.do")
                    .fluentPut("g_operator", p.getOrDefault("pChannel", ""))
                    .fluentPut("rzType", p.getOrDefault("rzType", ""));
            return new JSONObject().fluentPut("code", "0").fluentPut("msg", "ok").fluentPut("obj", account).toString();
        });
        // sdk.oldproxy: an order of a known passport gets the next SDK order number
        route("/createOrder.do", p -> {
            if (!accounts.containsKey(p.getOrDefault("passport", ""))) {
                return reply("1", "unknown passport", "");
            }
            if (p.getOrDefault("item", "").isEmpty()) {
                return reply("1", "no item", "");
            }
            String orderNo;
            synchronized (LocalServer.class) {
                orderNo = String.format("SDK%06d", ++orderCount);
            }
            orders.put(orderNo, p);
            return JSONObject.parseObject(reply("0", "ok", orderNo)).fluentPut("ext", p.getOrDefault("ext", "")).toString();
        });
        // the account SDK's config and account server (paths under /account, e.g. /account/gf/pp/sdk/login.do)
        AccountServer.routes();
        // the account centre, password finding, guest upgrade and invitations on the same accounts
        AccountCentreServer.routes();
        // com.zaltador.collect: the collection server's beacons, GETs of {root}_x.gif with short keys
        for (String gif : new String[]{"_a.gif", "_s.gif", "_l.gif", "_c.gif", "_b.gif", "_e.gif", "_de.gif",
                "_st.gif", "_dp.gif", "_bc.gif"}) {
            route(gif, p -> "");
        }
        // com.zaltador.collect: a behaviour log file, multipart "file" (name = the file's path)
        route("ad/uploadFile", p -> {
            if (!p.containsKey("file")) {
                throw new IllegalArgumentException("no file");
            }
            return reply("0", "ok", p.get("file"));
        });
        // ft_collection: the GAM launch-step report, signed with MD5(time + productid + mac + salt)
        route("/collect/game/mobileConfig.do", p -> {
            String key = p.getOrDefault("time", "") + p.getOrDefault("productid", "") + p.getOrDefault("mac", "") + GAM_SALT;
            if (!AccountServer.md5(key).equals(p.get("verifyKey"))) {
                throw new SecurityException("bad verifyKey");
            }
            return reply("0", "ok", "");
        });
        // the customer-service servers (question, hot questions, server and role list)
        CustomerServiceServer.routes();
        // Google sign-in and Google Play payment on the account server (googlelogin.do, mobileorder.do, callback.do)
        GoogleServer.routes();
        SocialServer.routes();
    }

    /** The parameters of each request received so far whose path ends with pathEnd. */
    public static List<Map<String, String>> received(String pathEnd) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> r : received) {
            if (r.getKey().endsWith(pathEnd)) {
                list.add(r.getValue());
            }
        }
        return list;
    }

    public static void route(String pathEnd, Route route) {
        routes.put(pathEnd, route);
    }

    public static String reply(String code, String msg, String obj) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("obj", obj).toString();
    }

    /** Starts the server, ending one a previous run of the app left. */
    public static synchronized void start() throws IOException {
        Object old = System.getProperties().get(INSTANCE);
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        routes.clear();
        accounts.clear();
        orders.clear();
        received.clear();
        files.clear();
        orderCount = 0;
        routes();
        // plain-http requests to the placeholder hosts the code names (the config CDN) come here too
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/", LocalServer::handle);
        server.start();
        System.getProperties().put(INSTANCE, server);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            params.putAll(multipart(type, exchange.getRequestBody()));
        } else {
            params.putAll(parse(read(exchange.getRequestBody())));
        }
        int status = 200;
        String body;
        Route route = null;
        String matched = "";
        for (Map.Entry<String, Route> r : routes.entrySet()) {
            // the longest matching end wins: /gf/pp/sdk/login.do (account server) over /login.do (SDK server)
            if (path.endsWith(r.getKey()) && r.getKey().length() > matched.length()) {
                matched = r.getKey();
                route = r.getValue();
            }
        }
        if (files.containsKey(path)) {
            exchange.sendResponseHeaders(200, files.get(path).length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(files.get(path));
            }
            return;
        }
        try {
            if (route == null) {
                status = 404;
                body = "no route " + path;
            } else {
                body = route.answer(params);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        if (status == 200) {
            received.add(new AbstractMap.SimpleEntry<>(path, params));
        }
        System.out.println("server: " + path + " " + params.keySet() + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** A multipart form: each field by its name; a file part as name -> filename and name + ".content" -> its text. */
    private static Map<String, String> multipart(String type, InputStream in) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher n = name.matcher(part);
            if (head < 0 || !n.find() || n.start() > head) {
                continue;
            }
            String content = new String(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            Matcher f = file.matcher(part.substring(0, head));
            if (f.find()) {
                map.merge(n.group(1), f.group(1), (a, b) -> a + "," + b); // several files: their names
                map.put(n.group(1) + ".content", content);
            } else {
                map.put(n.group(1), content);
            }
        }
        return map;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }
}
