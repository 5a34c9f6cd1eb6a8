// Stands in for the site's server's "own" pages (the app's own features): the privacy policy page
// (confidentialitate.php) and the feedback that the app sends through appController (feedback_add).
// The push token of a user (update_token.php) is kept on the account, in ContSite.
package stubserver;

import org.json.JSONObject;

class OwnSite {

    static void register(SiteServer s) {
        s.file("confidentialitate.php", (p, r) -> s.data.getString("confidentialitate"));
        s.call("feedback_add", (p, r) -> {
            s.list("feedback").put(new JSONObject().put("app_id", r.optString("app_id")).put("feedback", r.getString("feedback")));
            return "1";
        });
    }
}
