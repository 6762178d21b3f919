/*
 * Posts a localized daily reading reminder and then stops itself. Each start request runs the
 * service in the foreground and saves the current time under datum_service in PrefFile. It then
 * builds a notification that opens MainActivity, posts it and calls stopSelf.
 */
package com.welnotor.islamichub;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

public class MyAlarmService extends Service {
    private NotificationManager mManager;

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Enters the foreground with notification id 2, which is separate from the id 0 used for
        // the reminder below.
        startForeground(2, new Notification());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);

        startForeground(2, new Notification());


        // commit() writes synchronously, so the time of the last run is stored before the service
        // stops.
        SharedPreferences.Editor editor = getSharedPreferences("PrefFile", MODE_PRIVATE).edit();
        editor.putLong("datum_service", System.currentTimeMillis());
        editor.commit();

        Intent pIntent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared and that
        // instance receives the intent instead of a new one being created.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and refreshes its
        // extras on each run.
        PendingIntent mainIntent = PendingIntent.getActivity(getApplicationContext(), 0, pIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        NotificationCompat.Style style;
        String locale = Locale.getDefault().getLanguage();

        notificationBuilder.setContentTitle("IslamicHub");
        // Only the language code de gets the German text; every other code gets English.
        if(locale.equals("de")){
            style = new NotificationCompat.BigTextStyle()
                    .bigText("Assalam Aleikum! Schau dir den heutigen Hadith an, und lies weiter im Koran.");
            notificationBuilder.setStyle(style);
            notificationBuilder.setContentText("Assalam Aleikum! Schau dir den heutigen Hadith an, und lies weiter im Koran.");
        }else{
            style = new NotificationCompat.BigTextStyle()
                    .bigText("Assalam Aleikum! Check out today's hadith and continue reading the Quran.");
            notificationBuilder.setStyle(style);
            notificationBuilder.setContentText("Assalam Aleikum! Check out today's hadith and continue reading the Quran.");
        }



        notificationBuilder.setSmallIcon(R.drawable.ic_notification);


        notificationBuilder.setContentIntent(mainIntent);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);


        notificationBuilder.setAutoCancel(true);

        // The fixed id 0 means each run replaces the previous reminder instead of stacking a new
        // one; setAutoCancel above removes it when it is tapped.
        notificationManager.notify(0, notificationBuilder.build());

        stopSelf();
        // After stopSelf, START_NOT_STICKY keeps the system from restarting the service if its
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
