/*
 * Shows one day's portion of verses on three swipeable pages, loaded from local SQLite databases
 * by a day counter in the "PrefFile" preferences. konfiguration advances that counter once per
 * interval, and the back and forward menu items step through earlier days. selektiert, set when a
 * fragment reports a verse, is the index shared by playback, sharing and the three parallel sql_
 * lists. Play taps hand sure, vers and the reciter's base URL to ForegroundService, whose
 * broadcasts come back through broadcastReceiver to swap menu icons; audio_play and audio_play_all
 * stream through the activity's own MediaPlayer instead. Scrolling slides the header, and sharing
 * draws the verse onto an image stored in MediaStore.
 */
package com.welnotor.islamichub;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Hosts the three verse fragments. Through toolbarinterface and selectinterface they bring the
 * toolbar back, report the chosen verse and ask for playback. The observable-scroll callbacks
 * drive the sliding header.
 */
public class DailyQuranActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, toolbarinterface, selectinterface {
    /**
     * Pager with three pages; the current item decides which fragment's list
     * onUpOrCancelMotionEvent inspects.
     */
    private ViewPager mPager;
    /**
     * Creates the fragments and keeps the scroll offset that newly created pages start with.
     */
    private NavigationAdapter mPagerAdapter;
    /**
     * Header that is translated up and down; its translationY is the only record of whether the
     * toolbar is shown.
     */
    private View mHeaderView;
    /**
     * Only its height is used, as the distance the header moves to hide the toolbar completely.
     */
    private View mToolbarView;

    /**
     * scrollY captured at the start of a drag, so the header offset follows the finger relative to
     * where the drag began; onUpOrCancelMotionEvent resets it to 0.
     */
    private int mBaseTranslationY;
    /**
     * Cleared in generate_pic, which draws into its own local bitmap of the same name.
     */
    Bitmap bitmap;

    /**
     * Created in onCreate; the receiver and menu handlers build their own intents for
     * ForegroundService rather than reusing this one.
     */
    private Intent serviceIntent;

    /**
     * Number of verses in the list now shown: main sets it from sql_quran, bearbeiten_back from
     * sql_transliteration. It is static, so it can be read without a reference to the activity.
     */
    public static int laenge_inhalt;
    /**
     * Builds the pager and tabs, logs one analytics event, then loads the day's verses through
     * main as the last step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before super.onCreate and setContentView; this enables
        // the indeterminate progress bar that the playback methods turn on later.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        serviceIntent= new Intent(this, ForegroundService.class);
       setContentView(R.layout.activity_daily_quran);
        // Keeps the display awake for as long as this window is visible, not only while audio
        // plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Initialises the Facebook SDK before facebookshare can build its login manager and share
        // dialog.
        FacebookSdk.sdkInitialize(getApplicationContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("item_id", "1");
        params.putString("content_type", "intent");
        params.putString("item_name", "Daily_Quran");
        // Fires on every onCreate, so a recreated activity is counted again.
        mFirebaseAnalytics.logEvent("daily_quran", params);

        setSupportActionBar(findViewById(R.id.dailyquran_toolbar));

        mHeaderView = findViewById(R.id.header);
        // Elevation from resources puts the header above the pages it slides over.
        ViewCompat.setElevation(mHeaderView, getResources().getDimension(R.dimen.toolbar_elevation));
        mToolbarView = findViewById(R.id.dailyquran_toolbar);

        mPagerAdapter = new NavigationAdapter(getSupportFragmentManager());


        mPager = findViewById(R.id.pager);
        // There are only three pages, so a limit of 4 keeps every page's fragment attached once it
        // has been created, and the other fragments stay alive while one page is shown.
        mPager.setOffscreenPageLimit(4);
        mPager.setAdapter(mPagerAdapter);

        SlidingTabLayout mSlidingTabLayout = findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.green_200));

        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mPager);
        // The listener goes on the tab layout, which takes over the pager's page events once
        // setViewPager has run.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A newly selected page may have a different scroll position, so the adapter's
                // stored offset is synced with the header's current state.
                propagateToolbarState(toolbarIsShown());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Position 1 maps to Quran_Fragment in createItem, so the Arabic text page opens first,
        // between the translation and transliteration pages.
        mPager.setCurrentItem(1);

        // Seeds the adapter's scroll offset before any page is swiped.
        propagateToolbarState(toolbarIsShown());
        // main fills the three verse lists and laenge_inhalt from the databases for the current
        // day.
        main();
    }

    /**
     * Called by a fragment to force the header fully back into view.
     */
    @Override
    public void toolbarscrolldown()
    {
        showToolbar();
    }

    /**
     * Reciter base URL, assigned only at the start of onOptionsItemSelected from quran_selector;
     * audio_play and audio_play_all prepend it to the padded mp3 name.
     */
    String Dateiname;

    /**
     * Stores the chosen index and the sender's id, then mirrors the selection into the other two
     * fragment classes. Id 0 updates Translation_Fragment and Transliteration_Fragment, id 1
     * Quran_Fragment and Transliteration_Fragment, and id 2 Quran_Fragment and
     * Translation_Fragment. Any other id updates none. The stored index is returned unchanged.
     */
    @Override
    public int selected (int selek, int fragment_id, int mp_start_index) {
        selektiert = selek;
                Log.d("selected","selected");
                 fragment = fragment_id;
                Log.d("fragment", Integer.toString(fragment_id));

        if(fragment == 0)
        {
            Translation_Fragment.call_adapter_select_vers(selek);
            Transliteration_Fragment.call_adapter_select_vers(selek);
        }
        if(fragment == 1)
        {
            Quran_Fragment.call_adapter_select_vers(selek);
            Transliteration_Fragment.call_adapter_select_vers(selek);
        }
        if(fragment == 2)
        {
            Quran_Fragment.call_adapter_select_vers(selek);
            Translation_Fragment.call_adapter_select_vers(selek);
        }

        return selektiert;
    }

    /**
     * Records the index without notifying any fragment, unlike selected.
     */
    @Override
    public int selected_verse (int selek) {
        selektiert = selek;

        return selektiert;
    }

     /**
      * Single player shared by audio_play and audio_play_all: its isPlaying state decides whether
      * a tap starts or stops. It is released in onDestroy.
      */
     MediaPlayer mp = new MediaPlayer();

    /**
     * 1 from the moment loading starts, and also after a pause broadcast; 0 after stop, finish or
     * a service stop.
     */
    int playstatus = 0;
    /**
     * Index into sql_quran of the verse loaded last; the completion listener of audio_play_all
     * reads it to pick the next verse.
     */
    int playingIndex;
    public int pos_selected;

