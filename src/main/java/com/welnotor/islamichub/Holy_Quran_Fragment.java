/*
 * Shows the Quran text from the host HolyQuranActivity's sql_quran through a QuranAdapter. The
 * header view with id header belongs to the activity and moves with scrolling. After a downward
 * scroll it slides up by half its height; after an upward scroll or any touch on the list it
 * returns to 0. The adapter and layout manager are kept in static fields, so the static
 * call_adapter methods can scroll and select rows from other code, but only after onCreateView has
 * run. On creation, a bookmark flag in PrefFile makes the list jump to a saved verse.
 */
package com.welnotor.islamichub;

import android.content.Context;
import android.content.SharedPreferences;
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

@SuppressWarnings("ALL")

public class Holy_Quran_Fragment extends Fragment {

    private View mHeaderView;
    ObservableRecyclerView recyclerView;
    /**
     * Static, so they hold whichever instance ran onCreateView last, and they are null before the
     * first one runs.
     */
    static QuranAdapter mAdapter;
    static RecyclerView.LayoutManager mLayoutManager;

    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";

    public Holy_Quran_Fragment(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_scrollview_quran, container, false);
        recyclerView = view.findViewById(R.id.list);

        FragmentActivity act = this.getActivity();
        // The host must be a HolyQuranActivity, or this cast throws ClassCastException.
        HolyQuranActivity holyQuranActivity = (HolyQuranActivity) getActivity();
        mLayoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        mAdapter = new QuranAdapter(holyQuranActivity.sql_quran,holyQuranActivity,holyQuranActivity);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Any touch event brings the header back to translationY 0. Returning false lets the
        // RecyclerView still handle the touch and scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHeaderView = getActivity().findViewById(R.id.header);

                Log.e("test","test");
                // A running hide animation is cancelled first, so it cannot finish after the show
                // and leave the header half hidden.
                ViewPropertyAnimator.animate(mHeaderView).cancel();
                ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
                return false;
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set by onScrolled and read on each scroll-state change, so the header's direction
            // follows the last decisive scroll.
            boolean hideToolBar=false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mHeaderView = getActivity().findViewById(R.id.header);

                // Example: a 120 px header slides to -60, so half of it stays visible; a 121 px
                // header gives -121/2 = -60 by integer division.
                int toolbarHeight = mHeaderView.getHeight();

                Log.d("height", Integer.toString(toolbarHeight));
                if(hideToolBar ==true) {
                    ViewPropertyAnimator.animate(mHeaderView).translationY(-toolbarHeight /2).setDuration(200).start();
                }
                else{
                    ViewPropertyAnimator.animate(mHeaderView).cancel();
                    ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
                }}

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //CALL THIS EVRY TIME YOU SCROLL
                mHeaderView = getActivity().findViewById(R.id.header);
                // A positive dy means the content moves up. dy > 2 marks hide and dy < -5 marks
                // show; values from -5 to 2 keep the previous choice, so small jitters do not flip
                // it.
                if(dy > 2){hideToolBar = true;}
                else if(dy < -5) {hideToolBar = false;}}});

        // This fragment reads the from_bookmark flag but does not clear it, so the jump repeats
        // each time the view is created while the flag is 1.
        SharedPreferences prefs = getActivity().getSharedPreferences("PrefFile", Context.MODE_PRIVATE);

        int from_bookmark = prefs.getInt("from_bookmark",0);
        if(from_bookmark == 1){
            int entry = prefs.getInt("vers_goto",1);
            // vers_goto holds a 1-based verse number, so it is converted to a 0-based row; the
            // default 1 gives row 0.
            call_adapter_select_vers(entry-1);
        }

        return view;

    }


    /**
     * Scrolls the row into view, then asks the adapter to mark it for audio; both static fields
     * must be set.
     */
    public static void call_adapter_audio_selection(int position){
        mLayoutManager.scrollToPosition(position);
        mAdapter.change_selection_audio(position);
    }

    /**
     * Same scroll-then-select order, but it marks the row as the selected verse.
     */
    public static void call_adapter_select_vers(int position){
        mLayoutManager.scrollToPosition(position);
        mAdapter.select_verse(position);
    }

}
