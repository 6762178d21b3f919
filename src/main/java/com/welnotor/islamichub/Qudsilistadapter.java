package com.welnotor.islamichub;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Adapter for the qudsi list; each row opens qudsiactivity for the tapped entry.
 */
public class Qudsilistadapter extends RecyclerView.Adapter<Qudsilistadapter.ViewHolder> {
    private ArrayList<qudsi_list_items> qudsi_daten;

    InterstitialAd mInterstitialAd;

    public Qudsilistadapter(ArrayList<qudsi_list_items> qudsi_daten) {
        // The list is kept by reference, so changes made by the caller show up only after a notify
        // call on this adapter.
        this.qudsi_daten = qudsi_daten;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public Qudsilistadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.item_layout_qudsi_list, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    /**
     * mInterstitialAd is never assigned in this class, so this call needs it to be set from
     * outside first.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Get the data model based on position
        viewHolder.txtViewTitle.setText(qudsi_daten.get(position).getSure_nr());
        // Only the title and translation views are filled; arabic_name and imgViewIcon are never
        // looked up in this holder.
        viewHolder.translation_name.setText(qudsi_daten.get(position).getSure_translation());
        viewHolder.getPosition();
    }

    @Override
    public int getItemCount() {
       return qudsi_daten.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder{
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView txtViewTitle;
        public TextView translation_name;
        public TextView arabic_name;
        public ImageView imgViewIcon;


        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            txtViewTitle = itemView.findViewById(R.id.item_inhalt);
            translation_name = itemView.findViewById(R.id.item_translation);


            // Rows carry no listener from the binding step; the click handler is set once per
            // holder and reads the position at click time.
            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    int position = getPosition();
                    Intent myIntent = new Intent(view.getContext(), qudsiactivity.class);
                    // The extra is one-based: tapping the first row (position 0) sends
                    // selected_hadith = 1.
                    myIntent.putExtra("selected_hadith", position + 1);
                    view.getContext().startActivity(myIntent);

                }
            });
        }
    }
}
