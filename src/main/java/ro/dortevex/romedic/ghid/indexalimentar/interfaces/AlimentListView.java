/*
 * Callbacks that receive a list of ItemAliment items or a server error message, in addition to
 * what BaseView declares.
 */
package ro.dortevex.romedic.ghid.indexalimentar.interfaces;

import java.util.List;

import ro.dortevex.romedic.ghid.indexalimentar.model.ItemAliment;
import ro.dortevex.romedic.utils.BaseView;

public interface AlimentListView extends BaseView {
    void onAlimentListLoaded(List<ItemAliment> list);
    void serverError(String message);
}
