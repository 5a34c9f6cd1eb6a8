/*
 * Callback pair through which a category load reports either a list or an error text.
 */
package ro.dortevex.romedic.firme;

import java.util.List;

public interface CategoriesResponse {

    void onLoadedCategories(List<Category> categoriesList);

    void onError(String error);
}
