/*
 * Plays Quran verse audio from an Android foreground service. The service is driven by action
 * strings in the intents that start it and by the buttons of its own media-style notification.
 * Each start action reads surah, verse and a location prefix from the intent extras and posts the
 * notification under NOTIFICATION_ID. It then either begins playback or, if is_playing is already
 * 1, ends the whole service. Single verses go through audio_play; lists go through audio_play_all
 * or audio_play_all_quran, whose completion listeners load the next entry of the serialized
 * "inhalt" list until it ends. Pause buttons re-enter onStartCommand as "stoppen" actions that
 * toggle the shared MediaPlayer between paused and resumed, and progress reaches the UI as
 * broadcasts named by the BROADCAST_ constants.
 */
package com.welnotor.islamichub;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.ArrayList;

public class ForegroundService extends Service {

    /**
     * Index into the "inhalt" list of the entry the list methods last loaded or resumed. Their
     * completion listeners read this field at the moment a clip ends and ask for playingIndex + 1.
     */
    int playingIndex;
    /**
     * String form of the "selektiert" extra. The two play-all start actions keep it only long
     * enough to parse it into selektiert.
     */
    String sel;
    /**
     * One broadcast Intent per BROADCAST_ action, built once in onCreate and passed to
     * sendBroadcast each time the matching event happens. No extras are ever put on them in this
     * class, so a receiver learns only which action fired.
     */
    Intent intent_prepared, intent_stopped, intent_pausing, intent_finished,
            intent_loading, intent_loading_one, intent_servicestop, intent_nextvers, intent_nextvers_holyquran,
            intent_pausing_all;

    /**
     * Receivers must filter on these exact strings. PREPARED is sent after a clip finishes loading
     * and also each time a paused clip is started again, so a receiver sees it in both cases.
     */
    public static final String BROADCAST_PREPARED = "com.welnotor.islamichub.prepared";
    public static final String BROADCAST_STOPPED = "com.welnotor.islamichub.stopped";
    /**
     * FINISHED comes from completion listeners, after a single verse or after the last entry of a
     * list. A list entry that has a successor leads instead to NEXTVERS or NEXTVERS_HOLYQURAN for
     * the next entry.
     */
    public static final String BROADCAST_FINISHED = "com.welnotor.islamichub.finished";
    /**
     * LOADING is sent by the two list methods just after prepareAsync. LOADING_ONE is sent by
     * audio_play for a single verse.
     */
    public static final String BROADCAST_LOADING = "com.welnotor.islamichub.loading";
    public static final String BROADCAST_LOADING_ONE = "com.welnotor.islamichub.loading_one";
    /**
     * PAUSING comes from audio_pause and PAUSING_ALL from audio_pause_all, so a receiver can tell
     * a paused single verse from a paused list.
     */
    public static final String BROADCAST_PAUSING = "com.welnotor.islamichub.pausing";
    /**
     * SERVICESTOP is sent by the kill action and by stopp_service. STOPPED is sent instead when a
     * play method finds the player still playing and ends the service rather than loading.
     */
    public static final String BROADCAST_SERVICESTOP = "com.welnotor.islamichub.servicestop";
    public static final String BROADCAST_NEXTVERS = "com.welnotor.islamichub.nextvers";
    public static final String BROADCAST_NEXTVERS_HOLYQURAN = "com.welnotor.islamichub.nextvers_holyquran";
    public static final String BROADCAST_PAUSING_ALL = "com.welnotor.islamichub.pausing_all";
    private static final String LOG_TAG = "com.welnotor.islamichub.ForegroundService";
    /**
     * Serves both as the channel id and as the channel's visible name. Every builder in
     * onStartCommand names this channel, and on Android O and later the channel must exist before
     * notify or startForeground.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "My Notifications";
    /**
     * Every notify, startForeground and cancel call passes this id. Each rebuilt notification
     * therefore replaces the shown one in place, and the kill action removes that single entry.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Notification text state. The start actions and the list play methods rebuild display_text.
     * Actions such as "stoppen_all", "gestoppt_all" and "nextvers" reuse its last value without
     * recomputing it, so they show whichever entry was loaded last.
     */
    String display_sure, display_vers, display_titel, display_text;

    MenuItem playButton_all, refreshIcon_all;
    MenuItem playButton, refreshIcon;

    /**
     * Extras of the most recent starte_ action. Later actions and all three play methods read
     * Sure, Vers, Dateiname and inhalt from here, so a start action must have arrived first. The
     * notification's own button intents carry no extras.
     */
    Bundle extras;

    /**
     * A single player serves the whole life of the service. Each new clip goes through reset and
     * setDataSource on this same object, its listeners are replaced per clip, and onDestroy
     * releases it.
     */
    MediaPlayer mp = new MediaPlayer();
    /**
     * Holds 1 from just before prepareAsync until onPrepared runs for that clip.
     */
    int mp_preparing = 0;
    /**
     * Set to 1 by both pause methods.
     */
    int mp_stopped = 0;

