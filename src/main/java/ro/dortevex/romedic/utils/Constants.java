/*
 * A single interface of String constants that serve as intent-extra and bundle keys, fragment
 * tags, table and column names, section titles and user-facing messages. Classes use them by name,
 * so two constants with the same value are interchangeable wherever they are read. Several values
 * repeat: "_id", "art_id", "data", "sect", "titlu" and "dieta" are each shared by more than one
 * constant.
 */
package ro.dortevex.romedic.utils;

/**
 * Application constants
 */
public interface Constants {

    /**
     * Table and key names: changing the value of a table or column name means stored data is
     * looked up under a different name than the one it was written under.
     */
    String LIKED_TABLE_NAME = "Liked";
    String PAGE = "page";
    String MESSAGE_NUMBER = "m_no";
    String MESSAGE_DATE = "m_date";
    String MESSAGE_EXP_ID = "m_exp_id";
    String MESSAGE_EXP = "m_exp";
    String MESSAGE_BODY = "m_body";
    String POCKET_TABLE_NAME = "PocketFragment";
    String LIKED_MESSAGE_ID = "message_id";
    String CAT_DES = "CAT_DES";
    String TYPE = "type";
    String NOTIFICATION = "notification";
    String USER_ID = "user_id";
    String LOGGED_IN = "loggedIn";
    String EXTRA_NUME = "EXTRA_NUME";

    String EVENIMENTE = "EvenimenteFragment";
    /**
     * Pocket table columns; "_id" as the id column name matches what Android cursor adapters
     * expect.
     */
    String POCKET_COLUMN_ART_ID ="art_id";
    String POCKET_COLUMN_DATE ="data";

    String POCKET_COLUMN_SECTIUNE ="sect";
    String POCKET_COLUMN_TITLU ="titlu";
    String POCKET_COLUMN_DIETA = "dieta";
    String POCKET_COLUMN_ID = "_id";

    /**
     * The visited table uses the same column strings as the pocket table, one for one, so both
     * tables share one column layout while keeping separate constants.
     */
    String VISITED_TABLE_NAME = "Vizitate";
    String VISITED_COLUMN_ART_ID = "art_id";
    String VISITED_COLUMN_DATE = "data";
    String VISITED_COLUMN_SECTIUNE = "sect";
    String VISITED_COLUMN_TITLU = "titlu";
    String VISITED_COLUMN_DIETA = "dieta";
    String VISITED_COLUMN_ID = "_id";

    String LIKED_COLUMN_ID = "_id";

    /**
     * Section names shown to the user; letters outside ASCII are written as Unicode escapes so the
     * source does not depend on the file encoding.
     */
    String STIRI = "\u015etiri";
    String SISTEM = "Sistem";
    String GHID = "Ghid";
    String ANATOMIE = "Anatomie";
    String SIMPTOME = "Simptome";
    String EXTRA_DAY = "EXTRA_DAY";
    String EXTRA_MONTH = "EXTRA_MONTH";
    String EXTRA_YEAR = "EXTRA_YEAR";
    String EXTRA_EVENT = "EXTRA_EVENT";
    String SEARCH_QUERY = "query";
    String MEDICI = "Medici";
    String CABINETE = "Cabinete";
    String FIRME = "Firme";
    String PRODUSE = "Produse";
    String ANUNT = "Anunt";
    String CAUTA = "Cauta";
    String I_TAG = "Info";


    /**
     * Keys for the fields of a forum topic, all sharing the "t_" prefix.
     */
    String TOPIC_DETAILS = "t_details";
    String TOPIC_LINK = "t_link";
    String TOPIC_AVATAR_LINK = "t_avatar";
    String TOPIC_DES = "t_des";
    String TOPIC_DATE = "t_date";
    String TOPIC_AUTHOR = "t_author";
    String TOPIC_TITLE = "t_title";
    String TOPIC_GENDER = "t_gender";
    String TOPIC_MEDIC = "t_medic";


    String ADRESA = "Adress";
    String PHONE = "Phone";
    /**
     * User-facing messages, in Romanian, shown for an empty search, no results, no connection and
     * general or JSON errors.
     */
    String EMPTY_QUERY = "Nu a\u0163i introdus niciun criteriu de cautare";
    String DES = "Des";
    String NAME = "name";
    String TAG = "ROmedic";
    String ID_CATEGORIE = "idCat";
    String NUME_CATEGORIE = "numeCat";
    String NUME_SECTIUNE = "numeSect";
    String ID_SECTIUNE = "idSect";
    String ID_SUBCATEG = "idSubCat";
    String NO_RESPONSE = "Nu a fost g\u0103sit niciun rezultat";
    String NO_RESULT = "Niciun rezultat";
    String NO_CONNECTION = "Nu exist\u0103 conexiune la internet";
    String ARTICLE_ID = "artId";
    String ARTICLE_LINK = "artLink";
    String ARTICLE_TITLE = "artTitle";
    String JSON_ERROR_1 = "Eroare la transformarea Json";
    String JSON_ERROR_2 = "Eroare la parsarea Json";
    String ERROR_MESSAGE = "A ap\u0103rut o eroare";
    String ID = "id";
    String ID_PROD = "IdProd";
    String TITLU_PROD = "TitluProd";
    String DIETA = "dieta";
    String INDEX = "index";
    String MAP = "map";
    String BACK = "back";
    String ID_JUDET = "id_judet";
    /**
     * Application identifier string, sent as a fixed value rather than read from the build.
     */
    String APP_ID = "android_romedic";
    String ID_SPECIALIZARE = "id_specializare";
    String JOB = "Job";
    String TOKEN = "token";
    String BOLI = "BoliFragment";
    String PROCEDURI = "ProceduriFragment";
    String TIP_CONT = "tip_cont";
    String ADIMN_URL = "admin_url";
    String FORUM_LOG_IN = "LogInForumActivity";
    String IN_APP_NOTIFICATION = "app_notif";
    String FORUM_MESSAGE_NOTIFICATION = "f_notif";
    String FORUM_UID = "fuid";
    String TEST_APP_BILLING = "TEST_APP_BILLING";

}
