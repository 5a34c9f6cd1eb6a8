package ro.dortevex.romedic.data;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.dortevex.romedic.data.model.Judet;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkResponseError;
import ro.dortevex.romedic.networking.SingleStringObserver;

/**
 * Holds the county list for the whole process. The list is requested when the singleton is first
 * created, and again on the next getInstance call if that request fails.
 */
public class AppDataHandler {
    private static final String TAG = "AppDataHandler";

    private static AppDataHandler sInstance;

    /**
     * The list is static and filled asynchronously, so it stays empty until the request succeeds.
     */
    private static List<Judet> listJudete = new ArrayList<>();

    private AppDataHandler(){
        loadData();
    }

    /**
     * The first call starts the network load through the constructor. Later calls reuse the same
     * instance, unless its request failed.
     */
    public static AppDataHandler getInstance() {
        if (sInstance == null) {
            sInstance = new AppDataHandler();
        }
        return sInstance;
    }

    private void loadData(){
        AppDataManager dataManager = new AppDataManager();
        loadJudete(dataManager);
    }

    private void loadJudete(final AppDataManager dataManager){
        // getJudete blocks on the network, so it runs on the io scheduler. The result is parsed on
        // the main thread, which is where the list is mutated.
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                String result = dataManager.getJudete();
                // Nothing is emitted if the subscriber has already disposed.
                if (!emitter.isDisposed()) {
                    // A null or empty response is reported as a NetworkResponseError rather than
                    // parsed.
                    if (TextUtils.isEmpty(result)) {
                        emitter.onError(new NetworkResponseError());
                    } else {
                        emitter.onSuccess(result);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleStringObserver() {
                    @Override
                    public void onSuccess(String result) {
                        parseJudete(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Failed to load counties", e);
                        // Drop the instance so the next getInstance call requests the list again.
                        sInstance = null;
                    }
                });
    }

    private void parseJudete(String result) {
        // The synthetic "0" / "Toate" entry always comes before the server entries.
        listJudete.add(new Judet("0", "Toate"));
        JSONArray jArray = JsonObjectHelper.getJSONArrayFromRequest(result);
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jObject = jArray.optJSONObject(i);
            // Array elements that are not JSON objects are skipped.
            if (jObject != null)
                listJudete.add(new Judet(jObject));
        }
    }

    /**
     * Returns the live list, not a copy. Callers see entries added later.
     */
    public List<Judet> getJudete(){
        return listJudete;
    }


}
