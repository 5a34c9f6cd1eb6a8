/*
 * Holds the full details of one care home read from a JSON object, for display through Android
 * data binding. The JSON constructor copies the text fields as they are and turns seven count and
 * price fields into ints. It reads latitude and longitude into a two-element array and copies the
 * album, phone and utilities arrays into string arrays. While copying phones it also builds one
 * display string. All fields are set only in a constructor and then only read through getters. The
 * two static parse helpers are also called by ItemAzil and ItemAzilMap.
 */
package ro.dortevex.romedic.azile.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseObservable so layouts can bind to its getters. No field is written after
 * construction, so bound views show the values from the constructor.
 */
public class Azil extends BaseObservable {

    private static final String JEKY_TIP = "tip";
    private static final String JKEY_ID = "id";
    private static final String JKEY_NUME = "nume";
    private static final String JKEY_SPEC = "specializare";
    private static final String JKEY_EMAIL = "email";
    private static final String JKEY_EMAIL2 = "email2";
    private static final String JKEY_LOCALITATE = "localitate";
    private static final String JKEY_JUDET = "judet";
    private static final String JKEY_ADRESA = "adresa";
    private static final String JKEY_SITE = "site";
    private static final String JKEY_LINK = "link";
    private static final String JKEY_CONTACT = "contact";
    private static final String JKEY_NOTES = "notes";
    private static final String VIZITE = "vizite";
    private static final String JKEY_ID_USER = "id_user";
    private static final String JKEY_SUPRAFATA = "suprafata";
    private static final String JKEY_DES = "des";
    private static final String JKEY_CAZARE = "cazare";
    private static final String JKEY_PROGRAM = "program";
    private static final String JKEY_MASA = "masa";
    private static final String JKEY_SOCIAL = "social";
    private static final String JKEY_INGRIJIRE = "ingrijire";
    private static final String JKEY_CONDITII = "conditii";
    private static final String JKEY_COSTURI = "costuri";
    private static final String JKEY_CAMERE_1 = "camere1";
    private static final String JKEY_CAMERE_2 = "camere2";
    private static final String JKEY_CAMERE_3 = "camere3";
    private static final String JKEY_CAMERE_4 = "camere4";
    private static final String JKEY_APARTAMENTE_2 = "apartamente2";
    private static final String JKEY_APARTAMENTE_3 = "apartamente3";
    private static final String JKEY_APARTAMENTE_4 = "apartamente4";
    private static final String JKEY_APARTAMENTE_5 = "apartamente5";
    private static final String JKEY_PRET = "pret";
    private static final String JKEY_LOCALIZAT = "localizat";
    private static final String JKEY_PROG_VIZITE = "program_vizite";
    private static final String JKEY_NR_POZE = "nrpoze";
    private static final String JKEY_PHONES = "phones";
    private static final String JKEY_ALBUM = "album";
    private static final String JKEY_CAPACITATE = "capacitate";
    private static final String JKEY_LOCATIE = "locatie";
    /**
     * These two keys fill mCoordonate, latitude then longitude.
     */
    private static final String JKEY_LAT = "lat";
    private static final String JKEY_LONG = "long";
    private static final String JKEY_UTILITATI = "utilitati";
    
    private String mId;
    
    private int mNrPoze;
    
    private String mNume;
    
    private String mSpec;

    private String mEmail;

    private String mEmail2;

    private String mLocalitate;

    private String mJudet;

    private String mAdresa;

    private String mSite;

    private String mLink;

    private String mContact;

    private String mNotes;

    private String mVizite;

    private String mIdUser;

    private String mSuprafata;

    private int mCapacitate;

    private String mDes;

    private String mLocatie;

    /**
     * Two elements, latitude at index 0 and longitude at index 1. The JSON constructor always
     * creates it, and the no-arg constructor leaves it null.
     */
    private double[] mCoordonate;

    private String mCazare;

    private String mProgram;

    private String mMasa;

    private String mSocial;

    private String mIngrijire;

    private String mConditii;

    private String mCosturi;

    private int mCamere_1;

    private int mCamere_2;

    private int mCamere_3;

    private int mCamere_4;

    private String mApartamente_2;

    private String mApartamente_3;

    private String mApartamente_4;

    private String mApartamente_5;

    private int mPret;

    private String mLocalizat;

    private String mProgramVizite;

    /**
     * Stays null when "phones" is missing or is not a JSON array.
     */
    private String[] mPhones;

