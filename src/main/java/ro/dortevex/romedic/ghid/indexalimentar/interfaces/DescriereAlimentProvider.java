/*
 * Callbacks that deliver one AlimentDescriere or a failure message.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentDescriere;

public interface DescriereAlimentProvider {
    void loadDescriereAliment(AlimentDescriere alimentDescriere);
    void serverFailure(String message);
}
