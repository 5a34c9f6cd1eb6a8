/*
 * County record with an id and a name, built either from a server JSON object, where optString
 * turns missing keys into empty strings, or from explicit values.
 */
package ro.dortevex.romedic.data.model;

import org.json.JSONObject;

public class Judet {

    private static final String JKEY_ID = "id";
    private static final String JKEY_NUME = "nume";

    private String id, nume;

    public Judet(JSONObject data) {
        this.id = data.optString(JKEY_ID);
        this.nume = data.optString(JKEY_NUME);
    }

    public String getNume() {
        return nume;
    }

    public String getId() {
        return id;
    }

    public Judet(String id, String nume){
        this.nume = nume;
        this.id = id;
    }
}
