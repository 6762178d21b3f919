/*
 * Shows one sura in three swipeable pages (translation, Arabic text, transliteration), loaded by
 * main() from three databases into verse lists that the menu actions index by the selected
 * position. Toolbar menu actions log an analytics event and then start a foreground service for
 * single-verse or continuous recitation, save a bookmark to the PrefFile preferences, pick a
 * reciter, open settings, or draw the selected verse onto an image and share it. A broadcast
 * receiver turns the service's status broadcasts into menu icon and spinner changes, and sends
 * pause, finish and next-verse events back to the service. Scroll callbacks slide a header holding
 * the toolbar up and down, and selected() stores the selected verse index (selektiert, -1 for
 * none) and pushes it to the other pages. onCreateOptionsMenu must run before the receiver or the
 * local audio_play methods touch the menu items they update.
 */
package com.welnotor.islamichub;

import android.Manifest;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HolyQuranActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, toolbarinterface, selectinterface {
    private View mHeaderView;
    private View mToolbarView;
    private ViewPager mPager;
    private NavigationAdapter mPagerAdapter;
    /**
     * ScrollY at which the current drag started moving the header; onScrollChanged measures the
     * header offset from it and onUpOrCancelMotionEvent resets it to 0 when the finger lifts.
     */
    private int mBaseTranslationY;
    private GoogleApiClient client;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * 1-based sura number from the selected_sure extra; it is read before main() and the title
     * lookup in onCreate, and stays 0 when the extra is absent.
     */
    public int sel_sure;
    public int sel_vers;
    /**
     * Value of the from_bookmark_button extra, 0 when absent; only handed out through
     * get_bookmark.
     */
    public int from_bookmark;
    // Schreibe die Daten aus allen Verse-Listen in eine ArrayList für alle Übersetzungen!
    public ArrayList<ItemData_quran> sql_quran = new ArrayList<ItemData_quran>();
    /**
     * Refilled by main() like sql_quran; generate_pic reads this list at the same index as
     * sql_quran, so the code treats the lists as parallel by position.
     */
    public ArrayList<ItemData_quran> sql_translation = new ArrayList<ItemData_quran>();
    /**
     * Filled by main() from transliteration.db for the same sura.
     */
    public ArrayList<ItemData_quran> sql_transliteration = new ArrayList<ItemData_quran>();

    Bitmap temp;
    MenuItem savebookmarkButton;
    /**
     * Position of the selected verse in sql_quran, or -1 when none is selected; play, play all,
     * bookmark, share, onBackPressed and onPause each check for -1 before indexing the lists.
     */
    public int selektiert = -1;
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    ShareDialog shareDialog;
    /**
     * Code of the page that reported the last selection, -1 until selected() runs; selected()
     * notifies every page class except Holy_Quran_Fragment for 0, the translation page for 1 and
     * the transliteration page for 2, an order that differs from the pager positions in
     * createItem.
     */
    public int fragment=-1;
    /**
     * Base URL of the chosen reciter, set at the top of every onOptionsItemSelected call from the
     * quran_selector preference and null before the first one; verse file names are appended to
     * it.
     */
    String Dateiname;
    int counter=0;
    /**
     * Request code passed to requestPermissions in erlaubnis and matched in
     * onRequestPermissionsResult to tie the answer to the storage request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    int schalter = 0;
    MenuItem playButton_all;
    MenuItem refreshIcon;
    MenuItem refreshIcon_all;
    /**
     * 1 from just before prepareAsync until onPrepared in the local audio_play paths; the play
     * menu actions refuse to start the service while it is 1.
     */
    int mp_preparing = 0;
    int mp_stopped = 0;
    Bitmap bitmap;
    /**
     * Player used by audio_play and audio_play_all; onPause stops and resets it, and onDestroy
     * releases it, after which it cannot be used again.
     */
    MediaPlayer mp = new MediaPlayer();
    /**
     * 1 while playback is running or paused, 0 once stopped or finished; written by the play
     * methods and the receiver.
     */
    int playstatus = 0;
    MenuItem playButton;
    /**
     * Verse count of the loaded sura, set at the end of main() and shown in the toolbar by
     * onCreate; static, so every instance of this activity shares it.
     */
    public static int laenge_inhalt;
    String meaning_filename;
    String sql_db_name;
    String transl_filename;
    String koran_filename;
    public int pos_selected;
    /**
     * Content URI string of the last generated share image, or null when none was made; the share
     * action resets it before generating.
     */
    public String path_image;
    boolean internet_on;
    InterstitialAd mInterstitialAd;
    /**
     * Index into sql_quran of the verse audio_play_all is playing; the completion listener
     * advances it.
     */
    int currentIndex;
    private Intent serviceIntent;
    private PendingIntent pendingIntent;
    /**
     * Shows the toolbar on request through showToolbar, which also resets the scroll offset that
     * new pages start with.
     */
    @Override
    public void toolbarscrolldown() {
        showToolbar();
    }
    // Bookmark//
    public int get_bookmark(){
        // 0 when the from_bookmark_button extra was absent.
        return from_bookmark;
    }

    /**
     * Sets up the window, registers the service receiver, reads the sura and verse from the
     * starting intent, builds the three-page pager and loads the verse lists; main() must run
     * before the verse count is written into the toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView; this one
        // lets the play methods and the receiver show the indeterminate progress spinner.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);
        serviceIntent = new Intent(HolyQuranActivity.this, ForegroundService.class);
        // One receiver is registered with ten single-action filters; field initializers run at
        // construction, so broadcastReceiver already exists here even though it is declared at the
        // end of the class.
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.prepared"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.stopped"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.finished"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading_one"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing_all"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.servicestop"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers_holyquran"));
        setContentView(R.layout.activity_holy_quran);
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Initializes the Facebook SDK before facebookshare can build its login and share dialog.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Logs one holy_quran event each time this screen is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Holy_Quran");
        mFirebaseAnalytics.logEvent("holy_quran", bundle);

        // Get value from previous Activity //
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 for any key missing from the extras, so a partial bundle leaves those
        // fields at 0.
        if (extras != null) {
            sel_sure = extras.getInt("selected_sure");
            sel_vers = extras.getInt("selected_vers");
            from_bookmark = extras.getInt("from_bookmark_button");
        }
        // Logs the verse number at error level under the tag selected_vers.
        Log.e("selected_vers",Integer.toString(sel_vers));

        mHeaderView = findViewById(R.id.header);
        // Gives the header the toolbar elevation, so it draws with a shadow above the pages it
        // slides over.
        ViewCompat.setElevation(mHeaderView, getResources().getDimension(R.dimen.toolbar_elevation));
        mToolbarView = findViewById(R.id.holyquran_toolbar);

        Toolbar toolbar = findViewById(R.id.holyquran_toolbar);
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.sure_name);
        // nameArray is 0-based while sel_sure is 1-based: sura 1 reads index 0; with sel_sure
        // still 0 the index is -1 and the lookup throws.
        title.setText(ItemData_quran.nameArray[sel_sure -1]);

        // The adapter creates pages on demand through createItem and passes them the toolbar
        // offset stored by propagateToolbarState.
        mPagerAdapter = new NavigationAdapter(getSupportFragmentManager());
        mPager = findViewById(R.id.pager);
        // With three pages and a limit of 4 on each side, every page stays alive while the user
        // swipes, so none is recreated.
        mPager.setOffscreenPageLimit(4);
        mPager.setAdapter(mPagerAdapter);

        // Bind the tabs to the ViewPager
        SlidingTabLayout tabs = findViewById(R.id.sliding_tabs);



        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.green_200));
        tabs.setDistributeEvenly(true);

        tabs.setViewPager(mPager);
        // Opens on page 1, the Arabic text, which sits between the translation at 0 and the
        // transliteration at 2.
        mPager.setCurrentItem(1);
        // Only page selection is handled: it re-sends the current toolbar state through
        // propagateToolbarState.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                propagateToolbarState(toolbarIsShown());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sends the initial state before any scrolling, so pages created later start with the
        // matching offset.
        propagateToolbarState(toolbarIsShown());

        // Loads the three verse lists for sel_sure synchronously on the main thread;
        // laenge_inhalt, read two lines below, is only valid after this call.
        main();
        TextView ayat_anzahl = toolbar.findViewById(R.id.anzahl_ayat);
        // For example, a sura with 7 rows in quran.db shows "7 Ayat".
        ayat_anzahl.setText(Integer.toString(laenge_inhalt) + " Ayat");


        // The client is connected in onStart and disconnected in onStop, bracketing the App
        // Indexing view action.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
    /**
     * Stores the selected position and page code, then tells two of the three page classes to
     * select the same position, so the pages show one selection; a code outside 0 to 2 only
     * updates the fields.
     */
    @Override
    public int selected(int selektiert, int fragment, int pos_selected) {
        this.selektiert = selektiert;
        Log.d("selected","selected");
        this.fragment = fragment;
        Log.d("fragment",Integer.toString(fragment));
        if(this.fragment==0){
            Holy_Quran_Translation_Fragment.call_adapter_select_vers(selektiert);
            Holy_Quran_Transliteration_Fragment.call_adapter_select_vers(selektiert);

        }
        if(this.fragment==1){
            Holy_Quran_Fragment.call_adapter_select_vers(selektiert);
            Holy_Quran_Transliteration_Fragment.call_adapter_select_vers(selektiert);
        }
        if(this.fragment==2){
            Holy_Quran_Fragment.call_adapter_select_vers(selektiert);
            Holy_Quran_Translation_Fragment.call_adapter_select_vers(selektiert);
        }

        // Returns the stored index, the same value that was passed in.
        return this.selektiert;
    }

    /**
     * Returns the stored selection; the argument is not read.
     */
    @Override
    public int selected_verse(int selektiert) {
        return this.selektiert;
    }

    /**
     * Plays sql_quran from index i onward through the local player: when nothing is playing it
     * builds the verse file URL, prepares asynchronously and chains to the next verse on
     * completion; during playback the same call stops instead.
     */
    public void audio_play_all(int i) {
        int laenge = sql_quran.size();
        // -1, meaning no selection, starts from the first verse.
        if(i==-1){
            i=0;
        }

        String sure = sql_quran.get(i).sure;
        String vers = sql_quran.get(i).vers;
        // Integer.valueOf throws NumberFormatException when the sura or verse string is not a
        // decimal number.
        int pSure = Integer.valueOf(sure);
        int pVers = Integer.valueOf(vers);
        String audio_url="";
        currentIndex = i;
        // Doubles as a toggle: a call during playback takes the else branch below and stops.
        if(!mp.isPlaying()){
                // reset returns the player to the idle state, so setDataSource is allowed after an
                // earlier stop or completion.
                mp.reset();
                // Zero-padded file name: three digits for the sura, three for the verse
                if(pSure < 10) {
                    if (pVers < 10) {
                                audio_url = "00" + sure  + "00" + vers  + ".mp3";
                    }
                    // Example: sura "2", verse "15" gives "00" + "2" + "0" + "15" = "002015.mp3".
                    if (pVers >= 10 && pVers < 100) {
                                audio_url = "00" + sure  + "0" + vers  + ".mp3";
                    }
                    if ( pVers >= 100) {
                                audio_url = "00" + sure  + vers  + ".mp3";
                    }
                }
                if(pSure >= 10 && pSure < 100) {
                    if (pVers < 10) {
                                audio_url = "0" + sure  + "00" + vers  + ".mp3";
                    }
                    if (pVers >= 10 && pVers < 100) {
                                audio_url = "0" + sure  + "0" + vers  + ".mp3";
                    }
                    if ( pVers >= 100) {
                                audio_url = "0" + sure  + vers  + ".mp3";
                    }
                }
                if(pSure >= 100) {
                    if (pVers < 10) {
                                // Example: sura "114", verse "6" gives "114006.mp3".
                                audio_url = sure + "00" + vers  + ".mp3";
                    }
                    if (pVers >= 10 && pVers < 100) {
                                audio_url = sure + "0" + vers  + ".mp3";
                    }
                    if ( pVers >= 100) {
                                audio_url = sure + vers  + ".mp3";
                    }
                }

            Toast.makeText(getApplicationContext(), "Playing Sure: " + sure + " Verse:" + vers, Toast.LENGTH_SHORT).show();
            // Joins the reciter base URL with the file name; Dateiname is whatever
            // onOptionsItemSelected last set.
            String complete_url = Dateiname+audio_url;
            try {
                mp.setDataSource(complete_url);
                mp_preparing = 1;
                mp.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (SecurityException e) {
                e.printStackTrace();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            {
                // Reached only when prepareAsync was accepted; marks playback as running.
                playstatus = 1;
                setSupportProgressBarIndeterminateVisibility(true);
                // refreshIcon_all is the same menu item as playButton_all (see
                // onCreateOptionsMenu), so the spinner stands in for the play-all icon until
                // onPrepared clears it.
                refreshIcon_all.setActionView(new ProgressBar(HolyQuranActivity.this));


                // The listeners are attached after prepareAsync; the player posts its events
                // through the looper of the main thread it was created on, so onPrepared cannot
                // run before this method returns.
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        refreshIcon_all.setActionView(null);
                        mp_preparing = 0;
                        mp.start();
                        mp.setScreenOnWhilePlaying(true);


                    }

                });
                playButton_all.setIcon(R.drawable.ic_stop_white_36dp);
                // Each call sets fresh listeners on the same player, so the chain continues with
                // the next verse's call.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Continues while a verse follows: with 7 verses, index 5 advances to 6,
                        // and index 6 ends the sequence.
                        if (currentIndex < laenge - 1) {
                            // stop moves the completed player to the stopped state; the recursive
                            // call then sees isPlaying false, resets it and loads the next file.
                            mp.stop();
                            currentIndex++;
                            audio_play_all(currentIndex);
                            // All three pages get the new index so their highlight follows the
                            // verse being loaded.
                            Holy_Quran_Fragment.call_adapter_audio_selection(currentIndex);
                            Holy_Quran_Transliteration_Fragment.call_adapter_audio_selection(currentIndex);
                            Holy_Quran_Translation_Fragment.call_adapter_audio_selection(currentIndex);

                        } else {
                            // After the last verse the play-all icon returns, and
                            // invalidateOptionsMenu makes onCreateOptionsMenu run again and
                            // reassign the menu item fields.
                            Toast.makeText(getApplicationContext(), "Finished", Toast.LENGTH_SHORT).show();
                            playstatus = 0;
                            playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                            invalidateOptionsMenu();
                        }
                    }
                });
            }
        } else{
            // Stop branch: the player is left stopped, and the next play call resets it before
            // loading.
            Toast.makeText(getApplicationContext(), "Stopped", Toast.LENGTH_SHORT).show();
            mp.stop();
            playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
            playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
            playstatus = 0;
        }
    }

    /**
     * Single-verse form of audio_play_all with the same file naming, toggle and error handling;
     * its completion only restores the icons and advances nothing.
     */
    @Override
    public void audio_play(int i) {

        String sure = sql_quran.get(i).sure;
        String vers = sql_quran.get(i).vers;
        int pSure = Integer.valueOf(sure);
        int pVers = Integer.valueOf(vers);
        String audio_url="";
        if (!mp.isPlaying()) {
            mp.reset();
            if(pSure < 10) {
                if (pVers < 10) {
                    audio_url = "00" + sure + "00" + vers + ".mp3";
                }
                if (pVers >= 10 && pVers < 100) {
                    audio_url = "00" + sure + "0" + vers + ".mp3";
                }
                if ( pVers >= 100) {
                    audio_url = "00" + sure + vers + ".mp3";
                }
            }
            if(pSure >= 10 && pSure < 100) {
                if (pVers < 10) {
                    audio_url = "0" + sure + "00" + vers + ".mp3";
                }
                if (pVers >= 10 && pVers < 100) {
                    audio_url = "0" + sure + "0" + vers + ".mp3";
                }
                if ( pVers >= 100) {
                    audio_url = "0" + sure + vers + ".mp3";
                }
            }
            if(pSure >= 100) {
                if (pVers < 10) {
                            audio_url = sure + "00" + vers  + ".mp3";
                }
                if (pVers >= 10 && pVers < 100) {
                            audio_url = sure + "0" + vers + ".mp3";
                }
                if ( pVers >= 100) {
                            audio_url = sure + vers  + ".mp3";
                }
            }
            Toast.makeText(getApplicationContext(), "Playing Sure: " + sure + " Verse:" + vers, Toast.LENGTH_SHORT).show();

            String complete_url = Dateiname+audio_url;
            try {
                mp.setDataSource(complete_url);
                mp_preparing = 1;
                mp.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (SecurityException e) {
                e.printStackTrace();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            {
                setSupportProgressBarIndeterminateVisibility(true);
                // refreshIcon and playButton are the same menu item, so the spinner stands in for
                // the play icon until onPrepared removes it.
                refreshIcon.setActionView(new ProgressBar(HolyQuranActivity.this));
                playstatus = 1;
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        refreshIcon.setActionView(null);
                        mp_preparing = 0;
                        mp.start();
                        mp.setScreenOnWhilePlaying(true);

                    }

                });

                playButton.setIcon(R.drawable.ic_stop_white_36dp);
                // Playback ends after this one verse.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Toast.makeText(getApplicationContext(), "Finished", Toast.LENGTH_SHORT).show();
                        playstatus = 0;
                        playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                        invalidateOptionsMenu();


                    }
                });

            }
        } else {
            // Both play icons are reset because one local player serves either mode.
            Toast.makeText(getApplicationContext(), "Stopped", Toast.LENGTH_SHORT).show();
            mp.stop();
            playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
            playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
            playstatus = 0;
        }

    }

    /**
     * Saves the sura and verse at position i as the bookmark, parsed from their strings; each
     * commit writes synchronously, so a verse that fails to parse leaves the sura already saved.
     */
    public void save_bookmark(int i) {
        String sure = sql_quran.get(i).sure;
        String vers = sql_quran.get(i).vers;

        // PrefFile is the same private preferences file that holds the reciter and translation
        // choices.
        SharedPreferences wmbPreference= this.getSharedPreferences("PrefFile", MODE_PRIVATE);
        SharedPreferences.Editor editor= wmbPreference.edit();
        editor.putInt("sure_bookmark",Integer.parseInt(sure));
        editor.commit();
        editor.putInt("vers_bookmark",Integer.parseInt(vers));
        editor.commit();

        Toast.makeText(getApplicationContext(), "Sure " + sure + " Verse " + vers + " set as bookmark", Toast.LENGTH_SHORT).show();
    }


    /**
     * While dragging, slides the header by the distance scrolled since the drag began, within the
     * range from -toolbarHeight (hidden) to 0 (shown) that toolbarIsShown and toolbarIsHidden
     * test.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Translate overlay and image
        if (dragging) {

            int toolbarHeight = mToolbarView.getHeight();
            final float currentHeaderTranslationY = ViewHelper.getTranslationY(mHeaderView);
            // On the first event of a drag the start point is recorded, but only if the header is
            // not fully hidden, so a drag from the hidden state keeps the older base.
            if (firstScroll) {
                if (-toolbarHeight < currentHeaderTranslationY) {
                    mBaseTranslationY = scrollY;
                }
            }

            // Example with a 56-pixel toolbar and base 100: scrollY 130 gives a raw offset of -30,
            // passed with the bounds -56 and 0.
            float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);

            // Cancels a running show or hide animation so it does not overwrite the position the
            // finger sets.
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewHelper.setTranslationY(mHeaderView, headerTranslationY);
        }
    }
    /**
     * Finishes through super first, then saves the selected verse as the last-read position, or
     * shows the save_bookmark_failed message when nothing is selected.
     */
    @Override
    public void onBackPressed() {


        super.onBackPressed();
        if(selektiert==-1){
            Toast.makeText(getApplicationContext(),R.string.save_bookmark_failed, Toast.LENGTH_SHORT).show();
        }else {
            String sure = sql_quran.get(selektiert).sure;
            String vers = sql_quran.get(selektiert).vers;


            // Uses the same _last keys as onPause, which also runs on the way out, so both write
            // the same values.
            SharedPreferences wmbPreference = this.getSharedPreferences("PrefFile", MODE_PRIVATE);
            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putInt("sure_bookmark_last", Integer.parseInt(sure));
            editor.commit();
            editor.putInt("vers_bookmark_last", Integer.parseInt(vers));
            editor.commit();

            Toast.makeText(getApplicationContext(), R.string.save_bookmark_last, Toast.LENGTH_SHORT).show();

        }


    }
    /**
     * Stops local playback whenever the activity leaves the foreground and stores the selected
     * verse under the _last keys; with no selection nothing is written and no message appears.
     */
    @Override
    public void onPause() {
        super.onPause();
        // stop then reset leaves the player idle, ready for setDataSource on the next play.
        mp.stop();
        mp.reset();
        if (selektiert != -1) {
            String sure = sql_quran.get(selektiert).sure;
            String vers = sql_quran.get(selektiert).vers;

            SharedPreferences wmbPreference = this.getSharedPreferences("PrefFile", MODE_PRIVATE);
            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putInt("sure_bookmark_last", Integer.parseInt(sure));
            editor.commit();
            editor.putInt("vers_bookmark_last", Integer.parseInt(vers));
            editor.commit();

            Toast.makeText(getApplicationContext(), R.string.save_bookmark_last, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Nothing happens on touch down; onScrollChanged records the drag start itself.
     */
    @Override
    public void onDownMotionEvent() {
    }

    /**
     * When a touch ends, settles the header fully open or closed by the scroll direction and how
     * far the current page's list has scrolled.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        mBaseTranslationY = 0;

        // Returns early while the current page has no fragment, view or list.
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            return;
        }

        int toolbarHeight = mToolbarView.getHeight();
        final ObservableRecyclerView scrollView = view.findViewById(R.id.list);
        if (scrollView == null) {
            return;
        }
        int scrollY = scrollView.getCurrentScrollY();
        // Scrolling down always reveals the toolbar.
        if (scrollState == ScrollState.DOWN) {
            showToolbar();
        } else if (scrollState == ScrollState.UP) {
            // Scrolling up hides it only once the list has moved at least one toolbar height: with
            // a 56-pixel toolbar, scrollY 40 shows it and scrollY 56 hides it.
            if (toolbarHeight <= scrollY) {
                hideToolbar();
            } else {
                showToolbar();
            }
        } else {
            // For any other state, a header already fully shown or hidden only has its state
            // re-sent.
            if (!toolbarIsShown() && !toolbarIsHidden()) {
                // Toolbar is halfway between shown and hidden: show it
                showToolbar();
            } else {
                propagateToolbarState(toolbarIsShown());
            }
        }
    }

    /**
     * Can return null when the adapter holds no fragment for the current position; callers check
     * for it.
     */
    private Fragment getCurrentFragment() {
        return mPagerAdapter.getItemAt(mPager.getCurrentItem());
    }

    /**
     * Stores 0 (shown) or the toolbar height (hidden) in the adapter, which createItem hands to
     * pages made afterwards as ARG_SCROLL_Y; existing pages other than the current one are looked
     * up in the loop.
     */
    private void propagateToolbarState(boolean isShown) {
        int toolbarHeight = mToolbarView.getHeight();

        // Set scrollY for the fragments that are not created yet
        mPagerAdapter.setScrollY(isShown ? 0 : toolbarHeight);

        // Set scrollY for the active fragments
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            // Skip current item
            if (i == mPager.getCurrentItem()) {
                continue;
            }

            // Skip destroyed or not created item
            Fragment f = mPagerAdapter.getItemAt(i);
            if (f == null) {
                continue;
            }

            ObservableRecyclerView scrollView = f.getView().findViewById(R.id.list);
        }
    }

    /**
     * Exact float comparison: only the resting positions 0 and -height count, so a mid-animation
     * offset is neither shown nor hidden.
     */
    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(mHeaderView) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mHeaderView) == -mToolbarView.getHeight();
    }

    /**
     * Animates the header to 0 over 200 ms only when it is not already there, cancelling a running
     * animation first, and reports the shown state in either case.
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
     * Mirror of showToolbar, moving the header to -toolbarHeight and reporting the hidden state.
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
     * Reloads the Arabic text, transliteration and translation of sel_sure, picking the
     * translation database from the quran_translation preference or, when unset, from the device
     * language, then sets laenge_inhalt.
     */
    public void main() {
        sql_quran.clear();
        sql_translation.clear();
        sql_transliteration.clear();
        SharedPreferences wmbPreference= this.getSharedPreferences("PrefFile", MODE_PRIVATE);
        String language =  Locale.getDefault().getLanguage();
        // Default when quran_translation is unset: de gives 0, en 2, es 4, fr 5, hi 6, id 7, it 8,
        // ku 9, ms 10, pt 11, tr 12, ug 13, ur 14 and any other language 1, so ja loads
        // de_aburida.db; 3 comes only from a stored choice, and a stored value outside 0 to 14
        // leaves sql_db_name unchanged.
        switch (wmbPreference.getInt("quran_translation",!language.equals("de") ? language.equals("en") ? 2:language.equals("es")? 4 : language.equals("fr") ? 5:
                language.equals("hi")? 6: language.equals("id")? 7: language.equals("it")? 8: language.equals("ku")? 9: language.equals("ms")? 10: language.equals("pt")? 11:
                        language.equals("tr")? 12 : language.equals("ug")? 13 : language.equals("ur")? 14: 1: 0)) {
            case 0: sql_db_name ="de_bubenheim.db";
                break;
            case 1: sql_db_name ="de_aburida.db";
                break;
            case 2: sql_db_name="en_sahih.db";
                break;
            case 3: sql_db_name="en_ahmedia.db";
                break;
            case 4: sql_db_name="es_garcia.db";
                break;
            case 5: sql_db_name="fr_hamidullah.db";
                break;
            case 6: sql_db_name="hi_farooq.db";
                break;
            case 7: sql_db_name="id_indonesian.db";
                break;
            case 8: sql_db_name="it_piccardo.db";
                break;
            case 9: sql_db_name="ku_asan.db";
                break;
            case 10: sql_db_name="ms_basmeih.db";
                break;
            case 11: sql_db_name="pt_portugese.db";
                break;
            case 12: sql_db_name="tr_diyanet.db";
                break;
            case 13: sql_db_name="ug_uygur.db";
                break;
            case 14: sql_db_name="ur_jalandhry.db";
                break;
        }

        // Hole Daten für Sura Verse
        DatabaseAccess quran = DatabaseAccess.getInstance(this,"quran.db",1);
        // Each database is opened, queried for the sura with getQuotes and closed before the next
        // one is opened.
        quran.open();
        sql_quran = quran.getQuotes(sel_sure);
        quran.close();

        // Hole Daten für Transliteration
        DatabaseAccess transliteration = DatabaseAccess.getInstance(this,"transliteration.db",1);
        transliteration.open();
        sql_transliteration = transliteration.getQuotes(sel_sure);
        transliteration.close();


        // Hole Daten für Übersetzung
        DatabaseAccess holyquran = DatabaseAccess.getInstance(this,sql_db_name,1);
        holyquran.open();
        sql_translation = holyquran.getQuotes(sel_sure);
        holyquran.close();

        // Counts the Arabic verses only.
        laenge_inhalt = sql_quran.size();
    }

    /**
     * Pager adapter for the three pages; it keeps the toolbar offset that new pages start with.
     */
    private static class NavigationAdapter extends CacheFragmentStatePagerAdapter {

        /**
         * Read once when the adapter is built, so a later language change only reaches a new
         * adapter.
         */
        boolean isGerman = Locale.getDefault().getLanguage().equals("de");
        String[] TITLES;

        /**
         * 0 when the toolbar is shown, the toolbar height when hidden; set only through
         * setScrollY.
         */
        private int mScrollY;

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setScrollY(int scrollY) {
            mScrollY = scrollY;
        }

        /**
         * Builds all three page fragments with the same ARG_SCROLL_Y argument and returns the one
         * for the position: 0 translation, 2 transliteration, any other the Arabic text.
         */
        @Override
        protected Fragment createItem(int position) {
            Fragment f = new Holy_Quran_Fragment();
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f.setArguments(args);
            }

            Fragment translation = new Holy_Quran_Translation_Fragment();
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                translation.setArguments(args);
            }


            Fragment transliteration = new Holy_Quran_Transliteration_Fragment();
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                transliteration.setArguments(args);
            }

            // The two fragments not returned are dropped.
            switch (position) {
                case 0:
                    return translation;
                case 2:
                    return transliteration;
                default:
                    return f;
            }
        }

        /**
         * TITLES is rebuilt on every call; the count is always 3.
         */
        @Override
        public int getCount() {

            if(isGerman){
                TITLES = new String[]{"Übersetzung","Koran","Transliteration"};
            }else{
                TITLES = new String[]{"Meaning","Quran","Transliteration"};
            }

            return TITLES.length;
        }



        @Override
        public CharSequence getPageTitle(int position) {
            if(isGerman){
                TITLES = new String[]{"Übersetzung","Koran","Transliteration"};
            }else{
                TITLES = new String[]{"Meaning","Quran","Transliteration"};
            }
            // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }
    }

    /**
     * Keeps the menu items that the play methods and the receiver change; these fields stay null
     * until this runs, and invalidateOptionsMenu makes it run again with new items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_holy_quran, menu);
        playButton = menu.findItem(R.id.play);
        playButton_all = menu.findItem(R.id.play_all);
        savebookmarkButton = menu.findItem(R.id.add_bookmark);
        // refreshIcon aliases playButton and refreshIcon_all aliases playButton_all: the spinner
        // action view and the play icon live on one item.
        refreshIcon = menu.findItem(R.id.play);
        refreshIcon_all = menu.findItem(R.id.play_all);
        return true;
    }

    /**
     * Refreshes the reciter URL, then handles the item; the play actions return true once the
     * service is started, and every other path falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        SharedPreferences wmbPreference= this.getSharedPreferences("PrefFile", MODE_PRIVATE);
        // quran_selector is the reciter index written by the reciter dialog below; 0 when never
        // set.
        int rezi = wmbPreference.getInt("quran_selector", 0);
        Log.d("rezi",String.valueOf(rezi));
        // Index i maps to the i-th entry of the reciters array in the dialog; a value outside 0 to
        // 11 keeps the previous Dateiname.
        switch (rezi){
            case 0: Dateiname = "http://www.everyayah.com/data/Abu_Bakr_Ash-Shaatree_64kbps/"; break;
            case 1: Dateiname = "http://www.everyayah.com/data/Alafasy_128kbps/"; break;
            case 2: Dateiname = "http://www.everyayah.com/data/Ghamadi_40kbps/"; break;
            case 3: Dateiname = "http://www.everyayah.com/data/Hudhaify_64kbps/"; break;
            case 4: Dateiname = "http://www.everyayah.com/data/Husary_128kbps_Mujawwad/"; break;
            case 5: Dateiname = "http://www.everyayah.com/data/Ahmed_Neana_128kbps/"; break;
            case 6: Dateiname = "http://www.everyayah.com/data/Minshawy_Murattal_128kbps/"; break;
            case 7: Dateiname = "http://www.everyayah.com/data/Minshawy_Mujawwad_192kbps/"; break;
            case 8: Dateiname = "http://www.everyayah.com/data/Abdul_Basit_Murattal_64kbps/"; break;
            case 9: Dateiname = "http://www.everyayah.com/data/Abdul_Basit_Mujawwad_128kbps/"; break;
            case 10: Dateiname = "http://www.everyayah.com/data/Abdurrahmaan_As-Sudais_64kbps/"; break;
            case 11: Dateiname = "http://www.everyayah.com/data/Muhammad_Jibreel_64kbps/"; break;
            default:break;
        }


        // Single-verse playback goes to the foreground service, not to audio_play.
        if (id == R.id.play) {

            // Play, play all, bookmark and reciter each log an event with their own item id, 2 to
            // 5, before any check, so refused taps are counted too.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Play_One_Holy_Quran");
            mFirebaseAnalytics.logEvent("play_one_holy_quran", bundle);

            // Refused without a selection, without a connection, or while mp_preparing is 1; each
            // refusal shows a toast and falls through.
            if (selektiert == -1) {
                Toast.makeText(getApplicationContext(), "Please select Verse", Toast.LENGTH_SHORT).show();

            } else {
                checkconnection checkconnection = new checkconnection(getApplicationContext());
                internet_on = checkconnection.checkinternet();
                if (internet_on == true) {

                    if(mp_preparing==0) {

                        // The service gets the sura and verse strings and the reciter base URL as
                        // extras under the action starte_service_quran.
                        Intent iMyService = new Intent(HolyQuranActivity.this, ForegroundService.class);
                        iMyService.setAction("starte_service_quran");
                        String sure = sql_quran.get(selektiert).sure;
                        String vers = sql_quran.get(selektiert).vers;
                        iMyService.putExtra("Sure", sure);
                        iMyService.putExtra("Vers", vers);
                        iMyService.putExtra("Dateiname", Dateiname);
                        // On VERSION_CODES.O and later a service started from here must use
                        // startForegroundService and then call startForeground promptly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(iMyService);
                        } else {
                            startService(iMyService);
                        }
                        // Returning true marks the item handled and skips the remaining checks and
                        // super.
                        return true;

                    } else{
                        Toast.makeText(getApplicationContext(),"Please Wait for loading", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_SHORT).show();
                }
            }

        }
        // Continuous playback from the selected verse, also handed to the service.
        if (id == R.id.play_all) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Play_All_Holy_Quran");
            mFirebaseAnalytics.logEvent("play_all_holy_quran", bundle);

            if (selektiert== -1) {
                Toast.makeText(getApplicationContext(), "Please select Verse to start from", Toast.LENGTH_SHORT).show();

            } else {
                checkconnection checkconnection = new checkconnection(getApplicationContext());
                internet_on = checkconnection.checkinternet();
                if (internet_on == true) {

                    if(mp_preparing==0) {
                        Intent iMyService = new Intent(HolyQuranActivity.this, ForegroundService.class);
                        iMyService.setAction("starte_play_all_quran");
                        String sure = sql_quran.get(selektiert).sure;
                        String vers = sql_quran.get(selektiert).vers;
                        // selektiert and laenge travel as strings, e.g. "4" and "7" for the fifth
                        // of seven verses.
                        String sel = Integer.toString(selektiert);
                        String laenge = Integer.toString(sql_quran.size());
                        iMyService.putExtra("Sure", sure);
                        iMyService.putExtra("Vers", vers);
                        iMyService.putExtra("Dateiname", Dateiname);
                        iMyService.putExtra("laenge", laenge);
                        iMyService.putExtra("selektiert", sel);
                        // The whole verse list goes through putExtra's Serializable overload, so
                        // every ItemData_quran in it must be serializable when the intent is sent.
                        iMyService.putExtra("inhalt", sql_quran);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(iMyService);
                        } else {
                            startService(iMyService);
                        }
                        return true;
                    } else{
                        Toast.makeText(getApplicationContext(),"Please Wait for loading", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Saves the selected verse through save_bookmark.
        if (id == R.id.add_bookmark) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "4");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Added Bookmark");
            mFirebaseAnalytics.logEvent("add_bookmark_holy_quran", bundle);

            if (selektiert == -1) {
                Toast.makeText(getApplicationContext(), "Please select Verse to set bookmark", Toast.LENGTH_SHORT).show();
            } else {
                save_bookmark(selektiert);
            }
        }
        // Shows the reciter list and stores the tapped index as quran_selector.
        if(id==R.id.action_quranreciter){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "5");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Reciter");
            mFirebaseAnalytics.logEvent("reciter_holy_quran", bundle);

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
            boolean isGerman = Locale.getDefault().getLanguage().equals("de");
            if(isGerman){
                builderSingle.setTitle("Koran Rezitator");
            }else{
                builderSingle.setTitle("Quran Reciter");
            }

            // Order must match the switch at the top of onOptionsItemSelected, which turns index i
            // into the i-th reciter's base URL.
            final String[] reciters = {"Al-Shatri (Default)","Al-Afasy", "Ghamadi", "Hudhaify", "Husary(Mujawad)", "Neana", "Menshawy", "Menshawy (Mujawad)", "Abdulbasit", "Abdulbasit (Mujawad)","Assudais","Muhamad Jibril"};
            builderSingle.setItems(reciters, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences wmbPreference= getSharedPreferences("PrefFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor= wmbPreference.edit();

                    // Each case stores the tapped index; a new choice takes effect at the next
                    // menu tap, when Dateiname is read again.
                    switch (which){
                        case 0:editor.putInt("quran_selector",0);editor.commit();break;
                        case 1:editor.putInt("quran_selector",1);editor.commit();break;
                        case 2:editor.putInt("quran_selector",2);editor.commit();break;
                        case 3:editor.putInt("quran_selector",3);editor.commit();break;
                        case 4:editor.putInt("quran_selector",4);editor.commit();break;
                        case 5:editor.putInt("quran_selector",5);editor.commit();break;
                        case 6:editor.putInt("quran_selector",6);editor.commit();break;
                        case 7:editor.putInt("quran_selector",7);editor.commit();break;
                        case 8:editor.putInt("quran_selector",8);editor.commit();break;
                        case 9:editor.putInt("quran_selector",9);editor.commit();break;
                        case 10:editor.putInt("quran_selector",10);editor.commit();break;
                        case 11:editor.putInt("quran_selector",11);editor.commit();break;
                    }


                }
            });
            builderSingle.show();
        }

        // Opens SettingActivity; in this class the translation is loaded only by main(), which
        // runs in onCreate.
        if (id == R.id.action_settings) {
            Intent settings = new Intent(this, SettingActivity.class);
            this.startActivity(settings);
        }
        // Draws the selected verse onto an image, previews it, and offers it through the share
        // chooser to apps that accept a JPEG.
        if (id == R.id.action_fbshare) {
            if (selektiert == -1) {
                Toast.makeText(getApplicationContext(), "Please select Verse", Toast.LENGTH_SHORT).show();
            } else {
                // Reset so a failed or pending generation reads as null below.
                path_image = null;
                // When permission must first be requested, generation happens later in
                // onRequestPermissionsResult, path_image is still null here, and the user has to
                // tap share again.
                erlaubnis();
                if (path_image == null) return true;

                View shareview = getLayoutInflater().inflate(R.layout.generate_image_layout, null);
                ImageView imggenerated = shareview.findViewById(R.id.image_generated);

                // The MediaStore URI of the generated image is both previewed and shared.
                final Uri uri = Uri.parse(path_image);
                try {
                    // A read failure only leaves the preview empty; the dialog is still shown.
                    temp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    imggenerated.setImageBitmap(temp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AlertDialog.Builder share_translation = new AlertDialog.Builder(this);
                share_translation.setTitle("Share Quran");

                share_translation.setView(shareview);
                share_translation.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                share_translation.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent share_intent = new Intent();
                        share_intent.setAction(Intent.ACTION_SEND);
                        // Shares the content URI itself rather than the bitmap.
                        share_intent.putExtra(Intent.EXTRA_STREAM, uri);

                        share_intent.setType("image/jpeg");
                        startActivity(Intent.createChooser(share_intent, "Share Content"));

                    }
                });
                share_translation.create().show();
            }
        }

        // Reached by every item not returned above, including bookmark, reciter, settings and
        // share.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls generate_pic directly when writing external storage is allowed: below VERSION_CODES.M
     * permissions are granted at install, otherwise it checks and asks.
     */
    public void erlaubnis() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            generate_pic();
        }else {
            int checkSelfPermissionResult = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (PackageManager.PERMISSION_GRANTED == checkSelfPermissionResult) {
                // Storage permission already granted.
                generate_pic();
            } else {
                // Storage permission is not granted, ask the user for it.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result array means the request was interrupted and is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    generate_pic();
                } else {
                    Toast.makeText(this, "WRITE_CONTACTS Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Draws the selected verse and its translation in white, centred, onto the sharephoto drawable
     * and stores the result in the MediaStore, leaving its URI in path_image; selektiert must be a
     * valid index in both sql_quran and sql_translation.
     */
    public void generate_pic() {
        // Example: for verse 1:2 the message is the Arabic text, " (Al-Quran: 1:2)", a blank line,
        // then the translation with the same reference.
        String share_message = sql_quran.get(selektiert).inhalt + " (Al-Quran: " + sql_quran.get(selektiert).sure + ":" + sql_quran.get(selektiert).vers +")\n\n" + sql_translation.get(selektiert).inhalt + " (Al-Quran: " + sql_quran.get(selektiert).sure + ":" + sql_quran.get(selektiert).vers +")";

        bitmap = null;
        try {
            bitmap.recycle();
        } catch (NullPointerException e) {

        }
        Resources resources = getResources();
        // density converts dp to pixels: at 2.0 the text is 64 px and the side padding totals 32
        // px.
        float scale = resources.getDisplayMetrics().density;
        // decodeResource scales the drawable for the screen density, so the canvas size depends on
        // the device.
        Bitmap mBitmap = BitmapFactory.decodeResource(resources, R.drawable.sharephoto);


        Bitmap.Config bitmapConfig = mBitmap.getConfig();
// set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
// resource bitmaps are imutable,
// so we need to convert it to mutable one
        mBitmap = mBitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(mBitmap);
// new antialised Paint
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
// text color - white
        paint.setColor(Color.rgb(255, 255, 255));
// text size in pixels
        paint.setTextSize((int) (32 * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

// set text width to canvas width minus 16dp padding
        int textWidth = canvas.getWidth() - (int) (16 * scale);

// init StaticLayout for text
        StaticLayout textLayout = new StaticLayout(
                share_message, paint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

// get height of multiline text
        int textHeight = textLayout.getHeight();

// get position of text's top left corner
        float x = (mBitmap.getWidth() - textWidth) / 2;
        // Centring example: with a 1080-pixel-wide bitmap and density 2.0, textWidth is 1048 and x
        // is 16; both divisions are integer before conversion to float, and text taller than the
        // bitmap gives a negative y and is cut at both edges.
        float y = (mBitmap.getHeight() - textHeight) / 2;

// draw text to the Canvas center
        canvas.save();
        // save and restore confine the translation to the text drawing.
        canvas.translate(x, y);
        textLayout.draw(canvas);
        canvas.restore();




        // Saves the bitmap as a new gallery image and returns its content URI string, or null when
        // the insert fails.
        path_image = MediaStore.Images.Media.insertImage(this.getContentResolver(), mBitmap, "Image Description", null);



        // Recycled once stored; only the MediaStore copy is used afterwards.
        mBitmap.recycle();

    }

    /**
     * Starts a Facebook login asking for publish_actions, then shows the share dialog with the
     * bitmap as a photo when the dialog reports it can show link content.
     */
    public void facebookshare(Bitmap bitmap) {
        callbackManager = CallbackManager.Factory.create();
        List<String> publishPermissions = Arrays.asList("publish_actions");
        loginManager = LoginManager.getInstance();
        loginManager.logInWithPublishPermissions(this, publishPermissions);
        shareDialog = new ShareDialog(this);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            shareDialog.show(content);
        }
    }

    /**
     * Connects the indexing client and starts the view action that onStop ends.
     */
    @Override
    protected void onStart() {
        super.onStart();
        client.connect();

        // Registered since onCreate and kept in the background, so the service's broadcasts still
        // keep the notification in step: the earlier set is dropped first, the last in onDestroy.
        unregisterReceiver(broadcastReceiver);
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.prepared"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.stopped"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.finished"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading_one"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing_all"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.servicestop"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers_holyquran"));
        Action viewAction = Action.newAction("http://schema.org/ViewAction", "HolyQuran Page", Uri.parse("http://host/path"), Uri.parse("android-app://com.welnotor.islamichub/http/host/path"));
        AppIndex.AppIndexApi.start(client, viewAction);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Built with the same values as in onStart, so end matches the started action.
        Action viewAction = Action.newAction("http://schema.org/ViewAction", "HolyQuran Page", Uri.parse("http://host/path"),
                Uri.parse("android-app://com.welnotor.islamichub/http/host/path"));
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Drops the receiver registration and releases the player for good.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        mp.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same drop-and-rebuild of the receiver as in onStart; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so this relies on the
        // registration still being in place.
        unregisterReceiver(broadcastReceiver);
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.prepared"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.stopped"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.finished"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading_one"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing_all"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.servicestop"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers_holyquran"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same rebuild when the activity gets a new intent; the sura and verse extras of that
        // intent are not read here.
        unregisterReceiver(broadcastReceiver);
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.prepared"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.stopped"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.finished"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.loading_one"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.pausing_all"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.servicestop"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers"));
        registerReceiver(broadcastReceiver, new IntentFilter("com.welnotor.islamichub.nextvers_holyquran"));
    }
    /**
     * Turns the service's status broadcasts into menu changes and sends pause, finish and
     * next-verse events back to the service; the registered action nextvers matches no branch, and
     * the menu item fields require onCreateOptionsMenu to have run.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equals("com.welnotor.islamichub.prepared")) {
                // Loading is over: the spinners are removed and both items show the stop icon.
                refreshIcon.setActionView(null);
                refreshIcon_all.setActionView(null);
                playButton.setIcon(R.drawable.ic_stop_white_36dp);
                playButton_all.setIcon(R.drawable.ic_stop_white_36dp);


            } else if (intent.getAction().equals("com.welnotor.islamichub.stopped")) {
                // Restores the idle icons and marks playback stopped; nothing is sent to the
                // service.
                invalidateOptionsMenu();
                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                playstatus = 0;

            } else if (intent.getAction().equals("com.welnotor.islamichub.pausing")) {
                Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
                // A pause keeps playstatus at 1, sets mp_stopped, shows the idle icons and tells
                // the service with gestoppt_holyquran.
                playstatus = 1;
                mp_stopped = 1;
                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();
                Intent iAction = new Intent(HolyQuranActivity.this, ForegroundService.class);
                iAction.setAction("gestoppt_holyquran");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(iAction);
                } else {
                    startService(iAction);
                }

            } else if (intent.getAction().equals("com.welnotor.islamichub.pausing_all")) {
                Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
                playstatus = 1;
                mp_stopped = 1;
                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();
                Intent iAction = new Intent(HolyQuranActivity.this, ForegroundService.class);
                // The play-all pause uses the separate action gestoppt_all_holyquran.
                iAction.setAction("gestoppt_all_holyquran");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(iAction);
                } else {
                    startService(iAction);
                }

            } else if (intent.getAction().equals("com.welnotor.islamichub.finished")) {
                // Finished sends the same gestoppt_holyquran action as a single pause, without the
                // toast.
                playstatus = 0;
                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();
                Intent iAction = new Intent(HolyQuranActivity.this, ForegroundService.class);
                iAction.setAction("gestoppt_holyquran");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(iAction);
                } else {
                    startService(iAction);
                }

            }
            else if (intent.getAction().equals("com.welnotor.islamichub.servicestop")) {
                // Only local state and icons are reset; nothing is sent back to the service.
                playstatus = 0;
                playButton.setIcon(R.drawable.ic_repeat_one_white_36dp);
                playButton_all.setIcon(R.drawable.ic_fast_forward_white_36dp);
                invalidateOptionsMenu();

            } else if (intent.getAction().equals("com.welnotor.islamichub.loading")) {
                // Spinner on the play-all item; loading_one below does the same on the single play
                // item.
                ProgressBar progressBar = new ProgressBar(HolyQuranActivity.this);
                setSupportProgressBarIndeterminateVisibility(true);
                refreshIcon_all.setActionView(progressBar);

            }else if (intent.getAction().equals("com.welnotor.islamichub.loading_one")) {
                ProgressBar progressBar = new ProgressBar(HolyQuranActivity.this);
                setSupportProgressBarIndeterminateVisibility(true);
                refreshIcon.setActionView(progressBar);

            }else if (intent.getAction().equals("com.welnotor.islamichub.nextvers_holyquran")) {
                // Relays the broadcast to the service as an intent with the same action name.
                Intent iAction = new Intent(HolyQuranActivity.this, ForegroundService.class);
                iAction.setAction("nextvers_holyquran");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(iAction);
                } else {
                    startService(iAction);
                }

            }
        }
    };

}
