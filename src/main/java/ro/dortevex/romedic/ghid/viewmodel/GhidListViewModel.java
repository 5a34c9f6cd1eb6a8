/*
 * Loads one page of articles for four kinds of listing and publishes each result as a
 * LiveDataWrapper holding a list of Articol plus a status. The four kinds are all articles, a
 * category, a search query and a diet category. Each public getter replaces its own LiveData field
 * with a new instance, starts the matching loader and returns that instance. Every call is
 * therefore a fresh request, and the caller must observe the LiveData it just got back. Loaders
 * run the GhidManager request on an io thread, switch to the main thread, and either parse the
 * response through parseArticole or publish an empty ERROR result.
 */
package ro.dortevex.romedic.ghid.viewmodel;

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

import ro.dortevex.romedic.ghid.Articol;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkResponseError;
import ro.dortevex.romedic.networking.SingleStringObserver;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;

public class GhidListViewModel extends ViewModel {

    /**
     * One LiveData per listing kind. Each is replaced on every call of its getter and read by the
     * matching loader to pick its target.
     */
    private MutableLiveData<LiveDataWrapper<List<Articol>>> mFirstPageArticole;
    private MutableLiveData<LiveDataWrapper<List<Articol>>> mCategoryArticole;
    private MutableLiveData<LiveDataWrapper<List<Articol>>> mSearchArticole;
    private MutableLiveData<LiveDataWrapper<List<Articol>>> mDietaArticole;

    public LiveData<LiveDataWrapper<List<Articol>>> getArticole(int page) {
        // Assigned before the loader runs because the loader reads this field to capture its
        // target. If the two lines were swapped, the result would go to the previous LiveData, or
        // setValue would be called on null on the first call.
        mFirstPageArticole = new MutableLiveData<>();
        loadFirstPage(page);
        return mFirstPageArticole;
    }

    /**
     * Same pattern for a category id, loading the given page of that category's articles.
     */
    public LiveData<LiveDataWrapper<List<Articol>>> getArticole(String catId, int page) {
        mCategoryArticole = new MutableLiveData<>();
        loadCatArticole(catId, page);
        return mCategoryArticole;
    }

    /**
     * Same pattern for a text search, loading the given page of matches.
     */
    public LiveData<LiveDataWrapper<List<Articol>>> getSearchedArticole(String query, int page) {
        mSearchArticole = new MutableLiveData<>();
        loadSearchArticole(query, page);
        return mSearchArticole;
    }

    public LiveData<LiveDataWrapper<List<Articol>>> getArticoleDieta(String catId, int page) {
        mDietaArticole = new MutableLiveData<>();
        loadArticoleDieta(catId, page);
        return mDietaArticole;
    }

    /**
     * The callbacks write to the LiveData that was current when the request started, so a result
     * never lands in a LiveData made by a newer call. The other three loaders behave the same
     * way.
     */
    private void loadFirstPage(final int page) {
        final MutableLiveData<LiveDataWrapper<List<Articol>>> target = mFirstPageArticole;
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                // Runs on the io thread chosen by subscribeOn. The request returns the raw
                // response string, and an empty or null string becomes a NetworkResponseError.
                String response = GhidManager.getInstance().getArticole(page);
                if (!emitter.isDisposed()) {
                    if (!TextUtils.isEmpty(response)) {
                        emitter.onSuccess(response);
                    } else {
                        emitter.onError(new NetworkResponseError());
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleStringObserver() {
            // observeOn delivers both callbacks on the main thread, which LiveData.setValue
            // requires.
            @Override
            public void onSuccess(String response) {
                parseArticole(response, target, false);
            }
            @Override
            public void onError(Throwable throwable) {
                // A failure publishes an empty list with ERROR, so observers get a non-null list
                // in every outcome.
                target.setValue(new LiveDataWrapper<>(new ArrayList<Articol>(), LiveDataWrapper.Status.ERROR));
            }
        });
    }

    private void loadCatArticole(final String catId, final int page) {
        final MutableLiveData<LiveDataWrapper<List<Articol>>> target = mCategoryArticole;
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                String response = GhidManager.getInstance().getCatArticole(catId, page);
                if (!emitter.isDisposed()) {
                    if (!TextUtils.isEmpty(response)) {
                        emitter.onSuccess(response);
                    } else {
                        emitter.onError(new NetworkResponseError());
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleStringObserver() {
            @Override
            public void onSuccess(String response) {
                parseArticole(response, target, false);
            }
            @Override
            public void onError(Throwable throwable) {
                target.setValue(new LiveDataWrapper<>(new ArrayList<Articol>(), LiveDataWrapper.Status.ERROR));
            }
        });
    }

    private void loadSearchArticole(final String query, final int page) {
        final MutableLiveData<LiveDataWrapper<List<Articol>>> target = mSearchArticole;
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                // The query text is forwarded unchanged together with the page number.
                String response = GhidManager.getInstance().searchArticole(query, page);
                if (!emitter.isDisposed()) {
                    if (!TextUtils.isEmpty(response)) {
                        emitter.onSuccess(response);
                    } else {
                        emitter.onError(new NetworkResponseError());
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleStringObserver() {
            @Override
            public void onSuccess(String response) {
                parseArticole(response, target, false);
            }
            @Override
            public void onError(Throwable throwable) {
                target.setValue(new LiveDataWrapper<>(new ArrayList<Articol>(), LiveDataWrapper.Status.ERROR));
            }
        });
    }

    private void loadArticoleDieta(final String catId, final int page) {
        final MutableLiveData<LiveDataWrapper<List<Articol>>> target = mDietaArticole;
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                String response = GhidManager.getInstance().getDietaArticole(catId, page);
                if (!emitter.isDisposed()) {
                    if (!TextUtils.isEmpty(response)) {
                        emitter.onSuccess(response);
                    } else {
                        emitter.onError(new NetworkResponseError());
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleStringObserver() {
            @Override
            public void onSuccess(String response) {
                // Only this loader passes true for dieta, so every Articol from the diet listing
                // is built with that flag while the other three loaders pass false.
                parseArticole(response, target, true);
            }
            @Override
            public void onError(Throwable throwable) {
                target.setValue(new LiveDataWrapper<>(new ArrayList<Articol>(), LiveDataWrapper.Status.ERROR));
            }
        });
    }

    /**
     * Turns a response string into Articol items and publishes them on the given dataSet. The
     * dieta flag is forwarded unchanged to each Articol constructor.
     */
    private void parseArticole(String response, MutableLiveData<LiveDataWrapper<List<Articol>>> dataSet, boolean dieta) {
        List<Articol> articole = new ArrayList<>();
        JSONArray jsonArr = JsonObjectHelper.getJSONArrayFromRequest(response);
        for (int i = 0; i < jsonArr.length(); i++) {
            // optJSONObject returns null for array entries that are not objects, so those are
            // dropped. For example, an array of two objects and one string gives two articles.
            JSONObject jsonObj = jsonArr.optJSONObject(i);
            if (jsonObj != null) {
                articole.add(new Articol(jsonObj, dieta));
            }
        }
        LiveDataWrapper.Status status;
        // A response with no usable objects is EMPTY, not ERROR, so observers can tell a blank
        // page from a failed request.
        if (articole.isEmpty()) {
            status = LiveDataWrapper.Status.EMPTY;
        } else {
            status = LiveDataWrapper.Status.OK;
        }
        dataSet.setValue(new LiveDataWrapper<>(articole, status));
    }

}
