/*
 * Callbacks that deliver parallel title and id arrays for each lookup list, or an error message.
 */
package ro.dortevex.romedic.anunturi.controller;

public interface Responses {
    void onTariLoaded(String[] titles, String[] ids);
    void onLocationLoaded(String[] titles, String[] ids);
    void onJobCategoriesLoaded(String[] titles, String[] ids);
    void onAnunturiCategoriesLoaded(String[] titles, String[] ids);
    void onError(String error);
}
