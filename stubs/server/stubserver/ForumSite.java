// Stands in for the site's server's forum pages: the appController forum requests (login, sign-up,
// sections, categories, topics, comments, likes, alerts, the user's lists, private messages), the
// older forum scripts (forum.php, forum_comments*.php, forum_notification.php, controller_mesaje.php,
// update_*.php) and the forms that add a comment or a topic. Answered from seed/forum.json; users,
// topics, comments, likes, alerts, messages and tokens that the app posts are kept.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ForumSite {

    /** Topics, and comments, a page. */
    static final int PAGE_SIZE = 10;

    static void register(SiteServer s) {
        s.call("forum_login", (p, r) -> {
            JSONObject u = user(s, "email", r.optString("email"));
            return u != null && u.getString("parola").equals(r.optString("parola")) ? u.getString("id") : 0;
        });
        s.call("forum_check_email", (p, r) -> {
            JSONObject u = user(s, "email", r.optString("email"));
            return u == null ? 0 : u.getString("id");
        });
        s.call("forum_available_username", (p, r) -> user(s, "username", r.optString("username")) == null ? 1 : 0);
        s.call("forum_simple_register", (p, r) -> {
            if (user(s, "username", r.optString("username")) != null || user(s, "email", r.optString("email")) != null) {
                return 0;
            }
            String id = nextId(s.list("forum_users"));
            boolean medic = r.optString("medic").equals("1");
            s.list("forum_users").put(new JSONObject().put("id", id).put("email", r.getString("email"))
                    .put("parola", r.getString("parola")).put("username", r.getString("username"))
                    .put("nume", r.getString("username")).put("an_nastere", r.optString("an_nastere"))
                    .put("sex", r.optString("sex")).put("medic", r.optString("medic"))
                    .put("lock_profil", r.optString("lock_profil")).put("spec", "")
                    .put("avatar_link", medic ? "medic" : "user").put("token", ""));
            return Integer.parseInt(id);
        });
        s.call("forum_set_notif_token", (p, r) -> setToken(s, r.optString("uid"), r.optString("token")));

        s.call("forum_sectiuni", (p, r) -> names(s.list("forum_sectiuni")));
        s.call("forum_categorii", (p, r) -> names(SiteServer.where(s.list("forum_categorii"), "id_sectiune", r.optString("id"))));
        s.call("forum_topics", (p, r) -> topics(s, SiteServer.page(inCategory(s, r.optString("id")), r.optInt("page"), PAGE_SIZE), null));
        s.call("forum_search_topics", (p, r) -> topics(s, search(s, r.optString("query")), null));
        s.call("forum_message_subiecte", (p, r) -> topics(s, newestFirst(SiteServer.where(s.list("forum_subiecte"), "id_user", r.optString("uid"))), null));
        s.call("forum_message_comm", (p, r) -> topics(s, commented(s, r.optString("uid")), r.optString("uid")));
        s.call("forum_message_alerte", (p, r) -> topics(s, followed(s, r.optString("uid")), null));
        s.call("forum_message_message", (p, r) -> messages(s, r.optString("uid")));
        s.call("forum_message_send", (p, r) -> {
            if (user(s, "id", r.optString("uid")) == null || user(s, "id", r.optString("dest")) == null) {
                return 0;
            }
            s.list("forum_mesaje").put(new JSONObject().put("id", nextId(s.list("forum_mesaje")))
                    .put("id_exp", r.getString("uid")).put("id_dest", r.getString("dest"))
                    .put("des", r.optString("body")).put("data", now().substring(0, 10)).put("vazut", "0"));
            return 1;
        });

        s.call("forum_comments", (p, r) -> comments(s, SiteServer.page(ofTopic(s, r.optString("mid")), r.optInt("page"), PAGE_SIZE), r.optString("uid")));
        s.call("forum_comments_last", (p, r) -> comments(s, SiteServer.page(newestFirst(ofTopic(s, r.optString("mid"))), r.optInt("page"), PAGE_SIZE), r.optString("uid")));
        s.call("forum_update_like", (p, r) -> {
            if (liked(s, r.optString("idcom"), r.optString("iduser"))) {
                return 0;
            }
            s.list("forum_likes").put(new JSONObject().put("idcom", r.optString("idcom")).put("iduser", r.optString("iduser")));
            return 1;
        });
        s.call("forum_check_notif", (p, r) -> follows(s, r.optString("uid"), r.optString("topic_id")) < 0 ? 0 : 1);
        s.call("forum_add_notif", (p, r) -> follow(s, r.optString("uid"), r.optString("topic_id")));
        s.call("forum_remove_notif", (p, r) -> unfollow(s, r.optString("uid"), r.optString("topic_id")));

        // The older screens' scripts. forum.php answers the sections (no parameters), a section's
        // categories (cat_id), a category's topics (cat_id and page) or, under tests/, a search.
        s.file("forum.php", (p, r) -> {
            if (p.containsKey("search")) {
                return topics(s, SiteServer.page(search(s, p.get("search")), number(p.get("page")), PAGE_SIZE), null);
            }
            if (!p.containsKey("cat_id")) {
                return names(s.list("forum_sectiuni"));
            }
            if (!p.containsKey("page")) {
                return names(SiteServer.where(s.list("forum_categorii"), "id_sectiune", p.get("cat_id")));
            }
            return topics(s, SiteServer.page(inCategory(s, p.get("cat_id")), number(p.get("page")), PAGE_SIZE), null);
        });
        s.file("forum_comments.php", (p, r) -> comments(s, SiteServer.page(ofTopic(s, p.get("m_id")), number(p.get("page")), PAGE_SIZE), ""));
        s.file("forum_comments_last.php", (p, r) -> comments(s, SiteServer.page(newestFirst(ofTopic(s, p.get("m_id"))), number(p.get("page")), PAGE_SIZE), ""));
        s.file("forum_notification.php", (p, r) -> {
            switch (p.getOrDefault("request", "")) {
                case "c":
                    return follows(s, p.get("u_id"), p.get("t_id")) < 0 ? "0" : "1";
                case "a":
                    return String.valueOf(follow(s, p.get("u_id"), p.get("t_id")));
                case "r":
                    return String.valueOf(unfollow(s, p.get("u_id"), p.get("t_id")));
                default:
                    return "0";
            }
        });
        s.file("update_like_number.php", (p, r) -> {
            s.list("forum_likes").put(new JSONObject().put("idcom", p.getOrDefault("messageId", "")).put("iduser", ""));
            return "1";
        });
        s.file("update_forum_token.php", (p, r) -> String.valueOf(setToken(s, p.get("u_id"), p.get("token"))));
        s.file("controller_mesaje.php", (p, r) -> {
            String uid = p.getOrDefault("user_id", "");
            switch (p.getOrDefault("index", "")) {
                case "0":
                    return topics(s, newestFirst(SiteServer.where(s.list("forum_subiecte"), "id_user", uid)), null);
                case "1":
                    return topics(s, commented(s, uid), uid);
                case "2":
                    return messages(s, uid);
                case "3":
                    return topics(s, followed(s, uid), null);
                default:
                    return new JSONArray();
            }
        });
        s.file("forum-adauga-comentariu.php", (p, r) -> {
            JSONObject topic = SiteServer.byId(s.list("forum_subiecte"), p.getOrDefault("id_prod", ""));
            if (topic == null || user(s, "id", p.get("id_user")) == null || p.getOrDefault("mesaj", "").isEmpty()) {
                return "0";
            }
            String time = now();
            s.list("forum_comentarii").put(new JSONObject().put("id", nextId(s.list("forum_comentarii")))
                    .put("id_topic", topic.getString("id")).put("mesaj", p.get("mesaj")).put("id_user", p.get("id_user"))
                    .put("timp", time).put("data", time.substring(0, 10)));
            if ("1".equals(p.get("set_alerta"))) {
                follow(s, p.get("id_user"), topic.getString("id"));
            }
            return "1";
        });
        s.file("forum-adauga-subiect.php", (p, r) -> {
            JSONObject category = SiteServer.byId(s.list("forum_categorii"), p.getOrDefault("id_sub_cat", ""));
            if (category == null || user(s, "id", p.get("id_user")) == null || p.getOrDefault("subiect", "").isEmpty()) {
                return "0";
            }
            String id = nextId(s.list("forum_subiecte"));
            s.list("forum_subiecte").put(new JSONObject().put("id", id).put("id_cat", category.getString("id"))
                    .put("id_sectiune", category.getString("id_sectiune")).put("nume", p.get("subiect"))
                    .put("titlu", p.get("subiect")).put("des", p.getOrDefault("mesaj", "")).put("id_user", p.get("id_user"))
                    .put("timp", now()).put("metalink", p.get("subiect").toLowerCase().replaceAll("[^a-z0-9]+", "-")));
            if ("1".equals(p.get("set_alerta"))) {
                follow(s, p.get("id_user"), id);
            }
            return "1";
        });
    }

    private static JSONObject user(SiteServer s, String field, String value) throws JSONException {
        JSONArray users = s.list("forum_users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString(field).equalsIgnoreCase(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static int setToken(SiteServer s, String uid, String token) throws JSONException {
        JSONObject u = user(s, "id", uid == null ? "" : uid);
        if (u == null) {
            return 0;
        }
        u.put("token", token);
        return 1;
    }

    private static JSONArray names(JSONArray items) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            out.put(new JSONObject().put("id", items.getJSONObject(i).getString("id")).put("nume", items.getJSONObject(i).getString("nume")));
        }
        return out;
    }

    private static JSONArray inCategory(SiteServer s, String category) throws JSONException {
        return newestFirst(SiteServer.where(s.list("forum_subiecte"), "id_cat", category));
    }

    private static JSONArray search(SiteServer s, String query) throws JSONException {
        return newestFirst(SiteServer.matching(s.list("forum_subiecte"), "titlu", query == null ? "" : query));
    }

    /** The topics the user commented, each with the user's last comment on it as "mesaj". */
    private static JSONArray commented(SiteServer s, String uid) throws JSONException {
        JSONArray mine = SiteServer.where(s.list("forum_comentarii"), "id_user", uid);
        JSONArray out = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject topic = SiteServer.byId(s.list("forum_subiecte"), mine.getJSONObject(i).getString("id_topic"));
            if (topic != null && SiteServer.byId(out, topic.getString("id")) == null) {
                out.put(new JSONObject(topic.toString()).put("mesaj", mine.getJSONObject(i).getString("mesaj")));
            }
        }
        return out;
    }

    private static JSONArray followed(SiteServer s, String uid) throws JSONException {
        JSONArray alerts = SiteServer.where(s.list("forum_alerte"), "uid", uid);
        JSONArray out = new JSONArray();
        for (int i = 0; i < alerts.length(); i++) {
            JSONObject topic = SiteServer.byId(s.list("forum_subiecte"), alerts.getJSONObject(i).getString("topic_id"));
            if (topic != null) {
                out.put(topic);
            }
        }
        return out;
    }

    /** Index of the user's alert for the topic in the kept alerts, or -1. */
    private static int follows(SiteServer s, String uid, String topicId) throws JSONException {
        JSONArray alerts = s.list("forum_alerte");
        for (int i = 0; i < alerts.length(); i++) {
            JSONObject a = alerts.getJSONObject(i);
            if (a.getString("uid").equals(uid) && a.getString("topic_id").equals(topicId)) {
                return i;
            }
        }
        return -1;
    }

    private static int follow(SiteServer s, String uid, String topicId) throws JSONException {
        if (user(s, "id", uid == null ? "" : uid) == null || SiteServer.byId(s.list("forum_subiecte"), topicId) == null) {
            return 0;
        }
        if (follows(s, uid, topicId) < 0) {
            s.list("forum_alerte").put(new JSONObject().put("uid", uid).put("topic_id", topicId));
        }
        return 1;
    }

    private static int unfollow(SiteServer s, String uid, String topicId) throws JSONException {
        int i = follows(s, uid, topicId);
        if (i < 0) {
            return 0;
        }
        s.list("forum_alerte").remove(i);
        return 1;
    }

    private static boolean liked(SiteServer s, String commentId, String uid) throws JSONException {
        JSONArray likes = SiteServer.where(s.list("forum_likes"), "idcom", commentId);
        return !uid.isEmpty() && SiteServer.where(likes, "iduser", uid).length() > 0;
    }

    private static JSONArray ofTopic(SiteServer s, String topicId) throws JSONException {
        return SiteServer.where(s.list("forum_comentarii"), "id_topic", topicId == null ? "" : topicId);
    }

    /** Topics with every field their readers ask for; "mesaj" is the commenter's text for uid's list. */
    private static JSONArray topics(SiteServer s, JSONArray items, String commenter) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject t = items.getJSONObject(i);
            JSONObject u = user(s, "id", t.getString("id_user"));
            String id = t.getString("id");
            out.put(new JSONObject().put("id", id).put("id_prod", id).put("nume", t.getString("nume"))
                    .put("titlu", t.getString("titlu")).put("des", t.getString("des")).put("timp", t.getString("timp"))
                    .put("data", t.getString("timp").substring(0, 10)).put("autor", u.getString("nume"))
                    .put("sex", u.getString("sex")).put("spec", u.getString("spec")).put("specialitatea", u.getString("spec"))
                    .put("avatar_link", u.getString("avatar_link")).put("metalink", t.getString("metalink"))
                    .put("link", "https://www.forum-sanatate.example/forum/" + t.getString("metalink") + "-" + id)
                    .put("nrmes", String.valueOf(ofTopic(s, id).length()))
                    .put("mesaj", commenter == null ? "" : t.getString("mesaj")));
        }
        return out;
    }

    /** Comments with their author's data, their like count ("da") and whether uid liked them ("like"). */
    private static JSONArray comments(SiteServer s, JSONArray items, String uid) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject c = items.getJSONObject(i);
            JSONObject u = user(s, "id", c.getString("id_user"));
            out.put(new JSONObject().put("id", c.getString("id")).put("mesaj", c.getString("mesaj"))
                    .put("data", c.getString("data")).put("timp", c.getString("timp")).put("id_user", c.getString("id_user"))
                    .put("nume", u.getString("nume")).put("autor_nume", u.getString("nume")).put("sex", u.getString("sex"))
                    .put("spec", u.getString("spec")).put("avatar_link", u.getString("avatar_link"))
                    .put("da", String.valueOf(SiteServer.where(s.list("forum_likes"), "idcom", c.getString("id")).length()))
                    .put("like", liked(s, c.getString("id"), uid == null ? "" : uid) ? "1" : "0"));
        }
        return out;
    }

    /** The private messages sent to uid, with the sender's name. */
    private static JSONArray messages(SiteServer s, String uid) throws JSONException {
        JSONArray mine = SiteServer.where(s.list("forum_mesaje"), "id_dest", uid);
        JSONArray out = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject m = new JSONObject(mine.getJSONObject(i).toString());
            out.put(m.put("nume", user(s, "id", m.getString("id_exp")).getString("nume")));
        }
        return out;
    }

    private static JSONArray newestFirst(JSONArray items) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = items.length() - 1; i >= 0; i--) {
            out.put(items.get(i));
        }
        return out;
    }

    private static String nextId(JSONArray items) throws JSONException {
        int max = 0;
        for (int i = 0; i < items.length(); i++) {
            max = Math.max(max, Integer.parseInt(items.getJSONObject(i).getString("id")));
        }
        return String.valueOf(max + 1);
    }

    private static int number(String text) {
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
