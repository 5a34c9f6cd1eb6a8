// Stands in for the site's server's azile (care homes) pages: the appController requests of the
// search list, the map and the detail page, answered from seed/azile.json.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AzileSite {

    /** Care homes a page of the search list. */
    static final int PAGE_SIZE = 5;

    static void register(SiteServer s) {
        s.call("azile_get", (p, r) -> {
            JSONArray found = inJudet(s, r);
            if (r.has("query")) {
                found = SiteServer.matching(found, "nume", r.getString("query"));
            }
            JSONArray out = new JSONArray();
            JSONArray page = SiteServer.page(found, r.optInt("page"), PAGE_SIZE);
            for (int i = 0; i < page.length(); i++) {
                JSONObject a = page.getJSONObject(i);
                JSONArray album = a.getJSONArray("album");
                out.put(new JSONObject().put("id", a.getString("id")).put("nume", a.getString("nume"))
                        .put("telefon", a.getJSONArray("phones").optString(0)).put("pret", a.getString("pret"))
                        .put("capacitate", a.getString("capacitate")).put("suprafata", a.getString("suprafata"))
                        .put("des", a.getString("des")).put("img_url", album.optString(0))
                        .put("locatie", a.getString("locatie")));
            }
            return out;
        });
        s.call("azile_get_map", (p, r) -> {
            JSONArray found = inJudet(s, r);
            JSONArray out = new JSONArray();
            for (int i = 0; i < found.length(); i++) {
                JSONObject a = found.getJSONObject(i);
                out.put(new JSONObject().put("id", a.getString("id")).put("nume", a.getString("nume"))
                        .put("adresa", a.getString("adresa")).put("lat", a.getString("lat")).put("long", a.getString("long")));
            }
            return out;
        });
        s.call("azile_get_detalii", (p, r) -> SiteServer.byId(s.list("azile"), r.optString("id")));
    }

    /** The care homes of the county the request names; all of them when it names none. */
    private static JSONArray inJudet(SiteServer s, JSONObject r) throws JSONException {
        return r.has("judet") ? SiteServer.where(s.list("azile"), "judet", r.getString("judet")) : s.list("azile");
    }
}
