/*
 * Loads the articles for the home slider. loadData sends a "custom_home_data" request with this
 * object as the listener. onResponse parses the returned JSON array into four parallel lists and
 * posts them as one HomeData event on the default EventBus. An event is posted for every response,
 * including error responses and responses of any other type. The error flag is set when the
 * response is a NetworkRequest.ErrorResponse or when any item fails to parse. Subscribers receive
 * the controller's own list instances, not copies.
 */
package ro.dortevex.romedic.root;

import android.text.TextUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

//clasa de incarcare a datelor articolelor din sliderul din Home
public class HomeDataController implements NetworkRequest.OnNetworkResponseListener {

    private ArrayList<String> artIds = new ArrayList<>();
    private ArrayList<String> artTitlu = new ArrayList<>();
    private ArrayList<String> artLink = new ArrayList<>();
    private ArrayList<String> artCat = new ArrayList<>();

    /**
     * Nothing here resets this flag to false, so once it is set, every later event from this
     * controller also reports an error.
     */
    private boolean err = false;

    @Override
    public void onResponse(Object response, String reqType) {
        if (response instanceof NetworkRequest.ErrorResponse)
            err = true;

        if (reqType.equals("custom_home_data") && response instanceof String) {
            JSONArray jsonArray = JsonObjectHelper.getJSONArrayFromRequest((String) response);
            parseLoadedData(jsonArray);
        }

        HomeData data = new HomeData(artIds, artTitlu, artLink, artCat, err);
        EventBus.getDefault().post(data);
    }

    public void loadData() {
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject("custom_home_data");
        NetworkRequest.makeNetworkRequest("custom_home_data", request, this);
    }

    private void parseLoadedData(JSONArray jsonArray) {
        JSONObject json;

            // All four keys are read before anything is added, so an item with a missing key
            // leaves the lists aligned and only sets err. For example, three items where the
            // second lacks "link" yield lists of two entries each.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    json = jsonArray.getJSONObject(i);
                    String id = json.getString("id");
                    String titlu = json.getString("titlu");
                    String link = json.getString("link");
                    String cat = json.getString("titlu_sectiune");
                    artIds.add(id);
                    artTitlu.add(titlu);
                    // An empty link is replaced with a fixed default image address, so the slide
                    // still has an image to load.
                    if (TextUtils.isEmpty(link))
                        artLink.add("https://www.romedic.ro/uploadpoze/logo/default.gif");
                    else
                        artLink.add(link);
                    artCat.add(cat);
                } catch (JSONException e) {
                    err = true;
                }
            }

    }

    /**
     * Event payload that holds the four parallel lists, which the constructor stores by reference,
     * together with the error flag.
     */
    static class HomeData {
        ArrayList<String> mIds = new ArrayList<>();
        ArrayList<String> mTitles = new ArrayList<>();
        ArrayList<String> mLinks = new ArrayList<>();
        ArrayList<String> mCat = new ArrayList<>();
        boolean error = false;

        HomeData(ArrayList<String> ids, ArrayList<String> titles, ArrayList<String> links, ArrayList<String> cat, boolean err) {
            mIds = ids;
            mTitles = titles;
            mLinks = links;
            mCat = cat;
            error = err;
        }
    }
}
