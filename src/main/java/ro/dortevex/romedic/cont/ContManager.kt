package ro.dortevex.romedic.cont

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging

import ro.dortevex.romedic.notification.NotificationsRepository

class ContManager private constructor(){

    private lateinit var sp: SharedPreferences

    /**
     * Must run before any other method; sp is lateinit, so earlier access throws
     * UninitializedPropertyAccessException.
     */
    fun initialize(context: Context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context)
    }


    companion object {

        @JvmStatic
        fun getInstance(): ContManager {
            if (instance == null)
                instance = ContManager()
            return instance!!
        }

        private var instance: ContManager? = null
        private const val TAG = "ContManager"

        private const val KEY_NOTIFICATIONS_TOKEN = "key.notification.token"
    }

    /**
     * Returns "" when no user is stored; ensureNotificationsToken also treats "0" as no user.
     */
    fun getUserId(): String {
        return sp?.getString("user_id", "")?:""
    }

    // Fetches and registers a token only for a logged-in user that has none stored yet
    fun ensureNotificationsToken() {
        val uid = getUserId()
        if(uid != "0" && uid.isNotEmpty()) {
            val projectId = sp?.getString(KEY_NOTIFICATIONS_TOKEN, "")
            // A stored "0" counts as no token, the same as an absent or empty one.
            if(projectId == "0" || projectId.isNullOrEmpty()) {
                val firstbase: FirebaseMessaging = FirebaseMessaging.getInstance()
                firstbase.token.addOnSuccessListener { token ->
                    Log.d(TAG, "Fetched user token:"+token)
                    // The token is stored before registration is sent, so later calls skip
                    // fetching whatever the server send does.
                    saveNotificationTokenLocally(token)
                    NotificationsRepository.sendRegistrationToServer(token, uid)
                }.addOnFailureListener {ex->
                    Log.e(TAG, "Error getting token:"+ex.message)
                }

            }
        }
    }


    fun saveNotificationTokenLocally(token: String) {
        sp?.edit()?.putString(KEY_NOTIFICATIONS_TOKEN, token)?.putString("token", token)?.apply()
    }

    fun getNotificationToken(): String {
        return sp?.getString(KEY_NOTIFICATIONS_TOKEN, "")?:""
    }
}
