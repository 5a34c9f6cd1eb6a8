/*
 * Handles the two server calls of forum sign-up, a username availability check and the
 * registration itself, and publishes each result on the default EventBus. Both requests share one
 * listener, which branches on the request tag and posts a CheckUsernameResponse or a
 * RegisterResponse. Each reply to these tags produces one event even when it is an error or fails
 * to parse, so a subscriber waiting for it still gets an answer.
 */
package ro.dortevex.romedic.forum.ui.controller;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class ForumRegisterController {
    private static final String TAG = "ForumRegisterController";

    private static final String JKEY_USERNAME = "username";
    private static final String JKEY_EMAIL = "email";
    private static final String JKEY_AN_NASTERE = "an_nastere";
    private static final String JKEY_SEX = "sex";
    private static final String JKEY_LOCK = "lock_profil";
    private static final String JKEY_MEDIC = "medic";
   private static final String JKEY_PAROLA = "parola";

    /**
     * The username is sent unchanged; a JSONException is only printed and the request still goes
     * out.
     */
    public void checkUsername(String username) {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject("forum_available_username");
        try {
            requestObject.put(JKEY_USERNAME, username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest("forum_available_username", requestObject, mNetworkResponseListener);
    }

    /**
     * The two booleans go out as the strings "1" and "0"; anNastere and gender pass through
     * unchanged.
     */
    public void register (String userName,
                          String email,
                          String passwd,
                          String anNastere,
                          String gender,
                          boolean lockProfile,
                          boolean isMedic) {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject("forum_simple_register");
        try {
            requestObject.put(JKEY_USERNAME, userName);
            requestObject.put(JKEY_EMAIL, email);
            requestObject.put(JKEY_PAROLA,passwd);
            requestObject.put(JKEY_AN_NASTERE,anNastere);
            requestObject.put(JKEY_SEX,gender);
            requestObject.put(JKEY_LOCK,lockProfile ? "1":"0");
            requestObject.put(JKEY_MEDIC,isMedic ? "1":"0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest("forum_simple_register", requestObject, mNetworkResponseListener);
    }

    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener =
            new NetworkRequest.OnNetworkResponseListener() {
                @Override
                public void onResponse(Object response, String tagRequest) {
                    if (tagRequest.equals("forum_available_username")) {
                        // Defaults to not available, so an error reply, a body that is not JSON,
                        // or a missing "response" field (optInt gives 0) all post false. Example:
                        // {"response":1} posts true; {"response":2} posts false.
                        boolean isAvailable = false;
                        if (response instanceof String) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) response);
                                int result = jsonObject.optInt("response");
                                Log.d(TAG, "Int Result:"+result);
                                if (result == 1) {
                                    isAvailable = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        EventBus.getDefault().post(new CheckUsernameResponse(isAvailable));
                    }

                    if (tagRequest.equals("forum_simple_register")) {
                        // The "response" field holds the new user id, and only a value above 0
                        // clears isError. Example: {"response":57} gives isError false and userId
                        // 57; {"response":0}, an ErrorResponse or a body that is not JSON leave
                        // isError true and userId 0.
                        int uid = 0;
                        boolean isError = true;

                        if (response instanceof String) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) response);
                                uid = jsonObject.optInt("response");
                                if (uid > 0) {
                                    isError = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        EventBus.getDefault().post (new RegisterResponse(isError, uid));
                    }
                }
            };

    public static class CheckUsernameResponse {
        private boolean result;

        /**
         * Package-private constructor, so only code in this package creates the event.
         */
        CheckUsernameResponse(boolean result) {
            this.result = result;
        }

        public boolean isResult() {
            return result;
        }
    }

    /**
     * userId is meaningful only when isError is false.
     */
    public static class RegisterResponse {
        private boolean isError;
        private int userId;

        public RegisterResponse(boolean isError, int userId) {
            this.isError = isError;
            this.userId = userId;
        }

        public boolean isError() {
            return isError;
        }

        public int getUserId() {
            return userId;
        }
    }
}
