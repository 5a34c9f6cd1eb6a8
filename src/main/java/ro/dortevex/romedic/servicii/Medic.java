/*
 * Holds one doctor record read from a JSON object and exposes it through getters, plus a combined
 * location line for list rows. The constructor reads every field once with optString, so a missing
 * key becomes an empty string rather than null. The object is not changed after construction.
 */
package ro.dortevex.romedic.servicii;

import org.json.JSONObject;

public class Medic {

    /**
     * JSON keys of a doctor record. The key for competente is specs, and the key for locDeMunca is
     * lucreaza.
     */
    private static final String
            JKEY_ID = "id",
            JKEY_NUME = "nume",
            JKEY_PIC_URL = "picUrl",
            JKEY_LOCATION = "localitate",
            JKEY_SPEC = "specs",
            JKEY_LUCRU = "lucreaza",
            JKEY_TEL = "tel",
            JKEY_LINK = "link";
    private String id;
    private String nume;
    private String profilePicUrl;
    private String localitate;
    private String competente;
    private String locDeMunca;
    private String telefon;
    private String link;

    public Medic(JSONObject jsonObject){
        id = jsonObject.optString(JKEY_ID);
        nume = jsonObject.optString(JKEY_NUME);
        profilePicUrl = jsonObject.optString(JKEY_PIC_URL);
        localitate = jsonObject.optString(JKEY_LOCATION);
        competente = jsonObject.optString(JKEY_SPEC);
        locDeMunca = jsonObject.optString(JKEY_LUCRU);
        telefon = jsonObject.optString(JKEY_TEL);
        link = jsonObject.optString(JKEY_LINK);
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getNume() {
        return nume;
    }

    public String getLocalitate() {
        return localitate;
    }

    public String getCompetente() {
        return competente;
    }

    public String getLocDeMunca() {
        return locDeMunca;
    }

    public String getTelefon() {
        return telefon;
    }

    public String getLink() { return link; }

    public String getId() {
        return id;
    }

    /**
     * Joins the locality and the workplace with a comma: localitate "A" and lucreaza "B" give "A,
     * B". With no workplace key the result ends in ", ".
     */
    public String getLocationWithWork(){
        return localitate + ", " + locDeMunca;
    }
}
