/*
 * Shows verse items as cards, each with the item's text and a "sure:vers" header, and paints one
 * selected position cyan. The selection changes from a tap, which the ViewHolder forwards through
 * its ClickListener, or from outside through change_selection_audio, select_verse and select_back.
 * Taps and the audio path also report the position to the toolbarinterface listener. Each change
 * that calls notifyDataSetChanged makes all visible rows rebind and repaint.
 */
package com.welnotor.islamichub;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.ViewHolder> implements selectinterface {

    /**
     * Same list object the constructor received; select_back empties and refills it in place.
     */
    private ArrayList<ItemData_quran> sql_translation ;
    ViewHolder viewHolder;
    /**
     * Static, so every adapter instance shares it and each construction replaces it.
     */
    private static toolbarinterface listener;
    public int schalter = 0;
    /**
     * -1 matches no row, so no card is highlighted until a selection is made.
     */
    public int selectedPosition = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView txtViewTitle;
        public TextView txtVieWHeader;
        public CardView card;

        /**
         * The holder listens for its own clicks and long clicks and forwards both to the
         * ClickListener that onBindViewHolder installs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtViewTitle = itemView.findViewById(R.id.item_inhalt);
            txtVieWHeader = itemView.findViewById(R.id.item_header);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            card = itemView.findViewById(R.id.card_view);

        }

        //Interface to send callbacks...
        public interface ClickListener{
            public void onClick(View v,int pos,boolean isLongClick);
        }
        private ClickListener clickListener;
        public void setClickListener(ClickListener clickListener){
            this.clickListener = clickListener;
        }
        @Override
        public void onClick(View v) {
            clickListener.onClick(v,getPosition(),false);
        }
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press; the adapter's callback ignores it.
            clickListener.onClick(v,getPosition(),true);
            return true;
        }
    }

    public TranslationAdapter(ArrayList<ItemData_quran> sql_translation, toolbarinterface listener) {
        this.sql_translation = sql_translation;
        this.listener = listener;
    }

    public void change_selection_audio(int pos){
        selectedPosition=pos;
        // Reports the new position with 0 as both extra arguments, then rebinds.
        listener.selected(selectedPosition,0,0);
        notifyDataSetChanged();}

    public void select_verse(int pos){selectedPosition=pos;notifyDataSetChanged();
    }

    public void select_verse2(int pos){selectedPosition=pos;
        schalter = 1;}

    /**
     * Highlights row 0 and keeps at most six source items from pos on: a 10-item source with pos 7
     * gives subList(7, 10), three items. pos outside 0 to the source size makes subList throw.
     */
    public void select_back(int pos, ArrayList<ItemData_quran> sql_translation2){
        selectedPosition=0;
        sql_translation.clear();
        sql_translation.addAll(sql_translation2.subList(pos, Math.min(pos+6, sql_translation2.size())));
        notifyDataSetChanged();
    }

    @Override
    public TranslationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.translation_item_layout, parent, false);

        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(TranslationAdapter.ViewHolder holder, final int position) {

        holder.txtViewTitle.setText((sql_translation.get(position).inhalt));

        holder.txtVieWHeader.setText(sql_translation.get(position).sure + ":" + sql_translation.get(position).vers);

        holder.getPosition();

        // Both colours are set because a recycled holder keeps the background of the row it showed
        // before.
        if((selectedPosition == position)){holder.card.setCardBackgroundColor(Color.CYAN);}else{holder.card.setCardBackgroundColor(Color.WHITE);}

        holder.setClickListener(new ViewHolder.ClickListener() {
            public void onClick(View v, int pos, boolean isLongClick) {

                if(!isLongClick){
                // Rebinding every row turns the old card white and the new one cyan before the
                // listener is told.
                selectedPosition=pos;
                notifyDataSetChanged();
                listener.selected(selectedPosition,0,0);
                }
            }
        });
    }

    @Override

    public int getItemCount() {
        return sql_translation.size();
    }

    @Override
    public int selected_verse(int pos) {
        // Returns its argument unchanged.
        return pos;
    }

    public int get_bookmark(){
        return 0;};
}
