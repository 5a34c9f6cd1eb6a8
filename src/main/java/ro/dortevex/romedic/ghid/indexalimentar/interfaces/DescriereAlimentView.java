/*
 * Callbacks that receive one loaded AlimentDescriere or a server error message, in addition to
 * BaseView.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentDescriere;
import ro.dortevex.romedic.utils.BaseView;

public interface DescriereAlimentView extends BaseView {
    void onDescriereLoaded(AlimentDescriere alimentDescriere);
    void serverError(String message);
}