    /**
     * Start index into the "inhalt" list, parsed from the "selektiert" extra by the play-all start
     * actions.
     */
    int selektiert;
    /**
     * Becomes 1 once a clip has been handed to the player, and returns to 0 when it finishes, is
     * stopped or the service is killed.
     */
    int playstatus = 0;
    /**
     * Counts automatic advances to the next list entry; only the list completion listeners change
     * it.
     */
    int i = 0;
    /**
     * Toggle state behind the notification button: the start and stoppen actions branch on it, the
     * pause methods and completion listeners clear it, and onPrepared checks it. Example: the
     * first "starte_service" sees 0, sets it to 1 and loads; a second one while playing sees 1 and
     * ends the service.
     */
    int is_playing = 0;
    /**
     * When 1, the audio_play methods only call mp.start() on the paused player and load no new
     * file. The completion listeners reset it to 0 before they advance or finish, so the next
     * verse is loaded fresh.
     */
    int resume = 0;
    /**
     * Entry index from which to resume a paused list. The list methods set it to the index they
     * handle, mapping -1 to 0. "stoppen_all" and "stoppen_holyquran_all" pass it back in with
     * resume set to 1.
     */
    int speicherselected = 0;

    /**
     * Before Android O the service enters the foreground at once with an empty notification; from
     * O on, each start action registers the channel and calls startForeground with the real one.
     * The broadcast intents are built here because onCreate runs before the first onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, new Notification());
        }

        intent_prepared = new Intent(BROADCAST_PREPARED);
        intent_stopped = new Intent(BROADCAST_STOPPED);
        intent_finished = new Intent(BROADCAST_FINISHED);
        intent_loading = new Intent(BROADCAST_LOADING);
        intent_loading_one = new Intent(BROADCAST_LOADING_ONE);
        intent_pausing = new Intent(BROADCAST_PAUSING);
        intent_pausing_all = new Intent(BROADCAST_PAUSING_ALL);
        intent_servicestop = new Intent(BROADCAST_SERVICESTOP);
        intent_nextvers = new Intent(BROADCAST_NEXTVERS);
        intent_nextvers_holyquran = new Intent(BROADCAST_NEXTVERS_HOLYQURAN);
    }

    /**
     * Dispatches on the intent's action. starte_ actions read extras and begin or stop playback,
     * stoppen actions toggle pause and resume, gestoppt actions only redraw the notification with
     * a play icon, nextvers actions redraw it for a new list entry, and kill ends the service. An
     * action matching none of these only returns START_NOT_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Button intents that target this same service, so a tap in the notification comes back as
        // another onStartCommand call carrying one of these actions.
        Intent stoppenIntent = new Intent(this, ForegroundService.class);
        stoppenIntent.setAction("stoppen");

        Intent stoppen_allIntent = new Intent(this, ForegroundService.class);
        stoppen_allIntent.setAction("stoppen_all");

        Intent stoppen_holyquranIntent = new Intent(this, ForegroundService.class);
        stoppen_holyquranIntent.setAction("stoppen_holyquran");

        Intent stoppen_holyquran_allIntent = new Intent(this, ForegroundService.class);
        stoppen_holyquran_allIntent.setAction("stoppen_holyquran_all");

        Intent killIntent = new Intent(this, ForegroundService.class);
        killIntent.setAction("kill");


        // All five share request code 0 and flags 0, yet they remain separate PendingIntents,
        // because their Intents differ by action and PendingIntent matching compares the action.
        // The single-verse and list screens each get their own pause action, so a tap reaches the
        // branch for that mode.
        PendingIntent pstoppenIntent = PendingIntent.getService(this, 0, stoppenIntent, 0);
        PendingIntent pstoppen_allIntent = PendingIntent.getService(this, 0, stoppen_allIntent, 0);
        PendingIntent pstoppen_holyquranIntent = PendingIntent.getService(this, 0, stoppen_holyquranIntent, 0);
        PendingIntent pstoppen_holyquran_allIntent = PendingIntent.getService(this, 0, stoppen_holyquran_allIntent, 0);
        PendingIntent killIntentp = PendingIntent.getService(this, 0, killIntent, 0);

        // Single-verse start for the daily screen: the notification opens DailyQuranActivity and
        // its pause button sends "stoppen".
        if (intent.getAction().equals("starte_service")) {

            // Stored in the field because audio_play, which runs next, and later actions read the
            // same bundle again.
            extras = intent.getExtras();
            display_sure = (String) extras.get("Sure");
            display_vers = (String) extras.get("Vers");

            // Sure must be a plain decimal number from 1 upward, because it is parsed and then
            // used minus one as the index into arabicArray. Example: Sure "2" and Vers "255" give
            // arabicArray[1] + " - Sure:2 Verse:255".
            int ges = Integer.valueOf(display_sure);
            display_titel = ItemData_quran.arabicArray [ges - 1];

            display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

            Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Runs on every action that draws the notification. Creating a channel whose id
            // already exists does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Action 0 is the pause toggle and action 1 the close button, and
            // setShowActionsInCompactView(0, 1) keeps both visible when the notification is
            // collapsed. setOngoing stops the user from swiping the entry away while the service
            // runs.
            NotificationCompat.Builder b = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_pause_black_24dp, "", pstoppenIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


            // notify posts the notification and startForeground ties it to the service. Both use
            // NOTIFICATION_ID, so one entry is shown, and stopForeground(true) later removes it.
            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());

            // With 0 (nothing loaded, paused or finished), is_playing is set to 1 before
            // audio_play, so the later onPrepared starts the clip. A paused player is not playing,
            // so audio_play resets it and loads the new verse. With 1, the same action ends the
            // service through stopp_service.
            if(is_playing == 0) {
                is_playing = 1;
                audio_play();
            }
            else {
                // gestoppt button!
                is_playing = 0;
                stopp_service();
            }

        }

        else if (intent.getAction().equals("starte_play_all")) {

            // List start for the daily screen, with "stoppen_all" as the pause action. The
            // notification text comes from the Sure and Vers extras; audio_play_all then
            // recomputes display_text for the selected list entry without redrawing.
            extras = intent.getExtras();
            display_sure = (String) extras.get("Sure");
            display_vers = (String) extras.get("Vers");
            display_text = "Sure:" + display_sure + " Verse:" + display_vers;

            int ges = Integer.valueOf(display_sure);
            display_titel = ItemData_quran.arabicArray [ges - 1];

            display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);

            Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_pause_black_24dp, "", pstoppen_allIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0,1));


            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());

            if(is_playing == 0) {
                is_playing = 1;
                // The "selektiert" extra is parsed only here, on a start, and becomes the first
                // index into "inhalt" that audio_play_all loads. A non-numeric value throws
                // NumberFormatException from Integer.valueOf.
                sel = (String) extras.get("selektiert");
                selektiert = Integer.valueOf(sel);
                audio_play_all(selektiert);
            }
            else {
                // gestoppt button!
                is_playing = 0;
                stopp_service();
            }
        }

        else if (intent.getAction().equals("starte_service_quran")) {

            // Same flow as "starte_service", but the notification opens HolyQuranActivity and its
            // pause button sends "stoppen_holyquran".
            extras = intent.getExtras();
            display_sure = (String) extras.get("Sure");
            display_vers = (String) extras.get("Vers");
            display_text = "Sure:" + display_sure + " Verse:" + display_vers;

            int ges = Integer.valueOf(display_sure);
            display_titel = ItemData_quran.arabicArray [ges - 1];

            display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);

            Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_pause_black_24dp, "", pstoppen_holyquranIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));

            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());

            if(is_playing == 0) {
                is_playing = 1;
                audio_play();
            }
            else {
                // gestoppt button!
                is_playing = 0;
                stopp_service();
            }

        }

        else if (intent.getAction().equals("starte_play_all_quran")) {

            // Same flow as "starte_play_all", but with the HolyQuranActivity target, the
            // "stoppen_holyquran_all" button, and audio_play_all_quran for the list.
            extras = intent.getExtras();
            display_sure = (String) extras.get("Sure");
            display_vers = (String) extras.get("Vers");
            display_text = "Sure:" + display_sure + " Verse:" + display_vers;

            int ges = Integer.valueOf(display_sure);
            display_titel = ItemData_quran.arabicArray [ges - 1];

            display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;


            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);

            Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_pause_black_24dp, "", pstoppen_holyquran_allIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));

            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());

            if(is_playing == 0) {
                is_playing = 1;
                sel = (String) extras.get("selektiert");
                selektiert = Integer.valueOf(sel);
                audio_play_all_quran(selektiert);
            }
            else {
                // gestoppt button!
                is_playing = 0;
                stopp_service();
            }
        }

        else if (intent.getAction().equals("stoppen")) {

            // "stoppen" is the pause button of the single-verse notification. The Sure and Vers
            // fields still hold the values from the last start action, so the text names that
            // verse. With is_playing 0 this branch resumes: it draws a pause icon and sets resume
            // to 1, so audio_play only calls start on the paused player.
            if(is_playing == 0) {
                int ges = Integer.valueOf(display_sure);
                display_titel = ItemData_quran.arabicArray [ges - 1];

                display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

                Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.quran);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a Notification channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_LOW
                    );

                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder b = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle("IslamicHUB")
                        .setTicker("Playing Quran")
                        .setContentText(display_text)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent).setOngoing(true)
                        .addAction(R.drawable.ic_pause_black_24dp, "", pstoppenIntent)
                        .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


                notificationManager.notify(NOTIFICATION_ID, b.build());
                startForeground(NOTIFICATION_ID, b.build());

                is_playing = 1;
                resume = 1;
                // After a clip has finished, is_playing is also 0, so this path calls start on the
                // completed player, which plays the same file again from its beginning.
                audio_play();
            }
            else {
                // gestoppt button!
                int ges = Integer.valueOf(display_sure);
                display_titel = ItemData_quran.arabicArray [ges - 1];

                display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.quran);

                Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a Notification channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_LOW
                    );

                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // In the pause branch the first button shows a play icon but still sends
                // "stoppen", so the next tap lands in the resume branch above.
                NotificationCompat.Builder b = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle("IslamicHUB")
                        .setTicker("Playing Quran")
                        .setContentText(display_text)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent).setOngoing(true)
                        .addAction(R.drawable.ic_play_arrow_black_24dp, "", pstoppenIntent)
                        .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


                notificationManager.notify(NOTIFICATION_ID, b.build());
                startForeground(NOTIFICATION_ID, b.build());

                // resume is cleared while pausing, so a later start action loads a fresh file
                // instead of continuing this one. The next "stoppen" tap sets resume back to 1.
                is_playing = 0;
                resume = 0;
                audio_pause();
            }

        }

        else if (intent.getAction().equals("stoppen_all")) {

            // List pause toggle for the daily screen. Neither branch recomputes display_text,
            // which still names the entry audio_play_all last handled. Resuming passes
            // speicherselected with resume set to 1, so audio_play_all continues the paused player
            // and then rereads that entry for the text.
            if(is_playing == 0) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.quran);

                Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a Notification channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_LOW
                    );

                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                        .setContentTitle("IslamicHUB")
                        .setTicker("Playing Quran")
                        .setContentText(display_text)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent).setOngoing(true)
                        .addAction(R.drawable.ic_pause_black_24dp, "", pstoppen_allIntent)
                        .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


                notificationManager.notify(NOTIFICATION_ID, b.build());
                startForeground(NOTIFICATION_ID, b.build());



                is_playing = 1;
                resume = 1;
                audio_play_all(speicherselected);
            }
            else {
                // gestoppt button!
                Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.quran);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a Notification channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_LOW
                    );

                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder b = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle("IslamicHUB")
                        .setTicker("Playing Quran")
                        .setContentText(display_text)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent).setOngoing(true)
                        .addAction(R.drawable.ic_play_arrow_black_24dp, "", pstoppen_allIntent)
                        .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


                notificationManager.notify(NOTIFICATION_ID, b.build());
                startForeground(NOTIFICATION_ID, b.build());


                is_playing = 0;
                resume = 0;
                audio_pause_all();
            }
        }


        else if (intent.getAction().equals("stoppen_holyquran")) {


            // Unlike "stoppen", both branches reread Sure and Vers from the stored extras before
            // drawing. These are the values the last start action also put into the fields.
            if(is_playing == 0) {
                display_sure = (String) extras.get("Sure");
                display_vers = (String) extras.get("Vers");

                int ges = Integer.valueOf(display_sure);
                display_titel = ItemData_quran.arabicArray [ges - 1];

                display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.quran);

                Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a Notification channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_LOW
                    );

                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                        .setContentTitle("IslamicHUB")
                        .setTicker("Playing Quran")
                        .setContentText(display_text)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent).setOngoing(true)
                        .addAction(R.drawable.ic_pause_black_24dp, "", pstoppen_holyquranIntent)
                        .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


                notificationManager.notify(NOTIFICATION_ID, b.build());
                startForeground(NOTIFICATION_ID, b.build());



                is_playing = 1;
                resume = 1;
                // With resume set to 1, audio_play skips loading and continues the paused player.
                audio_play();
            }
            else {
                // gestoppt button!
                display_sure = (String) extras.get("Sure");
                display_vers = (String) extras.get("Vers");

                int ges = Integer.valueOf(display_sure);
                display_titel = ItemData_quran.arabicArray [ges - 1];

                display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.quran);

                Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a Notification channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_LOW
                    );

                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                        .setContentTitle("IslamicHUB")
                        .setTicker("Playing Quran")
                        .setContentText(display_text)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent).setOngoing(true)
                        .addAction(R.drawable.ic_play_arrow_black_24dp, "", pstoppen_holyquranIntent)
                        .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


                notificationManager.notify(NOTIFICATION_ID, b.build());
                startForeground(NOTIFICATION_ID, b.build());


                is_playing = 0;
                resume = 0;
                audio_pause();
            }

        }

        else if (intent.getAction().equals("stoppen_holyquran_all")) {


            // List pause toggle for the HolyQuranActivity screen. It mirrors "stoppen_all", using
            // audio_play_all_quran and the holyquran list button action.
            if(is_playing == 0) {
                Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.quran);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a Notification channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_LOW
                    );

                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                        .setContentTitle("IslamicHUB")
                        .setTicker("Playing Quran")
                        .setContentText(display_text)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent).setOngoing(true)
                        .addAction(R.drawable.ic_pause_black_24dp, "", pstoppen_holyquran_allIntent)
                        .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


                notificationManager.notify(NOTIFICATION_ID, b.build());
                startForeground(NOTIFICATION_ID, b.build());



                is_playing = 1;
                resume = 1;
                audio_play_all_quran(speicherselected);
            }
            else {
                // gestoppt button!
                Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.quran);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create a Notification channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_LOW
                    );

                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                        .setContentTitle("IslamicHUB")
                        .setTicker("Playing Quran")
                        .setContentText(display_text)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent).setOngoing(true)
                        .addAction(R.drawable.ic_play_arrow_black_24dp, "", pstoppen_holyquran_allIntent)
                        .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


                notificationManager.notify(NOTIFICATION_ID, b.build());
                startForeground(NOTIFICATION_ID, b.build());


                is_playing = 0;
                resume = 0;
                audio_pause_all();
            }
        }


        else if (intent.getAction().equals("gestoppt")) {

            // "gestoppt" changes no playback state. It only redraws the single-verse notification
            // with a play icon whose tap sends "stoppen", rereading Sure and Vers from the last
            // start action's extras.
            display_sure = (String) extras.get("Sure");
            display_vers = (String) extras.get("Vers");

            int ges = Integer.valueOf(display_sure);
            display_titel = ItemData_quran.arabicArray [ges - 1];

            display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

            Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_play_arrow_black_24dp, "", pstoppenIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());

        }

        else if (intent.getAction().equals("gestoppt_all")) {


            // Redraws the list notification with a play icon and the last display_text; a tap then
            // sends "stoppen_all".
            Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_play_arrow_black_24dp, "", pstoppen_allIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());


        }

        else if (intent.getAction().equals("gestoppt_holyquran")) {

            // Holy Quran single-verse counterpart of "gestoppt"; a tap on its play icon sends
            // "stoppen_holyquran".
            display_sure = (String) extras.get("Sure");
            display_vers = (String) extras.get("Vers");

            int ges = Integer.valueOf(display_sure);
            display_titel = ItemData_quran.arabicArray [ges - 1];

            display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;

            Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_play_arrow_black_24dp, "", pstoppen_holyquranIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());

        }

        else if (intent.getAction().equals("gestoppt_all_holyquran")) {


            // Holy Quran list counterpart of "gestoppt_all". The action string checked here is
            // "gestoppt_all_holyquran", with "all" before "holyquran", so senders must use that
            // order.
            Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_play_arrow_black_24dp, "", pstoppen_holyquran_allIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());


        }

        // killbtn
        else if (intent.getAction().equals("kill")) {


            // Close button. The player is stopped only if it is playing, and a paused player is
            // left as it is. The service then sends SERVICESTOP, removes the notification and
            // stops itself, after which onDestroy releases the player.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if(mp.isPlaying() == true) mp.stop();

            playstatus = 0;
            sendBroadcast(intent_servicestop);

            notificationManager.cancel(NOTIFICATION_ID);

            stopForeground(true);
            stopSelf();
        }

        else if (intent.getAction().equals("nextvers")) {

            // Redraws the list notification after audio_play_all has moved to a new entry.
            // display_text already names that entry, and the button pauses again via
            // "stoppen_all".
            Intent notificationIntent = new Intent(this, DailyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_pause_black_24dp, "", pstoppen_allIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());

        }

        else if (intent.getAction().equals("nextvers_holyquran")) {

            // Holy Quran counterpart of "nextvers", using HolyQuranActivity and the
            // "stoppen_holyquran_all" button.
            Intent notificationIntent = new Intent(this, HolyQuranActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quran);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a Notification channel
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "My Notifications",
                        NotificationManager.IMPORTANCE_LOW
                );

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("IslamicHUB")
                    .setTicker("Playing Quran")
                    .setContentText(display_text)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent).setOngoing(true)
                    .addAction(R.drawable.ic_pause_black_24dp, "", pstoppen_holyquran_allIntent)
                    .addAction(R.drawable.ic_close_black_24dp, "", killIntentp)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));


            notificationManager.notify(NOTIFICATION_ID, b.build());
            startForeground(NOTIFICATION_ID, b.build());

        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service by
        // itself. Because of this, onStartCommand never receives a null intent from a restart.
        return Service.START_NOT_STICKY;
    }

    /**
     * Ends the service when a start action arrives while is_playing is 1. stop is called without
     * an isPlaying check, so a paused or prepared player is stopped as well; the player is
     * released later in onDestroy, which stopSelf leads to.
     */
    public void stopp_service() {
        mp.stop();
        playstatus = 0;
        is_playing = 0;
        sendBroadcast(intent_servicestop);

        stopForeground(true);
        stopSelf();
    }