    /**
     * Starts as "" so the constructor can append to it, and it stays "" when there are no phones,
     * so it is never null.
     */
    private String mPhonesString = "";

    /**
     * Stays null, not empty, when "album" is missing or is not an array.
     */
    private String[] mAlbum;

    private String[] mUtilitati;

    /**
     * Set once from mUtilitati at the end of the JSON constructor, so layouts can test a boolean
     * instead of the array.
     */
    private boolean mHasUtilitati;

    /**
     * Leaves every string and array field null and every number 0. mPhonesString is "" and
     * mHasUtilitati is false.
     */
    public Azil() {
        super();
    }

    /**
     * optString gives "" for a missing key, so after this constructor every plain text field is a
     * string, possibly empty, and never null.
     */
    public Azil(JSONObject objResponse) {
        mId = objResponse.optString(JKEY_ID);
        mNume = objResponse.optString(JKEY_NUME);
        mSpec = objResponse.optString(JKEY_SPEC);
        mEmail = objResponse.optString(JKEY_EMAIL);
        mEmail2 = objResponse.optString(JKEY_EMAIL2);
        mLocalitate = objResponse.optString(JKEY_LOCALITATE);
        mJudet = objResponse.optString(JKEY_JUDET);
        mAdresa = objResponse.optString(JKEY_ADRESA);
        mSite = objResponse.optString(JKEY_SITE);
        mLink = objResponse.optString(JKEY_LINK);
        mContact = objResponse.optString(JKEY_CONTACT);
        mNotes = objResponse.optString(JKEY_NOTES);
        mVizite = objResponse.optString(VIZITE);
        mIdUser = objResponse.optString(JKEY_ID_USER);
        mSuprafata = objResponse.optString(JKEY_SUPRAFATA);
        mDes = objResponse.optString(JKEY_DES);
        mCazare = objResponse.optString(JKEY_CAZARE);
        mProgram = objResponse.optString(JKEY_PROGRAM);
        mMasa = objResponse.optString(JKEY_MASA);
        mSocial = objResponse.optString(JKEY_SOCIAL);
        mIngrijire = objResponse.optString(JKEY_INGRIJIRE);
        mConditii = objResponse.optString(JKEY_CONDITII);
        mCosturi = objResponse.optString(JKEY_COSTURI);
        mApartamente_2 = objResponse.optString(JKEY_APARTAMENTE_2);
        mApartamente_3 = objResponse.optString(JKEY_APARTAMENTE_3);
        mApartamente_4 = objResponse.optString(JKEY_APARTAMENTE_4);
        mApartamente_5 = objResponse.optString(JKEY_APARTAMENTE_5);
        mLocalizat = objResponse.optString(JKEY_LOCALIZAT);
        mProgramVizite = objResponse.optString(JKEY_PROG_VIZITE);

        // Each of the seven numbers that is missing (parsed as "") or not an integer becomes 0 on
        // its own. For example, nrpoze "5" with capacitate missing gives 5 and 0.
        mNrPoze = parseIntOrZero(objResponse.optString(JKEY_NR_POZE));
        mCapacitate = parseIntOrZero(objResponse.optString(JKEY_CAPACITATE));
        mPret = parseIntOrZero(objResponse.optString(JKEY_PRET));
        mCamere_1 = parseIntOrZero(objResponse.optString(JKEY_CAMERE_1));
        mCamere_2 = parseIntOrZero(objResponse.optString(JKEY_CAMERE_2));
        mCamere_3 = parseIntOrZero(objResponse.optString(JKEY_CAMERE_3));
        mCamere_4 = parseIntOrZero(objResponse.optString(JKEY_CAMERE_4));
        mLocatie = objResponse.optString(JKEY_LOCATIE);

        // optJSONArray returns null when the key is missing or the value is not an array. Each
        // element goes through optString, so a number such as 7 is stored as "7".
        JSONArray array = objResponse.optJSONArray(JKEY_ALBUM);
        if (array != null) {
            mAlbum = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                mAlbum[i] = array.optString(i);
            }
        }

        // Index 0 is latitude and index 1 is longitude. Absent keys default to 0. A present but
        // non-numeric value also gives 0.
        mCoordonate = new double[2];
        mCoordonate[0] = parseDoubleOrZero(objResponse.optString(JKEY_LAT, "0"));
        mCoordonate[1] = parseDoubleOrZero(objResponse.optString(JKEY_LONG, "0"));

