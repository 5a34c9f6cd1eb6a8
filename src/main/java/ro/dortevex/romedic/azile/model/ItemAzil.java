/*
 * Holds the short summary of one care home for a list entry, read once from a JSON object and then
 * only exposed through getters. Text fields take the JSON string value, or "" when a key is
 * missing. Price and capacity go through Azil.parseIntOrZero.
 */
package ro.dortevex.romedic.azile.model;

import org.json.JSONObject;

public class ItemAzil {

    private static final String JKEY_ID = "id";
    private static final String JKEY_NUME = "nume";
    private static final String JKEY_TELEFON = "telefon";
    private static final String JKEY_PRET = "pret";
    private static final String JKEY_CAPACITATE = "capacitate";
    private static final String JKEY_SUPRAFATA = "suprafata";
    private static final String JKEY_DES = "des";
    private static final String JKEY_IMG_URL = "img_url";
    private static final String JKEY_LOCATIE = "locatie";

    private String mId;

    private String mNume;

    private String mTelefon;

    /**
     * 0 when "pret" is missing, is a decimal or is not a number.
     */
    private int mPret;

    private int mCapacitate;

    private String mSuprafata;

    private String mDes;

    private String mImgUrl;

    private String mLocatie;

    public ItemAzil(JSONObject objResponse) {
        mId = objResponse.optString(JKEY_ID);
        mNume = objResponse.optString(JKEY_NUME);
        mTelefon = objResponse.optString(JKEY_TELEFON);
        // Price and capacity are parsed separately, so an invalid value only zeroes its own
        // field.
        mPret = Azil.parseIntOrZero(objResponse.optString(JKEY_PRET));
        mCapacitate = Azil.parseIntOrZero(objResponse.optString(JKEY_CAPACITATE));
        mSuprafata = objResponse.optString(JKEY_SUPRAFATA);
        mDes = objResponse.optString(JKEY_DES);
        // Copied as text without checking. A missing key gives "".
        mImgUrl = objResponse.optString(JKEY_IMG_URL);
        mLocatie = objResponse.optString(JKEY_LOCATIE);
    }
    // GETTER
    public String getId() {
        return mId;
    }
    public String getNume() {
        return mNume;
    }
    public String getTelefon() {return mTelefon;}
    /**
     * A result of 0 can mean a real price of 0 or a value that could not be parsed.
     */
    public int  getPret() {return mPret;}
    public int getCapacitate() {
        return mCapacitate;
    }
    public String getSuprafata() {
        return mSuprafata;
    }
    public String getDes() {
        return mDes;
    }
    public String getImgUrl() { return mImgUrl; }
    public String getLocatie() { return mLocatie;}
}
