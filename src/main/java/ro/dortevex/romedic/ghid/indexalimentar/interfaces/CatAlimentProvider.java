/*
 * Callbacks that deliver a ListCategorii, search results as a ListAlimente, or a failure message.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import ro.dortevex.romedic.ghid.indexalimentar.model.ListAlimente;
import ro.dortevex.romedic.ghid.indexalimentar.model.ListCategorii;

public interface CatAlimentProvider {
    void loadCategories(ListCategorii categorii);
    void loadSearchResults(ListAlimente items);
    void serverFailure(String message);
}
