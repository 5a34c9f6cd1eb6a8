/*
 * Callbacks that receive one loaded AlimentCompozitie or a server error message, in addition to
 * BaseView.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentCompozitie;
import ro.dortevex.romedic.utils.BaseView;

public interface CompozitieAlimentView extends BaseView {
    void onCompozitieLoaded(AlimentCompozitie alimentCompozitie);
    void serverError(String message);
}
