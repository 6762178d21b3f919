/*
 * Lists the Nawawi hadith entries from an ArrayList of nawawi_list_items, showing each entry's
 * number and translated name. A tap opens nawawiactivity with the extra selected_hadith set to the
 * row's position plus one. This is the same 1-based numbering that the fragments' haditheinfuegen
 * expects.
 */
package com.welnotor.islamichub;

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

public class Nawawilistadapter extends RecyclerView.Adapter<Nawawilistadapter.ViewHolder> {
    private ArrayList<nawawi_list_items> nawawi_daten;
    InterstitialAd mInterstitialAd;
    public Nawawilistadapter(ArrayList<nawawi_list_items> nawawi_daten) {
        this.nawawi_daten = nawawi_daten;
    }

    @Override
    public Nawawilistadapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_nawawi_list, viewGroup, false);
        return new ViewHolder(layoutView);

    }

    /**
     * Builds a default ad request and starts loading it into mInterstitialAd.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    // Ersetze die Contents einer View (wird von einem LayoutManager aufgerufen)
    @Override

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // getSure_nr fills the title view and getSure_translation fills the second text view; the
        // list index matches the adapter position.
        viewHolder.txtViewTitle.setText(nawawi_daten.get(position).getSure_nr());
        viewHolder.translation_name.setText(nawawi_daten.get(position).getSure_translation());

        viewHolder.getPosition();


    }

    // Ist immer gleich der Anzahl der Items in der Liste
    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so changes to the list show once the
        // adapter is notified of them.
        return nawawi_daten.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewIcon;
        public TextView translation_name;
        public TextView arabic_name;


        // Click Listener erstellen
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewTitle = itemLayoutView.findViewById(R.id.item_inhalt);
            translation_name = itemLayoutView.findViewById(R.id.item_translation);


            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Read when tapped, so the value belongs to the row the recycled holder shows
                    // at that moment.
                    int pos = getPosition();

                    Intent quran_activity = new Intent(v.getContext(), nawawiactivity.class);
                    // Shifts to 1-based numbering: the first row, at position 0, sends 1.
                    quran_activity.putExtra("selected_hadith", pos+1);
                    v.getContext().startActivity(quran_activity);

                }
            });
        }

    }




}
