/*
 * Stand-in for the account SDK's servers (com.obbedex.ft_sdk_tw): the config CDN (clientConf.json)
 * and the account server's init, update check and passport routes, as routes of LocalServer, state
 * in memory. The config it serves names this server as the account server ("serviceSDKDomain"), and
 * takes the domain check's and the behaviour log's switches from the system properties
 * server.isOpenCheckDomain, server.checkDomainList, server.mainXLogSwitch and server.xlogCreateRule.
 * Each request is checked for the signature the SDK computes: md5([uuid]+appid+vtime+appKey+secret)
 * with the secret the code gives (a placeholder) and the app key of sdk.xml.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {
    /** The secret BJMGFSdk.initSdk sets (AppInfoData.setAppSecret). */
    public static final String APP_SECRET = "APP_SECRET_PLACEHOLDER";
    /** app id -> app key, as sdkParams_mys_googleplay (p1, p2) in sdk.xml give them. */
    public static final Map<String, String> appKeys = new ConcurrentHashMap<>();
    /** passport -> the account (uid, pp, pwd, token, ...). */
    public static final Map<String, JSONObject> passports = new ConcurrentHashMap<>();
    /** guest key -> guest passport. */
    public static final Map<String, String> guests = new ConcurrentHashMap<>();
    /** token -> passport; a token not here is expired. */
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** appCheck.do: the newest app version ("" = the one asking is the newest) and whether it is forced. */
    public static String latestVersion = System.getProperty("server.latestVersion", "");
    public static boolean forceUpdate = Boolean.getBoolean("server.forceUpdate");
    private static int uidCount;

    static void routes() {
        appKeys.clear();
        passports.clear();
        guests.clear();
        tokens.clear();
        uidCount = 0;
        latestVersion = System.getProperty("server.latestVersion", "");
        forceUpdate = Boolean.getBoolean("server.forceUpdate");
        appKeys.put("1001", "APP_KEY_PLACEHOLDER");
        LocalServer.route("/clientConf.json", p -> CustomerServiceServer.config(new JSONObject())
                .fluentPut("serviceSDKDomain", "http://" + LocalServer.host() + "/account")
                .fluentPut("accountAndPasswordRule", "")
                .fluentPut("isSmallButtonClose", "1")
                .fluentPut("isOpenCheckDomain", System.getProperty("server.isOpenCheckDomain", "0"))
                .fluentPut("checkDomainList", System.getProperty("server.checkDomainList", ""))
                .fluentPut("mainXLogSwitch", System.getProperty("server.mainXLogSwitch", "0"))
                .fluentPut("xlogCreateRule", System.getProperty("server.xlogCreateRule", ""))
                .fluentPut("facebookPermission", "public_profile,user_friends")
                .fluentPut("imageResDomain", "http://" + LocalServer.host() + "/res")
                .toString());
        signed("/gf/app/sdk/init.do", p -> {
            String uuid = p.getOrDefault("uuid", "");
            if (uuid.isEmpty()) {
                uuid = UUID.randomUUID().toString().replace("-", "");
            }
            JSONArray areas = new JSONArray();
            areas.add(new JSONObject().fluentPut("areaId", "1").fluentPut("areaName", "Asia"));
            areas.add(new JSONObject().fluentPut("areaId", "2").fluentPut("areaName", "America"));
            return ok(new JSONObject().fluentPut("uuid", uuid).fluentPut("currAreaId", "1")
                    .fluentPut("areaList", areas).fluentPut("glUrls", "").fluentPut("fbUrl", "")
                    .fluentPut("isOpenNewLogin", "0").fluentPut("isOpenSelfSdkEvent", "0").fluentPut("gcState", "0"));
        });
        signed("/gf/app/sdk/appCheck.do", p -> {
            String version = p.getOrDefault("version", "");
            boolean newer = !latestVersion.isEmpty() && !latestVersion.equals(version);
            return ok(new JSONObject().fluentPut("isForceUpdate", !newer ? 0 : forceUpdate ? 1 : 2)
                    .fluentPut("forceUpdateUrl", "http://" + LocalServer.host() + "/download/app.apk")
                    .fluentPut("version", newer ? latestVersion : version));
        });
        signed("/gf/pp/sdk/login.do", p -> {
            JSONObject account = passports.get(p.getOrDefault("pp", ""));
            if (account == null) {
                return fail(1, "account does not exist");
            }
            if (!account.getString("pwd").equals(p.get("pwd"))) {
                return fail(1, "wrong password");
            }
            return ok(login(account, false));
        });
        signed("/gf/pp/sdk/register.do", p -> {
            String pp = p.getOrDefault("pp", "");
            String pwd = p.getOrDefault("pwd", "");
            if (pp.isEmpty() || pwd.isEmpty()) {
                return fail(1, "account and password are required");
            }
            if (passports.containsKey(pp)) {
                return fail(1, "account already exists");
            }
            return ok(login(create(pp, pwd), true));
        });
        signed("/gf/pp/sdk/trylogin.do", p -> {
            String tryKey = p.getOrDefault("trykey", "");
            if (tryKey.isEmpty()) {
                return fail(1, "no guest key");
            }
            String pp = guests.get(tryKey);
            if (pp != null && !passports.containsKey(pp)) {
                return fail(25200, "this guest account was upgraded, please log in with its account name");
            }
            if (pp != null) {
                return ok(login(passports.get(pp), false));
            }
            JSONObject account = create("", UUID.randomUUID().toString());
            pp = account.getString("uid") + "@t";
            account.put("pp", pp);
            passports.put(pp, account);
            guests.put(tryKey, pp);
            return ok(login(account, true));
        });
        signed("/gf/pp/sdk/autoLogin.do", p -> {
            JSONObject account = account(p);
            if (account == null) {
                return fail(10001, "login expired, please log in again");
            }
            return ok(login(account, false));
        });
    }

    /** The login answer for a third-party id (its accounts: id -> passport); its first sign-in makes the account. */
    static JSONObject signIn(Map<String, String> accounts, String id, String suffix) {
        String pp = accounts.get(id);
        if (pp != null) {
            return login(passports.get(pp), false);
        }
        JSONObject account = create("", UUID.randomUUID().toString());
        pp = account.getString("uid") + suffix;
        account.put("pp", pp);
        passports.put(pp, account);
        accounts.put(id, pp);
        return login(account, true);
    }

    /** The account of the request's token, or null (expired). */
    static JSONObject account(Map<String, String> p) {
        String pp = tokens.get(p.getOrDefault("token", ""));
        return pp == null ? null : passports.get(pp);
    }

    /** A route that refuses a request without the right signature. */
    static void signed(String path, LocalServer.Route route) {
        LocalServer.route(path, p -> {
            String key = appKeys.get(p.getOrDefault("appid", ""));
            String sign = md5(p.getOrDefault("uuid", "") + p.get("appid") + p.get("vtime") + key + APP_SECRET);
            if (key == null || !sign.equals(p.get("sign"))) {
                return fail(1, "bad sign");
            }
            return route.answer(p);
        });
    }

    static JSONObject create(String pp, String pwd) {
        String uid;
        synchronized (AccountServer.class) {
            uid = String.valueOf(100000 + ++uidCount);
        }
        JSONObject account = new JSONObject().fluentPut("uid", uid).fluentPut("pp", pp).fluentPut("pwd", pwd);
        if (!pp.isEmpty()) {
            passports.put(pp, account);
        }
        return account;
    }

    /** A new token for the account (older ones stay valid until expired); the PassPort answer. */
    static JSONObject login(JSONObject account, boolean first) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.getString("pp"));
        return new JSONObject().fluentPut("uid", account.getString("uid")).fluentPut("pp", account.getString("pp"))
                .fluentPut("token", token).fluentPut("isFirst", first ? "1" : "")
                .fluentPut("time", String.valueOf(System.currentTimeMillis()));
    }

    /** Ends every session of a passport, as the server does when a login expires. */
    public static void expire(String pp) {
        tokens.values().removeIf(pp::equals);
    }

    static String ok(JSONObject obj) {
        // obj is sent as JSON text, as the SDK reads it (BackResultBean.obj is a String)
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", "ok").fluentPut("obj", obj.toString()).toString();
    }

    static String fail(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("obj", "").toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
