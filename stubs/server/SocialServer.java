/*
 * Stand-in for the account server's Facebook and Twitter routes (ft_sdk_tw) and for Facebook's Graph
 * API, as routes of LocalServer, state in memory, the account routes checked for the SDK's signature
 * as AccountServer checks it:
 * - facebooklogin.do: a Facebook sign-in. The access token comes from Facebook's login; Facebook's
 *   servers, which would check it, are not here: the token is taken as the Facebook account (its id).
 *   Its first sign-in creates the account (isFirst "1", names ending "@fb"); changeState "1" with a
 *   session token binds the Facebook account to that session's account instead.
 * - twitterlogin.do: a Twitter sign-in; Twitter's check of the token is not here: the Twitter user id
 *   is the Twitter account (names ending "@wt").
 * - facebookfind.do: Facebook ids ("a,b") to the game accounts signed in with them, [{fid, uid}].
 * - /res/share.png: an image to share (a URL the game may give Twitter's share).
 * - Graph me: the access token's user (its id and a name).
 * - Graph me/friends: Facebook's friends list of the access token's user (the token is the user,
 *   as above): the friends who use this game are taken to be the Facebook accounts that signed in to
 *   it, friends of each other. Graph is reached over https, as the SDK makes it: graph() is a TLS listener with a
 *   certificate made for 127.0.0.1 (keytool) that hands each request to LocalServer; the device points
 *   the Facebook SDK's domain at it and trusts that certificate (keyStore()).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SocialServer {
    /** Facebook account (access token) -> passport. */
    public static final Map<String, String> facebookAccounts = new ConcurrentHashMap<>();
    /** Twitter user id -> passport. */
    public static final Map<String, String> twitterAccounts = new ConcurrentHashMap<>();
    private static final String GRAPH = "server.graph.instance";
    private static final char[] PASS = "standin".toCharArray();

    static void routes() {
        facebookAccounts.clear();
        twitterAccounts.clear();
        AccountServer.signed("/gf/pp/sdk/facebooklogin.do", p -> {
            String fbId = p.getOrDefault("accessToken", "");
            if (fbId.isEmpty()) {
                return AccountServer.fail(1, "invalid facebook access token");
            }
            if ("1".equals(p.get("changeState"))) {
                String pp = AccountServer.tokens.get(p.getOrDefault("token", ""));
                if (pp == null || facebookAccounts.containsKey(fbId)) {
                    return AccountServer.fail(1, "cannot bind this facebook account");
                }
                facebookAccounts.put(fbId, pp);
                return AccountServer.ok(AccountServer.login(AccountServer.passports.get(pp), false));
            }
            return AccountServer.ok(AccountServer.signIn(facebookAccounts, fbId, "@fb"));
        });
        AccountServer.signed("/gf/pp/sdk/twitterlogin.do", p -> {
            String twitterId = p.getOrDefault("twitterUserId", "");
            if (twitterId.isEmpty() || p.getOrDefault("twitterToken", "").isEmpty()) {
                return AccountServer.fail(1, "invalid twitter token");
            }
            return AccountServer.ok(AccountServer.signIn(twitterAccounts, twitterId, "@wt"));
        });
        AccountServer.signed("/gf/pp/sdk/facebookfind.do", p -> {
            JSONArray found = new JSONArray();
            for (String fid : p.getOrDefault("ids", "").split(",")) {
                String pp = facebookAccounts.get(fid.trim());
                if (pp != null) {
                    found.add(new JSONObject().fluentPut("fid", fid.trim())
                            .fluentPut("uid", AccountServer.passports.get(pp).getString("uid")));
                }
            }
            return new JSONObject().fluentPut("code", 0).fluentPut("msg", "ok").fluentPut("obj", found.toString()).toString();
        });
        LocalServer.files.put("/res/share.png", png());
        // Unlike Facebook's Graph API, which answers "me" with the user's own id and name and
        // never echoes the access token, this stub returns the token itself as the id and makes up
        // the name from it.
        LocalServer.route("/v3.2/me", p -> p.getOrDefault("access_token", "").isEmpty() ? "{}"
                : new JSONObject().fluentPut("id", p.get("access_token")).fluentPut("name", "Player " + p.get("access_token")).toString());
        LocalServer.route("/me/friends", p -> {
            String me = p.getOrDefault("access_token", "");
            if (me.isEmpty()) {
                return new JSONObject().fluentPut("error", new JSONObject().fluentPut("message", "Invalid OAuth access token.")
                        .fluentPut("type", "OAuthException").fluentPut("code", 190)).toString();
            }
            JSONArray data = new JSONArray();
            // Facebook lists only friends who granted this app the friends permission; this stub
            // lists every Facebook account that has signed in, except the caller, in id order.
            for (String id : new java.util.TreeSet<>(facebookAccounts.keySet())) {
                if (!id.equals(me)) {
                    data.add(new JSONObject().fluentPut("id", id).fluentPut("name", "Friend " + id).fluentPut("picture",
                            new JSONObject().fluentPut("data", new JSONObject().fluentPut("url", "http://" + LocalServer.host() + "/res/" + id + ".png"))));
                }
            }
            return new JSONObject().fluentPut("data", data)
                    .fluentPut("summary", new JSONObject().fluentPut("total_count", data.size())).toString();
        });
    }

    /** An image to share (/res/share.png): a plain 64x64 square. */
    private static byte[] png() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, 0x1DA1F2);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the https listener of Facebook's Graph stand-in ("127.0.0.1:port"), ending one a previous run of the app left. */
    public static synchronized String graph() throws Exception {
        Object old = System.getProperties().get(GRAPH);
        if (old instanceof HttpsServer) {
            ((HttpsServer) old).stop(0);
        }
        SSLContext context = SSLContext.getInstance("TLS");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), PASS);
        context.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", LocalServer::handle);
        server.start();
        System.getProperties().put(GRAPH, server);
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The stand-in's key and certificate for 127.0.0.1, made by the JDK's keytool on first use. */
    public static KeyStore keyStore() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "graph-standin.p12");
        if (!file.exists()) {
            File made = new File(file.getPath() + "." + ProcessHandle.current().pid());
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "graph", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", made.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0 || !made.renameTo(file)) {
                throw new IllegalStateException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASS);
        }
        return store;
    }
}
