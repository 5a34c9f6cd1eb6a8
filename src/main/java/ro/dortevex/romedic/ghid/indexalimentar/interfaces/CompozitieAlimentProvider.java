/*
 * Callbacks that deliver one AlimentCompozitie or a failure message.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentCompozitie;

public interface CompozitieAlimentProvider {
    void loadCompozitieAliment(AlimentCompozitie alimentCompozitie);
    void serverFailure(String message);
}
