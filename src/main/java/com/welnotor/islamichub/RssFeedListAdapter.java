/*
 * Shows RSS feed entries as rows of title, description and link, one row per list element.
 */
package com.welnotor.islamichub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RssFeedListAdapter extends RecyclerView.Adapter<RssFeedListAdapter.FeedModelViewHolder> {

    /**
     * Kept by reference, so the row count follows this list; the adapter must be notified after
     * the list changes.
     */
    private List<RssFeedModel> mRssFeedModels;

    public RssFeedListAdapter(List<RssFeedModel> rssFeedModels) {
        this.mRssFeedModels = rssFeedModels;
    }

    public static class FeedModelViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the row's root view is kept; onBindViewHolder looks up the three text views with
         * findViewById on every bind.
         */
        private View rssFeedView;

        public FeedModelViewHolder(View v) {
            super(v);
            rssFeedView = v;
        }
    }

    @Override
    public FeedModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new FeedModelViewHolder(layoutInflater.inflate(R.layout.item_rss_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedModelViewHolder holder, int position) {
        RssFeedModel model = mRssFeedModels.get(position);

        TextView titleText = holder.rssFeedView.findViewById(R.id.titleText);
        titleText.setText(model.title);

        TextView descriptionText = holder.rssFeedView.findViewById(R.id.descriptionText);
        descriptionText.setText(model.description);

        TextView linkText = holder.rssFeedView.findViewById(R.id.linkText);
        linkText.setText(model.link);
    }

    @Override
    public int getItemCount() {
        return mRssFeedModels.size();
    }
}
