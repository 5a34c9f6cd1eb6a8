/*
 * Holds what a map marker needs for one care home: its id, name, address and a latitude and
 * longitude pair, filled once from a JSON object.
 */
package ro.dortevex.romedic.azile.model;

import org.json.JSONObject;

public class ItemAzilMap {

    private static final String JKEY_ID = "id";
    private static final String JKEY_NUME = "nume";
    private static final String JKEY_ADRESA = "adresa";
    private static final String JKEY_LAT = "lat";
    private static final String JKEY_LONG = "long";

    private String mId;

    private String mNume;

    private String mAdresa;

    /**
     * Allocated where it is declared, so the constructor can write both indexes directly. Index 0
     * is latitude and index 1 is longitude.
     */
    private double[] mCoordonate = new double[2];

    public ItemAzilMap(JSONObject objResponse) {
        mId = objResponse.optString(JKEY_ID);
        mNume = objResponse.optString(JKEY_NUME);
        mAdresa = objResponse.optString(JKEY_ADRESA);
        // Missing keys give 0. A non-numeric value also gives 0.
        mCoordonate[0] = Azil.parseDoubleOrZero(objResponse.optString(JKEY_LAT, "0"));
        mCoordonate[1] = Azil.parseDoubleOrZero(objResponse.optString(JKEY_LONG, "0"));
    }
    // GETTER
    public String getId() {
        return mId;
    }
    public String getNume() {
        return mNume;
    }
    public String getAdresa() {return mAdresa;}
    /**
     * Returns the same array the object holds, so a caller's writes change this item.
     */
    public double[] getCoordonate() {return mCoordonate;}
}
