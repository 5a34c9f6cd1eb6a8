/*
 * Parses a JSON array response into two parallel lists, display names and ids, filled together so
 * that index i in one always matches index i in the other.
 */
package ro.dortevex.romedic.utils.modelutils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;

public class SimpleListItem {

    private static final String JKEY_NUME = "nume";
    private static final String JKEY_TITLE = "title";
    private static final String JKEY_ID = "id";

    private List<String> items = new ArrayList<>();
    private List<String> ids = new ArrayList<>();

    public SimpleListItem(String responseObject) {
        JSONArray arr = JsonObjectHelper.getJSONArrayFromRequest(responseObject);
        for (int cursor = 0; cursor < arr.length(); cursor ++) {
            JSONObject obj = arr.optJSONObject(cursor);
            // Entries that are not JSON objects are skipped, so neither list grows and the two
            // stay aligned.
            if (obj != null) {
                String numeLista = obj.optString(JKEY_TITLE);
                // The title key wins, and nume is read only when title is missing or empty.
                // optString returns an empty string when a key is absent, so a missing name or id
                // still takes up a slot.
                if (TextUtils.isEmpty(numeLista)) {
                    numeLista = obj.optString(JKEY_NUME);
                }
                items.add(numeLista);
                ids.add(obj.optString(JKEY_ID));
            }
        }
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getIds() {
        return ids;
    }
}
