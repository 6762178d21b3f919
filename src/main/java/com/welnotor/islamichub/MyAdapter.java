/*
 * Shows an array of ItemData as a menu list and opens a screen when a row is tapped.
 * onCreateViewHolder inflates item_layout and builds a ViewHolder, whose constructor sets the
 * fonts and a click listener. onBindViewHolder then fills the title, the description and a
 * Glide-loaded image for the row's index. On a tap the listener reads the holder's current
 * position and hands it to startactivity, which picks the activity to start.
 */
package com.welnotor.islamichub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Indexed directly by adapter position, so row n shows itemsData[n] and the array length is
     * the row count.
     */
    private ItemData[] itemsData;
    private InterstitialAd mInterstitialAd;
    public MyAdapter(Context mContext, ItemData[] itemsData) {
        this.mContext = mContext;
        this.itemsData = itemsData;
    }
    // Erzeuge neue Views (wird von einem LayoutManager aufgerufen)
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params of item_layout apply.
        View layoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_layout, viewGroup, false);


        return new ViewHolder(layoutView);
    }
    // Ersetze die Contents einer View (wird von einem LayoutManager aufgerufen)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.txtViewTitle.setText(itemsData[position].getTitle());
        viewHolder.txtViewDescription.setText(itemsData[position].getTitleDescritption());

        viewHolder.getPosition();
        // The image is fetched asynchronously into imgViewIcon. centerCrop scales it to fill the
        // view and crops the overflow, and AUTOMATIC lets Glide choose what to cache on disk for
        // the URL.
        Glide
                .with(mContext)
                .load(itemsData[position].getImageUrl())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(viewHolder.imgViewIcon);
    }
    // Ist immer gleich der Anzahl der Items in der Liste
    @Override
    public int getItemCount() {
        return itemsData.length;
    }
    /**
     * Inner rather than static, so the click listener can call the adapter's startactivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewIcon;
        public TextView txtViewDescription;




        // Click Listener erstellen
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewTitle = itemLayoutView.findViewById(R.id.item_title);

            imgViewIcon = itemLayoutView.findViewById(R.id.item_icon);
            txtViewDescription = itemLayoutView.findViewById(R.id.item_description);
            // Both typefaces are read from the app's assets for every new holder, through the
            // application context kept by FacebookSdk.
            Typeface font = Typeface.createFromAsset(FacebookSdk.getApplicationContext().getAssets(), "fonts/RobotoCondensed-Bold.ttf");
            txtViewTitle.setTypeface(font, Typeface.BOLD);
            Typeface newfont = Typeface.createFromAsset(FacebookSdk.getApplicationContext().getAssets(), "fonts/RobotoCondensed-Light.ttf");
            txtViewDescription.setTypeface(newfont);
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taken at tap time rather than bind time, so a recycled holder reports the
                    // row it shows now; a value outside 0 to 5 matches no branch and nothing
                    // happens.
                    int pos = getPosition();



                    if(pos == 0) {
                        startactivity(pos,v);
                    }

                    if(pos == 1) {
                        startactivity(pos,v);
                    }

                    if(pos == 2) {
                        startactivity(pos,v);
                    }
                    if(pos == 3) {
                        startactivity(pos,v);
                    }
                    if(pos == 4) {
                        startactivity(pos,v);
                    }
                    if(pos == 5) {
                        startactivity(pos,v);
                    }
                }
            });
        }

    }




    /**
     * Maps a menu position to an activity: 1 Daily Quran, 2 Do You Know, 3 Quran list, 4 Hadith
     * list, 5 Salaat. Position 0 (Daily Hadith) reaches this method but starts nothing.
     */
    public void startactivity(int position,View v){

        // Each check is separate, but at most one can match a given position; 0 and any value
        // above 5 match none.
        if(position == 1){
            //Start Daily Quran
            Intent quranintent = new Intent(v.getContext(), DailyQuranActivity.class);
            v.getContext().startActivity(quranintent );}
        if(position == 2){
            //Start Do You Know
            Intent didyouknowintent = new Intent(v.getContext(), DoYouKnowActivity.class);
            v.getContext().startActivity(didyouknowintent );}
        if(position == 3){
            //Start Quran list
            Intent quranintent = new Intent(v.getContext(), holy_quran_list.class);
            v.getContext().startActivity(quranintent );}
        if(position == 4){
            //Start Hadith list
            Intent hadithintent = new Intent(v.getContext(), hadith_database_list.class);
            v.getContext().startActivity(hadithintent );}
        if(position == 5){
            //Start Salaat
            Intent salaatintent = new Intent(v.getContext(), salaatactivity.class);
            v.getContext().startActivity(salaatintent );}

    }
}
