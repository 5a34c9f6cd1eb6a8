/*
 * Fetches map items for a filter off the main thread and publishes them as LiveDataWrapper values
 * with OK, EMPTY or ERROR status. getAzile swaps in a new LiveData on each call, then loadMapAzile
 * runs the request on the io scheduler and delivers on the main thread. Each callback compares its
 * captured LiveData with the current mDataset and drops stale results.
 */
package ro.dortevex.romedic.azile.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.dortevex.romedic.azile.model.ItemAzilMap;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkResponseError;
import ro.dortevex.romedic.networking.SingleStringObserver;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;

public class MapAzileViewModel extends ViewModel {

    private MutableLiveData<LiveDataWrapper<List<ItemAzilMap>>> mDataset;

    public LiveData<LiveDataWrapper<List<ItemAzilMap>>> getAzile(String judet) {
        // After this swap, observers of an earlier LiveData get no further values.
        mDataset = new MutableLiveData<>();
        loadMapAzile(judet);
        return mDataset;
    }

    private void parseAzile(final String result) {
        List<ItemAzilMap> items = new ArrayList<>();

        JSONArray jsonArray = JsonObjectHelper.getJSONArrayFromRequest(result);
        for(int i = 0; i < jsonArray.length(); ++i) {
            JSONObject obj = jsonArray.optJSONObject(i);
            if(obj != null) {
                items.add(new ItemAzilMap(obj));
            }
        }

        // Called only from the main-thread callback, as setValue requires; an array with no
        // objects yields EMPTY rather than OK.
        mDataset.setValue(new LiveDataWrapper<>(items,
                items.isEmpty() ? LiveDataWrapper.Status.EMPTY : LiveDataWrapper.Status.OK));
    }

    private void loadMapAzile(final String judet){
        // Captured per request; for example, with filter A and then filter B, a late reply to A
        // sees target (A) differ from mDataset (B) and is ignored.
        final MutableLiveData<LiveDataWrapper<List<ItemAzilMap>>> target = mDataset;
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                String data = AzileManager.getInstance().getMapAzile(judet);
                // No signal is emitted once the subscriber has disposed.
                if(!emitter.isDisposed()){
                    // A null or empty response is reported as an error rather than parsed.
                    if(TextUtils.isEmpty(data)) {
                        emitter.onError(new NetworkResponseError());
                    }
                    else {
                        emitter.onSuccess(data);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SingleStringObserver() {
                    @Override
                    public void onSuccess(String result) {
                        if(target != mDataset) {
                            return;
                        }
                        parseAzile(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(target != mDataset) {
                            return;
                        }
                        // ERROR carries an empty list, and the activity leaves its existing
                        // markers in place for this status.
                        mDataset.setValue(new LiveDataWrapper<List<ItemAzilMap>>(
                                new ArrayList<ItemAzilMap>(), LiveDataWrapper.Status.ERROR));

                    }
                });
    }
}
