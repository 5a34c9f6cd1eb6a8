// Stands in for the site's server's account (cont) pages: email and Google logins, the forgotten
// password, sign-up (contnou.php), the support person and support messages, the message centre
// (lists, details with read state, replies, deletes) and the push token of an account.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ContSite {

    private ContSite() {
    }

    static void register(SiteServer s) {
        // Email and password: "0" for a wrong pair, else the account's id and type.
        s.file("index_login.php", (p, r) -> {
            JSONObject account = account(s, p.get("mail"));
            return account == null || !account.getString("parola").equals(p.get("passwd")) ? "0" : idAndType(account);
        });
        // Google: the email alone lets a known account in; "0" sends the app to sign-up.
        s.file("checkLogInIndex.php", (p, r) -> {
            JSONObject account = account(s, p.get("email"));
            return account == null ? "0" : idAndType(account);
        });
        // A new password for a known account (the site mails it); 0 for an unknown email.
        s.call("forum_forgot_pass", (p, r) -> {
            JSONObject account = account(s, r.optString("email"));
            if (account == null) {
                return 0;
            }
            account.put("parola", password());
            return 1;
        });
        // Sign-up: the new account's id, "0" when the email already has one or is missing.
        s.file("contnou.php", (p, r) -> {
            String email = p.get("email");
            if (email == null || email.isEmpty() || account(s, email) != null) {
                return "0";
            }
            JSONArray accounts = s.list("cont_conturi");
            String id = nextId(accounts);
            accounts.put(new JSONObject().put("id", id).put("email", email).put("parola", p.get("parola"))
                    .put("tipcont", p.get("tipcont")).put("nume", p.get("nume")).put("telefon", p.get("tel"))
                    .put("judet", p.get("judet")).put("localitate", p.get("localitate"))
                    .put("firma", p.getOrDefault("nume_firma", ""))
                    .put("adresa_firma", p.get("adresa_firma")).put("judet_firma", p.get("judet_firma"))
                    .put("localitate_firma", p.get("localitate_firma")).put("tel_firma", p.get("tel_firma"))
                    .put("token", p.get("token")).put("id_suport", s.list("cont_suport").getJSONObject(0).getString("id")));
            return id;
        });
        s.file("update_token.php", (p, r) -> {
            JSONObject account = SiteServer.byId(s.list("cont_conturi"), p.get("user_id"));
            if (account == null) {
                return "0";
            }
            account.put("token", p.get("token"));
            return "1";
        });
        // The support person in charge of the account, and the account's email.
        s.file("help.php", (p, r) -> {
            JSONArray out = new JSONArray();
            JSONObject account = SiteServer.byId(s.list("cont_conturi"), p.get("id_cont"));
            if (account != null) {
                JSONObject person = SiteServer.byId(s.list("cont_suport"), account.getString("id_suport"));
                out.put(new JSONObject().put("nume", person.getString("nume")).put("telefon", person.getString("telefon"))
                        .put("email", person.getString("email")).put("support_picture", person.getString("poza"))
                        .put("user_email", account.getString("email")));
            }
            return out;
        });
        s.file("mesaj-suport.php", (p, r) -> {
            JSONArray kept = s.list("cont_mesaje_suport");
            kept.put(new JSONObject().put("id", nextId(kept)).put("id_user", p.get("m_userid")).put("email_user", p.get("m_user"))
                    .put("destinatar", p.get("m_destinatar")).put("sursa", p.get("m_uri")).put("mesaj", p.get("m_mesaj"))
                    .put("data", now()));
            return "1";
        });
        // The user's received ("0") or sent ("1") messages, newest first.
        s.file("mesaje_get_list.php", (p, r) -> {
            List<JSONObject> found = new ArrayList<>();
            JSONArray mine = SiteServer.where(s.list("cont_mesaje"), "id_user", p.get("user_id"));
            for (int i = 0; i < mine.length(); i++) {
                if (mine.getJSONObject(i).getString("tip").equals(p.get("type"))) {
                    found.add(mine.getJSONObject(i));
                }
            }
            found.sort((a, b) -> b.optString("data").compareTo(a.optString("data")));
            JSONArray out = new JSONArray();
            for (JSONObject m : found) {
                out.put(new JSONObject().put("id", m.getString("id")).put("email", m.getString("email"))
                        .put("data", m.getString("data")).put("subiect", m.getString("subiect")).put("citite", m.getString("citite")));
            }
            return out;
        });
        // One of the user's messages, with the user's signature; reading it marks it read.
        s.file("mesaje_get_details.php", (p, r) -> {
            JSONArray out = new JSONArray();
            JSONObject m = SiteServer.byId(s.list("cont_mesaje"), p.get("message_id"));
            JSONObject account = SiteServer.byId(s.list("cont_conturi"), p.get("user_id"));
            if (m != null && account != null && m.getString("id_user").equals(account.getString("id"))) {
                m.put("citite", "1");
                out.put(new JSONObject().put("nume", m.getString("nume")).put("subiect", m.getString("subiect"))
                        .put("tel", m.getString("tel")).put("data", m.getString("data")).put("email", m.getString("email"))
                        .put("des", m.getString("des")).put("nume_complet", account.getString("nume"))
                        .put("firma", account.getString("firma")).put("tel_user", account.getString("telefon"))
                        .put("email_user", account.getString("email")));
            }
            return out;
        });
        // A reply: kept among the user's sent messages, addressed to the person of that email.
        s.file("mesaj_trimite.php", (p, r) -> {
            JSONArray messages = s.list("cont_mesaje");
            if (SiteServer.byId(s.list("cont_conturi"), p.get("user_id")) == null || p.get("mesaj") == null) {
                return "0";
            }
            JSONArray same = SiteServer.where(SiteServer.where(messages, "id_user", p.get("user_id")), "email", p.get("email"));
            JSONObject to = same.length() > 0 ? same.getJSONObject(0) : new JSONObject().put("nume", p.get("email")).put("tel", "");
            messages.put(new JSONObject().put("id", nextId(messages)).put("id_user", p.get("user_id")).put("tip", "1")
                    .put("nume", to.getString("nume")).put("email", p.get("email")).put("tel", to.getString("tel"))
                    .put("data", now()).put("subiect", p.get("subiect")).put("des", p.get("mesaj")).put("citite", "1"));
            return "11";
        });
        s.file("delete_mail.php", (p, r) -> {
            JSONArray messages = s.list("cont_mesaje");
            for (int i = 0; i < messages.length(); i++) {
                if (messages.getJSONObject(i).getString("id").equals(p.get("id"))) {
                    messages.remove(i);
                    return "1";
                }
            }
            return "0";
        });
    }

    /** The account with that email, in any case, or null. */
    private static JSONObject account(SiteServer s, String email) throws JSONException {
        JSONArray accounts = s.list("cont_conturi");
        for (int i = 0; email != null && i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("email").equalsIgnoreCase(email.trim())) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray idAndType(JSONObject account) throws JSONException {
        return new JSONArray().put(new JSONObject().put("id", account.getString("id")).put("tipcont", account.getString("tipcont")));
    }

    private static String nextId(JSONArray items) throws JSONException {
        int max = 0;
        for (int i = 0; i < items.length(); i++) {
            max = Math.max(max, Integer.parseInt(items.getJSONObject(i).getString("id")));
        }
        return String.valueOf(max + 1);
    }

    private static String password() {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            out.append(chars.charAt(random.nextInt(chars.length())));
        }
        return out.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
