/*
 * Drives the requests of one topic's message screen for one user: loading message pages, sending a
 * like, and checking, adding or removing the user's notification subscription for the topic.
 * Results arrive as EventBus events, not callbacks. Message loads post a
 * ForumContentMessagesResponse; likes and notification calls post a ForumActionsResponse with
 * result 0 or 1. Each event carries the request tag, which subscribers read through getReqType.
 */
package ro.dortevex.romedic.forum.ui.controller;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.forum.model.ForumContentMessage;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class ForumMessageController {
    /**
     * The same topic id is sent as "mid" for loads and as "topic_id" for notification calls.
     */
    private static final String JKEY_MID = "mid";
    private static final String JKEY_TOPIC_ID = "topic_id";
    private static final String JKEY_UID = "iduser";
    private static final String JKEY_ID_COM = "idcom";
    private static final String JKEY_UID_COM = "iduser_com";

    /**
     * Event for message loads; the message is null unless the reply was a String.
     */
    public static class ForumContentMessagesResponse {
        private ForumContentMessage message;
        private boolean isError;
        private String reqType;

        public ForumContentMessagesResponse(ForumContentMessage message, boolean isError, String reqType) {
            this.message = message;
            this.isError = isError;
            this.reqType = reqType;
        }

        public ForumContentMessage getMessage() {
            return message;
        }

        public boolean isError() {
            return isError;
        }

        public String getReqType() {
            return reqType;
        }
    }

    /**
     * Event for likes and notification calls; result is 1 only for a positive numeric reply.
     */
    public static class ForumActionsResponse {
        private boolean isError;
        private String reqType;
        private int result;

        public ForumActionsResponse(boolean isError, String reqType, int result) {
            this.isError = isError;
            this.reqType = reqType;
            this.result = result;
        }

        public boolean isError() {
            return isError;
        }

        public String getReqType() {
            return reqType;
        }

        public int getResult() {
            return result;
        }
    }

    private String topicId,uid;

    public ForumMessageController (@NonNull String topicId,@NonNull String uid) {
        this.topicId = topicId;
        this.uid = uid;
    }

    /**
     * loadLastItem only switches the tag to "forum_comments_last"; the same page and ids are sent,
     * and the tag comes back in the event so subscribers can tell the two apart.
     */
    public void loadMessages(int page, boolean loadLastItem) {
        String requestType = loadLastItem ? "forum_comments_last" : "forum_comments";
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject(requestType);
        try {
            requestObject.put(JKEY_MID, topicId);
            requestObject.put("page", page);
            requestObject.put("uid",uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest(requestType, requestObject, mNetworkResponseListener);
    }

    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener =
            new NetworkRequest.OnNetworkResponseListener() {
                @Override
                public void onResponse(Object response, String tagRequest) {
                    boolean isError = response instanceof NetworkRequest.ErrorResponse;
                    ForumContentMessage message = null;

                    // An ErrorResponse leaves message null with isError true.
                    if (response instanceof String) {
                        message = new ForumContentMessage ((String) response);
                    }

                    EventBus.getDefault().post (new ForumContentMessagesResponse(message, isError, tagRequest));
                }
            };

    private NetworkRequest.OnNetworkResponseListener mActionResponseListener =
            new NetworkRequest.OnNetworkResponseListener() {
                @Override
                public void onResponse(Object response, String tagRequest) {
                    boolean isError = response instanceof NetworkRequest.ErrorResponse;
                    int result = 0;

                    // An event is posted for every response. An ErrorResponse or any other object
                    // keeps result 0, so subscribers undo what they showed ahead of the reply.
                    if (response instanceof String) {
                        String resultString = JsonObjectHelper.getBasicResponse((String) response);
                        // result is 1 when the server answers with a positive number, 0 otherwise
                        try {
                            // Examples: "3" gives result 1; "0", "-2" or an empty string give 0
                            // with isError set; "abc" throws NumberFormatException, which also
                            // sets isError.
                            if (!TextUtils.isEmpty(resultString) && Integer.parseInt(resultString) > 0) {
                                result = 1;
                            } else {
                                isError = true;
                            }
                        } catch (NumberFormatException e) {
                            isError = true;
                            e.printStackTrace();
                        }
                    }

                    EventBus.getDefault().post(new ForumActionsResponse(isError, tagRequest, result));
                }
            };

    /**
     * Sends id as "idcom", userID as "iduser_com" and this controller's user as "iduser"; the
     * reply comes back tagged "forum_update_like".
     */
    public void updateLikeNumber(String id, String userID) {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject("forum_update_like");
        try {
            requestObject.put(JKEY_ID_COM, id);
            requestObject.put(JKEY_UID_COM, userID);
            requestObject.put(JKEY_UID,uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest("forum_update_like", requestObject, mActionResponseListener);
    }

    /**
     * The three notification calls differ only in tag, so getReqType tells subscribers which one
     * an event answers.
     */
    public void checkNotification () {
        makeNotificationCall("forum_check_notif");
    }

    public void addNotification () {
        makeNotificationCall("forum_add_notif");
    }

    public void removeNotification () {
        makeNotificationCall("forum_remove_notif");
    }

    /**
     * Shared body of the notification calls; a JSONException leaves a field out, but the request
     * is still sent.
     */
    private void makeNotificationCall (@NonNull String tagRequest) {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject(tagRequest);
        try {
            requestObject.put("uid", uid);
            requestObject.put(JKEY_TOPIC_ID, topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest(tagRequest, requestObject, mActionResponseListener);
    }
}
