/*
 * Triggers for loading the Tari, location, job category and Anunturi category lists.
 */
package ro.dortevex.romedic.anunturi.controller;

public interface SendReceive {
    void onLoadTari();
    void onLoadLocations();
    void onLoadJobCategories();
    void onLoadAnunturiCategories();
}
