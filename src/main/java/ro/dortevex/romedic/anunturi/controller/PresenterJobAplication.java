/*
 * Callbacks that carry the success or failure message of a job application.
 */
package ro.dortevex.romedic.anunturi.controller;

public interface PresenterJobAplication {
    void onResponse(String response);
    void onError(String error);
}
