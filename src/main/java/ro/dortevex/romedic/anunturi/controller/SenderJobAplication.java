/*
 * Sends a job application with the applicant's details, a file path and a message.
 */
package ro.dortevex.romedic.anunturi.controller;

public interface SenderJobAplication {
    void onDataSend(String id, String nume, String phone, String email, String an, String filePath, String message);
}
