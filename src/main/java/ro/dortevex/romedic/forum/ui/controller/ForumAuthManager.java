/*
 * Builds and sends the forum's account requests: checking an email, logging in with email and
 * password, and asking for a password reset. Each method starts from the base request object for
 * its tag, adds the fields, and hands it to NetworkRequest with the caller's listener, which
 * receives the reply tagged with the same string. If adding a field throws JSONException, no
 * request is sent and the listener instead gets an ErrorResponse with that tag.
 */
package ro.dortevex.romedic.forum.ui.controller;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class ForumAuthManager {

    /**
     * Private so that instances come only from getInstance.
     */
    private ForumAuthManager () {}

    private static ForumAuthManager sAuthManager;

    /**
     * Creates the single instance on first call; it holds no state.
     */
    public static ForumAuthManager getInstance() {
        if (sAuthManager == null) {
            sAuthManager = new ForumAuthManager();
        }

        return sAuthManager;
    }

    private static final String JKEY_EMAIL = "email";
    private static final String JKEY_PAROLA = "parola";

    public void checkLogin (@NonNull String email, NetworkRequest.OnNetworkResponseListener listener) {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject("forum_check_email");
        try {
            requestObject.put(JKEY_EMAIL, email);
            NetworkRequest.makeNetworkRequest("forum_check_email", requestObject, listener);
        } catch (JSONException e) {
            // The listener is called here before the method returns, with the same tag a network
            // reply would carry.
            listener.onResponse(new NetworkRequest.ErrorResponse(e.getMessage()), "forum_check_email");
            e.printStackTrace();
        }
    }

    public void performLogin (@NonNull String email, @NonNull String passwd, @NonNull NetworkRequest.OnNetworkResponseListener listener) {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject("forum_login");
        try {
            requestObject.put(JKEY_EMAIL, email);
            requestObject.put(JKEY_PAROLA, passwd);
            NetworkRequest.makeNetworkRequest("forum_login", requestObject, listener);
        } catch (JSONException e) {
            listener.onResponse(new NetworkRequest.ErrorResponse(e.getMessage()), "forum_login");
            e.printStackTrace();
        }
    }

    public void performForgotPass(@NonNull String email, @NonNull NetworkRequest.OnNetworkResponseListener listener) {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject("forum_forgot_pass");
        try {
            requestObject.put(JKEY_EMAIL, email);
            NetworkRequest.makeNetworkRequest("forum_forgot_pass", requestObject, listener);
        } catch (JSONException e) {
            listener.onResponse(new NetworkRequest.ErrorResponse(e.getMessage()), "forum_forgot_pass");
            e.printStackTrace();
        }
    }
}
