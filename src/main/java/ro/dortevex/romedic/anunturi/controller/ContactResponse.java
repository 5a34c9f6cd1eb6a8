/*
 * Callbacks that deliver a contact form result or error message to the caller.
 */
package ro.dortevex.romedic.anunturi.controller;

// Contact sender
public interface ContactResponse {
    void onContact(String response);
    void onError(String error);
}
