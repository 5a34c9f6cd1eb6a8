/*
 * Holds shared string keys and integer codes that other classes refer to by name. They are grouped
 * as preference keys, intent extra and bundle keys, meal codes, gender codes, activity codes and
 * status codes. Each is a compile-time constant, so its value is copied into every class that
 * reads it, and changing a value means rebuilding those classes too.
 */
package ro.dortevex.romedic.ghid.indexalimentar;


public class AppConstants {

    public static final String PREF_APP = "PREF_APP";
    public static final String PREF_USER = "PREF_USER";
    public static final String KEY_IS_LOGGED_IN = "KEY_IS_LOGGED_IN";
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_USER_PHOTO = "KEY_USER_PHOTO";
    public static final String KEY_EMAIL = "KEY_EMAIL";
    public static final String PREF_AUTOCOMPLETE_EMAIL = "PREF_AUTOCOMPLETE_EMAIL";

    public static final String EMPTY = "";

    /**
     * Meal codes are short strings compared by exact text, so any stored or passed value must use
     * these same spellings and letter case to match.
     */
    public static final String CINA = "C";
    public static final String PRANZ = "P";
    public static final String MIC_DEJUN = "MD";
    public static final String GUSTARE_1 = "G1";
    public static final String GUSTARE_2 = "G2";

    /**
     * Gender codes start at 1, so 0 is not a valid gender here.
     */
    public static final int GENDER_FEMALE = 1;
    public static final int GENDER_MALE = 2;

    /**
     * Activity levels are consecutive from 0 to 4 in the order declared, so they can index a
     * five-entry array directly.
     */
    public static final int ACTIVITATE_SCAZUTA = 0;
    public static final int ACTIVITATE_USOARA = 1;
    public static final int ACTIVITATE_MODERATA = 2;
    public static final int ACTIVITATE_CRESCUTA = 3;
    public static final int ACTIVITATE_FOARTE_CRESCUTA = 4;

    public static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    public static final String EXTRA_ID_CAT_ALIMENT = "EXTRA_ID_CAT_ALIMENT";
    public static final String EXTRA_CAT_TITLU = "EXTRA_CAT_TITLU";
    public static final String EXTRA_ID_ALIMENT = "EXTRA_ID_ALIMENT";
    public static final String EXTRA_NUME_ALIMENT = "EXTRA_NUME_ALIMENT";
    public static final String EXTRA_ALIMENT_LIST = "EXTRA_ALIMENT_LIST";

    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_USER_PHOTO = "EXTRA_USER_PHOTO";


    public static final String USER_ID = "USER_ID";
    public static final String HEIGHT = "HEIGHT";
    public static final String EXTRA_USER_OBJECT = "EXTRA_USER_OBJECT";
    public static final String EXTRA_MEAL_INFO = "EXTRA_MEAL_INFO";
    public static final String EXTRA_MEAL_TYPE = "EXTRA_MEAL_TYPE";

    public static final String BUNDLE_CLIENT = "BUNDLE_CLIENT";
    public static final String BUNDLE_EMAIL = "BUNDLE_EMAIL";

    /**
     * The two status codes are adjacent, 50 and 51, and above every other int constant here, which
     * go no higher than 4.
     */
    public static final int STATUS_LOG_IN = 50;
    public static final int STATUS_REGISTER = 51;


}
