/*
 * Lists ItemData_prayer titles and stores the tapped row as a setting for one prayer. Each holder
 * reads selected_prayer from PrefFile when it is created. Its click listener writes the tapped
 * position under prayer_names[selected_prayer], commits, and calls namen_aendern on the
 * salaat_Fragment given to the constructor. selected_prayer must therefore be saved before the
 * holders are built.
 */
package com.welnotor.islamichub;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PrayerAdapter extends RecyclerView.Adapter<PrayerAdapter.ViewHolder> {
        private Context mContext;
        private ItemData_prayer[] itemsData;
        private salaat_Fragment fragment;
        public PrayerAdapter(Context mContext, ItemData_prayer[] itemsData, salaat_Fragment fragment) {
        this.mContext = mContext;
        this.itemsData = itemsData;
            this.fragment = fragment;
    }
    // Erzeuge neue Views (wird von einem LayoutManager aufgerufen)
    @Override
    public PrayerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mylist, viewGroup, false);
        return new ViewHolder(layoutView);
    }
    // Ersetze die Contents einer View (wird von einem LayoutManager aufgerufen)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Only the title is bound; the row's position indexes itemsData directly.
        viewHolder.txtViewTitle.setText(itemsData[position].getTitle());


        viewHolder.getPosition();

    }
/**
 * Setting keys in prayer order, indexed by the stored selected_prayer; a valid index runs from 0
 * to 5, and -1, the default when the key is missing, is outside that range.
 */
String[] prayer_names = {"fajr_athan", "shuruk_athan", "duhr_athan", "assr_athan", "maghreb_athan", "isha_athan"};
    // Ist immer gleich der Anzahl der Items in der Liste
    @Override
    public int getItemCount() {
        return itemsData.length;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewIcon;
        public TextView txtViewDescription;




        // Click Listener erstellen
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewTitle = itemLayoutView.findViewById(R.id.Itemname);
            // Uses the adapter's mContext, which is reachable because ViewHolder is an inner
            // class.
            SharedPreferences prefs = mContext.getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            // Captured once per holder, so a later change to selected_prayer is not seen by
            // holders that already exist.
            final int selected_prayer = prefs.getInt("selected_prayer", -1);


                itemLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        final int pos = getPosition();



                        // Rows 0 to 4 each take the same steps, and any other row does nothing.
                        // For example, with selected_prayer 2 and a tap on row 3, duhr_athan is
                        // set to 3.
                        if(pos == 0) {
                            editor.putInt(prayer_names[selected_prayer], pos);
                            // commit writes synchronously, so the new value is stored before
                            // namen_aendern runs.
                            editor.commit();
                            fragment.namen_aendern();
                        }

                        if(pos == 1) {
                            editor.putInt(prayer_names[selected_prayer], pos);
                            editor.commit();
                            fragment.namen_aendern();
                        }

                        if(pos == 2) {
                            editor.putInt(prayer_names[selected_prayer], pos);
                            editor.commit();
                            fragment.namen_aendern();
                        }

                        if(pos == 3) {
                            editor.putInt(prayer_names[selected_prayer], pos);
                            editor.commit();
                            fragment.namen_aendern();
                        }
                        if(pos == 4) {
                            editor.putInt(prayer_names[selected_prayer], pos);
                            editor.commit();
                            fragment.namen_aendern();
                        }
                    }
                });



        }

    }


}
