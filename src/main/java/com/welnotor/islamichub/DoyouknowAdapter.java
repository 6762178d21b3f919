/*
 * Binds a list of TwitterTweet objects to rows inflated from doyouknow_item_layout. Each row shows
 * only the tweet's text, in bold Roboto Condensed, and the item count is the list size.
 */
package com.welnotor.islamichub;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import java.util.ArrayList;

public class DoyouknowAdapter extends RecyclerView.Adapter<DoyouknowAdapter.ViewHolder> {
    private ArrayList<TwitterTweet> tweets;
    private ItemData itemsData[];
    private Context mContext;

    /**
     * Only the tweet list is kept; rows read it by position, so later changes to the list appear
     * only after a RecyclerView notify call.
     */
    public DoyouknowAdapter(Context context,ArrayList<TwitterTweet> tweets) {
        this.tweets = tweets;

    }


    @Override
    public DoyouknowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doyouknow_item_layout, parent, false);
        return new DoyouknowAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoyouknowAdapter.ViewHolder holder, int position) {
        // The position indexes the list directly, so it must stay below tweets.size().
        holder.txtViewTitle.setText(tweets.get(position).getText());

        // The font is loaded from the app assets through the Facebook SDK's application context on
        // every bind, not once per holder.
        Typeface tf = Typeface.createFromAsset(FacebookSdk.getApplicationContext()
                .getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        holder.txtViewTitle.setTypeface(tf, Typeface.BOLD);
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView txtViewTitle;
        public ImageView imgViewIcon;
        public TextView txtViewDescription;


        public ViewHolder(View itemView) {
            super(itemView);


            // Only txtViewTitle is assigned, so imgViewIcon and txtViewDescription stay null and
            // binding code must not touch them.
            txtViewTitle = itemView.findViewById(R.id.item_inhalt);


        }


    }
}
