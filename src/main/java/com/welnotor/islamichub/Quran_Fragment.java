/*
 * Shows a day's Quran verses in a scrolling list whose header slides up while the list scrolls
 * down, and slides back when it scrolls up or is touched. onCreateView builds the list over
 * DailyQuranActivity's sql_quran, with that activity as both listeners of QuranAdapter, and stores
 * the adapter and layout manager in static fields. The static call_adapter methods use those
 * fields to scroll and mark a verse. They work only after onCreateView has run, and they act on
 * the most recently created list.
 */
package com.welnotor.islamichub;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class Quran_Fragment extends Fragment {

    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";

    ObservableRecyclerView recyclerView;
    /**
     * Static so the call_adapter methods can reach them without a fragment instance; each
     * onCreateView replaces them.
     */
    static QuranAdapter mAdapter;
    static RecyclerView.LayoutManager mLayoutManager;
    private View mHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scrollview_quran, container, false);

        recyclerView = root.findViewById(R.id.list);

        FragmentActivity ctx = getActivity();
        // The host must be DailyQuranActivity, since its verse list and listener interfaces feed
        // the adapter; any other host makes this cast throw.
        DailyQuranActivity mainActivity = (DailyQuranActivity) getActivity();

        // Set the layoutManager on the recyclerView
        mLayoutManager = new LinearLayoutManager(ctx);

        recyclerView.setLayoutManager(mLayoutManager);

        // Set CustomAdapter as the adapter for recyclerView.
        mAdapter = new QuranAdapter(mainActivity.sql_quran, mainActivity, mainActivity);

        recyclerView.setAdapter(mAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Any touch brings the header back to full view; returning false lets the list still
        // handle the touch for scrolling and row clicks.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHeaderView = getActivity().findViewById(R.id.header);

                Log.e("test", "test");
                ViewPropertyAnimator.animate(mHeaderView).cancel();
                ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
                return false;
            }
        });

        recyclerView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }

        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mHeaderView = getActivity().findViewById(R.id.header);
                // On each change of scroll state the header is half hidden or restored, following
                // the direction last recorded by onScrolled; for example, a 120-pixel header moves
                // to -60.
                int headerHeight = mHeaderView.getHeight();

                if(hideToolBar){
                    ViewPropertyAnimator.animate(mHeaderView).translationY(-headerHeight/2).setDuration(200).start();
                }

                else {
                    ViewPropertyAnimator.animate(mHeaderView).cancel();
                    ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
                }
            }

            // Set by onScrolled; movements from -5 to 2 pixels leave it unchanged, so slight
            // jitter does not flip the header.
            boolean hideToolBar = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                mHeaderView = getActivity().findViewById(R.id.header);

                if(dy > 2){
                    hideToolBar = true;
                }

                else if (dy < -5){
                    hideToolBar = false;
                }


            }
        });
        return root;
    }

    /**
     * Scrolls to the verse, marks it and reports it to the activity through
     * QuranAdapter.change_selection_audio.
     */
    public static void call_adapter_audio_selection(int adapter_position){
// Scroll to the specified position
        mLayoutManager.scrollToPosition(adapter_position);
        mAdapter.change_selection_audio(adapter_position);}

    /**
     * Scrolls to and marks a verse without reporting it to the listener.
     */
    public static void call_adapter_select_vers(int adapter_position){
        // Scroll to the specified position
        mLayoutManager.scrollToPosition(adapter_position);
        mAdapter.select_verse(adapter_position);}


    public static void call_adapter_select_back(int adapter_position, ArrayList<ItemData_quran>vers_array){
// Scroll to the first reloaded row, which holds the verse at adapter_position
        mLayoutManager.scrollToPosition(0);
        mAdapter.select_back(adapter_position, vers_array);}
}
