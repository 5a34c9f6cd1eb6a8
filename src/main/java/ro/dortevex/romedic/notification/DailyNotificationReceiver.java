/*
 * Shows one daily notification about the day's medical news when this receiver gets a broadcast.
 * onReceive stores the context, builds an intent that opens MainActivity with the extra
 * "arg.extra.daily.notification" set, creates the channel on Oreo and later, and posts only if the
 * user preference under key_ghid_notif is on. createChannel reads the stored mContext, so it may
 * only run after onReceive has set it.
 */
package ro.dortevex.romedic.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.MainActivity;

/**
 * Receiver de difuziune pentru afișarea notificărilor zilnice
 */
public class DailyNotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "daily_notification_channel";
    /**
     * Set at the start of every onReceive; createChannel depends on it being non-null.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;

        Intent gIntent = new Intent(context, MainActivity.class);
        gIntent.putExtra("arg.extra.daily.notification", true);
        // CLEAR_TOP: if MainActivity is already in the task, the activities above it are closed
        // instead of stacking a new copy.
        gIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A fixed request code 102 with FLAG_UPDATE_CURRENT makes each broadcast reuse the same
        // PendingIntent and refresh its extras.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 102, gIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Channels exist only from API 26. Creating a channel whose ID already exists only updates
        // it, so repeating this on every broadcast adds no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_romedic)
                .setContentTitle("ROmedic")
                .setContentText("Vezi nout\u0103\u021bile medicale de ast\u0103zi")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(mPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // The preference defaults to true, so the notification is shown until the user turns it
        // off. ID 0 is also used by MyFirebaseMessagingService, so this notification replaces any
        // push notification still shown, and the reverse.
        if (notificationManager != null
                && sp.getBoolean(context.getString(R.string.key_ghid_notif), true)) {
            notificationManager.notify(0, notificationBuilder.build());
        }

    }

    /**
     * Crează canalul de notificare, necesar începând cu Android Oreo
     */
    private void createChannel(){
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The user-visible name of the channel.
        CharSequence name = "Notific\u0103ri zilnice";
        // The user-visible description of the channel.
        String description = "Notific\u0103ri zilnice despre nout\u0103\u021bi medicale";
        // On Oreo and later, LOW importance means no sound, so the sound set on the builder only
        // takes effect on older versions.
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        // Configure the notification channel.
        mChannel.setDescription(description);
        mChannel.setShowBadge(false);
        mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        mNotificationManager.createNotificationChannel(mChannel);

    }
}