        JSONArray array2 = objResponse.optJSONArray(JKEY_PHONES);
        if (array2 != null) {
            // Even an empty array allocates mPhones, with length 0, and leaves mPhonesString as
            // "".
            mPhones = new String[array2.length()];
            for (int i = 0; i < array2.length(); i++) {
                mPhones[i] = array2.optString(i);
                // The separator goes before every element except the first, so there is none at
                // either end. For example, ["021 111", "0722 222"] gives "021 111; 0722 222".
                if (i != 0) {
                    mPhonesString = mPhonesString.concat("; ");
                }
                mPhonesString = mPhonesString.concat(mPhones[i]);
            }
        }

        JSONArray array3 = objResponse.optJSONArray(JKEY_UTILITATI);
        if (array3 != null) {
            mUtilitati = new String[array3.length()];
            for (int i = 0; i < array3.length(); i++) {
                mUtilitati[i] = array3.optString(i);
            }
        }

        // A null or empty array gives false, and ["wifi"] gives true. It is computed after the
        // array is filled, so it matches mUtilitati.
        mHasUtilitati = mUtilitati != null && mUtilitati.length > 0;
    }

    // GETTER
    public String getId() {
        return mId;
    }

    @Bindable
    public String getNume() {
        return mNume;
    }

    public String getSpecializare() {
        return mSpec;
    }

    @Bindable
    public String getEmail() {
        return mEmail;
    }

    public String getEmail2() {
        return mEmail2;
    }

    public String getLocalitate() {
        return mLocalitate;
    }

    public String getJudet() {
        return mJudet;
    }

    public String getAdresa() {
        return mAdresa;
    }

    public String getSite() {
        return mSite;
    }

    public String getLink() {
        return mLink;
    }

    public String getContact() {
        return mContact;
    }

    public String getNotes() {
        return mNotes;
    }

    public String getVizite() { return mVizite; }

    public String getIdUser() { return mIdUser; }

    public String getSuprafata() { return mSuprafata; }

    public int getCapacitate() {
        return mCapacitate;
    }

    public String getDes() {
        return mDes;
    }

    public String getCazare() {
        return mCazare;
    }

    public String getProgram() {
        return mProgram;
    }

    public String getMasa() {
        return mMasa;
    }

    public String getSocial() {
        return mSocial;
    }

    public String getIngrijire() {
        return mIngrijire;
    }

    public String getConditii() {
        return mConditii;
    }

    public String getCosturi() {
        return mCosturi;
    }

    public int getCamere1() {
        return mCamere_1;
    }

    public int getCamere2() {
        return mCamere_2;
    }

    public int getCamere3() {
        return mCamere_3;
    }

    public int getCamere4() {
        return mCamere_4;
    }

    public String getApartamente2() {
        return mApartamente_2;
    }

    public String getApartamente3() {
        return mApartamente_3;
    }

    public String getApartamente4() {
        return mApartamente_4;
    }

    public String getApartamente5() {
        return mApartamente_5;
    }

    public int getPret() {
        return mPret;
    }

    public String getLocalizat() {
        return mLocalizat;
    }

    public String getProgramVizite() {
        return mProgramVizite;
    }

    public int getNrPoze() {
        return mNrPoze;
    }

    /**
     * Returns the internal array itself, which may be null.
     */
    public String[] getAlbum() {
        return mAlbum;
    }

    public String getLocatie() {
        return mLocatie;
    }

    /**
     * Returns the internal array, not a copy, so a caller writing into it changes this object.
     * Index 0 is latitude and index 1 is longitude.
     */
    public double[] getCoordonate() {
        return mCoordonate;
    }

    /**
     * Null when the JSON had no phones array. For display text, getPhonesString never returns
     * null.
     */
    public String[] getPhones() {
        return mPhones;
    }

    public String[] getUtilitati() {
        return mUtilitati;
    }

    public String getPhonesString() {
        return mPhonesString;
    }

    public boolean hasUtilitati() {
        return mHasUtilitati;
    }

    /**
     * Package-private, so the item classes can reuse it. Integer.parseInt rejects "", decimals and
     * values beyond the int range, and each of these gives 0 after the stack trace is printed. For
     * example, "12" gives 12, while "12.5" and "2147483648" give 0. The caller cannot tell a real
     * 0 from a failed parse.
     */
    static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Double.parseDouble accepts decimals and exponents, so "44.43" gives 44.43 and "4.4e1" gives
     * 44.0. Text it rejects, such as "" or "abc", gives 0 after the stack trace is printed.
     */
    static double parseDoubleOrZero(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
