/*
 * Builds and sends forum topic requests, either one page of a category's topics or a text search,
 * and turns each reply into a list of topics posted on the default EventBus. The constructor
 * stores the fragment arguments, and loadData reads them on every call. The response listener is
 * static and public so ForumUserDataController can reuse it. Every reply through it therefore
 * arrives as a ForumTopicsResponse, whichever request produced it.
 */
package ro.dortevex.romedic.forum.ui.controller;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class ForumTopicsController {

    private static final String JKEY_QUERY = "query";
    private Bundle mArgs;

    public ForumTopicsController(Bundle args) {
        mArgs = args;
    }

    public void loadData(int page) {
        String objType;
        JSONObject obj;
        String idCat = mArgs.getString("bundle.forum.topics.cat.id");
        // An empty or missing category id selects search mode, where only the query is sent and
        // page is ignored. Otherwise the category id and page are sent to list that category's
        // topics.
        if(TextUtils.isEmpty(idCat)) {
            //ACTION SEARCH
            String query = mArgs.getString("bundle.forum.topics.search.query");
            objType = "forum_search_topics";
            obj = JsonObjectHelper.getBaseRequestJsonObject(objType);
            try {
                obj.put(JKEY_QUERY, query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            //ACTION_TOPICS_LIST
            objType = "forum_topics";
            obj = JsonObjectHelper.getBaseRequestJsonObject(objType);
            try {
                obj.put("id", idCat);
                obj.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This line is reached even after a JSONException has only been printed, so the request
        // may go out without its query, id or page.
        NetworkRequest.makeNetworkRequest(objType, obj, sNetworkResponseListener);
    }


    public static NetworkRequest.OnNetworkResponseListener sNetworkResponseListener =
            new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object responseObject, String requestType) {
            // The list starts empty and is never null. An ErrorResponse or a non-String reply
            // posts an empty dataset, and array entries that are not JSON objects are skipped.
            List<TopicsModel.ItemTopic> dataset = new ArrayList<>();
            boolean isError = responseObject instanceof NetworkRequest.ErrorResponse;
            if (responseObject instanceof String) {
                JSONArray jList = JsonObjectHelper.getJSONArrayFromRequest((String) responseObject);
                for (int i = 0; i < jList.length(); i++) {
                    JSONObject jitem = jList.optJSONObject(i);
                    if (jitem != null) {
                        dataset.add(new TopicsModel.ItemTopic(jitem));
                    }
                }
            }
            EventBus.getDefault().post(new ForumTopicsResponse(dataset, isError));
        }
    };

    public static class ForumTopicsResponse {
        private List<TopicsModel.ItemTopic> dataset = new ArrayList<>();
        private boolean isError = false;

        ForumTopicsResponse(List<TopicsModel.ItemTopic> dataset, boolean isError) {
            this.dataset    = dataset;
            this.isError    = isError;
        }

        public List<TopicsModel.ItemTopic> getDataset() {
            return dataset;
        }

        public boolean isError() {
            return isError;
        }
    }
}
