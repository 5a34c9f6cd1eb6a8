/*
 * Connects a food-description view to AlimenteModel. getDescrireAliment checks the connection and
 * either shows the no-connection message or shows progress and starts the model request. The model
 * answers through loadDescriereAliment or serverFailure, and both hide progress before handing the
 * description or error to the view.
 */
package ro.dortevex.romedic.ghid.indexalimentar.presenter;

import android.app.Activity;
import android.content.Context;

import ro.dortevex.romedic.ghid.indexalimentar.interfaces.DescriereAlimentProvider;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.DescriereAlimentView;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentDescriere;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimenteModel;
import ro.dortevex.romedic.utils.Utils;

public class AlimentDescrierePresenter implements DescriereAlimentProvider {
    private DescriereAlimentView alimentView;
    private Context context;

    public  AlimentDescrierePresenter (DescriereAlimentView view, Context context) {
        alimentView = view;
        this.context = context;
    }

    @Override
    public void loadDescriereAliment(AlimentDescriere descriere) {
        alimentView.hideProgress();
        alimentView.onDescriereLoaded(descriere);
    }

    @Override
    public void serverFailure(String error) {
        alimentView.hideProgress();
        alimentView.serverError(error);
    }

    public void getDescrireAliment(String idAliment) {
        // The Context must be an Activity, or this cast throws ClassCastException.
        if (!Utils.checkInternetConnection((Activity)context)) {
            alimentView.showNoConnectionMessage();
        } else {
            alimentView.showProgress();
            // A fresh model is created per call, with this presenter as the target of its
            // callback.
            new AlimenteModel(this).getDescriereAliment(idAliment);
        }
    }
}
