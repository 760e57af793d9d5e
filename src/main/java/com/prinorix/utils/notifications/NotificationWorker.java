package com.prinorix.utils.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.prinorix.ui.SplashActivity;
import com.estrellatv.R;

import app.config.LocalNotification;
import app.config.NotificationSettings;
import app.download.ui.ViewUtils;
import app.playback.access.FreeToPlaySession;

/**
 * Runs when the free-to-play time is over (ViewUtils schedules it for that moment) and shows the
 * configured local notification, which opens the app when tapped. A disabled or empty local
 * notification shows nothing.
 */
public class NotificationWorker extends Worker {

    public static final int NOTIFICATION_ID = 2001;
    public static final String CHANNEL_ID = "com.example.streamapp";

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        LocalNotification notification = (LocalNotification) FreeToPlaySession.INSTANCE.getFreeToPlayState()
                .map(NotificationSettings::getLocalNotification)
                .orElse(null);
        if (notification == null || !notification.isEnabled() || TextUtils.isEmpty(notification.getMessage())) {
            return Result.success();
        }
        Intent launch = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE, as the actions that ViewUtils builds use.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch, 67108864);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_navigation_radio)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notification.getMessage())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        ViewUtils.getNotificationManagerOptional(context)
                .ifPresent(manager -> manager.notify(NOTIFICATION_ID, builder.build()));
        return Result.success();
    }
}
