/*
 * Sends a contact message about an advert with the sender's details.
 */
package ro.dortevex.romedic.anunturi.controller;

public interface SendContact {
    void onDataSend(String id, String nume, String phone, String email, String nume_anunt, String mesaj);
}
