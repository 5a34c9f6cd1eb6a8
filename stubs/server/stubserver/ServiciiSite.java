// Stands in for the site's server's servicii pages: practices and their filters, doctors, the
// practices map, products (also the category tree the firms use) and firms; product orders go to contact_frame.php,
// which AnunturiSite answers for ads and products alike.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServiciiSite {

    /** Records a page of each list holds; the apps ask for page 0 (no page sent), then 1, 2... */
    private static final int PAGE = 3;

    static void register(SiteServer s) {
        s.file("get_servicii_filter_data.php", (p, r) -> filters(s, s.list("cabinete")));
        s.file("get_servicii_medici_data.php", (p, r) -> filters(s, s.list("medici")));
        s.file("get_cabinete.php", (p, r) -> page(match(practices(s, p.get("judet"), p.get("specializare")),
                "nume_cabinet", p.get("query")), p.get("page")));
        s.file("get_location.php", (p, r) -> pins(s.list("cabinete")));
        s.file("get_locations_filtered.php", (p, r) -> pins(practices(s, p.get("judet"), p.get("specializare"))));
        s.call("req_list_medici", (p, r) -> page(match(filter(filter(s.list("medici"), "judet", r.optString("judet")),
                "id_specializare", r.optString("spec")), "nume", r.optString("q")), r.optString("page")));
        s.call("req_detalii_medic", (p, r) -> {
            JSONObject medic = SiteServer.byId(s.list("medici"), r.optString("id"));
            return medic == null ? new JSONObject() : medic;
        });
        s.file("get_cat_prod.php", (p, r) -> s.list("produse_categorii"));
        s.file("get_subcat_prod.php", (p, r) -> SiteServer.where(s.list("produse_subcategorii"), "id_cat", p.get("id_cat")));
        s.file("get_prod.php", (p, r) -> page(match(filter(s.list("produse"), "id_subcat", p.get("id_subcat")),
                "nume", p.get("query")), p.get("page")));
        s.file("get_prod_detalii.php", (p, r) -> product(s, p.get("prodId")));
        s.file("get_firme.php", (p, r) -> page(match(filter(s.list("firme"), "id_subcat", p.get("id_subcat")),
                "nume_firma", p.get("query")), p.get("page")));
    }

    /** The practices in the county (sent by name) and of the specialty (sent by id); empty or "0" = any. */
    private static JSONArray practices(SiteServer s, String judet, String specializare) throws JSONException {
        return filter(filter(s.list("cabinete"), "judet", judet), "id_specializare", specializare);
    }

    /** The filter rows of a list: its counties (index "1") in the county list's order, then its specialties. */
    private static JSONArray filters(SiteServer s, JSONArray records) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray judete = s.list("judete");
        for (int i = 0; i < judete.length(); i++) {
            JSONObject judet = judete.getJSONObject(i);
            if (SiteServer.where(records, "judet", judet.getString("nume")).length() > 0) {
                out.put(new JSONObject().put("index", "1").put("id", judet.getString("id")).put("nume", judet.getString("nume")));
            }
        }
        JSONArray specializari = s.list("specializari");
        for (int i = 0; i < specializari.length(); i++) {
            JSONObject spec = specializari.getJSONObject(i);
            if (SiteServer.where(records, "id_specializare", spec.getString("id")).length() > 0) {
                out.put(new JSONObject().put("index", "2").put("id", spec.getString("id")).put("nume", spec.getString("nume")));
            }
        }
        return out;
    }

    /** The map pins of the practices that have coordinates ("lat|long"). */
    private static JSONArray pins(JSONArray practices) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < practices.length(); i++) {
            JSONObject c = practices.getJSONObject(i);
            if (!c.getString("map").isEmpty()) {
                String[] latLong = c.getString("map").split("\\|");
                out.put(new JSONObject().put("nume_cabinet", c.getString("nume_cabinet")).put("nume_link", c.getString("link"))
                        .put("lat", latLong[0]).put("long", latLong[1]).put("tel", c.getString("tel")));
            }
        }
        return out;
    }

    /** The product as an array of one, counting the visit; an empty array for an unknown id. */
    private static JSONArray product(SiteServer s, String id) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject produs = SiteServer.byId(s.list("produse"), id);
        if (produs != null) {
            out.put(produs.put("vizite", String.valueOf(produs.optInt("vizite") + 1)));
        }
        return out;
    }

    /** The records whose field equals the value; all of them when the value is empty or "0". */
    private static JSONArray filter(JSONArray items, String field, String value) throws JSONException {
        return value == null || value.isEmpty() || value.equals("0") ? items : SiteServer.where(items, field, value);
    }

    /** The records whose field holds the text; all of them when there is no text. */
    private static JSONArray match(JSONArray items, String field, String text) throws JSONException {
        return text == null || text.isEmpty() ? items : SiteServer.matching(items, field, text);
    }

    private static JSONArray page(JSONArray items, String page) throws JSONException {
        return SiteServer.page(items, page == null || page.isEmpty() ? 0 : Integer.parseInt(page), PAGE);
    }
}
