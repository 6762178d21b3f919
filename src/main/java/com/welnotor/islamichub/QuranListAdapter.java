package com.welnotor.islamichub;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter for the list of suras; tapping a row opens HolyQuranActivity.
 */
public class QuranListAdapter extends RecyclerView.Adapter<QuranListAdapter.ViewHolder> {
    private ArrayList<quran_list_items> quran_daten;

    public QuranListAdapter(ArrayList<quran_list_items> quran_daten) {
        this.quran_daten = quran_daten;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public QuranListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.item_layout_quran_list, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }


    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Get the data model based on position
        viewHolder.txtViewTitle.setText(quran_daten.get(position).getSure_nr());
        viewHolder.arabic_name.setText(quran_daten.get(position).getSure_arabic());
        viewHolder.translation_name.setText(quran_daten.get(position).getSure_translation());
        viewHolder.getPosition();
    }

    @Override
    public int getItemCount() {
       return quran_daten.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder{
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView txtViewTitle;
        public TextView arabic_name;
        public TextView translation_name;
        public ImageView imgViewIcon;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            txtViewTitle = itemView.findViewById(R.id.item_inhalt);
            arabic_name = itemView.findViewById(R.id.item_arabic);
            translation_name = itemView.findViewById(R.id.item_translation);


            // The position is read when tapped, so it follows the row's current place in the list.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    int position = getPosition();
                    // A row opens its sura at the top, so a pending bookmark jump is cleared.
                    view.getContext().getSharedPreferences("PrefFile", Context.MODE_PRIVATE).edit().putInt("from_bookmark", 0).commit();
                    Intent myIntent = new Intent(view.getContext(), HolyQuranActivity.class);
                    // The sura number is one-based: row 0 sends selected_sure = 1.
                    myIntent.putExtra("selected_sure", position + 1);
                    view.getContext().startActivity(myIntent);

                }
            });
        }
    }
}
