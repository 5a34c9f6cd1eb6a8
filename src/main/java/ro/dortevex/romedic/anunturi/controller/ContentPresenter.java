/*
 * Callbacks that receive loaded content, pocket status messages and errors from a ContentLoader.
 */
package ro.dortevex.romedic.anunturi.controller;

public interface ContentPresenter {
    void onContentLoad(Object o);
    void onAddedToPocket(String response);
    void isAddedToPocket(boolean res);
    void onError(String error);
}
