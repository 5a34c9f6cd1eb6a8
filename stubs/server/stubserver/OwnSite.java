// Stands in for the site's server's "own" pages (the app's own features): the push token kept per
// user (update_token.php), the privacy policy page (confidentialitate.php) and the feedback that the
// app sends through appController (feedback_add).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class OwnSite {

    static void register(SiteServer s) {
        s.file("update_token.php", (p, r) -> {
            JSONArray tokens = s.list("tokens");
            for (int i = tokens.length() - 1; i >= 0; i--) {
                if (tokens.getJSONObject(i).getString("user_id").equals(p.get("user_id"))) {
                    tokens.remove(i);
                }
            }
            tokens.put(new JSONObject().put("user_id", p.get("user_id")).put("token", p.get("token")));
            return "1";
        });
        s.file("confidentialitate.php", (p, r) -> s.data.getString("confidentialitate"));
        s.call("feedback_add", (p, r) -> {
            s.list("feedback").put(new JSONObject().put("app_id", r.optString("app_id")).put("feedback", r.getString("feedback")));
            return "1";
        });
    }
}
