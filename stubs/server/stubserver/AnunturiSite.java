// Stands in for the site's server's ads and jobs pages (anunturi): the location, country and category
// lists of the search page, the list of ads or jobs searched by text (paged) or filtered by location
// and category, the ad and job details, and the contact and CV forms, whose posts it keeps.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;

public class AnunturiSite {

    /** Rows in a page of the ads/jobs list. */
    static final int PAGE = 5;

    static void register(SiteServer s) {
        // The locations start with the entry for abroad (the app opens the countries for it), then the counties.
        s.file("load_locations.php", (p, r) -> {
            JSONArray out = new JSONArray(s.list("anunturi_locatii").toString());
            JSONArray judete = s.list("judete");
            for (int i = 0; i < judete.length(); i++) {
                out.put(judete.get(i));
            }
            return out;
        });
        s.file("load_tari.php", (p, r) -> s.list("anunturi_tari"));
        s.file("anunturi_categ.php", (p, r) -> SiteServer.where(s.list("anunturi_categorii"), "type", p.get("type")));
        s.file("anunturi_lista.php", (p, r) -> list(s, p));
        s.call("anunt_load", (p, r) -> found(SiteServer.byId(s.list("anunturi"), r.optString("id"))));
        s.file("content_job.php", (p, r) -> found(SiteServer.byId(s.list("joburi"), p.get("id"))));
        s.file("contact_frame.php", (p, r) -> {
            s.list("mesaje_contact").put(new JSONObject(p));
            return "1";
        });
        // An application is kept when its job exists and its CV file decodes.
        s.file("formular-cv.php", (p, r) -> {
            try {
                Base64.getMimeDecoder().decode(p.get("file"));
            } catch (IllegalArgumentException | NullPointerException e) {
                return "0";
            }
            if (SiteServer.byId(s.list("joburi"), p.get("id")) == null) {
                return "0";
            }
            s.list("aplicatii_cv").put(new JSONObject(p));
            return "1";
        });
    }

    private static JSONArray found(JSONObject item) {
        return item == null ? new JSONArray() : new JSONArray().put(item);
    }

    /**
     * Ads (type 1) or jobs (type 2): by the text in title or description (query), or by location
     * (id_judet: a county's name or a country's id) and category (id_cat), either left empty for any.
     * A page (from 0) when page is sent, else the whole list.
     */
    private static JSONArray list(SiteServer s, Map<String, String> p) throws JSONException {
        JSONArray items = s.list("2".equals(p.get("type")) ? "joburi" : "anunturi");
        String query = p.get("query");
        String location = p.containsKey("id_judet") ? p.get("id_judet") : "";
        String category = p.containsKey("id_cat") ? p.get("id_cat") : "";
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            boolean ok;
            if (query != null) {
                String text = query.toLowerCase();
                ok = item.getString("nume").toLowerCase().contains(text) || item.getString("des").toLowerCase().contains(text);
            } else {
                ok = (location.isEmpty() || location.equals(item.getString("judet")) || location.equals(item.optString("id_tara")))
                        && (category.isEmpty() || category.equals(item.getString("id_cat")));
            }
            if (ok) {
                String des = item.getString("des");
                out.put(new JSONObject().put("id", item.getString("id")).put("titlu", item.getString("nume"))
                        .put("des_short", des.length() > 60 ? des.substring(0, 60) + "..." : des)
                        .put("data", item.getString("data")).put("localitate", item.getString("localitate")));
            }
        }
        return p.containsKey("page") ? SiteServer.page(out, Integer.parseInt(p.get("page")), PAGE) : out;
    }
}
