/*
 * Loads one user's private messages and delivers them as a ForumUserMessagesResponse on the
 * default EventBus. loadMessage sends a "forum_message_message" request carrying the uid given to
 * the constructor. The instance listener parses the reply's JSON array into MessageItem objects
 * and posts them.
 */
package ro.dortevex.romedic.forum.ui.controller;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.forum.model.UserMessages;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class ForumUserMesajeController {

    private String uid;

    public ForumUserMesajeController(String uid) {
        this.uid = uid;
    }

    public void loadMessage() {
        JSONObject obj = JsonObjectHelper.getBaseRequestJsonObject("forum_message_message");
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            // A failed put is only printed, and the request below is still sent, possibly without
            // the uid.
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest("forum_message_message", obj,
                    mNetworkResponseListener);
    }

    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener =
            new NetworkRequest.OnNetworkResponseListener() {
                @Override
                public void onResponse(Object responseObject, String requestType) {
                    // The dataset is never null. An ErrorResponse posts it empty with isError
                    // true, while a non-String reply posts it empty with isError false; array
                    // entries that are not JSON objects are dropped.
                    List<UserMessages.MessageItem> dataset = new ArrayList<>();

                    boolean isError = responseObject instanceof NetworkRequest.ErrorResponse;
                    if (responseObject instanceof String) {
                        JSONArray jList = JsonObjectHelper.getJSONArrayFromRequest((String) responseObject);
                        for (int i = 0; i < jList.length(); i++) {
                            JSONObject jitem = jList.optJSONObject(i);
                            if (jitem != null) {
                                dataset.add(new UserMessages.MessageItem(jitem));
                            }
                        }
                    }
                    EventBus.getDefault().post(new ForumUserMessagesResponse(dataset, isError));
                }
            };

    /**
     * Event carrying the parsed messages and the error flag. Its constructor is package-private,
     * so only classes in this package can create it.
     */
    public static class ForumUserMessagesResponse {
        private List<UserMessages.MessageItem> dataset = new ArrayList<>();
        private boolean isError = false;

        ForumUserMessagesResponse(List<UserMessages.MessageItem> dataset, boolean isError) {
            this.dataset = dataset;
            this.isError = isError;
        }

        public List<UserMessages.MessageItem> getDataset() {
            return dataset;
        }

        public boolean isError() {
            return isError;
        }
    }
}