    /**
     * Pauses the shared player in place, keeping its position, so that audio_play with resume 1
     * can continue it. Clearing is_playing also keeps a pending onPrepared from starting playback.
     */
    public void audio_pause() {
        mp.pause();
        mp_stopped = 1;
        is_playing = 0;
        sendBroadcast(intent_pausing);
    }

    /**
     * List variant of audio_pause. The only difference is the PAUSING_ALL broadcast, which lets
     * list screens react separately.
     */
    public void audio_pause_all() {
        mp.pause();
        mp_stopped = 1;
        is_playing = 0;
        sendBroadcast(intent_pausing_all);
    }



    /**
     * Starts the paused player again and installs a completion listener that only reports
     * FINISHED, without moving to another verse or clearing resume.
     */
    public void audio_resume() {
        sendBroadcast(intent_prepared);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playstatus = 0;
                is_playing = 0;
                sendBroadcast(intent_finished);
            }
        });
    }


    /**
     * Plays one verse. With resume 0, it builds a file name from the stored extras and loads it
     * asynchronously, or ends the service if the player is still playing. With resume 1, it only
     * continues the paused player. Its completion listeners report FINISHED and never move to
     * another verse.
     */
    public void audio_play() {
        if (resume == 0) {
            String dateiname = "";

            // These locals shadow the display_ fields, so the file is chosen straight from the
            // extras of the last start action.
            String display_sure = (String) extras.get("Sure");
            String display_vers = (String) extras.get("Vers");
            // The "Dateiname" extra is a location prefix, and the file name is appended with no
            // separator in between. The prefix must therefore already end where the file name
            // begins, for example with a slash.
            String location = (String) extras.get("Dateiname");

            // Both numbers are parsed only to choose the padding; the original strings go into the
            // name. Extras with leading zeros are therefore padded twice: Sure "02" gives "0002".
            int ges = Integer.valueOf(display_sure);
            int ges1 = Integer.valueOf(display_vers);

            // stopt den service, wenn mp gerade playt.
            if (!mp.isPlaying()) {

                // reset returns the player from any state (paused, completed, stopped or prepared)
                // to Idle, the only state in which setDataSource is allowed.
                mp.reset();

                // file name: surah and verse number, each zero-padded to three digits
                if (ges < 10) {
                    // Example: Sure "2" and Vers "7" take this branch and give "002007.mp3". Sure
                    // "18" and Vers "110" take the middle block and give "018110.mp3".
                    if (ges1 < 10) {
                        dateiname = "00" + display_sure + "00" + display_vers + ".mp3";
                    }
                    if (ges1 >= 10 && ges1 < 100) {
                        dateiname = "00" + display_sure + "0" + display_vers + ".mp3";
                    }
                    if (ges1 >= 100) {
                        dateiname = "00" + display_sure + display_vers + ".mp3";
                    }
                }
                if (ges >= 10 && ges < 100) {
                    if (ges1 < 10) {dateiname = "0" + display_sure + "00" + display_vers + ".mp3";}
                    if(ges1 >= 10 && ges1 < 100) { dateiname = "0" + display_sure + "0" + display_vers + ".mp3"; }
                    if ((ges1 >= 100)) {dateiname = "0" + display_sure + display_vers + ".mp3";}
                }
                if (ges >= 100) {
                    if (ges1 < 10) {dateiname =  display_sure + "00" + display_vers + ".mp3";}
                    if(ges1 >= 10 && ges1 < 100) { dateiname = display_sure + "0" + display_vers + ".mp3"; }
                    if ((ges1 >= 100)) {dateiname = display_sure + display_vers + ".mp3";}
                }

                // Example: a prefix ending in a slash followed by "002007.mp3" gives the full
                // path. Without a trailing separator, the name would be joined onto the last path
                // segment.
                String path = location + dateiname;

                // An exception from setDataSource or prepareAsync is only printed. playstatus is
                // still set and the listeners still attached, but since preparation never began,
                // no prepared or completion callback follows.
                try {
                    mp.setDataSource(path);

                    // prepareAsync returns at once. Loading continues in the background and ends
                    // in onPrepared.
                    mp_preparing = 1;
                    mp.prepareAsync();

                    // Sent right after the load is queued, before it can have finished.
                    sendBroadcast(intent_loading_one);


                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                playstatus = 1;
                // Registering after prepareAsync still works: the player posts its callbacks to
                // the looper of the thread that created it, here the main thread that is running
                // this method, so onPrepared cannot run before this call returns.
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {

                        // PREPARED is sent before the is_playing check, so it goes out even when a
                        // pause arrived during loading.
                        sendBroadcast(intent_prepared);

                        mp_preparing = 0;
                        // Playback starts only here, once async preparation has completed, and not
                        // when pause was tapped in the notification while the verse was loading.
                        if (is_playing == 0) return;
                        mp.start();
                        is_playing = 1;

                        mp.setScreenOnWhilePlaying(true);

                    }
                });

                // One verse ends here with no advance. No OnErrorListener is set, so a playback
                // error also ends in this listener and reports FINISHED.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        playstatus = 0;
                        is_playing = 0;

                        sendBroadcast(intent_finished);

                    }
                });

            } else {
                // Reached when a load is requested while the player is still playing. Playback
                // stops, STOPPED is broadcast, and the service ends instead of switching verses.
                mp.stop();
                playstatus = 0;
                is_playing = 0;
                sendBroadcast(intent_stopped);

                stopForeground(true);
                stopSelf();
            }
        } else {
            // resume 1 means the player holds a paused clip: start continues from the pause point,
            // and PREPARED is sent just as after a fresh load.
            if (resume == 1) {
                sendBroadcast(intent_prepared);
                mp.start();

                // Replaces the load-time listener so that finishing after a resume also clears
                // resume. The next start then loads a new file.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        playstatus = 0;
                        is_playing = 0;
                        resume = 0;

                        sendBroadcast(intent_finished);

                    }
                });

            }
        }
    }


    /**
     * Plays entry b of the serialized "inhalt" list and, through its completion listener, each
     * following entry until the list ends. resume 0 loads entry b as a new file; resume 1
     * continues the paused player and only refreshes the text, index and broadcast for entry b.
     */
    public void audio_play_all(int b)
    {

        if(resume == 0) {

            String dateiname = "";



            String location = (String) extras.get("Dateiname");
            // The list is read from the stored extras on every call, including each automatic
            // advance.
            ArrayList<ItemData_quran> inhalt = (ArrayList<ItemData_quran>) extras.getSerializable("inhalt");

            // Entry b is read here before the -1 check below, so b must be a valid index when this
            // line runs.
            String display_sure = inhalt.get(b).sure;
            String display_vers = inhalt.get(b).vers;
            // laenge is captured by the completion listener below. Example with three entries
            // starting at 0: after entry 0 ends, 0 < 2 loads entry 1; after entry 1, 1 < 2 loads
            // entry 2; after entry 2, 2 < 2 is false and FINISHED is sent.
            int laenge = inhalt.size();

            int ges = Integer.valueOf(display_sure);
            int ges1 = Integer.valueOf(display_vers);

            playingIndex = b;
            if(b == -1) b = 0;
            playingIndex = b;
            // speicherselected follows the loaded entry, so a later "stoppen_all" resumes from and
            // redraws this entry.
            speicherselected = b;

            display_text = "Sure: " + display_sure + " Verse: " + display_vers;
            // The title comes from the local display_sure, the surah of the verse now playing,
            // not from the start action's field, so it follows a list that crosses surahs.
            int geso = Integer.valueOf(display_sure);
            display_titel = ItemData_quran.arabicArray [geso - 1];

            display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;


            // NEXTVERS goes out for each handled entry once display_text names it, before its file
            // starts loading.
            sendBroadcast(intent_nextvers);

            // stopt den service, wenn mp gerade playt.
            if (!mp.isPlaying()) {

                // On an automatic advance the listener has already stopped the player, so the
                // isPlaying check above is false. reset then takes the player from Stopped back to
                // Idle for the new source.
                mp.reset();

                // file name: surah and verse number, each zero-padded to three digits
                if (ges < 10) {
                    if (ges1 < 10) {
                        dateiname = "00" + display_sure + "00" + display_vers + ".mp3";
                    }
                    if (ges1 >= 10 && ges1 < 100) {
                        dateiname = "00" + display_sure + "0" + display_vers + ".mp3";
                    }
                    if (ges1 >= 100) {
                        dateiname = "00" + display_sure + display_vers + ".mp3";
                    }
                }
                if (ges >= 10 && ges < 100) {
                    if (ges1 < 10) {dateiname = "0" + display_sure + "00" + display_vers + ".mp3";}
                    if(ges1 >= 10 && ges1 < 100) { dateiname = "0" + display_sure + "0" + display_vers + ".mp3"; }
                    if ((ges1 >= 100)) {dateiname = "0" + display_sure + display_vers + ".mp3";}
                }
                if (ges >= 100) {
                    if (ges1 < 10) {dateiname =  display_sure + "00" + display_vers + ".mp3";}
                    if(ges1 >= 10 && ges1 < 100) { dateiname = display_sure + "0" + display_vers + ".mp3"; }
                    if ((ges1 >= 100)) {dateiname = display_sure + display_vers + ".mp3";}
                }

                // Same naming as audio_play: the entry's surah and verse are each padded to three
                // digits and appended to the Dateiname prefix.
                String path = location + dateiname;

                try {
                    mp.setDataSource(path);

                    mp_preparing = 1;
                    mp.prepareAsync();


                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                playstatus = 1;

                // The list methods send LOADING here, after prepareAsync, where audio_play sends
                // LOADING_ONE.
                sendBroadcast(intent_loading);

                // Same gating as in audio_play: PREPARED is sent unconditionally, and playback
                // starts only while is_playing is 1.
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {

                        mp_preparing = 0;

                        sendBroadcast(intent_prepared);

                        if (is_playing == 0) return;
                        mp.start();
                        is_playing = 1;
                        mp.setScreenOnWhilePlaying(true);

                    }
                });

                // Each load installs a new listener on the same player, so only the listener of
                // the current entry runs. The nested audio_play_all call below replaces this
                // listener while it is still executing.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // The listener reads playingIndex, which the nested audio_play_all call
                        // updates. The fragment calls below therefore receive the new index.
                        if(playingIndex < laenge - 1) {
                            // stop moves the completed player to Stopped, and the reset in the
                            // nested call then takes it back to Idle.
                            mp.stop();

                            i++;
                            // Cleared so the nested call takes the load path, even if this entry
                            // had been resumed after a pause.
                            resume = 0;

                            audio_play_all(playingIndex + 1);
                            Quran_Fragment.call_adapter_audio_selection(playingIndex);
                            Transliteration_Fragment.call_adapter_audio_selection(playingIndex);
                            Translation_Fragment.call_adapter_audio_selection(playingIndex);
                        }

                        else {
                            // End of the list. The player stays in its completed state, and the
                            // service keeps running with its notification.
                            playstatus = 0;
                            is_playing = 0;

                            sendBroadcast(intent_finished);

                        }


                    }
                });

            } else {
                // Reached when a new entry is requested while the player still plays; the service
                // stops instead of switching entries.
                mp.stop();

                sendBroadcast(intent_stopped);
                playstatus = 0;
                is_playing = 0;


                stopForeground(true);
                stopSelf();
            }
        }
        else {
            // Resume path, reached from "stoppen_all" with speicherselected. The paused player
            // continues first, and entry b is then read only to restore the text, the index and
            // the NEXTVERS broadcast.
            if (resume == 1) {

                sendBroadcast(intent_prepared);

                mp.start();



                String location = (String) extras.get("Dateiname");
                ArrayList<ItemData_quran> inhalt = (ArrayList<ItemData_quran>) extras.getSerializable("inhalt");

                String display_sure = inhalt.get(b).sure;
                String display_vers = inhalt.get(b).vers;
                int laenge = inhalt.size();

                playingIndex = b;
                // Unlike the load path, playingIndex keeps -1 unclamped. The get(b) two lines above
                // would already have thrown for -1.
                speicherselected = b == -1 ? 0 : b;

                display_text = "Sure: " + display_sure + " Verse: " + display_vers;
                int geso = Integer.valueOf(display_sure);
                display_titel = ItemData_quran.arabicArray [geso - 1];

                display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;



                sendBroadcast(intent_nextvers);

                // Same advancing listener as the load path, except that it also clears resume at
                // the end of the list.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        if(playingIndex < laenge - 1) {

                            mp.stop();

                            i++;
                            resume = 0;

                            audio_play_all(playingIndex + 1);
                            Quran_Fragment.call_adapter_audio_selection(playingIndex);
                            Transliteration_Fragment.call_adapter_audio_selection(playingIndex);
                            Translation_Fragment.call_adapter_audio_selection(playingIndex);
                        }

                        else {
                            playstatus = 0;
                            is_playing = 0;
                            resume = 0;

                            sendBroadcast(intent_finished);
                        }
                    }
                });

            }
        }
    }

    /**
     * Holy Quran twin of audio_play_all. Loading, resuming and advancing work the same way, but it
     * sends NEXTVERS_HOLYQURAN and moves the selection in the three Holy_Quran fragments.
     */
    public void audio_play_all_quran(int b)
    {

        if(resume == 0) {

            String dateiname = "";



            String location = (String) extras.get("Dateiname");
            // Like audio_play_all, it rereads the list from the stored extras on each call and
            // each advance.
            ArrayList<ItemData_quran> inhalt = (ArrayList<ItemData_quran>) extras.getSerializable("inhalt");

            String display_sure = inhalt.get(b).sure;
            String display_vers = inhalt.get(b).vers;
            int laenge = inhalt.size();

            int ges = Integer.valueOf(display_sure);
            int ges1 = Integer.valueOf(display_vers);

            playingIndex = b;
            if(b == -1) b = 0;
            playingIndex = b;
            // Stored so that "stoppen_holyquran_all" resumes from this entry.
            speicherselected = b;

            display_text = "Sure: " + display_sure + " Verse: " + display_vers;
            // As in audio_play_all, the title uses the surah of the current entry.
            int geso = Integer.valueOf(display_sure);
            display_titel = ItemData_quran.arabicArray [geso - 1];

            display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;




            // Sent for each entry before its file is loaded, as NEXTVERS is in the other list
            // method.
            sendBroadcast(intent_nextvers_holyquran);

            // stopt den service, wenn mp gerade playt.
            if (!mp.isPlaying()) {

                // Same reset-then-load sequence and file naming as in audio_play_all.
                mp.reset();

                // file name: surah and verse number, each zero-padded to three digits
                if (ges < 10) {
                    if (ges1 < 10) {
                        dateiname = "00" + display_sure + "00" + display_vers + ".mp3";
                    }
                    if (ges1 >= 10 && ges1 < 100) {
                        dateiname = "00" + display_sure + "0" + display_vers + ".mp3";
                    }
                    if (ges1 >= 100) {
                        dateiname = "00" + display_sure + display_vers + ".mp3";
                    }
                }
                if (ges >= 10 && ges < 100) {
                    if (ges1 < 10) {dateiname = "0" + display_sure + "00" + display_vers + ".mp3";}
                    if(ges1 >= 10 && ges1 < 100) { dateiname = "0" + display_sure + "0" + display_vers + ".mp3"; }
                    if ((ges1 >= 100)) {dateiname = "0" + display_sure + display_vers + ".mp3";}
                }
                if (ges >= 100) {
                    if (ges1 < 10) {dateiname =  display_sure + "00" + display_vers + ".mp3";}
                    if(ges1 >= 10 && ges1 < 100) { dateiname = display_sure + "0" + display_vers + ".mp3"; }
                    if ((ges1 >= 100)) {dateiname = display_sure + display_vers + ".mp3";}
                }

                String path = location + dateiname;

                try {
                    mp.setDataSource(path);

                    mp_preparing = 1;
                    mp.prepareAsync();


                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                playstatus = 1;

                sendBroadcast(intent_loading);

                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {

                        mp_preparing = 0;

                        sendBroadcast(intent_prepared);

                        if (is_playing == 0) return;
                        mp.start();
                        is_playing = 1;
                        mp.setScreenOnWhilePlaying(true);

                    }
                });

                // laenge is the list size captured at this load, while playingIndex is the field
                // read at completion time. The next index therefore follows whichever entry was
                // last loaded or resumed.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        if(playingIndex < laenge - 1) {
                            mp.stop();

                            i++;
                            resume = 0;

                            // The next entry is loaded first, so that playingIndex holds the new index
                            // when the fragments are told which row to highlight.
                            audio_play_all_quran(playingIndex + 1);
                            Holy_Quran_Fragment.call_adapter_audio_selection(playingIndex);
                            Holy_Quran_Transliteration_Fragment.call_adapter_audio_selection(playingIndex);
                            Holy_Quran_Translation_Fragment.call_adapter_audio_selection(playingIndex);

                        }
                        else {
                            // Last entry done: FINISHED is sent, and the player stays completed
                            // until another action arrives.
                            playstatus = 0;
                            is_playing = 0;

                            sendBroadcast(intent_finished);
                        }



                    }
                });

            } else {
                // Same stop-and-end path as in audio_play_all.
                mp.stop();

                sendBroadcast(intent_stopped);
                playstatus = 0;
                is_playing = 0;


                stopForeground(true);
                stopSelf();
            }
        }
        else {
            // Resume branch. It continues the paused player, then restores the text, the index and
            // the NEXTVERS_HOLYQURAN broadcast for entry b.
            if (resume == 1) {

                sendBroadcast(intent_prepared);

                mp.start();



                String location = (String) extras.get("Dateiname");
                ArrayList<ItemData_quran> inhalt = (ArrayList<ItemData_quran>) extras.getSerializable("inhalt");

                String display_sure = inhalt.get(b).sure;
                String display_vers = inhalt.get(b).vers;
                int laenge = inhalt.size();

                playingIndex = b;
                speicherselected = b == -1 ? 0 : b;

                display_text = "Sure: " + display_sure + " Verse: " + display_vers;
                int geso = Integer.valueOf(display_sure);
                display_titel = ItemData_quran.arabicArray [geso - 1];

                display_text = display_titel + " - Sure:" + display_sure + " Verse:" + display_vers;


                sendBroadcast(intent_nextvers_holyquran);

                // Replaces the listener; as in audio_play_all, reaching the end of the list also
                // clears resume.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        if(playingIndex < laenge - 1) {

                            mp.stop();

                            i++;
                            resume = 0;

                            audio_play_all_quran(playingIndex + 1);
                            Holy_Quran_Fragment.call_adapter_audio_selection(playingIndex);
                            Holy_Quran_Transliteration_Fragment.call_adapter_audio_selection(playingIndex);
                            Holy_Quran_Translation_Fragment.call_adapter_audio_selection(playingIndex);
                        }
                        else {
                            playstatus = 0;
                            is_playing = 0;
                            resume = 0;

                            sendBroadcast(intent_finished);
                        }

                    }
                });

            }
        }
    }
    /**
     * stopForeground and stopSelf here are redundant after the service is destroyed. The
     * MediaPlayer is released here, so its decoder and source go with the service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        stopSelf();
        mp.release();
    }

    /**
     * Returns no binder, so bindService clients receive nothing. The service is driven only by
     * start intents and reports only through broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }
}
