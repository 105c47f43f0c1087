/*
 * Posts a local notification whose tap launches the given intent, with sound and vibration chosen
 * from the alert settings in PushConfig.
 */
package com.bellelor.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.bellelor.app.R;

public class PushNotificationUtils {

	public static void sendNotificationMessage(Context context,
			int notificationID, String title,
			String message, Intent clickIntent) {

		// Wraps clickIntent in an activity PendingIntent; using notificationID as request code
		// with FLAG_UPDATE_CURRENT keeps one PendingIntent per ID and refreshes its extras.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(clickIntent);
		PendingIntent pendingIntent = stackBuilder.getPendingIntent(
				notificationID, PendingIntent.FLAG_UPDATE_CURRENT);

		// -1 selects all notification defaults
		int type = -1;
		// With night not disturb on, type stays -1; otherwise the toggles choose, e.g. sound and
		// vibrate both on give DEFAULT_SOUND | DEFAULT_VIBRATE.
		if (!PushConfig.getInstance().isAlertNightNotDisturbEnabled()) {
			type = 0;
			if (PushConfig.getInstance().isAlertSoundEnabled()) {
				type = Notification.DEFAULT_SOUND;
			}
			if (PushConfig.getInstance().isAlertVibrateEnabled()) {
				type = type | Notification.DEFAULT_VIBRATE;
			}
		}
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setContentTitle(title).setContentText(message)
				.setSmallIcon(R.drawable.logo).setContentIntent(pendingIntent)
				.setDefaults(type)
				.setAutoCancel(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message));						
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an ID already in use replaces that notification.
		mNotificationManager.notify(notificationID, mBuilder.build());
	}
}
