/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is stored in the user
 * session. Each incoming message is logged and turned into an auto-cancelling, high-priority
 * notification that opens SplashActivity when tapped. On Android 8.0 and later, the channel named
 * by the ID in resources is created or re-registered before the notification is posted on it.
 */
package com.lorlelor.sisdial.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.SplashActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";
    Bitmap bitmap;
    private Intent intent;

    /**
     * Kept in the session; HomeActivity sends it to the server.
     */
    @Override
    public void onNewToken(String token) {
        new UserSession(this).setDeviceToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        // The "message" data key supplies the title and, on Android 8.0+, the channel name and
        // description; without it they are null, and the channel takes the app's name instead.
        Map<String, String> data = remoteMessage.getData();

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(this, SplashActivity.class);

        // FLAG_ONE_SHOT lets this pending intent be sent only once, so tapping the notification
        // launches SplashActivity a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // PRIORITY_HIGH and the full-screen intent govern how prominently the message appears
        // before Android 8.0; from 8.0 on, the importance of the channel set below decides
        // instead.
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.cast_ic_notification_small_icon)
                .setContentTitle(data.get("message"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setFullScreenIntent(pendingIntent, true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // For apps targeting Android 8.0 or later, a notification without a channel is not shown.
        // The channel must therefore be registered and its ID set on the builder before build() is
        // called below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = getApplicationContext().getString(R.string.default_notification_channel_id);
            // The user-visible name of the channel.
            CharSequence name = TextUtils.isEmpty(data.get("message")) ? getString(R.string.app_name) : data.get("message");
            String description = data.get("message");
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }

        // The ID is fixed at 0, so each new message replaces the notification this service is
        // already showing rather than adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

}
