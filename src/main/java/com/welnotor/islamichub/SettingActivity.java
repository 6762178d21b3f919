/*
 * Settings screen that loads the user's saved choices from the "PrefFile" shared preferences into
 * its controls and writes each change straight back as an int under one key. onCreate reads the
 * stored values, falling back to defaults derived from the device language, to set up the two
 * spinners, the Hanafi check box, the notification toggle and the language radio buttons, and then
 * attaches listeners. The spinner listeners, the dialog item handlers and the public click methods
 * each open the same preferences file, put one key and commit. Switching notifications off also
 * cancels the alarm broadcast aimed at MyReceiver. The static sprache helper returns the language
 * value using the same default that onCreate applies.
 */
package com.welnotor.islamichub;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class SettingActivity extends AppCompatActivity  {
    //----------------------------------------------------------------------------------------
    public double latitude;
    public double longitude;
    public double jd;
    public double D;
    public int day;
    public int m;
    public int y;
    public int hanafi_x;
    public double fajr_angle;
    public double isha_angle;
    /**
     * The activity itself, kept in a field so that code inside anonymous listener classes can pass
     * it to AlertDialog.Builder, where "this" would refer to the listener.
     */
    final Context context = this;
    /**
     * Reassigned each time notifications are switched off; it holds the PendingIntent that was
     * last built for cancelling the MyReceiver alarm.
     */
    private PendingIntent pendingIntent;
    private DownloadManager dm;
    /**
     * Download ID returned by DownloadManager.enqueue in download_reciter.
     */
    private long enqueue;
    private BroadcastReceiver receiverDownloadComplete;


    CheckBox hanafi;

    TextView position;
    TextView fajr;
    TextView shuruk;
    TextView duhr;
    TextView assr;
    TextView maghreb;
    TextView isha;
    TextView bearing;
    TextView cityname; //City name
    TextView tvHeading;
    RadioButton rb1;
    RadioButton rb2;

    private Spinner sp_translation_language;
    private String[] quran_translation_language;

    private Spinner quranAudio;
    private String[] quran_recitator;

    ToggleButton tg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        SharedPreferences prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Saved spinner position of the reciter; it is 0, the first array entry, when nothing has
        // been stored yet.
        int selected_recitator = prefs.getInt("quran_selector", 0);
        quranAudio = findViewById(R.id.spinner_quran);
        quran_recitator = getResources().getStringArray(R.array.quran_recitator);
        ArrayAdapter<String> adapter_recitator = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, quran_recitator);
        quranAudio.setAdapter(adapter_recitator);
        // The selection is applied before the listener is attached. Once the spinner is laid out,
        // it usually reports the current selection to the listener, which then writes that
        // position back under "quran_selector".
        quranAudio.setSelection(selected_recitator);
        quranAudio.setOnItemSelectedListener(new SpinnerItemSelectedListener_reciter());


        // Default translation index derived from the device language
        String locale = Locale.getDefault().getLanguage();
        // Each ternary replaces the value only when the language code matches, and a code can
        // match only one branch, so the result is the index for that code or 1 for every other
        // language. For example, "fr" gives 5 and "ar" stays 1.
        int defaultlanguage = 1;
        defaultlanguage = "de".equals(locale) ? 0 : defaultlanguage;
        defaultlanguage = "en".equals(locale) ? 2 : defaultlanguage;
        defaultlanguage = "es".equals(locale) ? 4 : defaultlanguage;
        defaultlanguage = "fr".equals(locale) ? 5 : defaultlanguage;
        defaultlanguage = "hi".equals(locale) ? 6 : defaultlanguage;
        defaultlanguage = "id".equals(locale) ? 7 : defaultlanguage;
        defaultlanguage = "it".equals(locale) ? 8 : defaultlanguage;
        defaultlanguage = "ku".equals(locale) ? 9 : defaultlanguage;
        defaultlanguage = "ms".equals(locale) ? 10 : defaultlanguage;
        defaultlanguage = "pt".equals(locale) ? 11 : defaultlanguage;
        defaultlanguage = "tr".equals(locale) ? 12 : defaultlanguage;
        defaultlanguage = "ug".equals(locale) ? 13 : defaultlanguage;
        defaultlanguage = "ur".equals(locale) ? 14 : defaultlanguage;

        // A stored translation index always takes precedence, and the locale-derived index is used
        // only on first run. Because the spinner reports its initial selection, that default
        // usually gets written to "quran_translation" as well.
        int selected_translation_language = prefs.getInt("quran_translation", defaultlanguage);

        sp_translation_language = findViewById(R.id.spinner_quran_translation);
        quran_translation_language = getResources().getStringArray(R.array.quran_translation);
        ArrayAdapter<String> adapter_language = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, quran_translation_language);
        sp_translation_language.setAdapter(adapter_language);
        sp_translation_language.setSelection(selected_translation_language);
        sp_translation_language.setOnItemSelectedListener(new SpinnerItemSelectedListener_language());


        tg = findViewById(R.id.togglebutton);
        rb1 = findViewById(R.id.button_english);
        rb2 = findViewById(R.id.button_german);

        hanafi = findViewById(R.id.hanafi);

        // Notifications default to on (1), and only an explicit 0 shows the toggle as off.
        int notiToggle = prefs.getInt("notification_toggle",1);
        // The "hanafi" key uses 1 for unchecked and 2 for checked, the same values the check box
        // listener below writes. A missing key reads as 1, and any value other than 1 shows the
        // box as checked.
        int Hanfi = prefs.getInt("hanafi",1);
        if (Hanfi == 1) {
            hanafi.setChecked(false);
        }
        else {
            hanafi.setChecked(true);
        }

        String loc_language = Locale.getDefault().getLanguage();
        boolean de = loc_language.equals("de");
        // German (0) is the default only when the device language is "de"; every other language
        // defaults to 1, the rb1 button.
        int standard_language = (de) ? 0 : 1;

        int Sprache = prefs.getInt("sprache",standard_language);

        if  (notiToggle == 0) {
            tg.setChecked(false);
        }
        else {
            tg.setChecked(true);
        }
        // Only the value 1 selects rb1, and any other stored value selects rb2. Both buttons are
        // set explicitly so that exactly one of them appears checked.
        if (Sprache == 1) {
            rb1.setChecked(true);
            rb2.setChecked(false);
        }
        else {
            rb1.setChecked(false);
            rb2.setChecked(true);
        }

        //------------------------------------------------------------------------------
        // Feedback Button send email to creator
        //------------------------------------------------------------------------------
        final Button FeedbackButton = findViewById(R.id.button_feedback);
        // Opens a chooser over the apps that handle ACTION_SEND, with the recipient and subject
        // already filled in.
        FeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback IslamicHub Android");
                i.setType("plain/text");
                startActivity(Intent.createChooser(i, "Send your email in:"));

            }
        });

        //------------------------------------------------------------------------------
        // Button tell a friend about the app
        //------------------------------------------------------------------------------
        final Button ShareButton = findViewById(R.id.button_share);
        ShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "As-Salam Aleikum...Check out IslamicHUB for Android");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.welnotor.islamichub");
                startActivity(Intent.createChooser(sendIntent, "Tell your friends about IslamicHUB"));

            }
        });


        //------------------------------------------------------------------------------
        // Hanfi Button
        //------------------------------------------------------------------------------
        final CheckBox chkbox = findViewById(R.id.hanafi);
        // This is the same view as the hanafi field, so the values written here are the ones
        // onCreate reads back: 2 when checked and 1 when unchecked.
        chkbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences prefs = SettingActivity.this.getSharedPreferences("PrefFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                if (chkbox.isChecked()) {
                    editor.putInt("hanafi",2);
                    // commit() writes synchronously on the UI thread and returns only after the
                    // value has been stored, so later reads of "hanafi" see the new value.
                    editor.commit();

                }
                else
                {
                    editor.putInt("hanafi",1);
                    editor.commit();
                }
            }
        });


        //------------------------------------------------------------------------------
        // Button calculation method
        //------------------------------------------------------------------------------

        Button btn_calc = findViewById(R.id.button_calcmethod);
        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list dialog's item handler receives the tapped row index, and that index is
                // stored as the method number.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this.context);

                builder.setTitle("Calculation");
                String[] calc_methods = {"Muslim World League",
                        "Islamic Society of North America (ISNA)",
                        "Egyptian General Authority of Survey",
                        "Umm al-Qura University, Makkah (Default)",
                        "University of Islamic Sciences, Karachi",
                        "Institute of Geophysics, University of Tehran",
                        };
                builder.setItems(calc_methods, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        dialog.dismiss();

                        // Write to Configuration File, calculation method
                        SharedPreferences prefs = SettingActivity.this.getSharedPreferences("PrefFile", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        // Each case stores the same number as its position, so the list order
                        // above defines the meaning of "calc_method", with 3 labelled as the
                        // default. Because the list has exactly six entries, pos is always in the
                        // range 0 to 5.
                        switch (pos) {
                            case 0:
                                editor.putInt("calc_method",0);
                                editor.commit();
                                break;
                            case 1:
                                editor.putInt("calc_method",1);
                                editor.commit();
                                break;
                            case 2:
                                editor.putInt("calc_method",2);
                                editor.commit();
                                break;
                            case 3:
                                editor.putInt("calc_method",3);
                                editor.commit();
                                break;
                            case 4:
                                editor.putInt("calc_method",4);
                                editor.commit();
                                break;
                            case 5:
                                editor.putInt("calc_method",5);
                                editor.commit();
                                break;
                        }
                    }
                });

                builder.show();
            }
        });


        //------------------------------------------------------------------------------
        // Button high latitude method
        //------------------------------------------------------------------------------

        Button btn_highlatitude = findViewById(R.id.button_highlatitude);
        btn_highlatitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this.context);

                builder.setTitle("Calculation");
                String[] high_latitude_methods = {"Middle of the Night",
                        "One-Seventh of the Night",
                        "Angle-Based Method (Default)",
                };
                // The same pattern as the calculation dialog: positions 0 to 2 are stored
                // unchanged as "high_latitude", so reordering the labels would change what the
                // stored numbers mean.
                builder.setItems(high_latitude_methods, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        dialog.dismiss();

                        // Write to Configuration File, high latitude method
                        SharedPreferences prefs = SettingActivity.this.getSharedPreferences("PrefFile", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        switch (pos) {
                            case 0:
                                editor.putInt("high_latitude",0);
                                editor.commit();
                                break;
                            case 1:
                                editor.putInt("high_latitude",1);
                                editor.commit();
                                break;
                            case 2:
                                editor.putInt("high_latitude",2);
                                editor.commit();
                                break;
                        }
                    }
                });

                builder.show();
            }
        });


        // The download button is hidden as soon as it is created, so its click handler, and with
        // it download_reciter, can run only if something makes the button visible again.
        Button btn_download = findViewById(R.id.button_audio_download);
        btn_download.setVisibility(View.GONE);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_reciter();
        }
        });
    }


    public void download_reciter() {
        // Queues a download into the app's external files directory under the "/Recitation"
        // folder, then registers a receiver that shows a toast when a download-complete broadcast
        // arrives.
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse("http://download.thinkbroadband.com/50MB.zip");
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setTitle("IslamicHUB Download");
        request.setDestinationInExternalFilesDir(this, "/Recitation", "test.zip");
        // enqueue returns right away with the download ID; the transfer itself continues in the
        // system DownloadManager outside this activity.
        enqueue = dm.enqueue(request);
        IntentFilter intentfilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiverDownload = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(SettingActivity.this, "IslamicHUB: Download finished", Toast.LENGTH_LONG).show();

            }
        };
        // A new receiver is registered on every call, and each one responds to the
        // ACTION_DOWNLOAD_COMPLETE broadcast.
        registerReceiver(receiverDownload, intentfilter);
    }


    // Button functions
    //-----------------------------------------------------------------------------------------

    public void onToggleClicked(View view) {
        // Is the toggle on?

        boolean on = ((ToggleButton) view).isChecked();
        // Switching notifications on only stores 1. Switching them off stores 0, resets
        // "service_on" and cancels the scheduled broadcast.
        SharedPreferences prefs = this.getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (on) {
            editor.putInt("notification_toggle", 1);
            editor.commit();
        } else {
            editor.putInt("notification_toggle", 0);
            editor.putInt("service_on", 0);
            editor.commit();
            // AlarmManager.cancel removes an alarm whose PendingIntent matches this one, meaning a
            // broadcast to MyReceiver with request code 0. The new object therefore only needs to
            // be equal to the one used when scheduling, not the same instance.
            pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), 0);

            AlarmManager alarmm = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmm.cancel(pendingIntent);
            // This also cancels the PendingIntent token itself, so it can no longer be fired after
            // the alarm has been removed.
            pendingIntent.cancel();
        }
    }

    public void onRadioButton1Clicked(View view) {
        // The buttons are looked up again and both are set by hand, so the two stay mutually
        // exclusive without depending on a RadioGroup.
        rb1 = findViewById(R.id.button_english);
        rb2 = findViewById(R.id.button_german);
        rb1.setChecked(true);
        rb2.setChecked(false);


        SharedPreferences prefs = this.getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores 1 for rb1, the value that onCreate and sprache treat as the rb1 choice.
        editor.putInt("sprache", 1);
        editor.commit();
    }

    public void onRadioButton2Clicked(View view) {
        rb1 = findViewById(R.id.button_english);
        rb2 = findViewById(R.id.button_german);
        rb1.setChecked(false);
        rb2.setChecked(true);


        SharedPreferences prefs = this.getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores 0 for rb2. onCreate shows rb2 for any value other than 1.
        editor.putInt("sprache", 0);
        editor.commit();
    }


    //-----------------------------------------------------------------------------------------




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The action_settings item is consumed here without any further action, and all other
            // items are passed to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the translation spinner position under "quran_translation", the same key that onCreate
     * reads together with the locale default.
     */
    private class SpinnerItemSelectedListener_language implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            SharedPreferences prefs = SettingActivity.this.getSharedPreferences("PrefFile", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The raw spinner position is stored, so the order of R.array.quran_translation must
            // match the indices used in the locale mapping in onCreate.
            editor.putInt("quran_translation", pos);
            editor.commit();

        }
        public void onNothingSelected(AdapterView<?> parent) {
            Toast.makeText(parent.getContext(), "No Quran Audio selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the reciter spinner position under "quran_selector", which onCreate uses to restore
     * the selection.
     */
    private class SpinnerItemSelectedListener_reciter implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            SharedPreferences prefs = SettingActivity.this.getSharedPreferences("PrefFile", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // As with the translation spinner, the stored value is only an index into
            // R.array.quran_recitator, so changing the order of that array changes which reciter a
            // saved value refers to.
            editor.putInt("quran_selector", pos);
            editor.commit();

        }
        public void onNothingSelected(AdapterView<?> parent) {
            Toast.makeText(parent.getContext(), "No language selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The stored "sprache" (1 English, 0 German), with the default that onCreate shows: German
     * only when the device language is "de".
     */
    static int sprache(Context context) {
        // This repeats the default rule from onCreate, so callers that run before the setting has
        // been saved get the same value the screen would display.
        int standard_language = Locale.getDefault().getLanguage().equals("de") ? 0 : 1;
        return context.getSharedPreferences("PrefFile", MODE_PRIVATE).getInt("sprache", standard_language);
    }
}
