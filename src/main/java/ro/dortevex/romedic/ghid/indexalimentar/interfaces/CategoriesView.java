/*
 * Callbacks that receive a list of AlimentCategories, a list of ItemAliment search results, or a
 * server error message, in addition to BaseView.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import java.util.List;

import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentCategories;
import ro.dortevex.romedic.ghid.indexalimentar.model.ItemAliment;
import ro.dortevex.romedic.utils.BaseView;

public interface CategoriesView extends BaseView {
    void onCategoriesLoaded(List<AlimentCategories> list);
    void onSearchResults(List<ItemAliment> list);
    void serverError(String message);
}
