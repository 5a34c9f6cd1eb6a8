/*
 * A single callback that receives meal search results as a ListAlimenteMeal.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import ro.dortevex.romedic.ghid.indexalimentar.model.ListAlimenteMeal;

public interface MealProviderInterface {
    void searchResults(ListAlimenteMeal aliments);
}
