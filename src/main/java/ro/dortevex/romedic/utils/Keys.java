/*
 * Integer codes and two string keys; apart from the two strings, codes are grouped by hundreds,
 * with account fields in the 200s, cabinet and search fields in the 300s and support fields in the
 * 500s.
 */
package ro.dortevex.romedic.utils;

public class Keys {

    public static final int EMAIL_SUPPORT = 502;
    public static final int PICTURE_SUPPORT = 503;
    public static final int NUME_SUPPORT = 500;
    public static final int TELEFON_SUPPORT = 501;
    public static final int EMAIL = 200;
    public static final int ACCOUNT_FIRST_TYPE = 201;
    public static final int ACCOUNT_SECOND_TYPE = 202;
    public static final int ACCOUNT_ID = 203;
    public static final int CONTACT_NAME = 203;
    public static final int CONTACT_PHONE = 204;
    public static final int LOCALITATE = 205;
    public static final int JUDET = 206;
    public static final int URL_MINISITE = 300;
    public static final int TEL_CABINET = 301;
    public static final int FROM_MAP = 302;
    public static final int FILTER = 303;
    public static final int SPECIALIZARE = 304;
    /**
     * String keys for forum search.
     */
    public static final String FORUM_SEARCH = "f_search";
    public static final String FORUM_SEARCH_QUERY = "f_s_q";
}
