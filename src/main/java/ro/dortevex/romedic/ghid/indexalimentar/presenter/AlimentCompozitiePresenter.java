/*
 * Connects a food-composition view to AlimenteModel. loadCompozitie checks the connection, shows
 * progress and starts a model request with this presenter as its callback. The model then calls
 * either loadCompozitieAliment or serverFailure, and each hides progress before passing the result
 * or error to the view. Without a connection, it only hides progress and shows no message.
 */
package ro.dortevex.romedic.ghid.indexalimentar.presenter;

import android.app.Activity;
import android.content.Context;

import ro.dortevex.romedic.ghid.indexalimentar.interfaces.CompozitieAlimentProvider;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.CompozitieAlimentView;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentCompozitie;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimenteModel;
import ro.dortevex.romedic.utils.Utils;

public class AlimentCompozitiePresenter implements CompozitieAlimentProvider {

    private CompozitieAlimentView compozitieAlimentView;
    private Context context;

    public AlimentCompozitiePresenter(CompozitieAlimentView view, Context context) {
        compozitieAlimentView = view;
        this.context = context;
    }

    @Override
    public void loadCompozitieAliment(AlimentCompozitie compozitie) {
        compozitieAlimentView.hideProgress();
        compozitieAlimentView.onCompozitieLoaded(compozitie);
    }

    @Override
    public void serverFailure(String error) {
        compozitieAlimentView.hideProgress();
        compozitieAlimentView.serverError(error);
    }

    public void loadCompozitie(String idAliment) {
        // The stored Context is cast to Activity, so a presenter built with a non-Activity context
        // throws ClassCastException here.
        if (!Utils.checkInternetConnection((Activity) context)) {
            compozitieAlimentView.hideProgress();
        } else {
            compozitieAlimentView.showProgress();
            // A new model is created for each request, and this presenter receives its callback.
            new AlimenteModel(this).getCompozitieAliment(idAliment);
        }

    }
}
