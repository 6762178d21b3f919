/*
 * Runs as an IntentService that announces the prayer saved in the SharedPreferences file
 * "PrefFile" and then schedules a broadcast for the next one. onHandleIntent calls startalarm,
 * which reads the saved prayer, time, city and per-prayer sound settings, copies the prayer into
 * actual_prayer, and calls location_new; that method takes the last known network or GPS position
 * and calls calculate_new. calculate_new works out the day's prayer times from the sun's position,
 * picks the prayer after actual_prayer, stores it back into the preferences and leaves the delay
 * in timetonextprayer_millis. startalarm then posts a notification for the prayer it read first
 * and sets an alarm that broadcasts to MyReceiver_pray after that delay.
 */
package com.welnotor.islamichub;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

/**
 * Also serves as its own LocationListener: location_new registers this instance for updates, and a
 * fresh fix or a newly enabled provider leads back into calculate_new through the shared fields.
 */
public class BootService_bak extends IntentService implements LocationListener{

    /**
     * Set by location_new from the provider states; the network provider is tried before GPS.
     */
    boolean gps_enabled = false;
    boolean network_enabled = false;

    private LocationManager locationManager;
    public double sunrise;
    public double nextprayer_millis;
    public String nextprayer_notification;
    private float currentDegree = 0f;
    /**
     * Degrees, written by location_new or onLocationChanged and read by calculate_new; with no fix
     * they keep their earlier values, 0 on a new instance.
     */
    public double latitude;
    public double longitude;
    /**
     * Sun depression below the horizon for Fajr and Isha in degrees, set from calc_method; a
     * method number outside 0 to 5 leaves them as they were.
     */
    public double fajr_angle;
    public double isha_angle;
    public int y;
    public int m;
    public int day;
    public double jd;
    public double D;
    /**
     * Dhuhr and the time fields after it hold local clock times in decimal hours, e.g. 13.25 for
     * 13:15; those derived from an hour angle can be NaN where the sun never reaches the needed
     * angle.
     */
    public double Dhuhr;
    public double fajrtime;
    public double maghrebtime;
    public double ishatime;
    public double assrtime;
    /**
     * Epoch milliseconds of the next alarm: the current time plus timetonextprayer_millis.
     */
    public long trigger;
    private PendingIntent pendingIntent2;
    /**
     * Per-prayer copies of the delay; a run updates only the one for the prayer it has just
     * chosen.
     */
    public long timetonextprayer_millis_fajr;
    public long timetonextprayer_millis_shuruk;
    public long timetonextprayer_millis_duhr;
    public long timetonextprayer_millis_assr;
    public long timetonextprayer_millis_maghreb;
    public long timetonextprayer_millis_isha;
    private int adjustHighLats;
    public double timetonextprayer;
    public double aktuelle_zeit;
    public double myhour;
    public double myminute;
    public String nextprayer_time;
    /**
     * Appended to the notification text; each branch of calculate_new sets it to an empty string.
     */
    public String nextprayer_time_calc;
    public String cityname_notification;
    /**
     * Name of the prayer whose time has come, taken from the "prayer" preference in startalarm;
     * calculate_new replaces it only when it is empty or a stale Isha, and uses it to choose the
     * next prayer.
     */
    public String actual_prayer;
    /**
     * Starts at -1 and changes only when calculate_new matches the saved prayer. If no location
     * provider is enabled, calculate_new never runs and startalarm sets no alarm.
     */
    public long timetonextprayer_millis =-1;
    /**
     * Sound for the current notification, chosen again in each branch of startalarm.
     */
    Uri alarmSound;
    private NotificationManager mManager;




    /**
     * The name passed to IntentService labels its worker thread.
     */
    public BootService_bak() {
        super("BootService");
    }





