/*
 * Holds one guide or diet article built from a JSON object and exposes its fields through
 * read-only getters. The constructor reads every field with optString, so a missing key gives an
 * empty string rather than an exception. It then builds the picture URL from the article id, the
 * file name and a base address chosen by the dieta flag.
 */
package ro.dortevex.romedic.ghid;

import org.json.JSONObject;

public class Articol {
    private static final String PIC_URL_ARTICOL = "https://www.healthguide.example/uploadart/ghid/";
    private static final String PIC_URL_DIETA = "https://www.healthguide.example/uploadart/dieta_art/";

    private static final String JKEY_FILENAME = "filename";
    private static final String JKEY_TITLU = "titlu";
    private static final String JKEY_ID = "id";
    private static final String JKEY_SECTIUNE = "titlu_sectiune";
    private static final String JKEY_DES_SHORT = "des_short";

    private String titlu;
    private String id;
    private String content;
    private String picUrl;
    private String sectiune;

    private boolean dieta;

    public Articol(JSONObject ob, boolean dieta) {
        this.dieta = dieta;
        id = ob.optString(JKEY_ID);
        titlu = ob.optString(JKEY_TITLU);
        content = ob.optString(JKEY_DES_SHORT);
        sectiune = ob.optString(JKEY_SECTIUNE);
        picUrl = ob.optString(JKEY_FILENAME);
        // The base, then the id, then the file name, with no separator: id "12" and filename
        // "a.jpg" give the base followed by "12a.jpg". With no filename, the URL ends in the id
        // alone.
        picUrl = (dieta ? PIC_URL_DIETA : PIC_URL_ARTICOL) + id + picUrl;
    }

    public String getId() {
        return id;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getTitlu() {
        return titlu;
    }
    public String getContent() {
        return content;
    }
    public String getSectiune() {
        return sectiune;
    }
    public boolean isDieta() {
        return dieta;
    }
}