    /**
     * Id of the fragment that reported the last selection; -1 until selected is first called.
     */
    public int fragment = -1;
    /**
     * -1 means no verse chosen yet; the play, play-all and share items refuse to act until a
     * fragment sets it.
     */
    public int selektiert = -1;

    /**
     * Number of days behind zaehler_quran now shown: with zaehler_quran 5 and back_i 2,
     * bearbeiten_back loads day 3.
     */
    public int back_i = 0; // counter to select days back

    /**
     * Set just before prepareAsync and cleared in onPrepared; while it is 1, the menu's play items
     * answer "Please Wait for loading" instead of starting the service.
     */
    int mp_preparing = 0; // mediaplayer is preparing
    int mp_stopped = 0; // mediaplayer was paused

    /**
     * Result of the last connectivity check made when a play item was tapped.
     */
    boolean  internet_on;

    /**
     * Plays from pos_total to the end of sql_quran, one file per verse, each completion starting
     * the next. A position of -1 is treated as 0. A tap while the player is running stops it
     * instead.
     */
    public void audio_play_all (final int pos_total) {

        // Length captured once, so the chain ends at the list size as it was when playback began.
        final int quraninhalt_lenght = sql_quran.size();
        int corrected_pos_total;
        if(pos_total == -1)
        {corrected_pos_total = 0;}
        else{ corrected_pos_total = pos_total;}
        final int pos =corrected_pos_total;

        String sure;
        String vers;
        int player_sure;
        int player_vers;

        sure = sql_quran.get(pos).sure;
        vers = sql_quran.get(pos).vers;

        // The parsed numbers only choose the zero padding; the original strings are what go into
        // the file name.
        player_sure = Integer.valueOf(sure);
        player_vers = Integer.valueOf(vers);

        // Updated before the play/stop branch, so even a stop leaves it pointing at pos.
        playingIndex = pos;

        if (!mp.isPlaying()) {

             String Dateiename = "";

            // reset returns the player to the idle state, which setDataSource needs after a
            // previous file has played or failed.
            mp.reset();

            // Pads both numbers to three digits: sure "2" with vers "255" gives "002255.mp3", sure
            // "18" with vers "7" gives "018007.mp3", and sure "114" with vers "12" gives
            // "114012.mp3".
            if (player_sure < 10) {
                if (player_vers < 10) {
                    Dateiename = "00" + sure + "00" + vers + ".mp3";
                }

                if (player_vers >= 10 && player_vers < 100) {
                    Dateiename = "00" + sure + "0" + vers + ".mp3";
                }

                if (player_vers >= 100) {
                    Dateiename = "00" + sure + vers + ".mp3";
                }
            }

            if (player_sure >= 10 && player_sure < 100) {
                if (player_vers < 10) {
                    Dateiename = "0" + sure + "00" + vers + ".mp3";
                }

                if (player_vers >= 10 && player_vers < 100) {
                    Dateiename = "0" + sure + "0" + vers + ".mp3";
                }

                if (player_vers >= 100) {
                    Dateiename = "0" + sure + vers + ".mp3";
                }
            }


            if (player_sure >= 100) {
                if (player_vers < 10) {
                    Dateiename = sure + "00" + vers + ".mp3";
                }

                if (player_vers >= 10 && player_vers < 100) {
                    Dateiename = sure + "0" + vers + ".mp3";
                }

                if (player_vers >= 100) {
                    Dateiename = sure + vers + ".mp3";
                }
            }
            Toast.makeText(getApplicationContext(), "Playing Sure: " + sure + " Verse:" + vers, Toast.LENGTH_SHORT).show();

            // Base URL of the stored reciter plus the padded name, for example Dateiname followed
            // by "018007.mp3".
            String complete_url = Dateiname + Dateiename;

            // Any exception from setDataSource or prepareAsync is logged and the method returns
            // before playstatus, the spinner or the icons change.
            try {
                mp.setDataSource(complete_url);
                mp_preparing = 1;
                mp.prepareAsync();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
                return;
            } catch (SecurityException e1) {
                e1.printStackTrace();
                return;
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }
            playstatus=1;

            setSupportProgressBarIndeterminateVisibility(true);
            // refreshIcon_all is the same MenuItem as playButton_all, so the spinner stands in for
            // its icon until onPrepared clears it.
            refreshIcon_all.setActionView( new ProgressBar(this));


            // Preparation runs asynchronously; the player starts only once this fires, which is
            // also when the spinner and mp_preparing are cleared.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp_preparing=0;
                    refreshIcon_all.setActionView(null);
                    mp.start();
                    mp.setScreenOnWhilePlaying(true);

                }
            });
            // The stop icon appears as soon as loading begins, so a second tap takes the stop
            // branch.
            playButton_all.setIcon(R.drawable.ic_stop_white_36dp);

            // Each completion advances by one verse until the verse at the captured length minus
            // one has finished.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    // With 7 verses and playingIndex 3, the check 3 < 6 holds and verse 4 is
                    // loaded; at index 6 the chain ends with "Finished".
                    if (playingIndex < quraninhalt_lenght - 1) {

                        mediaPlayer.stop();
                        // The recursive call sets playingIndex to the next position first, so the
                        // three fragments below highlight the verse that is now loading.
                        audio_play_all(playingIndex + 1);


                        Quran_Fragment.call_adapter_audio_selection(playingIndex);
                        Transliteration_Fragment.call_adapter_audio_selection(playingIndex);
                        Translation_Fragment.call_adapter_audio_selection(playingIndex);

                    } else {
                        Toast.makeText(getApplicationContext(), "Finished", Toast.LENGTH_SHORT).show();
                        playstatus=0;
                        playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                        // Rebuilds the options menu so the items are shown in their stopped state.
                        invalidateOptionsMenu();

                    }
                }
            });
        } else {
            // Stop path: both play items get their idle icons, whichever one started the audio.
            Toast.makeText(getApplicationContext(), "Stopped", Toast.LENGTH_SHORT).show();
            mp.stop();
            playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
            playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
            playstatus=0;
        }
    }

    /**
     * Loads and plays one verse at pos with the same file naming as audio_play_all, or stops the
     * player if it is already playing. pos must be a valid index into sql_quran; -1 is not
     * remapped here.
     */
    @Override
    public void audio_play (int pos) {


        String sure;
        String vers;
        int player_sure;
        int player_vers;

        sure=sql_quran.get(pos).sure;
        vers=sql_quran.get(pos).vers;

        player_sure = Integer.valueOf(sure);
        player_vers = Integer.valueOf(vers);


        if (!mp.isPlaying()) {

            String Dateiename = "";

            mp.reset();

            if (player_sure < 10) {
                if (player_vers < 10) {
                    Dateiename = "00" + sure + "00" + vers + ".mp3";
                }

                if (player_vers >= 10 && player_vers < 100) {
                    Dateiename = "00" + sure + "0" + vers + ".mp3";
                }

                if (player_vers >= 100) {
                    Dateiename = "00" + sure + vers + ".mp3";
                }
            }

            if (player_sure >= 10 && player_sure < 100) {
                if (player_vers < 10) {
                    Dateiename = "0" + sure + "00" + vers + ".mp3";
                }

                if (player_vers >= 10 && player_vers < 100) {
                    Dateiename = "0" + sure + "0" + vers + ".mp3";
                }

                if (player_vers >= 100) {
                    Dateiename = "0" + sure + vers + ".mp3";
                }
            }


            if (player_sure >= 100) {
                if (player_vers < 10) {
                    Dateiename = sure + "00" + vers + ".mp3";
                }

                if (player_vers >= 10 && player_vers < 100) {
                    Dateiename = sure + "0" + vers + ".mp3";
                }

                if (player_vers >= 100) {
                    Dateiename = sure + vers + ".mp3";
                }
            }
            Toast.makeText(getApplicationContext(), "Playing Sure: " + sure + " Verse:" + vers, Toast.LENGTH_SHORT).show();

            // Same URL scheme as in audio_play_all: reciter base URL followed by the padded
            // sure-and-vers file name.
            String complete_url = Dateiname + Dateiename;

            // On failure the method returns before the spinner and playstatus are set, so the menu
            // keeps its idle state.
            try {

                mp.setDataSource(complete_url);

                mp_preparing=1;
                mp.prepareAsync();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
                return;
            } catch (SecurityException e1) {
                e1.printStackTrace();
                return;
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }

            setSupportProgressBarIndeterminateVisibility(true);
            // refreshIcon and playButton are one MenuItem; the ProgressBar hides its icon while
            // loading.
            refreshIcon.setActionView( new ProgressBar(this));
            playstatus=1;

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    refreshIcon.setActionView(null);
                    mp_preparing=0;
                    mp.start();
                    mp.setScreenOnWhilePlaying(true);

                }
            });
            playButton.setIcon(R.drawable.ic_stop_white_36dp);

            // Single-verse mode: completion only resets the icon and status, it does not advance.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Toast.makeText(getApplicationContext(), "Finished", Toast.LENGTH_SHORT).show();
                    playstatus=0;
                    playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                    invalidateOptionsMenu();
                }
            });
        } else {
            // Stopping resets both items, since either may have started the running audio.
            Toast.makeText(getApplicationContext(), "Stopped", Toast.LENGTH_SHORT).show();
            mp.stop();
            playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
            playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
            playstatus=0;
        }


    }

    /**
     * Moves the header with the finger while dragging; settling into shown or hidden is left to
     * onUpOrCancelMotionEvent.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging) {
            int toolbarHeight = mToolbarView.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(mHeaderView);
            // The base is recorded only if the header is not fully hidden. A hidden header keeps
            // the old base (0 after the previous gesture), so with scrollY 500 the raw offset is
            // -500 and the header stays at its lowest bound.
            if (firstScroll) {
                if (-toolbarHeight < currentHeaderTranslationY) {
                    mBaseTranslationY = scrollY;
                }
            }
            // The raw offset is the negated distance scrolled since the drag began, with
            // -toolbarHeight and 0 passed as bounds. For example, a base of 100 and scrollY 130
            // give -30.
            float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);
            // Cancels any running show/hide animation, which would otherwise overwrite the
            // position set by the drag.
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewHelper.setTranslationY(mHeaderView, headerTranslationY);
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    @Override
    public void onResume()
    {

        super.onResume();

        // The receiver stays registered in the background, so the service's broadcasts still
        // keep the notification in step; an earlier set is dropped first, the last in onDestroy.
        if (receiver_registered) unregisterReceiver(broadcastReceiver);
        receiver_registered = true;
        // All nine actions go to the same receiver instance, and one unregisterReceiver call
        // removes every filter added here.
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.prepared"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.stopped"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.finished"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading_one"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing_all"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.servicestop"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers"));


    }

    /**
     * Repeats the re-registration of onResume when an already running instance receives a new
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent){

        super.onNewIntent(intent);
        if (receiver_registered) unregisterReceiver(broadcastReceiver);
        receiver_registered = true;
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.prepared"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.stopped"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.finished"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading_one"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing_all"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.servicestop"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers"));

    }

    /**
     * Becomes true on the first registration and guards each unregisterReceiver call against an
     * unregistered receiver.
     */
    boolean receiver_registered = false;

    /**
     * Turns ForegroundService broadcasts into menu icon, spinner and status changes. For pause,
     * finish and next-verse events it also sends an action back to the service.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Audio is ready: both spinners are removed so the items show their stop icons again.
            if (intent.getAction().equals(("com.welnotor.islamichub.prepared"))) {

                refreshIcon.setActionView(null);
                refreshIcon_all.setActionView(null);
                playButton.setIcon(R.drawable.ic_stop_white_36dp);
                playButton_all.setIcon(R.drawable.ic_stop_white_36dp);

            }
            else if (intent.getAction().equals(("com.welnotor.islamichub.stopped"))) {

                Toast.makeText(getApplicationContext(), "Stopped", Toast.LENGTH_SHORT).show();
                 playstatus=0;

                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();
            }
            else if (intent.getAction().equals(("com.welnotor.islamichub.pausing"))) {
                Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
                 playstatus=1;
                mp_stopped = 1 ;

                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();

                Intent serviceIntent = new Intent(DailyQuranActivity.this, ForegroundService.class);
                serviceIntent.setAction("gestoppt");
                // From Android 8 on, a service started from the background must go through
                // startForegroundService; older versions use startService.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                }
                else{
                    startService(serviceIntent);
                }
            }
            else if (intent.getAction().equals(("com.welnotor.islamichub.pausing_all"))) {
                Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
                playstatus=1;
                 mp_stopped = 1 ;

                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();

                Intent serviceIntent = new Intent(DailyQuranActivity.this, ForegroundService.class);
                serviceIntent.setAction("gestoppt_all");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                }
                else{
                    startService(serviceIntent);
                }
            }
            else if (intent.getAction().equals(("com.welnotor.islamichub.finished"))) {

                playstatus=0;

                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();
                Intent serviceIntent = new Intent(DailyQuranActivity.this, ForegroundService.class);
                serviceIntent.setAction("gestoppt");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                }
                else{
                    startService(serviceIntent);
                }
            }
            else if (intent.getAction().equals(("com.welnotor.islamichub.servicestop"))) {

                playstatus=0;
                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();
            }
            else if (intent.getAction().equals(("com.welnotor.islamichub.loading"))) {
                ProgressBar v =  new ProgressBar(DailyQuranActivity.this);
                setSupportProgressBarIndeterminateVisibility(true);
                refreshIcon_all.setActionView( v);
            }
            else if (intent.getAction().equals(("com.welnotor.islamichub.loading_one"))) {
                ProgressBar v =  new ProgressBar(DailyQuranActivity.this);
                setSupportProgressBarIndeterminateVisibility(true);
                refreshIcon.setActionView(v);
            }

            else if (intent.getAction().equals(("com.welnotor.islamichub.nextvers"))) {
                Intent serviceIntent = new Intent(DailyQuranActivity.this, ForegroundService.class);
                serviceIntent.setAction("nextvers");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                    startForegroundService(serviceIntent);
                }
                else{
                    startService(serviceIntent);
                }
            }
        }
    };

    @Override
    public void onStop()
    {
        super.onStop();
    }
    /**
     * The last registered filter set is removed here and the player released; after release, mp
     * cannot be used again.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver_registered) unregisterReceiver(broadcastReceiver);
        mp.release();
    }
    /**
     * When a gesture ends, snaps the header to fully shown or fully hidden according to the
     * direction and how far the current page's list has scrolled.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        mBaseTranslationY = 0;

        // If the page's fragment, its view or its list is not there yet, the method returns and
        // the header stays where the drag left it.
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            return;
        }

        // ObservableXxxViews have same API
        // but currently they don't have any common interfaces.
        int toolbarHeight = mToolbarView.getHeight();
        ObservableRecyclerView scrollView = view.findViewById(R.id.list);
        if (scrollView == null) {
            return;
        }
        int scrollY = scrollView.getCurrentScrollY();
        if (scrollState == ScrollState.DOWN) {
            showToolbar();
        } else if (scrollState == ScrollState.UP) {
            // With a toolbar height of 56 px, an upward scroll stopping at scrollY 120 hides the
            // toolbar, while one stopping at 40 shows it, because too little content would cover
            // the gap.
            if (toolbarHeight <= scrollY) {
                hideToolbar();
            } else {
                showToolbar();
            }
        } else {
            // Even if onScrollChanged occurs without scrollY changing, toolbar should be adjusted
            if (!toolbarIsShown() && !toolbarIsHidden()) {
                // Toolbar is moving but doesn't know which to move:
                // you can change this to hideToolbar()
                showToolbar();
            } else {
                propagateToolbarState(toolbarIsShown());
            }
        }
    }

    /**
     * May be null when the adapter has not created the fragment for the current position.
     */
    private Fragment getCurrentFragment() {
        return mPagerAdapter.getItemAt(mPager.getCurrentItem());
    }

    /**
     * Records the scroll offset matching the header state in the adapter, where newly created
     * fragments pick it up as "ARG_SCROLL_Y". It then visits every other page that already has a
     * fragment.
     */
    private void propagateToolbarState(boolean isShown) {
        int toolbarHeight = mToolbarView.getHeight();

        NavigationAdapter pa = mPagerAdapter;
        int adapterCount = pa.getCount();
        // Shown maps to 0 and hidden to the toolbar height, for example 56 when a 56 px toolbar is
        // hidden.
        int scrollY = isShown ? 0 : toolbarHeight;

        pa.setScrollY(scrollY);
        for (int i = 0; i < adapterCount; i++) {
            if (i == mPager.getCurrentItem()) {
                continue;
            }
            Fragment f = pa.getItemAt(i);
            if (f == null) {
                continue;
            }
            ObservableRecyclerView scrollView = f.getView().findViewById(R.id.list);
        }
    }

    /**
     * Exact float comparison: a header halfway through a drag counts as neither shown nor hidden.
     */
    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(mHeaderView) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mHeaderView) == -mToolbarView.getHeight();
    }

    /**
     * Animates the header to 0 over 200 ms only if it is not already there. Any running animation
     * is cancelled first, so a show and a hide never run together.
     */
    private void showToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(mHeaderView);
        if (headerTranslationY != 0) {
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
        }
        propagateToolbarState(true);
    }

    /**
     * Mirror of showToolbar: slides the header up by the full toolbar height, then stores the
     * hidden offset in the adapter.
     */
    private void hideToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(mHeaderView);
        int toolbarHeight = mToolbarView.getHeight();
        if (headerTranslationY != -toolbarHeight) {
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewPropertyAnimator.animate(mHeaderView).translationY(-toolbarHeight).setDuration(200).start();
        }
        propagateToolbarState(false);
    }


    /**
     * Advances the day counter zaehler_quran once at least one interval has passed since
     * datum_quran. It then re-arms the repeating daily-notification alarm from the new timestamp.
     */
    void konfiguration(){

        SharedPreferences prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        // Interval in milliseconds; without a stored "update_zeit" it is one day, 1000 * 60 * 60 *
        // 24 = 86,400,000.
        int mInterval = prefs.getInt("update_zeit", 1000 * 60 * 60 * 24);

            long datum_alt = 0;
            long datum_jetzt = System.currentTimeMillis();

            //Datum speichern
            prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
            // No stored date means a first run: the current time becomes the reference, so no day
            // is skipped on the first launch.
            if (prefs.getLong("datum_quran", 0) == 0) {
                //first launch of the app
                edit.putLong("datum_quran", datum_jetzt);
                edit.commit();
            }
            datum_alt = prefs.getLong("datum_quran", 0);

            // A stored counter of 0 is raised to 1, so days start at 1.
            if (prefs.getInt("zaehler_quran", 1) == 0) {
                edit.putInt("zaehler_quran", 1);
                edit.commit();
            }
            int benutzer_tag = prefs.getInt("zaehler_quran", 1);
            // For example, if datum_quran was stored 25 hours ago, 90,000,000 ms > 86,400,000 ms,
            // so the day advances; after 23 hours nothing changes.
            if((datum_jetzt - datum_alt)>mInterval) {
               // The counter stops rising once it passes 1040. At 1041 neither the counter nor
               // datum_quran moves again, but the alarm is still re-armed whenever the interval
               // has passed.
               if (benutzer_tag <=1040) {
                    edit.putInt("zaehler_quran", prefs.getInt("zaehler_quran", 1) + 1);
                    edit.commit();
                    edit.putLong("datum_quran", datum_jetzt);
                    edit.commit();
                    //set Value for hingtergrundservice to muss same value like daily quran to prevent double quran notification
                    edit.putLong("datum_service", datum_jetzt);
                    edit.commit();
                }
                //Set new Alarm Manager to prevent duble notification
                long datum_service = 0;
                // datum_service is the current time if the day was just advanced, otherwise the
                // value stored earlier.
                prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
                datum_service = prefs.getLong("datum_service", 0);
                // The first alarm fires one interval after datum_service, for example one day
                // after the moment the day counter advanced.
                long dalayTime = datum_service + mInterval;
                int notification_state = 0;
                notification_state=prefs.getInt("notification_toggle",0);

                // The alarm is set only while "notification_toggle" is 1; otherwise no new alarm
                // is scheduled here.
                if(notification_state==1) {
                    Intent intent = new Intent(DailyQuranActivity.this, MyReceiver.class);
                    // Request code 0 and the same target class yield a matching PendingIntent each
                    // time, and setRepeating with a matching PendingIntent replaces the alarm set
                    // before instead of adding one.
                    pendingIntent = PendingIntent.getBroadcast(DailyQuranActivity.this, 0, intent, 0);
                    AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, dalayTime, mInterval, pendingIntent);
                }
            }
    }

    private PendingIntent pendingIntent;

    /**
     * Translation database chosen in main; bearbeiten_back reuses it, so main must have run first.
     */
    String sql_db_name;

    String quraninhalt, koran_filename, transl_filename, meaning_filename;

   /**
    * Parallel lists: the same position refers to the same verse in the Arabic text, the
    * translation and the transliteration, and selektiert and playingIndex index all three.
    */
   public ArrayList<ItemData_quran> sql_quran = new ArrayList<ItemData_quran>();
   public ArrayList<ItemData_quran> sql_translation = new ArrayList<ItemData_quran>();
   public ArrayList<ItemData_quran> sql_transliteration= new ArrayList<ItemData_quran>();

    /**
     * Clears the lists, makes sure datum_quran exists, lets konfiguration advance the day, and
     * picks the translation database. It then loads day zaehler_quran from the three databases.
     */
    public void main(){

        sql_quran.clear();
        sql_translation.clear();
        sql_transliteration.clear();

        // Preferences
        SharedPreferences prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        // Seeds the reference date on a first run before konfiguration compares against it.
        long datum_alt=prefs.getLong("datum_quran", 0);
        long datum_jetzt=System.currentTimeMillis();

        if(datum_alt ==0)
        {
            edit.putLong("datum_quran", datum_jetzt);
            edit.commit();
        }

        // Runs before zaehler_quran is read below, so a day that has just become due is the one
        // loaded.
        konfiguration();

        // The device language only picks the default; a stored choice wins
        String lang = Locale.getDefault().getLanguage();
        int default_translation;
        // For example, a device set to "fr" gives default 5; any language not listed falls back to
        // 1.
        switch(lang) {
            case "en":
                default_translation = 2;
                break;
            case "ar":
                default_translation = 1;
                break;
            case "fr":
                default_translation = 5;
                break;
            case "it":
                default_translation = 8;
                break;
            case "de":
                default_translation = 0;
                break;
            case "id":
                default_translation = 7;
                break;
            case "ku":
                default_translation = 9;
                break;
            case "ur":
                default_translation = 14;
                break;
            case "tr":
                default_translation = 12;
                break;
            case "pt":
                default_translation = 11;
                break;
            case "hi":
                default_translation = 6;
                break;
            case "ug":
                default_translation = 13;
                break;
            case "ms":
                default_translation = 10;
                break;
            case "es":
                default_translation = 4;
                break;
            default:
                default_translation = 1;
        }
        // A stored "quran_translation" overrides the language default; the two share one
        // numbering, which is mapped to a database file below.
        int translation_select= prefs.getInt("quran_translation", default_translation);

   // Read after konfiguration, so it already includes any increment made there.
   int     benutzer_tag = prefs.getInt("zaehler_quran", 1);
        // Index 5, for example, selects "fr_hamidullah.db". An index outside 0 to 14 leaves
        // sql_db_name as it was.
        switch(translation_select) {
            case 1:
                sql_db_name = "de_aburida.db";
                break;
            case 0:
                sql_db_name = "de_bubenheim.db";
                break;
            case 2:
                sql_db_name = "en_sahih.db";
                    break;
            case 3:
                sql_db_name = "en_ahmedia.db";
                break;
            case 4:
                sql_db_name = "es_garcia.db";
                break;
            case 5:
                sql_db_name = "fr_hamidullah.db";
                break;
            case 6:
                sql_db_name = "hi_farooq.db";
                break;
            case 7:
                sql_db_name = "id_indonesian.db";
                break;
            case 8:
                sql_db_name = "it_piccardo.db";
                break;
            case 9:
                sql_db_name = "ku_asan.db";
                break;
            case 10:
                sql_db_name = "ms_basmeih.db";
                break;
            case 11:
                sql_db_name = "pt_portugese.db";
                break;
            case 12:
                sql_db_name = "tr_diyanet.db";
                break;
            case 13:
                sql_db_name = "ug_uygur.db";
                break;
            case 14:
                sql_db_name = "ur_jalandhry.db";
                break;
            default:;

        }

        // Each database is opened, queried once for the day and closed; the local references are
        // dropped afterwards.
        DatabaseAccess databaseAccess_quran = DatabaseAccess.getInstance(DailyQuranActivity.this, "quran.db", 1);
        databaseAccess_quran.open();
        sql_quran = databaseAccess_quran.get_daily_quran(benutzer_tag);
        databaseAccess_quran.close();
        databaseAccess_quran = null;

        DatabaseAccess databaseAccess_transliteration = DatabaseAccess.getInstance(DailyQuranActivity.this, "transliteration.db", 1);
        databaseAccess_transliteration.open();
        sql_transliteration = databaseAccess_transliteration.get_daily_quran(benutzer_tag);
        databaseAccess_transliteration.close();
        databaseAccess_transliteration = null;

        DatabaseAccess databaseAccess_translation = DatabaseAccess.getInstance(DailyQuranActivity.this, sql_db_name, 1);
        databaseAccess_translation.open();
        sql_translation = databaseAccess_translation.get_daily_quran(benutzer_tag);
        databaseAccess_translation.close();
        databaseAccess_translation = null;


        // Counted from sql_quran; bearbeiten_back counts sql_transliteration instead.
        laenge_inhalt = sql_quran.size();
    }

    int i =0;


    /**
     * Reloads the three lists for day zaehler_quran minus back_i and hands them to the fragments;
     * onOptionsItemSelected calls it after changing back_i.
     */
    public void bearbeiten_back(){

        sql_quran.clear();
        sql_translation.clear();
        sql_transliteration.clear();
        Log.d("back","back");
        SharedPreferences prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        long datum_alt=prefs.getLong("datum_quran", 0);
        long datum_jetzt=System.currentTimeMillis();


        // With zaehler_quran 5 and back_i 1, day 4 is loaded.
        int back = prefs.getInt("zaehler_quran", 1);
        back = back-back_i;

        if(datum_alt ==0)
        {
            edit.putLong("datum_quran", datum_jetzt);
            edit.commit();
        }

        // Initialisierungen
        konfiguration();

        DatabaseAccess databaseAccess_quran = DatabaseAccess.getInstance(DailyQuranActivity.this, "quran.db", 1);
        databaseAccess_quran.open();
        sql_quran = databaseAccess_quran.get_daily_quran(back);
        databaseAccess_quran.close();
        databaseAccess_quran = null;

        DatabaseAccess databaseAccess_transliteration = DatabaseAccess.getInstance(DailyQuranActivity.this, "transliteration.db", 1);
        databaseAccess_transliteration.open();
        sql_transliteration = databaseAccess_transliteration.get_daily_quran(back);
        databaseAccess_transliteration.close();
        databaseAccess_transliteration = null;

        // Uses the translation file chosen by the last main call.
        DatabaseAccess databaseAccess_translation = DatabaseAccess.getInstance(DailyQuranActivity.this, sql_db_name, 1);
        databaseAccess_translation.open();
        sql_translation = databaseAccess_translation.get_daily_quran(back);
        databaseAccess_translation.close();
        databaseAccess_translation = null;


        laenge_inhalt = sql_transliteration.size();

        // Each fragment receives its new list with 0 as first argument, so all three pages show
        // the same day.
        Transliteration_Fragment.call_adapter_select_back(0,sql_transliteration);
        Translation_Fragment.call_adapter_select_back(0,sql_translation);
        Quran_Fragment.call_adapter_select_back(0,sql_quran);

    }

    public String path_image;
    Bitmap temp;

    /**
     * Draws the chosen verse and its translation onto the bundled share image and stores the
     * result in MediaStore, leaving its URI string in path_image.
     */
    public void generate_pic(){

        // Arabic text with its "sure:vers" reference, a blank line, then the translation with the
        // same reference; selektiert must be valid in both sql_quran and sql_translation.
        String share_message = sql_quran.get(selektiert).inhalt + " (Al-Quran: "+ sql_quran.get(selektiert).sure + ":"+sql_quran.get(selektiert).vers +")"+
                "\n\n" +     sql_translation.get(selektiert).inhalt + " (Al-Quran: "+ sql_quran.get(selektiert).sure + ":"+sql_quran.get(selektiert).vers +")" ;

        this.bitmap = null;

        Resources resources = getResources();
        // Screen density scales the text and the margin: at density 2.0 the text is 64 px and the
        // margin 32 px.
        float scale = resources.getDisplayMetrics().density;

        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.sharephoto);

        // Some decoded bitmaps report no config; ARGB_8888 is used then so the copy below can be
        // made.
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // text color - white
        paint.setColor(Color.rgb(255, 255, 255));
        // text size in pixels
        paint.setTextSize((int) (32 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // Leaves 8 dp on each side: on a 1080 px wide image at density 2.0 the text is 1048 px
        // wide.
        int text_width = canvas.getWidth() - (int) (16 * scale);

        StaticLayout textLayout = new StaticLayout(share_message, paint,
                text_width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        int text_hight = textLayout.getHeight();
        // Centres the text block: (1080 - 1048) / 2 = 16 px from the left, and likewise vertically
        // for the layout's height. The division is integer before conversion to float.
        float textXCoordinate = (bitmap.getWidth() - text_width) / 2;
        float textYCoordinate = (bitmap.getHeight() - text_hight) / 2;

        canvas.save();
        // calculate x and y position where your text will be placed
        canvas.translate(textXCoordinate, textYCoordinate);
        textLayout.draw(canvas);
        canvas.restore();

        // insertImage returns the new content URI as a string, or null if the insert fails. Once
        // MediaStore has saved its copy, the bitmap can be recycled.
        path_image = MediaStore.Images.Media.insertImage (getContentResolver(), bitmap, "Image Description", null);
        bitmap.recycle();

    }

    /**
     * Starts a Facebook login that asks for "publish_actions", then shows the share dialog with
     * the bitmap as a photo if ShareDialog.canShow reports true for link content.
     */
    public void facebookshare(Bitmap bitmap) {
        callbackManager = CallbackManager.Factory.create();
        List permissionNeeds = Arrays.asList("publish_actions");

        loginManager = LoginManager.getInstance();
        loginManager.logInWithPublishPermissions(this, permissionNeeds);

        shareDialog = new ShareDialog(this);

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            shareDialog.show(content);
        }
    }
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    ShareDialog shareDialog;

    /**
     * Runs generate_pic directly when the write permission is already granted or not needed at run
     * time. Otherwise it only requests the permission, and generate_pic runs later from
     * onRequestPermissionsResult.
     */
    public void erlaubnis() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // no runtime permission needed before Marshmallow
            generate_pic();


        } else{
            if (this.checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{ WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
            generate_pic();
        }

    }
    /**
     * Ties the permission result to the request made in erlaubnis.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;


    /**
     * A cancelled request arrives with an empty grantResults array and takes the denial path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The image is created here, but the share dialog in onOptionsItemSelected is
                    // not shown from this path.
                    generate_pic();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "WRITE_CONTACTS Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    // Menu icons are inflated just as they were with actionbar

    MenuItem playButton;
    /**
     * Play-all item; refreshIcon_all refers to the same MenuItem.
     */
    MenuItem playButton_all;
    /**
     * Inflates the menu and caches its items for the playback code and the receiver; both use
     * these fields.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_daily_quran, menu);
        playButton = menu.findItem(R.id.play);
        playButton_all = menu.findItem(R.id.play_all);
        // refreshIcon is the same MenuItem as playButton, and refreshIcon_all the same as
        // playButton_all. A ProgressBar set with setActionView replaces the item's icon until it
        // is cleared with null.
        refreshIcon =  menu.findItem(R.id.play);
        refreshIcon_all =  menu.findItem(R.id.play_all);
        return true;
    }

    MenuItem refreshIcon;
    MenuItem refreshIcon_all;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Handles play, play-all, settings, day navigation, reciter choice and sharing. Every branch
     * falls through to the superclass call at the end except a successful service start, which
     * returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        SharedPreferences   prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
        // The reciter base URL is refreshed on every menu tap, so a choice made in the dialog
        // takes effect from the next tap on.
        int rezitator = prefs.getInt("quran_selector", 0);
        Log.d("rezi",String.valueOf(rezitator));
        // Values 0 to 11 match the order of the names in the reciter dialog; any other stored
        // value leaves Dateiname as it was.
        switch (rezitator) {
            case 0:
                Dateiname="http://www.everyayah.com/data/Abu_Bakr_Ash-Shaatree_64kbps/";
                break;
            case 1:
                Dateiname="http://www.everyayah.com/data/Alafasy_128kbps/";
                break;
            case 2:
                Dateiname="http://www.everyayah.com/data/Ghamadi_40kbps/";
                break;
            case 3:
                Dateiname="http://www.everyayah.com/data/Hudhaify_64kbps/";
                break;
            case 4:
                Dateiname="http://www.everyayah.com/data/Husary_128kbps_Mujawwad/";
                break;
            case 5:
                Dateiname="http://www.everyayah.com/data/Ahmed_Neana_128kbps/";
                break;
            case 6:
                Dateiname="http://www.everyayah.com/data/Minshawy_Murattal_128kbps/";
                break;
            case 7:
                Dateiname="http://www.everyayah.com/data/Minshawy_Mujawwad_192kbps/";
                break;
            case 8:
                Dateiname="http://www.everyayah.com/data/Abdul_Basit_Murattal_64kbps/";
                break;
            case 9:
                Dateiname="http://www.everyayah.com/data/Abdul_Basit_Mujawwad_128kbps/";
                break;
            case 10:
                Dateiname="http://www.everyayah.com/data/Abdurrahmaan_As-Sudais_64kbps/";
                break;
            case 11:
                Dateiname="http://www.everyayah.com/data/Muhammad_Jibreel_64kbps/";
                break;
        }

        // Single-verse play needs a chosen verse, a connection and no preparation in progress,
        // checked in that order; only then is the service started.
        if (id == R.id.play) {

            Bundle params = new Bundle();
            params.putString("item_id", "2");
            params.putString("content_type", "intent");
            params.putString("item_name", "Play_One_Daily_Quran");
            mFirebaseAnalytics.logEvent("play_one_quran", params);

            if(selektiert==-1)
            {
                Toast.makeText(getApplicationContext(),"Please select Verse", Toast.LENGTH_SHORT).show();
            }
            else {
                checkconnection checkinternet = new checkconnection(getApplicationContext());
                internet_on = checkinternet.checkinternet();

                if (internet_on == true) {

                    if(mp_preparing==0) {

                        Intent serviceIntent = new Intent(DailyQuranActivity.this, ForegroundService.class);
                        // "starte_service" tells the service to play one verse given by the Sure,
                        // Vers and Dateiname extras.
                        serviceIntent.setAction("starte_service");

                        String sure, vers;
                        sure = sql_quran.get(selektiert).sure;
                        vers = sql_quran.get(selektiert).vers;

                        serviceIntent.putExtra("Sure", sure);
                        serviceIntent.putExtra("Vers", vers);
                        serviceIntent.putExtra("Dateiname", Dateiname);

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            startForegroundService(serviceIntent);
                        }
                        else{
                            startService(serviceIntent);
                        }
                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Please Wait for loading", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_SHORT).show();
                }

            }
        }

        // Play-all adds the starting index, the list length and the whole sql_quran list, so the
        // service can walk the day's verses by itself.
        if (id == R.id.play_all) {

            Bundle params = new Bundle();
            params.putString("item_id", "3");
            params.putString("content_type", "intent");
            params.putString("item_name", "Play_All_Daily_Quran");
            mFirebaseAnalytics.logEvent("play_all_quran", params);

            if (selektiert==-1) {
                Toast.makeText(getApplicationContext(),"Please select Verse to start from", Toast.LENGTH_SHORT).show();
            }
            else {
                checkconnection checkinternet = new checkconnection(getApplicationContext());
                internet_on = checkinternet.checkinternet();

                if (internet_on == true) {

                    if(mp_preparing==0)
                    {
                        Intent serviceIntent = new Intent(DailyQuranActivity.this, ForegroundService.class);
                        serviceIntent.setAction("starte_play_all");

                        String sure, vers, selektiert_string, laenge_inhalt_string;
                        sure = sql_quran.get(selektiert).sure;
                        vers = sql_quran.get(selektiert).vers;

                        // Index and length are sent as strings, not ints.
                        selektiert_string = Integer.toString(selektiert);
                        laenge_inhalt_string = Integer.toString(sql_quran.size());

                        serviceIntent.putExtra("Sure", sure);
                        serviceIntent.putExtra("Vers", vers);
                        serviceIntent.putExtra("Dateiname", Dateiname);
                        serviceIntent.putExtra("laenge", laenge_inhalt_string);
                        serviceIntent.putExtra("selektiert", selektiert_string);
                        // The list is attached as a serialized extra, so the service works on its
                        // own copy of the day's verses.
                        serviceIntent.putExtra("inhalt", sql_quran);

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                            startForegroundService(serviceIntent);
                        }
                        else{
                            startService(serviceIntent);
                        }
                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Please Wait for loading", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_SHORT).show();
                }

            }
        }
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            Intent inent = new Intent(DailyQuranActivity.this, SettingActivity.class);
            startActivity(inent);
        }
        // Going back stops one day after day 1: with zaehler_quran 3, taps raise back_i to 1 and
        // then 2, and a third tap shows "Start reached".
        if (id == R.id.back) {
            int zaehler_quran = prefs.getInt("zaehler_quran", 1);
            if ((zaehler_quran-back_i)>1){
                back_i = back_i+1;
                bearbeiten_back();
            }
            else {
                Toast.makeText(getApplicationContext(), "Start reached", Toast.LENGTH_SHORT).show();

            }
        }
        // Going forward lowers back_i until it is 0, which is the current day.
        if (id == R.id.forward) {

            if (back_i >=1){
                back_i = back_i-1;
                bearbeiten_back();
            }
            else {Toast.makeText(getApplicationContext(), "Todays verses reached", Toast.LENGTH_SHORT).show();}
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_quranreciter) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String lang = Locale.getDefault().getLanguage();
          if(lang.equals("de"))
          {
              builder.setTitle("Koran Rezitator");
          }
          else{
              builder.setTitle("Quran Reciter");
          }


            // add a list
            String[] reciters = {"Al-Shatri (Default)","Al-Afasy","Ghamadi","Hudhaify","Husary(Mujawad)","Neana","Menshawy","Menshawy (Mujawad)","Abdulbasit","Abdulbasit (Mujawad)","Assudais","Muhamad Jibril"};
            builder.setItems(reciters, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences   prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    // Each case stores its own index, so the saved value is always the position
                    // tapped.
                    switch (which) {
                        case 0:
                            edit.putInt("quran_selector", 0);
                            edit.commit();
                            break;
                        case 1:
                            edit.putInt("quran_selector", 1);
                            edit.commit();
                            break;
                        case 2:
                            edit.putInt("quran_selector",2);
                            edit.commit();
                            break;
                        case 3:
                            edit.putInt("quran_selector", 3);
                            edit.commit();
                            break;
                        case 4:
                            edit.putInt("quran_selector", 4);
                            edit.commit();
                            break;
                        case 5:
                            edit.putInt("quran_selector", 5);
                            edit.commit();
                            break;
                        case 6:
                            edit.putInt("quran_selector", 6);
                            edit.commit();
                            break;
                        case 7:
                            edit.putInt("quran_selector", 7);
                            edit.commit();
                            break;
                        case 8:
                            edit.putInt("quran_selector", 8);
                            edit.commit();
                            break;
                        case 9:
                            edit.putInt("quran_selector", 9);
                            edit.commit();
                            break;
                        case 10:
                            edit.putInt("quran_selector", 10);
                            edit.commit();
                            break;
                        case 11:
                            edit.putInt("quran_selector", 11);
                            edit.commit();
                            break;
                    }

                }
            });

            // create and show the alert dialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Creates the image for the chosen verse, shows it in a dialog, and on "Share" offers it
        // to other apps through the system chooser.
        if (id == R.id.action_fbshare) {
            if(selektiert==-1)
            {
                Toast.makeText(getApplicationContext(),"Please select Verse", Toast.LENGTH_SHORT).show();
            }
            else {
                // When erlaubnis has to request the permission, it returns before path_image is
                // set; the share stops here, and onRequestPermissionsResult makes the image.
                path_image = null;
                erlaubnis();
                if (path_image == null) return true;
                AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
                LayoutInflater factory = getLayoutInflater();


                final View view = factory.inflate(R.layout.generate_image_layout, null);
                ImageView imageView = view.findViewById(R.id.image_generated);

                // path_image is a MediaStore content URI string; the same Uri feeds both the
                // preview and the share intent.
                final Uri uri = Uri.parse(path_image);
                try {
                    // If loading fails, the stack trace is logged and the dialog still opens, with
                    // an empty preview.
                    temp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    imageView.setImageBitmap(temp);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                alertadd.setTitle("Share Quran");
                alertadd.setView(view);
                alertadd.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int sumthin) {
                        dlg.dismiss();
                    }
                });
                alertadd.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int sumthin) {
                        // ACTION_SEND with the image URI as EXTRA_STREAM; the chooser lets the
                        // user pick the receiving app.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/jpeg");
                        startActivity(Intent.createChooser(shareIntent, "Share Content"));

                    }
                });
                final AlertDialog alert=alertadd.create();

                alert.show();
            }
        }

        // Items handled above also reach the superclass, which returns false for ids it does not
        // know.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always returns 0.
     */
    public int get_bookmark(){

        return 0;
    }



    /**
     * Pager adapter for three fixed pages: translation at 0, Arabic text at 1 and transliteration
     * at 2. Each new fragment gets the stored scroll offset as "ARG_SCROLL_Y".
     */
    private static class NavigationAdapter extends CacheFragmentStatePagerAdapter {
        String[] TITLES;
        /**
         * Read once when the adapter is created; changing the language afterwards does not change
         * the tab titles.
         */
        boolean isGerman = Locale.getDefault().getLanguage().equals("de");

        /**
         * Starts at 0 and is set only by propagateToolbarState, to 0 or the toolbar height.
         */
        private int mScrollY;

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setScrollY(int scrollY) {
            mScrollY = scrollY;
        }

        /**
         * Builds all three fragments on every call but returns only the one for position; the
         * other two are discarded.
         */
        @Override
        protected Fragment createItem(int position) {
            // Initialize fragments.
            // Please be sure to pass scroll position to each fragments using setArguments.


            Fragment f1 = new Quran_Fragment();
            // With the values propagateToolbarState passes (0 or a view height), this check holds
            // whenever setScrollY is used.
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f1.setArguments(args);
            }

            Fragment f0 = new Translation_Fragment();
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f0.setArguments(args);
            }

            Fragment f2 = new Transliteration_Fragment();
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f2.setArguments(args);
            }

            // Any position outside 0 to 2 gets the Quran page.
            switch (position) {
                // Note that this order will be the page order.
                case 0:
                    return f0;
                case 1:
                    return f1;
                case 2:
                    return f2;
                default:
                    return f1;
            }


        }

        /**
         * Rebuilds the title array on each call and always returns 3.
         */
        @Override
        public int getCount() {
            if(isGerman) {
                TITLES = new String[]{"\u00dcbersetzung", "Koran", "Transliteration"};
            }
            else{
                TITLES = new String[]{"Meaning", "Quran", "Transliteration"};
            }
            return TITLES.length;
        }

        /**
         * position must be 0, 1 or 2; the titles follow the page order of createItem, for example
         * "Meaning", "Quran" and "Transliteration" outside German.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if(isGerman) {
                TITLES = new String[]{"\u00dcbersetzung", "Koran", "Transliteration"};
            }
            else{
                TITLES = new String[]{"Meaning", "Quran", "Transliteration"};
            }
            return TITLES[position];
        }
    }
}
