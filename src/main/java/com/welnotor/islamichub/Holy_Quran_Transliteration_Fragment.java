/*
 * Shows the transliteration text from the host HolyQuranActivity's sql_transliteration through a
 * TransliterationAdapter. The activity's header view, with id header, slides up by half its height
 * after downward scrolling, and back to 0 after upward scrolling or any touch on the list. Static
 * adapter and layout-manager fields let the static call_adapter methods scroll and select rows
 * once onCreateView has run. When PrefFile's from_bookmark flag is 1, this fragment clears the
 * flag and then jumps to the saved verse.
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

public class Holy_Quran_Transliteration_Fragment extends Fragment {

    private View mHeaderView;
    ObservableRecyclerView recyclerView;
    /**
     * Static, shared by all instances; they point at the last created view and are null before any
     * exists.
     */
    static TransliterationAdapter mAdapter;
    static RecyclerView.LayoutManager mLayoutManager;

    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";

    public Holy_Quran_Transliteration_Fragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scrollview_transliteration, container, false);
        recyclerView = view.findViewById(R.id.list);
        FragmentActivity act = this.getActivity();
        // The host must be a HolyQuranActivity for the cast and the sql_transliteration field to
        // work.
        HolyQuranActivity holyQuranActivity = (HolyQuranActivity) getActivity();
        mLayoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        mAdapter = new TransliterationAdapter(holyQuranActivity.sql_transliteration, holyQuranActivity);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Every touch resets the header to translationY 0. Returning false leaves scrolling to the
        // RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHeaderView = getActivity().findViewById(R.id.header);

                Log.e("test", "test");
                // Cancel comes first so an unfinished hide animation cannot run after this show.
                ViewPropertyAnimator.animate(mHeaderView).cancel();
                ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
                return false;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Shared between the two callbacks: onScrolled sets it and onScrollStateChanged acts
            // on it.
            boolean hideToolBar = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mHeaderView = getActivity().findViewById(R.id.header);

                int toolbarHeight = mHeaderView.getHeight();

                if (hideToolBar == true) {
                    // Example: an 80 px header slides to -40, so half stays visible.
                    ViewPropertyAnimator.animate(mHeaderView).translationY(-toolbarHeight / 2).setDuration(200).start();
                } else {
                    ViewPropertyAnimator.animate(mHeaderView).cancel();
                    ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //CALL THIS EVRY TIME YOU SCROLL
                mHeaderView = getActivity().findViewById(R.id.header);
                // dy > 2 means the content moved up, so the header hides; dy < -5 shows it;
                // anything in between keeps the last state.
                if (dy > 2) {
                    hideToolBar = true;
                } else if (dy < -5) {
                    hideToolBar = false;
                }
            }
        });

        SharedPreferences prefs = getActivity().getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
        // The editor is needed so the bookmark flag can be reset once it has been used.
        SharedPreferences.Editor editor = prefs.edit();

        //checking whether user has reached by bookmark click from Bookmark class
        int from_bookmark = prefs.getInt("from_bookmark", 0);
        if (from_bookmark == 1) {
            int entry = prefs.getInt("vers_goto", 1);
            // The flag is cleared with a synchronous commit before jumping, so the jump happens
            // only once per bookmark.
            editor.putInt("from_bookmark", 0);
            editor.commit();
            // vers_goto is 1-based; for example, verse 7 selects row 6.
            call_adapter_select_vers(entry - 1);

        }

        return view;

    }


    /**
     * Scrolls first, then marks the row for audio; this depends on the static fields set in
     * onCreateView.
     */
    public static void call_adapter_audio_selection(int position) {
        mLayoutManager.scrollToPosition(position);
        mAdapter.change_selection_audio(position);
    }

    /**
     * Scrolls first, then marks the row as the selected verse.
     */
    public static void call_adapter_select_vers(int position) {
        mLayoutManager.scrollToPosition(position);
        mAdapter.select_verse(position);
    }

}
