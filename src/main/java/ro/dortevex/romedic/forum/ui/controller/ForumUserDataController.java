/*
 * Requests the current user's forum topics, comments or alerts by uid. Each request goes through
 * the shared topics listener, so results arrive as ForumTopicsController.ForumTopicsResponse
 * events.
 */
package ro.dortevex.romedic.forum.ui.controller;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class ForumUserDataController {

    private String uid;


    public ForumUserDataController(String uid) {
        this.uid = uid;
    }

    public void loadSubiecte() {
        loadData("forum_message_subiecte");
    }

    public void loadComentarii() {
        loadData("forum_message_comm");
    }

    public void loadAlerte() {
        loadData("forum_message_alerte");
    }

    private void loadData(String key) {
        JSONObject obj = JsonObjectHelper.getBaseRequestJsonObject(key);
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event carries only the dataset and an error flag, so a subscriber cannot tell which
        // of the three lists a reply belongs to.
        NetworkRequest.makeNetworkRequest(key, obj, ForumTopicsController.sNetworkResponseListener);
    }

    public static class MenuItemSelected {}
}
