/*
 * Eager singleton holding shared, publicly writable device and app fields. The preference keys are
 * read from RomedicApplication.resources in field initialisers, which run when the single instance
 * is built as this class loads, so those resources must be set before the class is first used.
 */
package ro.dortevex.romedic.utils;

import android.content.Context;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.RomedicApplication;

public class PhoneInfo {
    //Singleton
    private static PhoneInfo ourInstance = new PhoneInfo();
    public int screenSize;
    public int sdkVersion;
    public Context context;
    public Constants constants;
    public String appVersion;
    public final String GHID_PREF = RomedicApplication.resources.getString(R.string.key_ghid_notif);
    public final String STIRI_PREF = RomedicApplication.resources.getString(R.string.key_stiri_notif);
    public final String DIETA_PREF = RomedicApplication.resources.getString(R.string.key_dieta_notif);
    public final String EVENIMENTE_PREF = RomedicApplication.resources.getString(R.string.key_evenimente);
    public final String UPDATE_PREF = RomedicApplication.resources.getString(R.string.key_update);
    public final String NOTIFICATION = "notification";
    public final String LOGGED_IN = "loggedIn";
    public final String USER_ID = "user_id";

    /**
     * Public, so extra instances can be made besides the shared one returned by getInstance.
     */
    public PhoneInfo(){

    }

    public static PhoneInfo getInstance(){
        return ourInstance;
    }

    /**
     * Forgets the context when it is still the given screen's, so a closed screen is not kept.
     */
    public void release(Context owner){
        // Compares by identity, so only the exact stored object clears the field; another context
        // leaves it as it is.
        if (context == owner)
            context = null;
    }


}
