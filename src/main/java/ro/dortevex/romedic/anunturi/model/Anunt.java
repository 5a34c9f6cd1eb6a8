/*
 * Data holder for one advert, filled either field by field or from one JSON object of a server
 * response. The JSON constructor reads keys through the JKEY_ constants. optString yields an empty
 * string for any missing key, so a partial object still produces an Anunt without throwing.
 */
package ro.dortevex.romedic.anunturi.model;

import org.json.JSONObject;

import ro.dortevex.romedic.utils.Utils;

public class Anunt {

    private static final String JKEY_ID = "id";
    private static final String JKEY_PIC_URL = "pic_url";
    private static final String JKEY_NUME = "nume";
    private static final String JKEY_NUME_COMPLET = "nume_complet";
    private static final String JKEY_JUDET = "judet";
    private static final String JKEY_LOCALITATE = "localitate";
    private static final String JKEY_TEL = "tel";
    private static final String JKEY_DATA = "data";
    private static final String JKEY_DETALII = "detalii";
    private static final String JKEY_DES = "des";
    private static final String JKEY_PRET = "pret";
    private static final String JKEY_LINK = "link";
    private static final String JKEY_ID_USER = "id_user";

    public String id;
    public String titlu;
    public String autor;
    public String locatie;
    public String telefon;
    public String data;
    public String detalii;
    public String des;
    public String url;
    public String email;
    public String picUrl;
    public String idUser;

    /**
     * Sets ten fields; picUrl and idUser stay null.
     */
    public Anunt(String id, String titlu, String autor, String locatie, String telefon, String data, String detalii, String des, String url, String email) {
        this.id = id;
        this.titlu = titlu;
        this.autor = autor;
        this.locatie = locatie;
        this.telefon = telefon;
        this.data = data;
        this.detalii = detalii;
        this.des = des;
        this.url = url;
        this.email = email;
    }

    public Anunt() {
    }

    /**
     * Fills id, titles, place, phone, date, details, url and idUser, and leaves email and picUrl
     * null. titlu comes from the nume key and autor from nume_complet.
     */
    public Anunt(JSONObject object) {
        id = object.optString(JKEY_ID);
        titlu = object.optString(JKEY_NUME);
        autor = object.optString(JKEY_NUME_COMPLET);
        locatie = object.optString(JKEY_LOCALITATE);
        telefon = object.optString(JKEY_TEL);
        // The raw date string passes through Utils.mFormatDate before it is stored.
        data = Utils.mFormatDate(object.optString(JKEY_DATA));
        detalii = object.optString(JKEY_DETALII);
        des = object.optString(JKEY_DES);
        url = object.optString(JKEY_LINK);
        idUser = object.optString(JKEY_ID_USER);
    }
}
