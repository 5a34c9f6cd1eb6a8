/*
 * Loads one page of ItemAzil entries for a judet and query off the main thread and publishes them
 * through a LiveData that holds a LiveDataWrapper with a status. Each getAzile call creates its
 * own holder, runs the manager fetch on the io scheduler, and parses the JSON array on the main
 * thread into a list. An empty reply string gives ERROR with an empty list. An array with no
 * objects gives EMPTY. Otherwise the status is OK.
 */
package ro.dortevex.romedic.azile.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import ro.dortevex.romedic.azile.model.ItemAzil
import ro.dortevex.romedic.networking.JsonObjectHelper
import ro.dortevex.romedic.networking.NetworkResponseError
import ro.dortevex.romedic.networking.SingleStringObserver
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper

class ListAzileViewModel: ViewModel() {

    /**
     * Set by each getAzile call, so it always points at the most recent request's holder.
     */
    lateinit var mDataset: MutableLiveData<LiveDataWrapper<List<ItemAzil>>>


    fun getAzile(judet: String, query: String, page: Int): LiveData<LiveDataWrapper<List<ItemAzil>>> {
        mDataset = MutableLiveData()
        loadAzile(judet, query, page)
        return mDataset
    }

    private fun loadAzile(judet: String, query: String, page: Int) {
        // The callbacks write to this call's holder even if a later getAzile has replaced
        // mDataset, so each returned LiveData receives the result of its own page.
        val target = mDataset
        val observable = Single.create<String> { emitter ->
            val json: String = AzileManager.getInstance().getListAzile(judet, query, page)
            if (emitter.isDisposed) return@create
            if (TextUtils.isEmpty(json))
                emitter.onError(NetworkResponseError())
            else
                emitter.onSuccess(json)

        }

        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleStringObserver() {
                override fun onSuccess(json: String) {
                    parseListAzile(json, target)
                }

                override fun onError(e: Throwable) {
                    // On error the data is an empty list rather than null.
                    target.value = LiveDataWrapper(emptyList(), LiveDataWrapper.Status.ERROR)
                }

            })
    }

    private fun parseListAzile(json: String?, target: MutableLiveData<LiveDataWrapper<List<ItemAzil>>>) {
        val listAzile = ArrayList<ItemAzil>()
        val arrayList = JsonObjectHelper.getJSONArrayFromRequest(json)
        val count = arrayList.length()
        for (i in 0..count) {
            // optJSONObject gives null for entries that are not JSON objects, and those entries
            // are skipped.
            val obj = arrayList.optJSONObject(i)
            if (obj != null) {
                val itemAzil = ItemAzil(obj)
                listAzile.add(itemAzil)
            }
        }
        // For example, an array with three objects gives OK with three items, and an array with
        // only non-object entries gives EMPTY with an empty list.
        target.value = LiveDataWrapper(listAzile, if (listAzile.isEmpty()) LiveDataWrapper.Status.EMPTY else LiveDataWrapper.Status.OK)
    }

}
