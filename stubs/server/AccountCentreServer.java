/*
 * Stand-in for the account SDK's server routes of the account centre, password finding, guest
 * upgrade and invitations (com.obbedex.ft_sdk_tw), as routes of LocalServer on the accounts of
 * AccountServer, state in memory, signed as AccountServer's. E-mail is not sent: each mail (a
 * verification code) is printed ("server: mail to ...") and kept in mails, newest last. Codes are
 * six letters or digits from a sequence seeded by the property server.codeSeed (default 1), so a
 * script of the start can type them; a code is checked against the one issued.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountCentreServer {
    /** Each mail sent: {to, code}, oldest first. */
    public static final List<Map<String, String>> mails = new CopyOnWriteArrayList<>();
    /** emailFindPwd.do's key -> {pp, code}. */
    static final Map<String, String[]> findKeys = new ConcurrentHashMap<>();
    /** passport -> {email, code} asked for by emailBindKey.do. */
    static final Map<String, String[]> bindCodes = new ConcurrentHashMap<>();
    /** uid -> the friend's invite code it activated. */
    static final Map<String, String> activated = new ConcurrentHashMap<>();
    /** uid -> the award tasks it claimed. */
    static final Map<String, Set<String>> claimed = new ConcurrentHashMap<>();
    private static Random codes;

    /** The code of the newest mail to that address, or null. */
    public static String lastCode(String to) {
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (mails.get(i).get("to").equals(to)) {
                return mails.get(i).get("code");
            }
        }
        return null;
    }

    static void routes() {
        mails.clear();
        findKeys.clear();
        bindCodes.clear();
        activated.clear();
        claimed.clear();
        codes = new Random(Long.getLong("server.codeSeed", 1));
        // find password: a code to the account's bound e-mail; the key names the masked address
        AccountServer.signed("/gf/pp/sdk/emailFindPwd.do", p -> {
            JSONObject account = AccountServer.passports.get(p.getOrDefault("pp", "").trim());
            if (account == null) {
                return AccountServer.fail(1, "account does not exist");
            }
            String email = account.getString("email");
            if (email == null || email.isEmpty()) {
                return AccountServer.fail(1, "no e-mail is bound to this account");
            }
            String key = Long.toHexString(codes.nextLong()) + "`" + mask(email);
            findKeys.put(key, new String[]{account.getString("pp"), mail(email)});
            return AccountServer.ok(new JSONObject().fluentPut("emailKey", key));
        });
        // the code alone is checked; with pwd the password is set and the code used up
        AccountServer.signed("/gf/pp/sdk/emailResetPwd.do", p -> {
            String[] issued = findKeys.get(p.getOrDefault("emailKey", ""));
            if (issued == null || !issued[1].equalsIgnoreCase(p.getOrDefault("verifyCode", ""))) {
                return AccountServer.fail(1, "wrong verification code");
            }
            String pwd = p.getOrDefault("pwd", "");
            if (!pwd.isEmpty()) {
                AccountServer.passports.get(issued[0]).put("pwd", pwd);
                findKeys.remove(p.get("emailKey"));
            }
            return AccountServer.ok(new JSONObject());
        });
        AccountServer.signed("/gf/pp/sdk/info.do", p -> {
            JSONObject account = AccountServer.account(p);
            if (account == null) {
                return AccountServer.fail(10001, "login expired, please log in again");
            }
            return AccountServer.ok(new JSONObject().fluentPut("bindEmail", account.getString("email") == null
                    ? "" : account.getString("email")));
        });
        AccountServer.signed("/gf/pp/sdk/emailBindKey.do", p -> {
            JSONObject account = AccountServer.account(p);
            if (account == null) {
                return AccountServer.fail(10001, "login expired, please log in again");
            }
            String email = p.getOrDefault("email", "").trim();
            if (email.isEmpty()) {
                return AccountServer.fail(1, "no e-mail");
            }
            bindCodes.put(account.getString("pp"), new String[]{email, mail(email)});
            return AccountServer.ok(new JSONObject());
        });
        AccountServer.signed("/gf/pp/sdk/emailBind.do", p -> {
            JSONObject account = AccountServer.account(p);
            if (account == null) {
                return AccountServer.fail(10001, "login expired, please log in again");
            }
            String[] issued = bindCodes.get(account.getString("pp"));
            if (issued == null || !issued[0].equals(p.getOrDefault("email", "").trim())
                    || !issued[1].equalsIgnoreCase(p.getOrDefault("verifyCode", ""))) {
                return AccountServer.fail(1, "wrong verification code");
            }
            bindCodes.remove(account.getString("pp"));
            account.put("email", issued[0]);
            return AccountServer.ok(new JSONObject());
        });
        AccountServer.signed("/gf/pp/sdk/changePwd.do", p -> {
            JSONObject account = AccountServer.account(p);
            if (account == null) {
                return AccountServer.fail(10001, "login expired, please log in again");
            }
            if (!account.getString("pwd").equals(p.get("oldPwd"))) {
                return AccountServer.fail(1, "wrong password");
            }
            if (p.getOrDefault("newPwd", "").isEmpty()) {
                return AccountServer.fail(1, "no new password");
            }
            account.put("pwd", p.get("newPwd"));
            return AccountServer.ok(AccountServer.login(account, false));
        });
        // guest upgrade: the guest account takes an account name and password (same uid)
        AccountServer.signed("/gf/pp/sdk/trychange.do", p -> {
            JSONObject account = AccountServer.account(p);
            if (account == null) {
                return AccountServer.fail(10001, "login expired, please log in again");
            }
            String old = account.getString("pp");
            String pp = p.getOrDefault("newPp", "").trim();
            if (!old.endsWith("@t")) {
                return AccountServer.fail(1, "not a guest account");
            }
            if (pp.isEmpty() || p.getOrDefault("newPwd", "").isEmpty()) {
                return AccountServer.fail(1, "account and password are required");
            }
            if (AccountServer.passports.containsKey(pp)) {
                return AccountServer.fail(1, "account already exists");
            }
            AccountServer.passports.remove(old);
            account.fluentPut("pp", pp).put("pwd", p.get("newPwd"));
            AccountServer.passports.put(pp, account);
            AccountServer.tokens.replaceAll((token, passport) -> passport.equals(old) ? pp : passport);
            return AccountServer.ok(AccountServer.login(account, false));
        });
        AccountServer.signed("/gf/invitesdk/invite.do", p -> {
            JSONObject account = AccountServer.account(p);
            if (account == null) {
                return AccountServer.fail(1616, "login expired, please log in again");
            }
            String uid = account.getString("uid");
            switch (p.getOrDefault("m", "")) {
                case "inviteinfo":
                    return AccountServer.ok(new JSONObject().fluentPut("myInviteCode", inviteCode(uid))
                            .fluentPut("activeInviteCode", activated.getOrDefault(uid, ""))
                            .fluentPut("desc", "Invite friends, both of you get rewards.`http://" + LocalServer.host()
                                    + "/invite/more`http://" + LocalServer.host() + "/invite/share.png")
                            .fluentPut("shareDesc", "Play with me! My invite code: " + inviteCode(uid)));
                case "active": {
                    String code = p.getOrDefault("invitecode", "").trim();
                    if (code.equals(inviteCode(uid))) {
                        return AccountServer.fail(1, "this is your own invite code");
                    }
                    if (inviter(code) == null) {
                        return AccountServer.fail(1, "no such invite code");
                    }
                    if (activated.putIfAbsent(uid, code) != null) {
                        return AccountServer.fail(1, "an invite code was activated already");
                    }
                    return new JSONObject().fluentPut("code", 0).fluentPut("msg", "ok").fluentPut("obj", code).toString();
                }
                case "awardinfo":
                    return AccountServer.ok(awards(uid));
                case "takeaward": {
                    String task = p.getOrDefault("taskid", "");
                    String state = task.equals("A1") ? awards(uid).getString("active") : task.equals("I1")
                            ? awards(uid).getString("invite") : "";
                    if (!state.endsWith("`1")) {
                        return AccountServer.fail(1, state.endsWith("`0") ? "award not reached yet" : "no award to claim");
                    }
                    claimed.computeIfAbsent(uid, k -> new HashSet<>()).add(task);
                    return AccountServer.ok(awards(uid));
                }
                default:
                    return AccountServer.fail(1, "unknown m");
            }
        });
    }

    /** Sends (prints and keeps) a mail with a new code; the code. */
    static String mail(String to) {
        StringBuilder code = new StringBuilder();
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 6; i++) {
            code.append(chars.charAt(codes.nextInt(chars.length())));
        }
        Map<String, String> mail = new ConcurrentHashMap<>();
        mail.put("to", to);
        mail.put("code", code.toString());
        mails.add(mail);
        System.out.println("server: mail to " + to + ": verification code " + code);
        return code.toString();
    }

    /** a***@example.com */
    static String mask(String email) {
        int at = email.indexOf('@');
        return at <= 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    static String inviteCode(String uid) {
        return "F" + uid;
    }

    /** The uid whose invite code this is, or null. */
    static String inviter(String code) {
        for (JSONObject account : AccountServer.passports.values()) {
            if (inviteCode(account.getString("uid")).equals(code)) {
                return account.getString("uid");
            }
        }
        return null;
    }

    /** num (friends who activated my code) and the two tasks "id`text`state": 0 not reached, 1 claimable, 2 claimed. */
    static JSONObject awards(String uid) {
        List<String> friends = new ArrayList<>();
        for (Map.Entry<String, String> a : activated.entrySet()) {
            if (a.getValue().equals(inviteCode(uid))) {
                friends.add(a.getKey());
            }
        }
        Set<String> taken = claimed.getOrDefault(uid, new HashSet<>());
        String active = taken.contains("A1") ? "2" : activated.containsKey(uid) ? "1" : "0";
        String invite = taken.contains("I1") ? "2" : friends.size() >= 1 ? "1" : "0";
        return new JSONObject().fluentPut("num", String.valueOf(friends.size()))
                .fluentPut("active", "A1`Enter a friend's invite code`" + active)
                .fluentPut("invite", "I1`Invite 1 friend`" + invite)
                .fluentPut("desc", "Rewards for inviting friends.`http://" + LocalServer.host() + "/award/more");
    }
}
