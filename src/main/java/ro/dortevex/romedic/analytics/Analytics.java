/*
 * Builds analytics event names by joining a prefix, a component or page key and a name. Each
 * method writes the name to Logcat and then sends it with an empty Bundle to the analytics
 * instance held by RomedicApplication. The constants supply those pieces, and no state is kept
 * between calls. Every call needs RomedicApplication.getInstance() to be ready.
 */
package ro.dortevex.romedic.analytics;

import android.os.Bundle;
import android.util.Log;

import ro.dortevex.romedic.root.RomedicApplication;

public class Analytics {

    /**
     * Prefixes that start every event name; the "Action__" literal in logAction has the same text
     * as PARAM_ACTION.
     */
    private static final String PARAM_PAGE = "Page__";
    private static final String PARAM_ACTION = "Action__";

    /**
     * Resolves to "Analytics" and tags only the Logcat lines, not the events.
     */
    private static final String TAG = Analytics.class.getSimpleName();

    // --------------- Page Name ---------------
    public static final String PAGE_HOME = "home";
    /**
     * Page keys have no trailing separator, so they are meant to come last in a name or to take a
     * name glued right after them.
     */
    public static final String PAGE_STIRI = "stiri";
    public static final String PAGE_EVENIMENTE = "evenimente";
    public static final String PAGE_DETALIU = "detaliu";
    public static final String PAGE_CABINETE_MEDICI = "cabinete_medici";
    public static final String PAGE_FORUM = "forum";
    public static final String PAGE_CAMINE_BATRANI = "camine_batrani";
    public static final String PAGE_ANUNTURI_JOBURI = "anunturi_joburi";
    public static final String PAGE_MAP = "harta";
    public static final String PAGE_LISTA = "lista";
    public static final String PAGE_FIRME = "firme";
    public static final String PAGE_SIMPTOME = "simptome";
    public static final String PAGE_ANATOMIE = "anatomie";
    public static final String PAGE_GHID = "ghid";
    public static final String PAGE_PRODUSE_MEDICALE = "produse_medicale";
    public static final String PAGE_VIZUALIZATE = "vizualizate";
    public static final String PAGE_AFECTIUNI = "afectiuni";
    public static final String PAGE_PROCEDURI = "proceduri";
    public static final String PAGE_POCKET = "pocket";
    public static final String PAGE_CONT = "cont";
    public static final String PAGE_SETARI = "setari";
    public static final String PAGE_FEEDBACK = "feedback";

    // --------------- Component name ---------------
    public static final String COMPONENT_HOME = "home__";
    /**
     * Component keys end in "__", which separates them from the name that follows, e.g.
     * COMPONENT_MENU plus "setari" gives "menu__setari".
     */
    public static final String COMPONENT_MENU = "menu__";
    public static final String COMPONENT_MEDICI = "medici__";
    public static final String COMPONENT_CABINETE = "cabinete__";
    public static final String COMPONENT_AZILE = "azile__";
    public static final String COMPONENT_GENERAL = "general__";

    // ---- HOME -----
    public static final String HOME_ACT_SLIDER = "slider";
    /**
     * Names for home-screen buttons, passed as the name argument, usually after COMPONENT_HOME.
     */
    public static final String HOME_BTN_INGRIJIRE_COPIL = "btn_ingrijire_copil";
    public static final String HOME_BTN_GHID = "btn_ghid";
    public static final String HOME_BTN_DIETA = "btn_dieta";
    public static final String HOME_BTN_EVENIMENTE = "btn_evenimente";
    public static final String HOME_BTN_PRODUSE_MED = "btn_produse_medicale";
    public static final String HOME_BTN_COMERCIANTI = "btn_firme";
    public static final String HOME_BTN_SIMPTOME = "btn_simptome";
    public static final String HOME_BTN_BOLI_AFECTIUNI = "btn_afectiuni";
    public static final String HOME_BTN_PROCEDURI = "btn_proceduri";
    public static final String HOME_BTN_ANATOMIE = "btn_anatomie";
    public static final String HOME_BTN_STIRI = "btn_stiri";
    public static final String HOME_BTN_CABINETE_MED = "btn_cabinete_medici";
    public static final String HOME_BTN_APP_ACTIV = "btn_app_activ";
    public static final String HOME_BTN_APP_MEDICAMENTE = "btn_app_medicamente";

    /**
     * Action names shared by several pages; the page or component passed beside them tells the
     * events apart.
     */
    public static final String ACT_DETALIU_HARTA = "detaliu_harta";
    public static final String ACT_DETALIU_APEL = "detaliu_apel";
    public static final String ACT_DETALIU_SHARE = "detaliu_share";
    public static final String ACT_DETALIU_POCKET = "detaliu_pocket";
    public static final String ACT_TAB_SELECT = "tab_select";
    public static final String ACT_LOCATION = "locatie_select";
    public static final String ACT_SPECIALITATE = "specilitate_select";
    public static final String ACT_SEARCH = "cauta";
    public static final String ACT_MAP = "harta";
    public static final String ACT_MAP_FILTER = "map_filter";
    public static final String ACT_MAP_PIN_OPEN = "harta_pin_open";

    public static final String MEDICI_LIST_APEL = "list_apel";
    public static final String MEDICI_LIST_SHARE = "list_share";

    // Inregistrare
    public static final String FORUM_DESCHIDE_CONT = "forum_deschide_cont";
    public static final String CONT_DESCHIDE_FORUM = "cont_deschide_forum";

    /**
     * Despite the PAGE_ prefix, this is paired with COMPONENT_AZILE as a page name.
     */
    public static final String PAGE_AZILE_GALLERY = "gallery";

    /**
     * The component is fixed to the menu, e.g. logMenuAction(PAGE_FORUM) sends
     * "Action__menu__forum".
     */
    public static void logMenuAction(String name) {

        String paramLabel = PARAM_ACTION + COMPONENT_MENU + name;
        Log.d(TAG, "Menu action log event:" + paramLabel);
        Bundle params = new Bundle();
        // The Bundle is empty, so the event name alone carries all the information.
        RomedicApplication.getInstance().getAnalyticsInstance().logEvent(paramLabel, params);
    }

    /**
     * The page and name are joined with no separator, e.g. logAction(COMPONENT_HOME,
     * HOME_BTN_GHID) gives "Action__home__btn_ghid", while PAGE_HOME in its place would give
     * "Action__homebtn_ghid".
     */
    public static void logAction(String page, String name) {

        String componentName = "Action__" + page + name;
        Log.d(TAG, "Action log event:" + componentName);
        Bundle params = new Bundle();
        RomedicApplication.getInstance().getAnalyticsInstance().logEvent(componentName, params);
    }

    /**
     * The component comes before the page, the reverse of the parameter names in logAction, e.g.
     * logPage(COMPONENT_GENERAL, PAGE_FORUM) gives "Page__general__forum".
     */
    public static void logPage(String component, String page) {

        String paramLabel = PARAM_PAGE + component + page;
        Log.d(TAG, "Page log event:" + paramLabel);
        Bundle params = new Bundle();
        RomedicApplication.getInstance().getAnalyticsInstance().logEvent(paramLabel, params);
    }
}
