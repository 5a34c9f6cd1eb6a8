/*
 * Serves one CategoriesView with two kinds of request: loading the category list and a paged food
 * search. Each public request checks the connection, then shows progress and starts an
 * AlimenteModel call, or shows the no-connection message. The model reports back through
 * loadCategories(ListCategorii), loadSearchResults or serverFailure. Each of these hides progress
 * first and then decides what the view receives.
 */
package ro.dortevex.romedic.ghid.indexalimentar.presenter;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import ro.dortevex.romedic.ghid.indexalimentar.interfaces.CatAlimentProvider;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.CategoriesView;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentCategories;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimenteModel;
import ro.dortevex.romedic.ghid.indexalimentar.model.ItemAliment;
import ro.dortevex.romedic.ghid.indexalimentar.model.ListAlimente;
import ro.dortevex.romedic.ghid.indexalimentar.model.ListCategorii;
import ro.dortevex.romedic.utils.Utils;

public class CatPresenter implements CatAlimentProvider {
    private CategoriesView categoriesView;
    private Context context;

    public CatPresenter (CategoriesView view, Context context) {
        categoriesView = view;
        this.context = context;
    }

    @Override
    public void loadCategories(ListCategorii listCategorii) {
        categoriesView.hideProgress();

        // listCategorii itself is dereferenced, so the model must not pass null here.
        List<AlimentCategories> categories = listCategorii.getCategoriesList();

        // A null or empty category list shows the no-result message
        // instead of an empty list.
        if (categories == null || categories.size() == 0) {
            categoriesView.showErrorMesage();
        } else {
            categoriesView.onCategoriesLoaded(categories);
        }
    }

    @Override
    public void loadSearchResults(ListAlimente listAlimente) {
        categoriesView.hideProgress();

        List<ItemAliment> aliments = listAlimente.getListAlimente();

        // A null or empty search page only hides progress and does not notify the view. The list
        // already on screen, including earlier pages, stays unchanged.
        if (aliments != null && aliments.size() > 0) {
            categoriesView.onSearchResults(aliments);
        }
    }


    @Override
    public void serverFailure(String error) {
        categoriesView.hideProgress();
        categoriesView.serverError(error);
    }

    public void loadCategories() {
        if (!Utils.checkInternetConnection((Activity) context)) {
            categoriesView.showNoConnectionMessage();
        } else {
            categoriesView.showProgress();
            new AlimenteModel(this).getCategorii();
        }
    }

    /**
     * The offset is passed unchanged to the model. The fragment sends 0 for a new query and the
     * scroll listener's page number for each later page.
     */
    public void searchData(String text, int offset) {
        if (!Utils.checkInternetConnection((Activity) context)) {
            categoriesView.showNoConnectionMessage();
        } else {
            categoriesView.showProgress();
            new AlimenteModel(this).search(text, offset);
        }
    }
}
