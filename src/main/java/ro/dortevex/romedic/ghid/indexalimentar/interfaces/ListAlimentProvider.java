/*
 * Callbacks that deliver a ListAlimente or a failure message.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import ro.dortevex.romedic.ghid.indexalimentar.model.ListAlimente;

public interface ListAlimentProvider {
    void loadListAlimente(ListAlimente list);
    void serverFailure(String message);
}
