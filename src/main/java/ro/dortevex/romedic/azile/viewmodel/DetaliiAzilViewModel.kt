/*
 * Loads one Azil record by id off the main thread and publishes it through a LiveData that holds a
 * LiveDataWrapper with a status. getAzil puts a new holder in azil and then starts loadAzil.
 * loadAzil runs the manager's fetch on the io scheduler and delivers the result on the main
 * thread. A non-empty reply is parsed into an Azil with status OK. An empty reply becomes ERROR
 * with null data.
 */
package ro.dortevex.romedic.azile.viewmodel

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ro.dortevex.romedic.azile.model.Azil
import ro.dortevex.romedic.networking.JsonObjectHelper
import ro.dortevex.romedic.networking.NetworkResponseError
import ro.dortevex.romedic.networking.SingleStringObserver
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper

class DetaliiAzilViewModel: ViewModel() {
    /**
     * Set only by getAzil, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var azil: MutableLiveData<LiveDataWrapper<Azil>>

    fun getAzil(id: String): LiveData<LiveDataWrapper<Azil>> {
        azil = MutableLiveData()
        loadAzil(id)
        return azil
    }

    private fun loadAzil(id: String) {
        // Keeps this call's holder so the callbacks can tell whether a later getAzil has since
        // replaced azil.
        val target = azil
        val observable = Single.create<String> { emitter ->
            val json = AzileManager.getInstance().getAzil(id)
            // Nothing is emitted if the subscription was disposed while the blocking fetch ran.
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
                    // Drops a stale reply. For example, after getAzil("A") and then getAzil("B"),
                    // the reply for A arrives with target no longer equal to azil and is ignored.
                    if (target !== azil) return
                    parseAzilData(json)
                }

                override fun onError(e: Throwable) {
                    target.value = LiveDataWrapper(null, LiveDataWrapper.Status.ERROR)
                }

            })
    }

    private fun parseAzilData(json: String) {
        Log.d("Debug", "Response:"+ JsonObjectHelper.getSimpleJSONObjectFromRequest(json))
        val azilData = Azil(JsonObjectHelper.getSimpleJSONObjectFromRequest(json))
        Log.d("Debug", "Email:"+azilData.email)
        // Writing to azil is the same as writing to target here, because onSuccess has just
        // checked that they match.
        azil.value = LiveDataWrapper(azilData, LiveDataWrapper.Status.OK)
    }
}
