/*
 * Loads the list of guide sections and the list of diet sections once per view model and exposes
 * each as LiveData. Each getter creates its LiveData on first use and asks GhidManager to send the
 * request, passing a listener kept in a field. The listener parses the response into ItemCategorie
 * items and sets the value. The plain section list is published as a bare list, while the diet
 * list is wrapped with an OK, EMPTY or ERROR status.
 */
package ro.dortevex.romedic.ghid.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;

public class SectiuniViewModel extends ViewModel {

    /**
     * A bare list with no status, so an error response and a response with no sections both appear
     * as an empty list.
     */
    private MutableLiveData<List<ItemCategorie>> mDataset;
    private MutableLiveData<LiveDataWrapper<List<ItemCategorie>>> mDietaDataset;

    /**
     * The listener writes to mDataset, so getSectiuni must create that LiveData before
     * loadSectiuni sends the request.
     */
    private NetworkRequest.OnNetworkResponseListener mSectiuniNetworkResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            List<ItemCategorie> sectiuni = new ArrayList<>();
            if (response instanceof NetworkRequest.ErrorResponse) {
                mDataset.setValue(sectiuni);
                return;
            }
            // A response that is neither an ErrorResponse nor a String skips parsing and publishes
            // the empty list.
            if (response instanceof String) {
                JSONArray jsonDataArr = JsonObjectHelper.getJSONArrayFromRequest((String) response);
                for (int i = 0; i < jsonDataArr.length(); i++) {
                    JSONObject jsonSectObj = jsonDataArr.optJSONObject(i);
                    if (jsonSectObj != null) {
                        sectiuni.add(new ItemCategorie(jsonSectObj));
                    }
                }
            }
            mDataset.setValue(sectiuni);
        }
    };

    private NetworkRequest.OnNetworkResponseListener mSectiuniDietaResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            // Errors become an empty list with ERROR, unlike the plain listener, which sends only
            // an empty list.
            if (response instanceof NetworkRequest.ErrorResponse) {
                mDietaDataset.setValue(new LiveDataWrapper<>(new ArrayList<ItemCategorie>(), LiveDataWrapper.Status.ERROR));
                return;
            }
            if (response instanceof String) {
                List<ItemCategorie> sectiuni = new ArrayList<>();
                JSONArray jsonDataArr = JsonObjectHelper.getJSONArrayFromRequest((String) response);
                for (int i = 0; i < jsonDataArr.length(); i++) {
                    JSONObject jsonSectObj = jsonDataArr.optJSONObject(i);
                    if (jsonSectObj != null) {
                        sectiuni.add(new ItemCategorie(jsonSectObj));
                    }
                }
                // No usable objects gives EMPTY, otherwise OK, the same classification the
                // category and article view models use.
                if (sectiuni.isEmpty()) {
                    mDietaDataset.setValue(new LiveDataWrapper<>(sectiuni, LiveDataWrapper.Status.EMPTY));
                } else {
                    mDietaDataset.setValue(new LiveDataWrapper<>(sectiuni, LiveDataWrapper.Status.OK));
                }
            }
        }
    };

    public LiveData<List<ItemCategorie>> getSectiuni() {
        // Only the first call sends a request. Later calls return the same LiveData with whatever
        // value it last received.
        if (mDataset == null) {
            mDataset = new MutableLiveData<>();
            loadSectiuni();
        }
        return mDataset;
    }

    public LiveData<LiveDataWrapper<List<ItemCategorie>>> getSectiuniDieta() {
        if (mDietaDataset == null) {
            mDietaDataset = new MutableLiveData<>();
            loadSectiuniDieta();
        }
        return mDietaDataset;
    }

    private void loadSectiuni() {
        GhidManager.getInstance().getSectiuni(mSectiuniNetworkResponseListener);
    }

    private void loadSectiuniDieta() {
        GhidManager.getInstance().getSectiuniDieta(mSectiuniDietaResponseListener);
    }

}