    /**
     * Must run first in a handled intent: it is the only place actual_prayer is loaded from the
     * preferences, and calculate_new reads it. The prayer, time and city are read before
     * location_new rewrites those keys, so the notification names the prayer now due while the
     * preferences move on to the next one.
     */
    public void startalarm(){
        SharedPreferences pref2 = getSharedPreferences("PrefFile",Context.MODE_PRIVATE);
        int fajr_athan = pref2.getInt("fajr_athan", 0);
        int shuruk_athan = pref2.getInt("shuruk_athan", 0);
        int duhr_athan = pref2.getInt("duhr_athan", 0);
        int assr_athan = pref2.getInt("assr_athan", 0);
        int maghreb_athan = pref2.getInt("maghreb_athan", 0);
        int isha_athan = pref2.getInt("isha_athan", 0);
        // An empty string here means no prayer was saved yet; calculate_new then derives the
        // current prayer from the clock.
        String actual_prayer_notification = pref2.getString("prayer", "");
        String actual_prayer_notification_start_at = pref2.getString("time", "");
        String actual_prayer_notification_city = pref2.getString("city","");
        actual_prayer = actual_prayer_notification;
        // Fills timetonextprayer_millis and nextprayer_time_calc, which the notification text and
        // the alarm below use.
        location_new();
        Intent intent = new Intent(this, salaatactivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for request code 0, updating it with this
        // intent; tapping the notification brings salaatactivity to the top instead of stacking a
        // new copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);




        // At most one of these six blocks matches, since the stored name is compared with six
        // different strings; a setting of 4 for that prayer means no notification.
        if (actual_prayer_notification.equals("Fajr") && fajr_athan != 4){

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc));
            mBuilder.setContentText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc );
            mBuilder.setContentTitle("IslamicHUB");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentIntent(pendingIntent);
            // Settings 1 to 3 pick one of three sounds bundled in this package by resource id; any
            // other value except 4 uses the default notification sound.
            if(fajr_athan==1){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820545");
            } else if(fajr_athan==2){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820546");
            } else if(fajr_athan==3){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820544");
            } else {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            // The pattern waits 500 ms, then vibrates for 1000 ms.
            mBuilder.setVibrate(new long[]{500, 1000});
            mBuilder.setSound(alarmSound);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setAutoCancel(true);
            // Id 0 is shared by all prayers, so a new notification replaces the previous one
            // instead of stacking.
            mNotificationManager.notify(0, mBuilder.build());


        }
        // Same steps as the Fajr block, with shuruk_athan choosing the sound.
        if (actual_prayer_notification.equals("Shuruk") && shuruk_athan != 4) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc ));
            mBuilder.setContentText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc);
            mBuilder.setContentTitle("IslamicHUB");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentIntent(pendingIntent);
            if(shuruk_athan==1){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820545");
            } else if(shuruk_athan==2){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820546");
            } else if(shuruk_athan==3){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820544");
            } else {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            mBuilder.setVibrate(new long[]{500, 1000});
            mBuilder.setSound(alarmSound);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setAutoCancel(true);
            mNotificationManager.notify(0, mBuilder.build());
        }
        // Same steps as the Fajr block, with duhr_athan choosing the sound.
        if (actual_prayer_notification.equals("Dhuhr") && duhr_athan != 4) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc ));
            mBuilder.setContentText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city+ " " + nextprayer_time_calc );
            mBuilder.setContentTitle("IslamicHUB");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentIntent(pendingIntent);
            if(duhr_athan==1){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820545");
            } else if(duhr_athan==2){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820546");
            } else if(duhr_athan==3){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820544");
            } else {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            mBuilder.setVibrate(new long[]{500, 1000});
            mBuilder.setSound(alarmSound);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setAutoCancel(true);
            mNotificationManager.notify(0, mBuilder.build());
        }
        // Same steps as the Fajr block, with assr_athan choosing the sound.
        if (actual_prayer_notification.equals("Assr") && assr_athan != 4) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(actual_prayer_notification + ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc));
            mBuilder.setContentText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc );
            mBuilder.setContentTitle("IslamicHUB");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentIntent(pendingIntent);
            if(assr_athan==1){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820545");
            } else if(assr_athan==2){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820546");
            } else if(assr_athan==3){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820544");
            } else {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            mBuilder.setVibrate(new long[]{500, 1000});
            mBuilder.setSound(alarmSound);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setAutoCancel(true);
            mNotificationManager.notify(0, mBuilder.build());
        }
        // Same steps as the Fajr block, with maghreb_athan choosing the sound.
        if (actual_prayer_notification.equals("Maghreb") && maghreb_athan != 4) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc ));
            mBuilder.setContentText(actual_prayer_notification + ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc);
            mBuilder.setContentTitle("IslamicHUB");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentIntent(pendingIntent);
            if(maghreb_athan==1){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820545");
            } else if(maghreb_athan==2){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820546");
            } else if(maghreb_athan==3){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820544");
            } else {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            mBuilder.setVibrate(new long[]{500, 1000});
            mBuilder.setSound(alarmSound);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setAutoCancel(true);
            mNotificationManager.notify(0, mBuilder.build());
        }
        // Same steps as the Fajr block, with isha_athan choosing the sound.
        if (actual_prayer_notification.equals("Isha") && isha_athan != 4) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(actual_prayer_notification + ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc ));
            mBuilder.setContentText(actual_prayer_notification+ ": " + actual_prayer_notification_start_at + "  " + actual_prayer_notification_city + " " + nextprayer_time_calc );
            mBuilder.setContentTitle("IslamicHUB");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentIntent(pendingIntent);
            if(isha_athan==1){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820545");
            } else if(isha_athan==2){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820546");
            } else if(isha_athan==3){
                alarmSound = Uri.parse("android.resource://com.welnotor.islamichub/2131820544");
            } else {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            mBuilder.setVibrate(new long[]{500, 1000});
            mBuilder.setSound(alarmSound);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setAutoCancel(true);
            mNotificationManager.notify(0, mBuilder.build());
        }


        // Nothing was worked out (no location provider): an alarm for about now would only start
        // this service again and again.
        if (timetonextprayer_millis < 0) {
            return;
        }
        Intent intent2 = new Intent(this, MyReceiver_pray.class);
        // Request code 0 and the same explicit intent give the same PendingIntent on every run, so
        // AlarmManager replaces any earlier alarm set here instead of adding another.
        pendingIntent2 = PendingIntent.getBroadcast(this, 0, intent2, 0);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // Example: a delay of 5,400,000 ms puts the alarm 90 minutes from now.
        trigger = System.currentTimeMillis() + timetonextprayer_millis;
        // The three version checks cover disjoint ranges, so exactly one call is made: a 10-second
        // window on API 19 to 22, a plain set below 19, and an exact alarm that also fires in Doze
        // from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, trigger, 10000, pendingIntent2);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, trigger, pendingIntent2);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pendingIntent2);
        }

        // Asks the system to end this service once the alarm is set; onHandleIntent also stops it
        // after this returns.
        BootService_bak.this.stopSelf();
    }


    @Override
    public void onLocationChanged(Location location) {
        // A real fix replaces the last known position; updates are removed first so that one fix
        // causes one recalculation. This rewrites the stored next prayer and
        // timetonextprayer_millis, but the alarm is set only in startalarm.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        locationManager.removeUpdates(this);
        calculate_new();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // Starts updates on GPS when it is on, otherwise on the network provider, and recalculates
        // at once with whatever coordinates the fields already hold.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getBaseContext(), "GPS started", Toast.LENGTH_SHORT).show();
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            calculate_new();
        } else {
            Toast.makeText(getBaseContext(), "Network location started", Toast.LENGTH_SHORT).show();
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            calculate_new();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Network is checked before GPS, so GPS is used only when network location is off. The last
     * known fix, when present, gives calculate_new a position at once; the update request lets a
     * later fix recalculate through onLocationChanged.
     */
    public void location_new () {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (network_enabled) {
            Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (loc != null) {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            calculate_new();
        } else if (gps_enabled) {
            Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc != null) {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            calculate_new();
        }
    }

    /**
     * Reads calc_method (default 3) and hanafi (default 1) from the preferences, computes the
     * day's times in decimal local hours, picks the prayer after actual_prayer and commits its
     * name, start time and city. It leaves the delay in timetonextprayer_millis for the caller; it
     * sets no alarm and posts nothing.
     */
    public void calculate_new(){

        SharedPreferences pref = getSharedPreferences("PrefFile",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        int calc_method = pref.getInt("calc_method",3);
        int hanafi = pref.getInt("hanafi",1);




        // Each method number fixes the Fajr and Isha angles in degrees; method 3 also replaces
        // Isha with a fixed interval after Maghreb further down.
        if (calc_method == 0){
            fajr_angle = 18d;
            isha_angle = 17d;
        }
        if (calc_method == 1){
            fajr_angle = 15d;
            isha_angle = 15d;
        }
        if (calc_method == 2){
            fajr_angle = 19.5d;
            isha_angle = 17.5d;
        }
        if (calc_method == 3){
            fajr_angle = 18.5d;
            isha_angle = 17d;
        }
        if (calc_method == 4){
            fajr_angle = 18d;
            isha_angle = 18d;
        }
        if (calc_method == 5){
            fajr_angle = 17.7d;
            isha_angle = 14d;
        }

        //ab hier werden die Gebetszeiten berechnet

        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, hence the +1.
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        // January and February count as months 13 and 14 of the year before.
        if (m <= 2) {
            y -= 1;
            m += 12;
        }
        // Tage seit J2000, um die Länge verschoben
        double A = Math.floor(y / 100.);
        double B = 2 - A + Math.floor(A / 4.);
        double C = Math.floor(365.25 * (y + 4716));
        double D = Math.floor(30.6001 * (m + 1));
        // These local D and jd hide the fields of the same names, which this method leaves
        // unchanged.
        double jd = B + day + C + D - 1524.5 - longitude / 360 - 2451545.0;
        // The sun's position in degrees; ra is the right ascension in hours.
        double meanAnomaly = 357.529 + 0.98560028 * jd;
        // fixangle brings the values into 0 to 360, since the mean terms grow by about 0.9856
        // degrees per day of jd.
        meanAnomaly = fixangle(meanAnomaly);
        double meanLongitude = 280.459 + 0.98564736 * jd;
        meanLongitude = fixangle(meanLongitude);
        double eclipticLongitude = meanLongitude + 1.915 * dsin(meanAnomaly) + 0.020 * dsin(2 * meanAnomaly);
        eclipticLongitude = fixangle(eclipticLongitude);
        double obliquity = 23.439 - 0.00000036 * jd;
        double declination = darcsin(dsin(obliquity) * dsin(eclipticLongitude));
        // Dividing by 15 turns degrees into hours, as the sky turns 15 degrees an hour.
        double ra = darctan2(dcos(obliquity) * dsin(eclipticLongitude), dcos(eclipticLongitude)) / 15;
        ra = fixhour(ra);
        // Zone and daylight offsets come in milliseconds; for example 3600000 + 3600000 divided by
        // 3600000 gives 2 hours.
        double time_offset_out=cal.get(Calendar.ZONE_OFFSET);
        time_offset_out += cal.get(Calendar.DST_OFFSET);
        time_offset_out /=3600000;

        // Eq is the equation of time in hours, and Dhuhr is solar noon on the local clock.
        // Example: longitude 15, offset 1 and Eq 0 give 12 + 1 - 1 - 0 = 12.0.
        double Eq = meanLongitude / 15 - ra;
        Dhuhr = 12 + time_offset_out - longitude / 15 - Eq;
        // Cosine of the hour angle at which the sun sits fajr_angle below the horizon. When its
        // absolute value is above 1 (at high latitudes in summer), acos returns NaN, and the
        // high-latitude step below checks for that.
        double cosineH = (dsin(-fajr_angle) - dsin(latitude) * dsin(declination)) / (dcos(latitude) * dcos(declination));
        double H = darccos(cosineH) / 15;
        fajrtime = Dhuhr - H;
        // -0.833 degrees is the usual altitude of the sun's top edge at sunrise and sunset, and
        // the one hour angle H2 gives both: sunrise before Dhuhr, Maghreb after.
        double cosineH2 = (dsin(-0.833) - dsin(latitude) * dsin(declination)) / (dcos(latitude) * dcos(declination));
        double H2 = darccos(cosineH2) / 15;
        sunrise = Dhuhr - H2;
        maghrebtime = Dhuhr + H2;
        double cosineH4 = (dsin(-isha_angle) - dsin(latitude) * dsin(declination)) / (dcos(latitude) * dcos(declination));
        double H4 = darccos(cosineH4) / 15;
        ishatime = Dhuhr + H4;
        // Method 3 sets Isha 1.5 hours (90 minutes) after Maghreb instead of using the Isha angle
        // for it.
        if (calc_method == 3) {
            ishatime = maghrebtime + 1.5;
        }
        // hanafi is the shadow-length factor for Asr, read from prefs with a default of 1. Asr is
        // when the shadow equals hanafi times the object plus its noon shadow.
        double A2 = (dtan(Math.abs(latitude - declination)));
        A2 = darccot(hanafi + A2);
        double Hz = darccos((dsin(A2) - dsin(latitude) * dsin(declination)) / (dcos(latitude) * dcos(declination)))/15;
        assrtime = Dhuhr + Hz;

        // Korrektur für hohe Breitengrade: Fajr und Isha über einen Anteil der Nacht begrenzen
        double nightTime = timeDiff(maghrebtime, sunrise);
        double ishaDiff = isha_angle * 0.01666666666667 * nightTime;
        double fajrDiff = fajr_angle * 0.01666666666667 * nightTime;
        // Fajr is moved when its hour angle is NaN or it falls more than fajrDiff before sunrise.
        // high_latitude (default 2) picks half the night, a seventh of it (0.14286), or the
        // angle-based share; any other value leaves fajrtime as computed, NaN included, which
        // floatToTime24 shows as "--".
        if (Double.isNaN(H) || timeDiff(fajrtime, sunrise) > fajrDiff) {
            int high_latitude = pref.getInt("high_latitude", 2);
            if (high_latitude == 0) {
                fajrtime = sunrise - nightTime * 0.5;
                Log.d("test", "1");
            } else if (high_latitude == 1) {
                fajrtime = sunrise - nightTime * 0.14286;
                Log.d("test", "2");
            } else if (high_latitude == 2) {
                fajrtime = sunrise - fajrDiff;
                Log.d("test", "3");
            }
        }
        // Isha follows the same rules after Maghreb; NaN is tested on ishatime itself, since Dhuhr
        // plus NaN is NaN.
        if (Double.isNaN(ishatime) || timeDiff(maghrebtime, ishatime) > ishaDiff) {
            int high_latitude = pref.getInt("high_latitude", 2);
            if (high_latitude == 0) {
                ishatime = maghrebtime + nightTime * 0.5;
            } else if (high_latitude == 1) {
                ishatime = maghrebtime + nightTime * 0.14286;
            } else if (high_latitude == 2) {
                ishatime = maghrebtime + ishaDiff;
            }
            // Applied again so that method 3 keeps its fixed 90 minutes even when the night limit
            // above changed Isha.
            if (calc_method == 3) {
                ishatime = maghrebtime + 1.5;
            }
        }

        cal = java.util.Calendar.getInstance();
        myhour = cal.get(Calendar.HOUR_OF_DAY);
        myminute = cal.get(Calendar.MINUTE);
        // Current time in decimal hours, to the second, so that an alarm set for a prayer finds
        // that prayer's time reached when it fires. For example, 14:30 gives 14.5.
        aktuelle_zeit = myhour + myminute / 60 + cal.get(Calendar.SECOND) / 3600.0;

        // Nothing stored yet (first run after boot), or an Isha kept past the next day's Fajr (the
        // device was off): the chain starts from the prayer that came last.
        if (actual_prayer.equals("") || actual_prayer.equals("Isha") && aktuelle_zeit >= fajrtime && aktuelle_zeit < ishatime) {
            // && binds tighter than ||, so the test above reads: nothing stored, or a stored Isha
            // while the clock lies between Fajr and Isha. The chain here, latest first, picks the
            // last prayer already begun; e.g. 16.0 with Assr at 15.5 and Maghreb at 18.2 gives
            // Assr.
            actual_prayer = aktuelle_zeit >= ishatime || aktuelle_zeit < fajrtime ? "Isha" : aktuelle_zeit >= maghrebtime ? "Maghreb"
                    : aktuelle_zeit >= assrtime ? "Assr" : aktuelle_zeit >= Dhuhr ? "Dhuhr" : aktuelle_zeit >= sunrise ? "Shuruk" : "Fajr";
        }

        // Each branch turns the hours to the following prayer into milliseconds; e.g. sunrise 6.25
        // and now 5.75 give 0.5 hours, or 1,800,000 ms.
        if (actual_prayer.equals("Fajr")){
            // A target that has already passed (the service ran late) gives no delay, so the alarm
            // fires at once and the chain catches up.
            timetonextprayer = Math.max (0, sunrise - aktuelle_zeit) * 3600000;
            timetonextprayer_millis = Math.round(timetonextprayer);
            timetonextprayer_millis_shuruk = Math.round(timetonextprayer);
            nextprayer_notification = "Shuruk";
            nextprayer_time = String.valueOf(floatToTime24(sunrise));
            nextprayer_time_calc = "";
        }
        if (actual_prayer.equals ("Shuruk")) {
            timetonextprayer = Math.max (0, Dhuhr - aktuelle_zeit) * 3600000;
            timetonextprayer_millis = Math.round(timetonextprayer);
            timetonextprayer_millis_duhr = Math.round(timetonextprayer);
            nextprayer_notification = "Dhuhr";
            nextprayer_time = String.valueOf(floatToTime24(Dhuhr));
            nextprayer_time_calc = "";
        }
        if (actual_prayer.equals ("Dhuhr")) {
            timetonextprayer = Math.max (0, assrtime - aktuelle_zeit) * 3600000;
            timetonextprayer_millis = Math.round(timetonextprayer);
            timetonextprayer_millis_assr = Math.round(timetonextprayer);
            nextprayer_notification = "Assr";
            nextprayer_time = String.valueOf(floatToTime24(assrtime));
            nextprayer_time_calc = "";
        }
        if (actual_prayer.equals ("Assr")) {
            timetonextprayer = Math.max (0, maghrebtime - aktuelle_zeit) * 3600000;
            timetonextprayer_millis = Math.round(timetonextprayer);
            timetonextprayer_millis_maghreb = Math.round(timetonextprayer);
            nextprayer_notification = "Maghreb";
            nextprayer_time = String.valueOf(floatToTime24(maghrebtime));
            nextprayer_time_calc = "";
        }
        if (actual_prayer.equals ("Maghreb")) {
            timetonextprayer = Math.max (0, ishatime - aktuelle_zeit) * 3600000;
            timetonextprayer_millis = Math.round(timetonextprayer);
            timetonextprayer_millis_isha = Math.round(timetonextprayer);
            nextprayer_notification = "Isha";
            nextprayer_time = String.valueOf(floatToTime24(ishatime));
            nextprayer_time_calc = "";
        }
        // After Isha the next Fajr falls tomorrow, so 24 hours are added and today's fajrtime
        // stands for tomorrow's; e.g. now 22.0 and Fajr 4.5 give 6.5 hours, or 23,400,000 ms.
        if (actual_prayer.equals ("Isha")&&aktuelle_zeit>=ishatime) {
            timetonextprayer = Math.abs (24-aktuelle_zeit+fajrtime) * 3600000;
            timetonextprayer_millis = Math.round(timetonextprayer);
            timetonextprayer_millis_fajr = Math.round(timetonextprayer);
            nextprayer_notification = "Fajr";
            nextprayer_time = String.valueOf(floatToTime24(fajrtime));
            nextprayer_time_calc = "";
        }

        // Before Fajr the same night's Isha still counts, and the wait runs simply to today's
        // Fajr.
        if (actual_prayer.equals ("Isha")&&aktuelle_zeit<fajrtime) {
            timetonextprayer = Math.abs (fajrtime-aktuelle_zeit) * 3600000;
            timetonextprayer_millis = Math.round(timetonextprayer);
            timetonextprayer_millis_fajr = Math.round(timetonextprayer);
            nextprayer_notification = "Fajr";
            nextprayer_time = String.valueOf(floatToTime24(fajrtime));
            nextprayer_time_calc = "";
        }


        //Notifikation speichern


        editor.putString("prayer", nextprayer_notification);
        editor.putString("time", nextprayer_time);
        editor.putString("city", cityname_notification);
        editor.commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The updates requested in location_new stop with the service, fix or no fix.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }




    /**
     * Example: -30 gives -30 - 360·floor(-0.083) = 330, and 725 gives 5.
     */
    private double fixangle(double a) {
        a = a - 360 * (Math.floor(a / 360.0));
        a = a < 0 ? a + 360 : a;
        return a;
    }

    /**
     * Example: 25.5 gives 1.5 and -1 gives 23, so times past midnight wrap into 0 to 24.
     */
    private double fixhour(double a) {
        a = a - 24.0 * (Math.floor(a / 24.0));
        a = a < 0 ? a + 24 : a;
        return a;
    }

    private double DegreesToRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    private double radiansToDegrees(double alpha) {
        return alpha * 180 / Math.PI;
    }

    private double dsin(double d) {
        return (Math.sin(DegreesToRadians(d)));
    }

    private double dcos(double d) {
        return (Math.cos(DegreesToRadians(d)));
    }

    private double dtan(double d) {
        return (Math.tan(DegreesToRadians(d)));
    }

    private double darcsin(double x) {
        return radiansToDegrees(Math.asin(x));
    }

    private double darccos(double x) {
        return radiansToDegrees(Math.acos(x));
    }

    private double darctan(double y) {
        return radiansToDegrees(Math.atan(y));
    }

    private double darctan2(double y, double x) {
        return radiansToDegrees(Math.atan2(y, x));
    }

    /**
     * atan2(1, x) keeps the result between 0 and 180 degrees for any x, and x = 0 gives 90 without
     * a division by zero.
     */
    private double darccot(double x) {
        return radiansToDegrees(Math.atan2(1, x));
    }

    /**
     * Adds half a minute so that flooring rounds to the nearest minute: 13.999 becomes 14.0073,
     * shown as 14:00. Minutes below 10 get a leading zero, hours do not: 7.05 gives 7:03. NaN
     * gives "--".
     */
    public String floatToTime24(double time) {
        String result = null;
        if (Double.isNaN(time)) {
            return "--";
        }
        time = fixhour(time + 0.5 / 60 );
        int hours = (int) Math.floor(time);
        double minutes = Math.floor((time - hours) * 60);

        if ((hours >= 0 && hours <= 9) && (minutes >= 0 && minutes <= 9)) {
            result = hours + ":" + "0" + Math.round(minutes);
        } else if ((hours >= 0 && hours <= 9)) {
            result = hours + ":" + Math.round(minutes);
        } else if ((minutes >= 0 && minutes <= 9)) {
            result = hours + ":" + "0" + Math.round(minutes);
        } else {
            result = ((hours) + ":" + Math.round(minutes));
        }
        return result;
    }

    /**
     * Same rounding as floatToTime24, with am or pm taken from the 24-hour value; (hours + 11) %
     * 12 + 1 maps 0 to 12, 13 to 1 and 12 to 12, so 0.5 gives 12:30 am.
     */
    public String floatToTime12(double time, boolean noSuffix) {
        if (Double.isNaN(time)) {
            return "--";
        }
        time = fixhour(time + 0.5 / 60);
        int hours = (int) Math.floor(time);
        double minutes = Math.floor((time - hours) * 60);
        String suffix = hours >= 12 ? "pm" : "am";
        hours = (hours + 12 - 1) % 12 + 1;
        String result = null;
        if ((hours >= 0 && hours <= 9) && (minutes >= 0 && minutes <= 9)) {
            result = hours + ":" + "0" + Math.round(minutes);
        } else if ((hours >= 0 && hours <= 9)) {
            result = hours + ":" + Math.round(minutes);
        } else if ((minutes >= 0 && minutes <= 9)) {
            result = hours + ":" + "0" + Math.round(minutes);
        } else {
            result = ((hours) + ":" + Math.round(minutes));
        }
        return noSuffix ? result : result + " " + suffix;
    }

    /**
     * Share of the night for an angle in degrees, e.g. 18 gives 0.3; calculate_new writes the same
     * factor inline as 0.01666666666667.
     */
    private double nightPortion(double angle) {
        return angle / 60;
    }

    /**
     * Hours forward from time1 to time2, wrapping past midnight: 19.5 to 5.5 gives 10.
     */
    private double timeDiff(double time1, double time2) {
        return fixhour(time2 - time1);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time; the intent's contents are not
     * read.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        startalarm();
        // Stops this service by its class once the alarm work is done.
        Intent intentservice = new Intent(this, BootService_bak.class);
        stopService(intentservice);
    }

}
