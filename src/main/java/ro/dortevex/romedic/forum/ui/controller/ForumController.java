/*
 * Registers a notification token for a forum user with the server. updateToken sends a
 * "forum_set_notif_token" request with the user id and token. The shared static listener ignores
 * the reply, so callers get no result or error. ForumBaseActivity calls it at start-up and on
 * logout, where it sends "1" as the token.
 */
package ro.dortevex.romedic.forum.ui.controller;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class ForumController {
    private static NetworkRequest.OnNetworkResponseListener sNetworkResponseListener= new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String requestType) {

        }
    };

    private static final String JKEY_TOKEN = "token";

    public void updateToken (String uid, String token) {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject("forum_set_notif_token");
        try {
            requestObject.put("uid", uid);
            requestObject.put(JKEY_TOKEN, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkRequest.makeNetworkRequest("forum_set_notif_token", requestObject, sNetworkResponseListener);
    }

}
