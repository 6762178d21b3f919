/*
 * Shows the translation text from the host HolyQuranActivity's sql_translation through a
 * TranslationAdapter. Scrolling moves the activity's header view, with id header: down by more
 * than 2 px hides half of it, up by more than 5 px shows it again. There is no touch listener
 * here. Static adapter and layout-manager fields let the static call_adapter methods scroll and
 * select rows from outside once onCreateView has run. A bookmark flag in PrefFile makes the list
 * open at a saved verse.
 */
package com.welnotor.islamichub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class Holy_Quran_Translation_Fragment extends Fragment {
    private View mHeaderView;
    ObservableRecyclerView recyclerView;
    /**
     * Static, so only the most recently created view is reachable, and these are null until
     * onCreateView runs.
     */
    static TranslationAdapter mAdapter;
    static RecyclerView.LayoutManager mLayoutManager;


    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";

    public Holy_Quran_Translation_Fragment(){
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scrollview_transl, container, false);
        recyclerView = view.findViewById(R.id.list);

        FragmentActivity act = this.getActivity();

        // The host must be a HolyQuranActivity, because its sql_translation field feeds the
        // adapter.
        HolyQuranActivity holyQuranActivity = (HolyQuranActivity) getActivity();

        mLayoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        mAdapter = new TranslationAdapter(holyQuranActivity.sql_translation, holyQuranActivity);

        recyclerView.setAdapter(mAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Written by onScrolled and read when the scroll state changes; it holds the last
            // decisive direction.
            boolean hideToolBar=false;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mHeaderView = getActivity().findViewById(R.id.header);

                // Example: a 100 px header slides to -50 when hiding, so half remains on screen.
                int toolbarHeight = mHeaderView.getHeight();

                if (hideToolBar == true) {
                    ViewPropertyAnimator.animate(mHeaderView).translationY(-toolbarHeight / 2).setDuration(200).start();
                } else {
                    // The current animation is cancelled before showing, so a pending hide cannot
                    // override the show.
                    ViewPropertyAnimator.animate(mHeaderView).cancel();
                    ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //CALL THIS EVRY TIME YOU SCROLL
                mHeaderView = getActivity().findViewById(R.id.header);
                // Scroll steps between -5 and 2 change nothing, so slight movements keep the
                // header state.
                if (dy > 2) {
                    hideToolBar = true;
                } else if (dy < -5) {
                    hideToolBar = false;
                }
            }

        });
        SharedPreferences prefs = getActivity().getSharedPreferences("PrefFile", Context.MODE_PRIVATE);

        // The flag is read but left set here, so every new view jumps to vers_goto while it is 1.
        int from_bookmark = prefs.getInt("from_bookmark",0);
        if(from_bookmark == 1){
            int entry = prefs.getInt("vers_goto",1);
            // vers_goto is 1-based and rows are 0-based; verse 10 becomes row 9.
            call_adapter_select_vers(entry-1);
        }
        return view;
    }



    /**
     * The row is scrolled into view before the adapter marks it for audio; this needs onCreateView
     * to have run.
     */
    public static void call_adapter_audio_selection(int position){
        mLayoutManager.scrollToPosition(position);
        mAdapter.change_selection_audio(position);
    }

    public static void call_adapter_select_vers(int position){
        mLayoutManager.scrollToPosition(position);
        mAdapter.select_verse(position);
    }

    /**
     * Same order as call_adapter_select_vers, but it uses the adapter's select_verse2 selection.
     */
    public static void call_adapter_select_vers_2(int position){
        mLayoutManager.scrollToPosition(position);
        mAdapter.select_verse2(position);
    }


}
