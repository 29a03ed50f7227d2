/*
 * Receives Firebase data messages and turns them into system notifications, chosen by the
 * message's "type" field. A "general" message shows its "title" and opens SplashActivity when no
 * user id is stored, or MainActivity otherwise. A "horoscope" message shows its "sub_title" and
 * opens HoroscopeActivity, but only when the on/off preference is true and the message's "user_id"
 * equals the stored id. Both builders read the preferences loaded at the start of
 * onMessageReceived, and neither posts while the stored id is -1; any other type is dropped.
 */
package com.elvania.horoscope.CustomViews;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elvania.horoscope.Activities.HoroscopeActivity;
import com.elvania.horoscope.Activities.MainActivity;
import com.elvania.horoscope.Activities.SplashActivity;
import com.elvania.horoscope.R;
import com.elvania.horoscope.Utils.Constants;

import java.util.Map;

public class FCMMessageHandler extends FirebaseMessagingService
{
    /**
     * Assigned on every message in onMessageReceived, so the private builders must run only after
     * that assignment.
     */
    SharedPreferences preferences;
    long userid=-1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        preferences=getSharedPreferences(Constants.USER_DETAIL,MODE_PRIVATE);
        // Only the data payload is read; the routing fields all come from this map.
        Map<String, String> map = remoteMessage.getData();
        String notification_type=map.get("type");
        // Calling equalsIgnoreCase on the literal means a missing "type" (null) matches no branch
        // instead of throwing.
        if("general".equalsIgnoreCase(notification_type))
        {
            generalNotification(notification_type,map.get("title"));

        }
        else if("horoscope".equalsIgnoreCase(notification_type))
        {
            if(preferences.getBoolean(Constants.ON_OFF,false))
            {
                // Long.valueOf throws if "user_id" is missing or not numeric, and the result is
                // unboxed for a numeric compare; with 42 stored, "42" posts a notification and "7"
                // is dropped.
                if(preferences.getLong(Constants.USER_ID,-1)==Long.valueOf(map.get("user_id")))
                    notificationHoroscope(notification_type,map.get("sub_title"));
            }

        }
    }

    private void generalNotification(String type,String message){
        Intent resultIntent=null;
        // The only caller passes "general", so resultIntent is set here; any other type would
        // leave it null.
        if (type.equalsIgnoreCase("general")) {
            // -1 is the default returned when no user id has been stored.
            if(preferences.getLong(Constants.USER_ID,-1)==-1)
            {
                resultIntent = new Intent(FCMMessageHandler.this, SplashActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else
            {
                resultIntent = new Intent(FCMMessageHandler.this, MainActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // The request code is the current time truncated to int, so each notification gets its own
        // PendingIntent, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), resultIntent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mNotifyBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setContentTitle("AstroTalk Cafe")
                .setContentText(message)
                .setGroupSummary(true)
                .setSmallIcon(R.drawable.astrotalk_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher));
        // Big-text style lets a long message expand past the single collapsed line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        mNotifyBuilder.setStyle(bigTextStyle);
        mNotifyBuilder.setContentIntent(resultPendingIntent);
        // The light, vibration and sound defaults are combined with bitwise OR into one flag set.
        int defaults = 0;
        defaults = defaults | Notification.DEFAULT_LIGHTS;
        defaults = defaults | Notification.DEFAULT_VIBRATE;
        defaults = defaults | Notification.DEFAULT_SOUND;

        mNotifyBuilder.setDefaults(defaults);
        mNotifyBuilder.setAutoCancel(true);
        // The notification id also comes from the clock, so each post adds a notification instead
        // of replacing the previous one.
        if(preferences.getLong(Constants.USER_ID,-1)!=-1)
            mNotificationManager.notify((int) System.currentTimeMillis(), mNotifyBuilder.build());

    }

    private void notificationHoroscope(String type,String message){
        Intent resultIntent;

        resultIntent = new Intent(FCMMessageHandler.this, HoroscopeActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), resultIntent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mNotifyBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setContentTitle("AstroTalk Cafe")
                .setContentText(message)
                .setGroupSummary(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("AstroTalk Cafe"))
                .setSmallIcon(R.drawable.astrotalk_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        // This style replaces the one set in the builder chain, so the expanded text shows the
        // message.
        mNotifyBuilder.setStyle(bigTextStyle);
        mNotifyBuilder.setContentIntent(resultPendingIntent);
        int defaults = 0;
        defaults = defaults | Notification.DEFAULT_LIGHTS;
        defaults = defaults | Notification.DEFAULT_VIBRATE;
        defaults = defaults | Notification.DEFAULT_SOUND;

        mNotifyBuilder.setDefaults(defaults);
        mNotifyBuilder.setAutoCancel(true);
        // As in the general path, nothing is posted while the stored user id is -1.
        if(preferences.getLong(Constants.USER_ID,-1)!=-1)
            mNotificationManager.notify((int) System.currentTimeMillis(), mNotifyBuilder.build());

    }
}
