/*
 * Loads one advert by id through NetworkRequest and broadcasts the result on the default EventBus
 * as an AnuntContent. loadData builds an "anunt_load" request. The shared listener parses the
 * first element of the returned JSON array into an Anunt, keeps it in mAnunt, and posts it with
 * the error flag of the latest response.
 */
package ro.dortevex.romedic.anunturi.controller;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.anunturi.model.Anunt;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class AnunturiController {

    /**
     * Event payload posted to the EventBus. anunt may be null when error is true or when nothing
     * has loaded yet.
     */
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
     * mAnunt outlives a single response, while mError reflects only the latest response. A failed
     * load clears mAnunt, so its post carries error=true and a null Anunt.
     */
    private NetworkRequest.OnNetworkResponseListener mResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            // The flag is reset on each response, so one failure does not mark later successful
            // loads as errors.
            mError = false;
            if (response instanceof NetworkRequest.ErrorResponse) {
                mError = true;
                mAnunt = null;
            }

            if (reqType.equals("anunt_load") && response instanceof String) {
                JSONArray array = JsonObjectHelper.getJSONArrayFromRequest((String)response);
                // An empty array leaves mAnunt unchanged, so the post repeats the previously
                // loaded advert with error=false.
                if (array.length() > 0) {
                    mAnunt = new Anunt(array.optJSONObject(0));
                }
            }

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
