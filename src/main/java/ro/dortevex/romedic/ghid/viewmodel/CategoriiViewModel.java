/*
 * Loads the categories for one section id, once per view model, and publishes them as a LiveData
 * holding a LiveDataWrapper with a list of ItemCategorie plus a status. getCategorii creates the
 * LiveData on its first call and picks a loader by type. Each loader asks GhidManager for the raw
 * response on an io thread and returns to the main thread. There it hands the response to
 * parseResponse, or calls setError when the response is empty or the request fails. Both paths end
 * in setValue on the shared mDataset field, so that LiveData must exist before a loader starts.
 */
package ro.dortevex.romedic.ghid.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;

public class CategoriiViewModel extends ViewModel {

    /**
     * Request kinds for getCategorii. Only TYPE_SIMPLE is tested, so any other value, TYPE_DIETA
     * or not, takes the diet path.
     */
    public static final int TYPE_SIMPLE = 1;
    public static final int TYPE_DIETA = 2;
    /**
     * Created lazily by getCategorii and written only by parseResponse and setError. It stays null
     * until the first getCategorii call.
     */
    private MutableLiveData<LiveDataWrapper<List<ItemCategorie>>> mDataset;

    public LiveData<LiveDataWrapper<List<ItemCategorie>>> getCategorii(String id, int type) {
        // Only the first call starts a load. Later calls return the cached LiveData and ignore the
        // id and type they pass, so a second call with another id still yields the first id's
        // categories.
        if (mDataset == null) {
            mDataset = new MutableLiveData<>();
            if (type == TYPE_SIMPLE) {
                loadCategorii(id);
            } else {
                loadCategoriiDieta(id);
            }
        }
        return mDataset;
    }

    private void loadCategorii(final String id) {
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                String response = GhidManager.getInstance().getCategorii(id);
                // Nothing is emitted once the subscription is disposed. An empty or null response
                // becomes an error, so onError marks the list as failed.
                if (!emitter.isDisposed()) {
                    if (!TextUtils.isEmpty(response)) {
                        emitter.onSuccess(response);
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable disposable) { }

            @Override
            public void onSuccess(String response) { parseResponse(response); }

            @Override
            public void onError(Throwable throwable) {
                setError();
            }
        });
    }

    /**
     * Same flow as loadCategorii, sending the diet category request for the given id instead.
     */
    private void loadCategoriiDieta(final String id) {
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                String response = GhidManager.getInstance().getCategoriiDieta(id);
                if (!emitter.isDisposed()) {
                    if (!TextUtils.isEmpty(response)) {
                        emitter.onSuccess(response);
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable disposable) { }

            @Override
            public void onSuccess(String response) { parseResponse(response); }

            @Override
            public void onError(Throwable throwable) {
                setError();
            }
        });
    }

    private void parseResponse(String response) {
        List<ItemCategorie> categorii = new ArrayList<>();
        JSONArray jsonDataArr = JsonObjectHelper.getJSONArrayFromRequest(response);
        for (int i = 0; i < jsonDataArr.length(); i++) {
            // optJSONObject returns null for entries that are not JSON objects, so those are
            // skipped. For example, an array holding one object and the number 5 yields one item
            // and status OK.
            JSONObject jsonSectObj = jsonDataArr.optJSONObject(i);
            if (jsonSectObj != null) {
                categorii.add(new ItemCategorie(jsonSectObj));
            }
        }
        LiveDataWrapper.Status status;
        // An array with no usable objects gives EMPTY rather than ERROR, which keeps a valid but
        // blank answer apart from a failed request.
        if (categorii.isEmpty()) {
            status = LiveDataWrapper.Status.EMPTY;
        } else {
            status = LiveDataWrapper.Status.OK;
        }
        mDataset.setValue(new LiveDataWrapper<>(categorii, status));
    }

    private void setError() {
        // Publishes a fresh empty list with ERROR, so observers receive a non-null list in every
        // outcome.
        mDataset.setValue(new LiveDataWrapper<>(new ArrayList<ItemCategorie>(), LiveDataWrapper.Status.ERROR));
    }
}
