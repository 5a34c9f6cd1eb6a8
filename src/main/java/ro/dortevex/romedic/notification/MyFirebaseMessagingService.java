/*
 * Handles Firebase Cloud Messaging pushes and token changes. onMessageReceived branches on the
 * data field "topic": a forum private message, a forum topic reply and a site message each open
 * their own screen. Any other push that carries a notification payload opens either the app's
 * store page or MainActivity. Every sender builds a PendingIntent and posts on the one push
 * channel with notification ID 0, so a newer notification replaces the one shown. onNewToken saves
 * each token through ContManager and sends it to the server through NotificationsRepository only
 * while a user is logged in.
 */
package ro.dortevex.romedic.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.logger.Logger;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.cont.ContManager;
import ro.dortevex.romedic.cont.MessageCenter;
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.forum.ui.base.ForumBaseActivity;
import ro.dortevex.romedic.root.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Shared by createChannel and every builder in this class. On Oreo and later, a notification
     * posted to a channel that was never created is not shown.
     */
    private static final String CHANNEL_ID = "push_notification_channel";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Logs only the key names of the data map, not their values.
        Log.d(TAG, "Message:" + remoteMessage.getData().keySet());
        // Runs before any branch, so the channel exists whichever sender posts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        // Calling equals on the literal means a push without "topic" (null) falls through instead
        // of throwing. The text shown is fixed, and the push body is ignored.
        if("forum_message".equals(remoteMessage.getData().get("topic"))){
            sendForumMessageNotification("Mesaj privat nou pe forumul ROmedic");
            return;
        }

        // Each value is taken straight from the data map. A missing key yields null, which is
        // passed on as is into the ItemTopic.
        if("forum".equals(remoteMessage.getData().get("topic"))){
            sendForumNotification(remoteMessage.getData().get("body"),
                    remoteMessage.getData().get("topic_id"),
                    remoteMessage.getData().get("msg_no"),
                    remoteMessage.getData().get("t_title"),
                    remoteMessage.getData().get("t_autor"),
                    remoteMessage.getData().get("t_date"),
                    remoteMessage.getData().get("t_details"),
                    remoteMessage.getData().get("t_medic"),
                    remoteMessage.getData().get("t_gender"),
                    remoteMessage.getData().get("t_link"),
                    remoteMessage.getData().get("t_avatar_link"));
            return;
        }

        // "message" is dropped when no one is logged in, but it still returns and never reaches
        // the generic path.
        if("message".equals(remoteMessage.getData().get("topic"))){
            // The text comes from the notification payload. When that payload is absent, the
            // notification is posted with null content text.
            if(ContManager.getInstance().isLoggedIn())
                sendMessageNotification(remoteMessage.getNotification() != null
                        ? remoteMessage.getNotification().getBody() : null);
            return;
        }

        // Pushes with an unknown or absent topic and no notification payload (data-only) end here
        // without showing anything.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        // Messages mentioning "update" open the store page
        if (remoteMessage.getNotification().getBody().toLowerCase().contains("update")) {
            // The body is lowercased before the test, so "Update" and "UPDATE" match, as does any
            // word containing it, such as "updated".
            sendUpdateNotification(remoteMessage.getNotification().getBody());
        }else {
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // A token is stored for every user and sent only for a logged-in user; a token that
        // arrives while logged out is sent at the next log-in.
        String uid = ContManager.getInstance().getUserId();
        ContManager.getInstance().saveNotificationTokenLocally(token);

        // An empty or null token is still saved locally but never sent.
        if (!TextUtils.isEmpty(token) && ContManager.getInstance().isLoggedIn()) {
            Log.d(TAG, "Sending new token to server:" + token + " uid:" + uid);
            NotificationsRepository.sendRegistrationToServer(token, uid);
        }
    }

    /**
     * Opens MessageCenter with the boolean extras "notification" and "app_notif" set to true.
     */
    private void sendMessageNotification(String messageBody) {
        Log.d(TAG, "Sending message notification");
        Intent intent = new Intent(this, MessageCenter.class);
        // If MessageCenter is already in the task, CLEAR_TOP closes the activities above it
        // instead of starting another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification", true);
        intent.putExtra("app_notif" ,true);
        // With FLAG_ONE_SHOT, the PendingIntent can be sent only once. Request code 0 is used for
        // every target here; FLAG_UPDATE_CURRENT gives a reused PendingIntent this push's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_romedic)
                .setContentTitle("ROmedic")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceManager.getDefaultSharedPreferences(this);

        notificationManager.notify(0, notificationBuilder.build());
    }



    /**
     * Opens ForumBaseActivity with the extra "f_notif" set to true. The content text is whatever
     * the caller passes, which here is a fixed sentence.
     */
    private void sendForumMessageNotification(String messageBody) {
        Intent intent;
        intent = new Intent(this, ForumBaseActivity.class);
        Logger.d("Topic forum message");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("f_notif", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_romedic)
                .setContentTitle("ROmedic")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        Logger.d("Topic send forum message");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceManager.getDefaultSharedPreferences(this);

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Packs the forum fields of the push into a TopicsModel.ItemTopic and attaches it as the
     * "arg.notification.topic" extra, so ForumBaseActivity receives the whole topic with the
     * intent.
     */
    private void sendForumNotification(String messageBody, String topicId,
                                       String msgNo, String title, String autor, String date,
                                       String details, String medic, String gender, String titleLink,
                                       String avatarLink) {
        // The arguments follow ItemTopic's constructor order, not this method's parameter order:
        // title is given twice, msgNo comes before details, date before autor, and gender before
        // medic. Keep this order if either signature changes.
        TopicsModel.ItemTopic mTopic = new TopicsModel.ItemTopic(topicId, title,
                title, msgNo, details, date, autor,
                gender, medic, titleLink, avatarLink, messageBody);

        Intent intent;
        intent = new Intent(this, ForumBaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // putExtra with an object compiles only if ItemTopic is Parcelable or Serializable.
        intent.putExtra("arg.notification.topic", mTopic);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_romedic)
                .setContentTitle("ROmedic")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceManager.getDefaultSharedPreferences(this);

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Fallback for a plain notification push: it opens MainActivity with no extras.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_romedic)
                .setContentTitle("ROmedic")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceManager.getDefaultSharedPreferences(this);

        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendUpdateNotification(String messageBody) {

        // ACTION_VIEW on the app's store page URL lets the system choose which installed app opens
        // it.
        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ro.dortevex.romedic"));
        // No CLEAR_TOP here, because the target is a page handled by another app, not an activity
        // of this app.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_romedic)
                .setContentTitle("ROmedic")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(mPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * DEFAULT importance lets this channel play sound, unlike the LOW-importance daily channel.
     * Re-creating an existing channel only updates its name and description, so calling this on
     * every push adds no channels.
     */
    private void createChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notific\u0103ri ROmedic",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Mesaje, r\u0103spunsuri pe forum \u015fi nout\u0103\u0163i ROmedic");
        notificationManager.createNotificationChannel(channel);
    }
}
