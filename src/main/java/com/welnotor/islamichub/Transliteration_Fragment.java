/*
 * Puts the TransliterationAdapter list, built over the activity's sql_transliteration data, into
 * its layout and slides the activity's header with the scroll direction. Static references to the
 * adapter and layout manager let other code call call_adapter_* to scroll and select without
 * holding the fragment; those calls require onCreateView to have run at least once. onScrolled
 * only records whether the last movement was down or up, and the header animation starts in
 * onScrollStateChanged.
 */
package com.welnotor.islamichub;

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

import java.util.ArrayList;

public class Transliteration_Fragment extends Fragment {

    ObservableRecyclerView recyclerView;

    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    static RecyclerView.LayoutManager mLayoutManager;
    /**
     * Overwritten on each onCreateView, so calls reach the newest list.
     */
    static TransliterationAdapter mAdapter;
    private View mHeaderView;

    /**
     * Scrolls first, then selects; change_selection_audio also notifies the listener.
     */
    public static void call_adapter_audio_selection(int pos) {
        mLayoutManager.scrollToPosition(pos);
        mAdapter.change_selection_audio(pos);
    }

    public static void call_adapter_select_vers(int pos) {
        mLayoutManager.scrollToPosition(pos);
        mAdapter.select_verse(pos);
    }

    /**
     * Jumps to the top because select_back replaces the rows and highlights row 0.
     */
    public static void call_adapter_select_back(int pos, ArrayList<ItemData_quran> sql_transliteration2) {
        mLayoutManager.scrollToPosition(0);
        mAdapter.select_back(pos, sql_transliteration2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scrollview_transliteration, container, false);
        recyclerView =  rootView.findViewById(R.id.list);

        final FragmentActivity mContext = getActivity();

        // The cast fails unless the host is a DailyQuranActivity, which provides the list and acts
        // as the listener.
        DailyQuranActivity activity = (DailyQuranActivity) getActivity();

        // Code equivalent of app:layoutManager="LinearLayoutManager"
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setHasFixedSize(true);

        // Set the adapter backing data and map it to the RecyclerView
        mAdapter = new TransliterationAdapter(activity.sql_transliteration, activity);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean hideToolBar = false;

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);

                // Looked up on each callback in the activity's views, not in this fragment's
                // layout.
                mHeaderView = getActivity().findViewById(R.id.header);

                // Navigation Bar
                int headerHeight = mHeaderView.getHeight();
                if (hideToolBar) {
                    // A 200-millisecond slide to minus half the height, for example -40 for an
                    // 80-pixel header.
                    ViewPropertyAnimator.animate(mHeaderView).translationY(-headerHeight/2).setDuration(200).start();
                } else {
                    ViewPropertyAnimator.animate(mHeaderView).cancel();
                    ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                mHeaderView = getActivity().findViewById(R.id.header);

                // The gap between -5 and 2 is a dead zone, so tiny movements keep the current
                // state.
                if (dy > 2) {
                    hideToolBar = true;
                } else if (dy < -5) {
                    hideToolBar = false;
                }
            }
        });

        return rootView;

    }

}
