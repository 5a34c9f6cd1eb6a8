/*
 * Holds the constants shared by the request code. Integer IDs are turned into endpoint URLs by
 * getEndpoint for the older Volley path. Method-name strings are placed under "req" by
 * JsonObjectHelper and mapped to a service. Parameter key names are what callers put into request
 * JSON. Each method string must match a case in JsonObjectHelper.getBaseRequestJsonObject, or the
 * request goes out without a service key.
 */
package ro.dortevex.romedic.networking;

public class NetworkData {

    /**
     * IDs for the deprecated makeNetworkRequest overload, which resolves them with getEndpoint.
     */
    public static final int REQ_ID_HOME = 1;
    public static final int REQ_ID_LOAD_LOCATION = 2;
    public static final int REQ_ID_JOB_CAT = 3;
    public static final int REQ_ID_ANUNT_CAT = 4;
    public static final int REQ_ID_LOAD_COUNTRIES = 5;

    /**
     * Method names sent as the "req" value and matched by exact string in switch statements, so
     * changing a value here changes what the server receives.
     */
    public static final String CUSTOM_REQUEST_HOME = "custom_home_data";
    public static final String REQ_ANUNT_CONTENT = "anunt_load";
    public static final String REQ_GET_AZILE = "azile_get";
    public static final String REQ_GET_AZILE_MAP = "azile_get_map";
    public static final String REQ_GET_AZIL_DETALII = "azile_get_detalii";
    public static final String REQ_GHID_SECTIUNI = "ghid_sectiuni";
    public static final String REQ_GHID_ARTICOLE = "ghid_art";
    public static final String REQ_GHID_CATEGORII = "ghid_categorii";
    public static final String REQ_GHID_SEARCH = "ghid_search";
    public static final String REQ_GHID_CAT_ARTICOLE = "ghid_cat_art";
    public static final String REQ_GHID_SECTIUNI_DIETA = "ghid_sect_dieta";
    public static final String REQ_GHID_ARTICOLE_DIETA = "ghid_art_dieta";
    public static final String REQ_GHID_CATEGORII_DIETA = "ghid_cat_dieta";

    public static final String REQ_FEEDBACK_ADD = "feedback_add";

    public static final String REQ_FORUM_SECTIUNI = "forum_sectiuni";
    public static final String REQ_FORUM_CATEGORII = "forum_categorii";
    public static final String REQ_FORUM_TOPICS = "forum_topics";
    public static final String REQ_FORUM_MESSAGE = "forum_topic_message";
    public static final String REQ_FORUM_UPDATE_TOKEN = "forum_set_notif_token";
    public static final String REQ_FORUM_SEARCH_TOPICS = "forum_search_topics";
    public static final String REQ_FORUM_COMMENTS = "forum_comments";
    public static final String REQ_FORUM_COMMENTS_LAST = "forum_comments_last";
    public static final String REQ_FORUM_UPDATE_LIKE = "forum_update_like";
    public static final String REQ_FORUM_CHECK_NOTIFICARE = "forum_check_notif";
    public static final String REQ_FORUM_ADD_NOTIFICARE = "forum_add_notif";
    public static final String REQ_FORUM_REMOVE_NOTIFICARE = "forum_remove_notif";
    public static final String REQ_FORUM_USER_SUBIECTE = "forum_message_subiecte";
    public static final String REQ_FORUM_USER_COMENTARII = "forum_message_comm";
    public static final String REQ_FORUM_USER_MESAJE = "forum_message_message";
    public static final String REQ_FORUM_USER_ALERTE = "forum_message_alerte";
    public static final String REQ_FORUM_AVAILABLE_USERNAME = "forum_available_username";
    public static final String REQ_FORUM_REGISTER = "forum_register";
    public static final String REQ_FORUM_SIMPLE_REGISTER = "forum_simple_register";
    public static final String REQ_FORUM_MESSAGE_SEND = "forum_message_send";
    public static final String REQ_FORUM_MESSAGE_SEEN = "forum_message_vazut";
    /**
     * Listed with the forum requests and routed to the forum service even though its value has no
     * forum prefix.
     */
    public static final String REQ_FORUM_GET_AGENT = "get_agent";
    public static final String REQ_FORUM_LOGIN = "forum_login";
    public static final String REQ_FORUM_CHECK_EMAIL = "forum_check_email";
    public static final String REQ_FORUM_FORGET_PASS = "forum_forgot_pass";

    public static final String REQ_MEDIC_DETALII = "req_detalii_medic";
    public static final String REQ_MEDICI_LIST = "req_list_medici";

    public static final String REQ_APP_DATA_GET_JUDETE = "get_judete";


    /**
     * Keys for request parameters; JKEY_QUERY ("query") and JKEY_SIMPLE_QUERY ("q") are separate
     * keys.
     */
    public static final String JKEY_UID = "uid";
    public static final String JKEY_PAGE = "page";
    public static final String JKEY_JUDET = "judet";
    public static final String JKEY_SPEC = "spec";
    public static final String JKEY_ID = "id";
    public static final String JKEY_QUERY = "query";
    public static final String JKEY_SIMPLE_QUERY = "q";

    /**
     * Maps a request ID to its endpoint; REQ_ID_ANUNT_CAT and REQ_ID_JOB_CAT share one. An unknown
     * ID returns an empty string, and that string is then used as the request URL.
     */
    public static String getEndpoint(int requestID){
        switch (requestID){
            case REQ_ID_HOME:
                return "https://www.medsite.example/android/app/get_articole_home.php";
            case REQ_ID_ANUNT_CAT:
            case REQ_ID_JOB_CAT:
                return "https://www.medsite.example/android/app/anunturi_categ.php";
            case REQ_ID_LOAD_LOCATION:
                return "https://www.medsite.example/android/app/load_locations.php";
            case REQ_ID_LOAD_COUNTRIES:
                return "https://www.medsite.example/android/app/load_tari.php";
        }
        return "";
    }

}
