package com.welnotor.islamichub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter for the verse view; selectedPosition marks one highlighted row, and -1 means no row is
 * highlighted.
 */
public class QuranAdapter extends RecyclerView.Adapter<QuranAdapter.ViewHolder> {
    public static String sure_media;
    public static String vers_media;
    public int selectedPosition = -1;
    HolyQuranActivity activity;
    private ArrayList<ItemData_quran> sql_quran = new ArrayList();
    /**
     * The listeners are static, so creating a new adapter replaces them for every instance of this
     * class.
     */
    private static toolbarinterface listener;
    private static selectinterface listener2;
    ViewHolder viewHolder;

    public QuranAdapter (ArrayList<ItemData_quran> quran, toolbarinterface listener_toolbar, selectinterface listener_select){
        sql_quran = quran;
        listener = listener_toolbar;
        listener2 = listener_select;
    }

    /**
     * Highlights the verse being played and reports it to the toolbar listener with the same
     * arguments a tap sends.
     */
    public void change_selection_audio(int position_adapter) {
        selectedPosition= position_adapter;
            listener.selected(position_adapter, 1, 0);
            QuranAdapter.this.notifyDataSetChanged();
    }

    public void change_selection(){
    }


    public void select_verse(int vers_position){
        selectedPosition = vers_position;
        QuranAdapter.this.notifyDataSetChanged();
    }


    /**
     * Replaces the shown verses with up to six from list, starting at vers_position; a shorter
     * list, such as the last day's two verses, gives fewer rows.
     */
    public void select_back(int vers_position, ArrayList<ItemData_quran> list){
        // The verse at vers_position becomes the first of the reloaded rows, so row 0 is marked.
        selectedPosition = 0;

        //load up to 6 quran verses after user navigate back
        sql_quran.clear();
        sql_quran.addAll(list.subList(vers_position, Math.min(vers_position + 6, list.size())));

        QuranAdapter.this.notifyDataSetChanged();
    }


    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public QuranAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View quranview = inflater.inflate(R.layout.quran_item_layout, parent, false);

        // Return a new holder instance
        return new ViewHolder(quranview);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Set item views based on your views and data model
        TextView txtTitle = viewHolder.txtViewTitle;
        txtTitle.setText(sql_quran.get(position).inhalt);

        TextView txtSura = viewHolder.txtVieWHeader;
        txtSura.setText(sql_quran.get(position).sure + ":" + sql_quran.get(position).vers);

        viewHolder.getPosition();

        // Every row is repainted green or white on each bind, because recycled cards keep the
        // color of the row they showed before.
        if(selectedPosition==position) {
            viewHolder.card.setCardBackgroundColor(Color.GREEN);
        } else{
            viewHolder.card.setCardBackgroundColor(Color.WHITE);}

        // A new listener is set on each bind; it takes its position from the holder at click time
        // instead of the bound position.
        viewHolder.setClickListener(new ViewHolder.ClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                if (!isLongClick) {
                    selectedPosition= position;
                    // The whole list is redrawn so the row highlighted before turns white again.
                    notifyDataSetChanged();

                    listener.toolbarscrolldown();

                    listener.selected(position, 1, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sql_quran.size();
    }

    /**
     * Static holder; clicks go through ClickListener so the adapter can handle them with its own
     * fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView txtViewTitle;
        public TextView txtVieWHeader;
        public Context mContext;
        public CardView card;

        private ClickListener clickListener;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            txtViewTitle = itemView.findViewById(R.id.item_inhalt);
            txtVieWHeader = itemView.findViewById(R.id.item_header);

            Context context = itemView.getContext();
            // The font is loaded from assets each time a holder is created; the verse text needs
            // this file in the fonts folder.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/DroidNaskh-Regular.ttf");

            txtViewTitle.setTypeface(font);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            card = itemView.findViewById(R.id.card_view);
                    }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Fails if no listener was set; onBindViewHolder always sets one before a row can be
            // tapped.
            this.clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }

        public interface ClickListener {
            public void onClick(View v, int position, boolean isLongClick);
        }
    }
}
