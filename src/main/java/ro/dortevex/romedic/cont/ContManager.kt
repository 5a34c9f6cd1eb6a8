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
     * Returns "" when no user is stored; isLoggedIn also treats "0" and the "-1" of log-out as no user.
     */
    fun getUserId(): String {
        return sp?.getString("user_id", "")?:""
    }

    fun isLoggedIn(): Boolean {
        val uid = getUserId()
        return uid != "0" && uid != "-1" && uid.isNotEmpty()
    }

    // Fetches and stores a token for every user that has none stored yet; a logged-in user's
    // token is registered with the server
    fun ensureNotificationsToken() {
        val projectId = sp?.getString(KEY_NOTIFICATIONS_TOKEN, "")
        // A stored "0" counts as no token, the same as an absent or empty one.
        if(projectId == "0" || projectId.isNullOrEmpty()) {
            val firstbase: FirebaseMessaging = FirebaseMessaging.getInstance()
            firstbase.token.addOnSuccessListener { token ->
                Log.d(TAG, "Fetched user token:"+token)
                // The token is stored before registration is sent, so later calls skip
                // fetching whatever the server send does.
                saveNotificationTokenLocally(token)
                if(isLoggedIn()) NotificationsRepository.sendRegistrationToServer(token, getUserId())
            }.addOnFailureListener {ex->
                Log.e(TAG, "Error getting token:"+ex.message)
            }

        } else if(isLoggedIn()) {
            // A log-in sends the stored token again, replacing the "1" that log-out sent
            NotificationsRepository.sendRegistrationToServer(projectId, getUserId())
        }
    }


    fun saveNotificationTokenLocally(token: String) {
        sp?.edit()?.putString(KEY_NOTIFICATIONS_TOKEN, token)?.putString("token", token)?.apply()
    }

    fun getNotificationToken(): String {
        return sp?.getString(KEY_NOTIFICATIONS_TOKEN, "")?:""
    }
}
