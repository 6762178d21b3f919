/*
 * Works like the translation list but over transliteration items: each card shows text and a
 * "sure:vers" header, one position is cyan, and selection comes from taps or from
 * change_selection_audio, select_verse and select_back. It calls the toolbarinterface listener
 * more often: every bind reports the current selection with 1 as the last argument, while taps
 * call toolbarscrolldown and then report with 0. All these reports pass 2 as the middle argument.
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

public class TransliterationAdapter extends RecyclerView.Adapter<TransliterationAdapter.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, which select_back then empties and refills
     * in place.
     */
    private ArrayList<ItemData_quran> sql_transliteration = new ArrayList<>();
    /**
     * Static, so every instance shares it and the newest construction replaces it.
     */
    private static toolbarinterface listener;
    private static selectinterface listener2;
    ViewHolder viewHolder;
    /**
     * -1 highlights nothing until a selection is made.
     */
    public int selectedPosition = -1;
    public int schalter = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView txtViewTitle;
        public TextView txtVieWHeader;
        public CardView card;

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
            // Consumes the long press; the adapter's callback then leaves the selection alone.
            clickListener.onClick(v,getPosition(),true);
            return true;
        }
    }

    public TransliterationAdapter(ArrayList<ItemData_quran> sql_transliteration, toolbarinterface listener) {
        this.sql_transliteration = sql_transliteration;
        this.listener = listener;
    }

    public void change_selection_audio(int pos){
        selectedPosition=pos;
        listener.selected(selectedPosition,2,0);
        notifyDataSetChanged();
    }

    public void select_verse(int pos){selectedPosition=pos;notifyDataSetChanged();
    }

    /**
     * Highlights row 0 and keeps at most six source items from pos on: pos 3 of a 5-item source
     * keeps items 3 and 4. A pos beyond the source size makes subList throw.
     */
    public void select_back(int pos, ArrayList<ItemData_quran> sql_transliteration2){
        selectedPosition=0;
        sql_transliteration.clear();
        sql_transliteration.addAll(sql_transliteration2.subList(pos, Math.min(pos+6, sql_transliteration2.size())));
        notifyDataSetChanged();
    }

    @Override
    public TransliterationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transliteration_item_layout, parent, false);

        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(TransliterationAdapter.ViewHolder holder, final int position) {

        holder.txtViewTitle.setText((sql_transliteration.get(position).inhalt));

        holder.txtVieWHeader.setText(sql_transliteration.get(position).sure + ":" + sql_transliteration.get(position).vers);

        holder.getPosition();

        // Both colours are set because a recycled holder keeps its previous background.
        if((selectedPosition == position)){holder.card.setCardBackgroundColor(Color.CYAN);}else{holder.card.setCardBackgroundColor(Color.WHITE);}

        // Runs once per bound row, so a single notifyDataSetChanged can call the listener once for
        // each visible card.
        listener.selected(selectedPosition,2,1);

        holder.setClickListener(new ViewHolder.ClickListener() {
            public void onClick(View v, int pos, boolean isLongClick) {

                // Long presses fall through without changing the selection.
                if(!isLongClick){
                    selectedPosition=pos;
                    // Rebinds every row to move the highlight, then asks the listener to scroll
                    // the toolbar down and reports the position.
                    notifyDataSetChanged();
                    listener.toolbarscrolldown();
                    listener.selected(selectedPosition,2,0);
                }
            }
        });


    }

    @Override

    public int getItemCount() {
        return sql_transliteration.size();
    }

        public int selected_verse(int pos) {
            // Returns its argument unchanged.
            return pos;
        }

}
