// Stands in for the site's server's article pages: diseases, symptoms, anatomy, news and events.
// Lists are filtered by the category id or the text sent and paged as the app counts its pages
// (a request with no page is page 0); articles are looked up by id. Seed: seed/articles.json.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticlesSite {

    static final int PAGE = 5;

    static void register(SiteServer s) {
        // Diseases: the list of one category, then the article with its category's name.
        s.file("lista_boli.php", (p, r) -> fields(page(p, SiteServer.where(s.list("boli"), "cat", p.get("id"))), "id", "titlu"));
        s.file("get_boli_content.php", (p, r) -> one(s.list("boli"), p.get("id"), b -> b.put("cat_titlu",
                SiteServer.byId(s.list("boli_categorii"), b.getString("cat")).getString("titlu")),
                "filename", "titlu", "autor", "data_modificare", "vizite", "des", "des_jos", "bibliografie", "cat_titlu", "metalink"));

        // Symptoms: one controller answers the categories (cat=1) and a category's list (simptome=1).
        s.file("simptome/controller.php", (p, r) -> new JSONObject().put("response", p.containsKey("cat")
                ? fields(s.list("simptome_categorii"), "id", "metatitlu", "titlu", "pic")
                : fields(page(p, SiteServer.where(s.list("simptome"), "cat", p.get("idc"))), "id", "titlu")));
        s.file("search_simptome.php", (p, r) -> fields(page(p, SiteServer.matching(s.list("simptome"), "titlu", p.get("query"))), "id", "titlu"));
        s.file("get_detalii_simptom.php", (p, r) -> one(s.list("simptome"), p.get("id"), null,
                "titlu", "link", "picUrl", "data", "vizite", "des", "des_jos", "autor", "bibliografie"));

        // Anatomy: categories, the articles of a category or matching a text, then the article of its
        // kind (sistem "1": a system, "0": an organ).
        s.file("anatomie_cat.php", (p, r) -> fields(s.list("anatomie_categorii"), "id", "titlu"));
        s.file("anatomie_sistem.php", (p, r) -> {
            JSONArray found = p.containsKey("query") ? SiteServer.matching(s.list("anatomie"), "titlu", p.get("query"))
                    : SiteServer.where(s.list("anatomie"), "cat", p.get("id"));
            JSONArray out = fields(page(p, found), "id", "titlu", "picUrl", "des_short", "categ", "cat");
            for (int i = 0; i < out.length(); i++) {
                JSONObject a = out.getJSONObject(i);
                a.put("titlu_cat", SiteServer.byId(s.list("anatomie_categorii"), (String) a.remove("cat")).getString("titlu"));
            }
            return out;
        });
        s.file("anatomie_detalii.php", (p, r) -> {
            JSONObject a = SiteServer.byId(s.list("anatomie"), p.get("id"));
            return a == null || !a.getString("categ").equals(p.get("sistem")) ? new JSONArray() : one(s.list("anatomie"), p.get("id"), null,
                    "picUrl", "titlu", "autor", "data_modificare", "vizite", "des", "link", "gallery", "bibliografie");
        });

        // News, newest first, and events, soonest first; an event is read through the news article page.
        s.file("lista_stiri.php", (p, r) -> fields(page(p, sorted(s.list("stiri"), "data", true)), "id", "nume", "data", "des_short"));
        s.file("lista_stiri_search.php", (p, r) -> fields(page(p, SiteServer.matching(sorted(s.list("stiri"), "data", true), "nume", p.get("query"))),
                "id", "nume", "data", "des_short"));
        s.file("get_events.php", (p, r) -> events(page(p, sorted(s.list("evenimente"), "data_eveniment", false))));
        s.file("get_events_search.php", (p, r) -> events(page(p, SiteServer.matching(sorted(s.list("evenimente"), "data_eveniment", false),
                "nume", p.get("query")))));
        s.file("get_stire_content.php", (p, r) -> {
            String[] keys = {"filename", "nume", "autor", "data", "vizite", "des", "des2", "link"};
            JSONArray stire = one(s.list("stiri"), p.get("id"), null, keys);
            return stire.length() > 0 ? stire : one(s.list("evenimente"), p.get("id"), null, keys);
        });
    }

    interface Extra {
        void add(JSONObject record) throws JSONException;
    }

    /** The page the request asks for: none is the first (0); page=n is counted from there. */
    static JSONArray page(Map<String, String> p, JSONArray items) throws JSONException {
        return SiteServer.page(items, p.containsKey("page") ? Integer.parseInt(p.get("page")) : 0, PAGE);
    }

    /** The records with only the named fields (a field a record lacks stays out). */
    static JSONArray fields(JSONArray items, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject o = new JSONObject();
            for (String key : keys) {
                o.put(key, item.opt(key));
            }
            out.put(o);
        }
        return out;
    }

    /** The article with the id, as the one element of an array (empty when there is none). */
    static JSONArray one(JSONArray items, String id, Extra extra, String... keys) throws JSONException {
        JSONObject found = SiteServer.byId(items, id);
        if (found == null) {
            return new JSONArray();
        }
        JSONObject record = new JSONObject(found.toString());
        if (extra != null) {
            extra.add(record);
        }
        return fields(new JSONArray().put(record), keys);
    }

    /** The records ordered by a date field ("yyyy-MM-dd"). */
    static JSONArray sorted(JSONArray items, String field, boolean newestFirst) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.add(items.getJSONObject(i));
        }
        list.sort((a, b) -> (newestFirst ? -1 : 1) * a.optString(field).compareTo(b.optString(field)));
        return new JSONArray(list);
    }

    /** Event rows, marked "true" when they take place today. */
    static JSONArray events(JSONArray items) throws JSONException {
        JSONArray out = fields(items, "data_eveniment", "nume", "des_short", "id");
        for (int i = 0; i < out.length(); i++) {
            JSONObject e = out.getJSONObject(i);
            e.put("today", String.valueOf(e.getString("data_eveniment").equals(LocalDate.now().toString())));
        }
        return out;
    }
}
