/*
 * Loads the foods of one category, page by page, into an AlimentListView. loadAlimentList checks
 * the connection, shows progress and asks AlimenteModel for the category's foods at the given
 * offset. The answer comes back through loadListAlimente or serverFailure.
 */
package ro.dortevex.romedic.ghid.indexalimentar.presenter;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import ro.dortevex.romedic.ghid.indexalimentar.interfaces.AlimentListView;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.ListAlimentProvider;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimenteModel;
import ro.dortevex.romedic.ghid.indexalimentar.model.ItemAliment;
import ro.dortevex.romedic.ghid.indexalimentar.model.ListAlimente;
import ro.dortevex.romedic.utils.Utils;

public class ListAlimentePresenter implements ListAlimentProvider {

    private AlimentListView alimentListView;
    private Context context;


    /**
     * The argument order is context first, then view, which differs from the other presenters.
     */
    public ListAlimentePresenter(Context context, AlimentListView view) {
        alimentListView = view;
        this.context = context;
    }

    @Override
    public void loadListAlimente(ListAlimente listAlimente) {
        alimentListView.hideProgress();

        List<ItemAliment> alimente = listAlimente.getListAlimente();

        // A null list only hides progress and does nothing else. An empty list shows the no-result
        // message, and a non-empty one goes to the view.
        if (alimente != null) {
            if (alimente.size() == 0) {
                alimentListView.showErrorMesage();
            } else {
                alimentListView.onAlimentListLoaded(alimente);
            }
        }


    }

    @Override
    public void serverFailure(String error) {
        alimentListView.hideProgress();
        alimentListView.serverError(error);
    }

    public void loadAlimentList(String idCat, int offset) {
        // The Context must be an Activity for this cast.
        if (!Utils.checkInternetConnection((Activity) context)) {
            alimentListView.showNoConnectionMessage();
        } else {
            alimentListView.showProgress();
            new AlimenteModel(this).getAlimentByCat(idCat, offset);
        }
    }
}
