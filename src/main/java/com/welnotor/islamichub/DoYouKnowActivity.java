/*
 * Shows the latest posts of one fixed Twitter screen name as a list. onCreate styles the toolbar
 * and logs an analytics event. It then checks connectivity: when online it starts a
 * TwitterAsyncTask with this activity as the twitterinterface callback, and when offline it shows
 * InternetDialog instead. The task hands its tweets back through ontaskcomplete, which hides the
 * spinner and attaches a DoyouknowAdapter. Separately, an interstitial ad is requested and shown
 * as soon as it loads.
 */
package com.welnotor.islamichub;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class DoYouKnowActivity extends MainActivity implements twitterinterface {
    /**
     * Screen name passed to TwitterAsyncTask in onCreate; it picks whose posts the list shows.
     */
    static final String twitterScreenName = "doyouknowdaily";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set once in onCreate from checkconnection and decides which of the two start-up branches
     * runs.
     */
    boolean internet_on;
    private Context context;
    private View mImageView;
    private View mOverlayView;
    private ObservableScrollView mScrollView;
    private TextView mTitleView;
    private View mToolbar;
    private int mToolbarColor;
    private View mFab;
    private int mActionBarSize;
    private int mFlexibleSpaceShowFabOffset;
    private int mFlexibleSpaceImageHeight;
    private int mFabMargin;
    private boolean mFabIsShown;
    private static final boolean TOOLBAR_IS_STICKY = true;
    private static final float MAX_TEXT_SCALE_DELTA = 0.5f;
    private ProgressBarCircularIndeterminate progressBarCircularIndeterminate;
    private RecyclerView mRecyclerView;
    private DoyouknowAdapter madapter;
    private TextView textView;
    private TextView textView2;

    Thread progressTimer = new Thread(new Runnable() {
        @Override
        public void run() {
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain doyouknow_toolbar, toolbar_title, progress_hadith and list,
        // because each is looked up by id below.
        setContentView(R.layout.activity_do_you_know);
        final Toolbar toolbar = findViewById(R.id.doyouknow_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        Typeface tf = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        TextView titleTextView = toolbar
                .findViewById(R.id.toolbar_title);
        titleTextView.setTypeface(tf, Typeface.BOLD);

        titleTextView.setTextSize(22f);
        titleTextView.setText("DO YOU KNOW?");

        // The event name and its three bundle parameters are sent once per onCreate, so recreating
        // the activity, for example on rotation, logs the event again.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intent");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Doyouknow");
        mFirebaseAnalytics.logEvent("douknow", bundle);

        final TypedValue typedValue = new TypedValue();
        final int[] textSizeAttr = new int[] { R.attr.actionBarSize };
        final int indexOfAttrTextSize = 0;
        final TypedArray a = obtainStyledAttributes(
                typedValue.data, textSizeAttr);
        a.getDimensionPixelSize(
                indexOfAttrTextSize, -1);
        a.recycle();


        // The spinner is only hidden in ontaskcomplete, so it stays visible until the tweet task
        // reports back.
        progressBarCircularIndeterminate = findViewById(R.id.progress_hadith);
        progressTimer.start();


        mRecyclerView = findViewById(R.id.list);
        // Only the layout manager is set here; the adapter is attached later in ontaskcomplete, so
        // the list is empty until then.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        checkconnection checkconnection=new checkconnection(getApplicationContext());
        internet_on=checkconnection.checkinternet();
        if (internet_on) {
            // The activity is passed as the callback, so the task must call ontaskcomplete with
            // the fetched tweets.
            new TwitterAsyncTask(this).execute(twitterScreenName,this);
        }else{
            // The offline dialog uses the framework FragmentManager rather than the support one,
            // and the tweet task is not started in this branch.
            FragmentManager fragmentManager=getFragmentManager();
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            InternetDialog fragment=new InternetDialog();
            fragment.show(transaction,"internet");

        }

        // mInterstitialAd is declared in MainActivity, not in this class.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestNewInterstitial();


    }

    /**
     * Builds a default AdRequest and starts loading it. The listener shows the ad as soon as
     * onAdLoaded fires, so it appears over this screen without any user action.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });
    }

    /**
     * Called with the fetched tweets. It replaces any previous adapter with a new one over the
     * same list and returns that list unchanged.
     */
    @Override
    public ArrayList ontaskcomplete(ArrayList<TwitterTweet> tweets) {
        progressBarCircularIndeterminate.setVisibility(View.INVISIBLE);

        madapter = new DoyouknowAdapter(this, tweets);
        mRecyclerView.setAdapter(madapter);
        return tweets;

    }

}
