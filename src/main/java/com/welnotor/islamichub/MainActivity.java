/*
 * Start screen. It builds a toolbar with a custom title and a RecyclerView menu of six sections.
 * It also schedules a daily repeating broadcast to MyReceiver, using timestamps kept in the
 * "PrefFile" preferences. When the installed version code is newer than the stored one, it shows a
 * one-time what's-new dialog. The options menu opens settings, feedback email, app sharing or the
 * store page, and logs a Firebase Analytics event for each of these except feedback.
 */
package com.welnotor.islamichub;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity{

    /**
     * Kept so the alarm registered in onCreate refers to one PendingIntent.
     */
    private PendingIntent pendingIntent;

    InterstitialAd mInterstitialAd;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.sdkInitialize( getApplicationContext() );

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_main);

        Toolbar toolbar;

        //Setting up toolbar
        toolbar = findViewById(R.id.main_toolbar);

        // The default title is cleared because the custom toolbar_title TextView shows the name
        // instead.
        toolbar.setTitle("");

        setSupportActionBar(toolbar);

        //Setting the path for the custom Typeface
        Typeface custom_font = Typeface.createFromAsset(
                getApplicationContext().getAssets(),
                "fonts/RobotoCondensed-Bold.ttf");

        getSupportActionBar().setIcon(R.drawable.ic_launcher);

        //Setting custom typeface for custom title view
        TextView mToolbarTitleTextView = toolbar.findViewById(R.id.toolbar_title);

        mToolbarTitleTextView.setTypeface(custom_font, Typeface.BOLD);
        mToolbarTitleTextView.setTextSize(20);
        mToolbarTitleTextView.setText(" IslamicHub");

        RecyclerView recyclerView = findViewById(R.id.list);
        // The menu always has the same six rows, so the list's size never changes with its
        // content.
        recyclerView.setHasFixedSize(true);

        String hadith_string = getResources().getString(R.string.main_menu_hadith);
        String quran_string = getResources().getString(R.string.main_menu_quran);
        String doyouknow_string = getResources().getString(R.string.main_menu_doyouknow);
        String holy_quran_string = getResources().getString(R.string.main_menu_holy_quran);
        String hadith_library_string = getResources().getString(R.string.main_menu_hadith_database);
        String prayer_string = getResources().getString(R.string.main_menu_prayer);


        // Each entry holds a heading, a drawable and a localized description. MyAdapter receives
        // them in this order, so the row order on screen follows this array.
        ItemData itemsData[] = {
                new ItemData("  DAILY HADITH", R.drawable.mountain_fajr,hadith_string),
                new ItemData("  DAILY QURAN",R.drawable.daily_quran,quran_string),
                new ItemData("  DO YOU KNOW?",R.drawable.test,doyouknow_string),
                new ItemData("  HOLY QURAN",R.drawable.holy_quran_3,holy_quran_string),
                new ItemData("  HADITH LIBRARY", R.drawable.hadith_library,hadith_library_string),
                new ItemData("  PRAYER & QIBLA", R.drawable.prayer_pic, prayer_string)};



        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.Adapter rcAdapter = new MyAdapter(this,itemsData);
        recyclerView.setAdapter(rcAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The same "PrefFile" store is reused by whatsnew() below, so keys written in either place
        // share one namespace.
        SharedPreferences pref = this.getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Service
        editor.putInt("update_zeit", 86400000);
        editor.commit();

        long datum_jetzt = System.currentTimeMillis();

        // The launch time is recorded only once, while the stored value is still the default 0.
        if (pref.getLong("datum", 0) == 0) {
            editor.putLong("datum", datum_jetzt);
            editor.commit();
        }

        long update_zeit= pref.getInt("update_zeit",86400000);

        // datum_service is also set only on the first run, so it anchors the alarm schedule to
        // that first launch time.
        if (pref.getLong("datum_service", 0) == 0) {
            editor.putLong("datum_service", datum_jetzt);
            editor.commit();
        }

        // For example, if the first launch was at time T, the first trigger is at T + 86400000. On
        // later launches the sum stays the same, because the base time is never moved here. A
        // trigger time already in the past makes AlarmManager fire at once.
        long datum_alt_service_next = pref.getLong("datum_service", 0) + update_zeit;
        // The default of 1 means notifications count as enabled until some other code stores a
        // different value.
        int notification_toggle = pref.getInt("notification_toggle", 1);

        if (notification_toggle == 1) {
            Log.e("service", "service");
            Intent alarmIntent = new Intent(MainActivity.this, MyReceiver.class);
            // Request code 0 and no flags give an equal PendingIntent on each launch, so
            // setRepeating replaces the earlier alarm instead of adding a second one.
            pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, alarmIntent, 0);
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device when the alarm
            // fires.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, datum_alt_service_next, update_zeit, pendingIntent);
            editor.putInt("service_on", 1);
            editor.commit();
        }


        // Runs last, after the list and alarm are set up, so the dialog appears over a ready
        // screen.
        whatsnew();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("617005DD334E0313F4E36A467924408A")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void whatsnew() {

        // ------- WhatsNew --------
        SharedPreferences shared_whatsnew = getSharedPreferences("PrefFile", MODE_PRIVATE);
        // The stored version code lives under the key "PrefFile" and defaults to 0, so a first
        // install always counts as newer.
        int versionWhatsNew = shared_whatsnew.getInt("PrefFile", 0);
        int versionActual = 0;

        // If the package lookup throws, versionActual stays 0 and the check below is false, so no
        // dialog is shown.
        try {
            versionActual = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }

        // show WhatsNewDialog
        if ((versionActual > versionWhatsNew)) {

            showWhatsNewDialog();

            SharedPreferences.Editor editor = shared_whatsnew.edit();
            // The version is saved right after show() returns, so the dialog is not shown again
            // even if the user never taps a button.
            editor.putInt("PrefFile", versionActual);
            editor.commit();

        }
    }

    private void showWhatsNewDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // The view is inflated without a parent because the dialog attaches it through setView.
        View dialogView = inflater.inflate(R.layout.dialog_whatsnew, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView)
                .setTitle("")
                .setPositiveButton(R.string.button_whatsnew_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        // The negative button is used for rating, not cancelling. It opens the Play Store page for
        // this package.
        dialogBuilder.setNegativeButton(R.string.button_whatsnew_rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store in its own document task, and NO_HISTORY leaves it
                // out of this app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch(ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                }

            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();

        // Each analytics branch sets ITEM_ID, CONTENT_TYPE and ITEM_NAME and then logs a named
        // event. Settings uses ITEM_ID 1, share uses 2 and rate uses 3.
        if (id == R.id.action_settings) {

            Bundle bundle_settings = new Bundle();
            bundle_settings.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
            bundle_settings.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
            bundle_settings.putString(FirebaseAnalytics.Param.ITEM_NAME, "settings");
            mFirebaseAnalytics.logEvent("settings", bundle_settings);

            Intent intent = new Intent(this, SettingActivity.class);

            startActivity(intent);

            // Only this branch returns true. The feedback, share and rate branches continue on to
            // the super call at the end.
            return true;
        }
        if (id == R.id.action_feedback) {

            // Builds an ACTION_SEND email intent and passes it through a chooser, so the user
            // picks the sending app. No analytics event is logged for it.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback IslamicHub Android");
            intent.setType("plain/text");
            startActivity(Intent.createChooser(intent, "Send your email in:"));

        }
        if (id == R.id.action_share) {

            Bundle bundle_share = new Bundle();
            bundle_share.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
            bundle_share.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
            bundle_share.putString(FirebaseAnalytics.Param.ITEM_NAME, "share_app");
            mFirebaseAnalytics.logEvent("share_app", bundle_share);

            // Shares a text message containing this app's store link through a chooser.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT,"As-Salam Aleikum...Check out IslamicHUB for Android");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.welnotor.islamichub");
            startActivity(Intent.createChooser(share, "Tell your friends about IslamicHUB"));
        }
        if(id == R.id.action_rate) {

            Bundle bundle_rate = new Bundle();
            bundle_rate.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle_rate.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
            bundle_rate.putString(FirebaseAnalytics.Param.ITEM_NAME, "rate_app");
            // The event name here is "rate", while ITEM_NAME is "rate_app".
            mFirebaseAnalytics.logEvent("rate", bundle_rate);

            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        }

        // Any item not handled above, and the three branches that do not return, are passed to the
        // superclass handler.
        return super.onOptionsItemSelected(item);
    }

}
