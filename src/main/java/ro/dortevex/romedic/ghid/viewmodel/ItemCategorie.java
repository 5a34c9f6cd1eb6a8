/*
 * Holds the id and title of one section or category read from a JSON object, with toString
 * returning the title.
 */
package ro.dortevex.romedic.ghid.viewmodel;

import org.json.JSONObject;

public class ItemCategorie {

    public static final String JKEY_ID = "id";
    public static final String JKEY_TITLU = "titlu";

    private String id;
    private String titlu;

    public ItemCategorie(JSONObject jsonObject) {
        // optString yields an empty string when a key is missing, so a missing key never leaves a
        // field null.
        this.id = jsonObject.optString(JKEY_ID);
        this.titlu = jsonObject.optString(JKEY_TITLU);
    }

    @Override
    public String toString() {
        return titlu;
    }

    public String getId() {
        return id;
    }

    public String getTitlu() {
        return titlu;
    }
}
