// Stands in for the site's server's ghid pages: the health guide and the diet guide (appController,
// service "ghid", and get_content.php), the food index (the Retrofit client's controller.php) and the
// medical procedures with their codes. The guide articles are the records under "ghid_articole" in
// seed/home.json, the rest comes from seed/ghid.json.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import static stubserver.SiteServer.byId;
import static stubserver.SiteServer.matching;
import static stubserver.SiteServer.page;
import static stubserver.SiteServer.where;

public class GhidSite {

    /** Records a page of the article lists, the food lists and the code search. */
    static final int PAGE = 5;

    /** The nutrients of a food, per 100 g; the ones a food's record leaves out are 0. */
    static final String[] NUTRIENTI = {"calorii", "indice_glicemic", "proteine", "carbohidrati", "fibre_alimentare",
            "amidon", "zaharuri", "lipide", "grasimi_saturate", "grasimi_polinesaturate", "grasimi_mononesaturate",
            "grasimi_trans", "colesterol", "omega3", "omega6", "vit_a", "vit_c", "vit_d", "vit_e", "vit_k", "vit_b1",
            "vit_b2", "vit_b3", "vit_b5", "vit_b6", "vit_b8", "vit_b9", "vit_b12", "betaina", "calciu", "fier",
            "magneziu", "fosfor", "potasiu", "sodiu", "zinc", "iod", "fluor", "seleniu", "cupru", "mangan", "cofeina",
            "alcool"};

    static void register(SiteServer s) {
        s.call("ghid_sectiuni", (p, r) -> s.list("ghid_sectiuni"));
        s.call("ghid_categorii", (p, r) -> where(s.list("ghid_categorii"), "id_sect", r.optString("id")));
        s.call("ghid_art", (p, r) -> page(s.list("ghid_articole"), r.optInt("page"), PAGE));
        s.call("ghid_cat_art", (p, r) -> page(where(s.list("ghid_articole"), "id_cat", r.optString("id")), r.optInt("page"), PAGE));
        s.call("ghid_search", (p, r) -> page(matching(s.list("ghid_articole"), "titlu", r.optString("query")), r.optInt("page"), PAGE));
        s.call("ghid_sect_dieta", (p, r) -> s.list("ghid_dieta_sectiuni"));
        s.call("ghid_cat_dieta", (p, r) -> where(s.list("ghid_dieta_categorii"), "id_sect", r.optString("id")));
        s.call("ghid_art_dieta", (p, r) -> page(where(s.list("ghid_dieta_articole"), "id_cat", r.optString("id")), r.optInt("page"), PAGE));
        s.file("get_content.php", (p, r) -> "dieta_art".equals(p.get("bd"))
                ? article(s, "ghid_dieta_articole", "ghid_dieta_categorii", p.get("id"))
                : article(s, "ghid_articole", "ghid_categorii", p.get("id")));
        s.file("indexalimentar/controller.php", (p, r) -> food(s, p));

        s.file("proceduri_sectiuni.php", (p, r) -> s.list("proceduri_sectiuni"));
        s.file("prez_lista_cat.php", (p, r) -> where(s.list("proceduri_prezentari"), "id_s", p.get("id_s")));
        s.file("get_prezentare.php", (p, r) -> presentation(byId(s.list("proceduri_prezentari"), p.get("id"))));
        s.file("proceduri_cat.php", (p, r) -> where(s.list("proceduri_categorii"), "id_s", p.get("id_s")));
        s.file("proceduri_subcat.php", (p, r) -> where(s.list("proceduri_subcategorii"), "id_c", p.get("id_c")));
        s.file("proceduri_pag.php", (p, r) -> where(s.list("proceduri_pagini"), "id_sc", p.get("id_sc")));
        s.file("proceduri_lista.php", (p, r) -> where(s.list("proceduri_coduri"), "id_pag", p.get("id_pag")));
        s.file("search_proceduri.php", (p, r) -> page(codes(s.list("proceduri_coduri"), p.get("query")),
                p.containsKey("page") ? Integer.parseInt(p.get("page")) : 0, PAGE));
    }

    /**
     * An article and its related ones (their ids under "legate"; a removed one comes with an empty title),
     * or null for an unknown id.
     */
    static Object article(SiteServer s, String articles, String categories, String id) throws JSONException {
        JSONObject a = byId(s.list(articles), id);
        if (a == null) {
            return null;
        }
        JSONArray out = new JSONArray().put(new JSONObject(a, new String[]{"filename", "titlu", "des", "autor",
                "data_modificare", "vizite", "des_jos", "bibliografie", "id_cat", "link"})
                .put("cat_titlu", byId(s.list(categories), a.getString("id_cat")).getString("titlu")));
        JSONArray legate = a.optJSONArray("legate");
        for (int i = 0; legate != null && i < legate.length(); i++) {
            JSONObject rel = byId(s.list(articles), legate.getString(i));
            out.put(rel == null ? new JSONObject().put("id", legate.getString(i)).put("filename", "").put("titlu", "")
                    : new JSONObject(rel, new String[]{"id", "filename", "titlu"}));
        }
        return out;
    }

    /** The food index: categories, the foods of a category or of a search (paged), one food in full. */
    static Object food(SiteServer s, Map<String, String> p) throws JSONException {
        JSONArray foods = s.list("ghid_alimente");
        if (p.containsKey("a_cat")) {
            return new JSONObject().put("categories", s.list("ghid_alimente_categorii"));
        } else if (p.containsKey("a_by_cat")) {
            return new JSONObject().put("alimente", page(where(foods, "id_cat", p.get("idc")), Integer.parseInt(p.get("page")), PAGE));
        } else if (p.containsKey("s")) {
            return new JSONObject().put("alimente", page(matching(foods, "titlu", p.get("q")), Integer.parseInt(p.get("page")), PAGE));
        } else if (p.containsKey("aliment") && byId(foods, p.get("a_id")) != null) {
            JSONObject a = new JSONObject(byId(foods, p.get("a_id")).toString());
            JSONObject compozitie = (JSONObject) a.remove("compozitie");
            for (String n : NUTRIENTI) {
                a.put(n, compozitie.optString(n, "0"));
            }
            return a;
        }
        return null;
    }

    /** A presentation as the page reads it, in an array; null for an unknown id. */
    static Object presentation(JSONObject record) {
        return record == null ? null : new JSONArray().put(record);
    }

    /** The codes whose title or code holds the text. */
    static JSONArray codes(JSONArray items, String text) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject c = items.getJSONObject(i);
            if (c.getString("titlu").toLowerCase().contains(text.toLowerCase()) || c.getString("cod").contains(text)) {
                out.put(c);
            }
        }
        return out;
    }
}
