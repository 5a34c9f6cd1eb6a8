/*
 * Callbacks that show or hide a progress indicator and show offline or error messages.
 */
package ro.dortevex.romedic.utils;

public interface BaseView {
    void showProgress();
    void hideProgress();
    void showNoConnectionMessage();
    void showErrorMesage();
}
