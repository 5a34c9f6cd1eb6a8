/*
 * Maps the integer page ids sent to ContentBaseActivity onto new fragment instances.
 */
package ro.dortevex.romedic.base;

import javax.annotation.Nullable;

import ro.dortevex.romedic.azile.view.DetaliiAzilFragment;
import ro.dortevex.romedic.servicii.ProfilMedicFragment;

public class PageManager {

    public static final int PAGE_MEDIC_DETAILS_ID = 1;
    public static final int PAGE_DETALII_AZIL_ID = 2;

    public static final int INVALID_PAGE = -1;

    @Nullable
    public static ContentBaseFragment getFragment(int page) {
        switch (page) {
            case PAGE_MEDIC_DETAILS_ID:
                return new ProfilMedicFragment();
            case PAGE_DETALII_AZIL_ID:
                return new DetaliiAzilFragment();
            default:
                return null;
        }
    }
}
