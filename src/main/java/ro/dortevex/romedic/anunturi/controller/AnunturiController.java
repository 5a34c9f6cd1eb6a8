package ro.dortevex.romedic.anunturi.controller;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.anunturi.model.Anunt;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

/**
 * Loads one announcement by id and posts the outcome on the default EventBus as an AnuntContent.
 */
public class AnunturiController {

    public static class AnuntContent {
        public Anunt anunt;
        public boolean error;

        public AnuntContent(Anunt anunt, boolean error) {
            this.anunt = anunt;
            this.error = error;
        }
    }

    private boolean mError = false;
    private Anunt mAnunt;

    /**
     * mError and mAnunt outlive a single response. Once an error is seen, every later post carries
     * error=true, and a failed load repeats the last parsed Anunt, or null if none was parsed.
     */
    private NetworkRequest.OnNetworkResponseListener mResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            if (response instanceof NetworkRequest.ErrorResponse) {
                mError = true;
            }

            if (reqType.equals("anunt_load") && response instanceof String) {
                JSONArray array = JsonObjectHelper.getJSONArrayFromRequest((String)response);
                // Only the first array element is used. An empty array leaves mAnunt unchanged.
                if (array.length() > 0) {
                    mAnunt = new Anunt(array.optJSONObject(0));
                }
            }

            // Posted for every response, including errors and other request types.
            EventBus.getDefault().post(new AnuntContent(mAnunt, mError));
        }
    };

    public void loadData(String id) {
        JSONObject object = JsonObjectHelper.getBaseRequestJsonObject("anunt_load");
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest("anunt_load", object, mResponseListener);
    }
}
