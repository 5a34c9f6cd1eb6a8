/*
 * Loads the category list for one forum section and publishes the result on the default EventBus
 * rather than through a callback. loadCategories sends a "forum_categorii" request with the
 * section id given to the constructor, and the listener wraps a String reply in a SimpleListItem.
 * Every reply posts exactly one ForumCategoriiResponse, so subscribers must be registered on the
 * bus to receive it.
 */
package ro.dortevex.romedic.forum.ui.controller;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.utils.modelutils.SimpleListItem;

public class ForumCategoriiController {

    /**
     * Event carrying the parsed item and the error flag; the item is null on an error or whenever
     * the reply is not a String.
     */
    public static class ForumCategoriiResponse {
        private SimpleListItem simpleItem;
        private boolean isError;

        public ForumCategoriiResponse(SimpleListItem simpleItem, boolean isError) {
            this.simpleItem = simpleItem;
            this.isError = isError;
        }

        public SimpleListItem getSimpleItem() {
            return simpleItem;
        }

        public boolean isError() {
            return isError;
        }
    }
    
    private String mSectId;
    
    public ForumCategoriiController (@NonNull String sectId) {
        mSectId = sectId;
    }

    public void loadCategories() {
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject(
                "forum_categorii");
        try {
            requestObject.put("id", mSectId);
        } catch (JSONException e) {
            // If adding the id fails, the request is still sent without it.
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest("forum_categorii",
                requestObject,
                mNetworkResponseListener);
    }

    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener =
            new NetworkRequest.OnNetworkResponseListener() {
                @Override
                public void onResponse(Object response, String tagRequest) {
                    // isError reflects only an ErrorResponse; any String reply counts as success
                    // whatever its content.
                    boolean isError = response instanceof NetworkRequest.ErrorResponse;
                    SimpleListItem item= null;
                    if (tagRequest.equals("forum_categorii")) {
                        if (response instanceof String) {
                            item = new SimpleListItem((String) response);
                        }
                    }

                    EventBus.getDefault().post ( new ForumCategoriiResponse(item, isError));
                }
            };
}
