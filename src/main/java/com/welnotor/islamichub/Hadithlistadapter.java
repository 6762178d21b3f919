/*
 * Shows a caller-supplied array of ItemData as rows, each with a title, an icon drawable and a
 * description. Tapping a row opens a list screen. ViewHolder is a non-static inner class, so its
 * click listener can call the adapter's startactivity. That method opens nawawilistactivtiy for
 * position 0, qudsilistactivtiy for position 1, and nothing for any other position.
 */
package com.welnotor.islamichub;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class Hadithlistadapter extends  RecyclerView.Adapter<Hadithlistadapter.ViewHolder>{

    /**
     * Its length is the item count, and row n binds itemsData[n]; a null array fails in
     * getItemCount.
     */
    private ItemData itemsData[];

    public Hadithlistadapter(ItemData[] itemsData) {
        this.itemsData = itemsData;
    }



    @Override
    public Hadithlistadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_hadith_database_list, parent, false);
        return new Hadithlistadapter.ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(Hadithlistadapter.ViewHolder holder, int position) {

        holder.txtViewTitle.setText(itemsData[position].getTitle());
        // getImageUrl returns an int that is used as a drawable resource id, not as a URL.
        holder.imgViewIcon.setImageResource(itemsData[position].getImageUrl());
        holder.txtViewDescription.setText(itemsData[position].getTitleDescritption());

    }

    /**
     * Starts the screen with the clicked view's context. Example: position 2 matches neither
     * branch, so nothing opens.
     */
    public void startactivity(int  position,View view) {

        if (position == 0) {

            Intent intent = new Intent(view.getContext(), nawawilistactivtiy.class);
            view.getContext().startActivity(intent);
        }

         if (position == 1) {

             Intent intent = new Intent(view.getContext(), qudsilistactivtiy.class);
             view.getContext().startActivity(intent);
         }

    }

    @Override
    public int getItemCount() {
        return itemsData.length;
    }

    /**
     * Non-static so the click handler can reach the enclosing adapter's startactivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
            public TextView txtViewTitle;
            public ImageView imgViewIcon;
            public TextView txtViewDescription;


        public ViewHolder(View itemView) {
            super(itemView);


            txtViewTitle = itemView.findViewById(R.id.item_title);
            imgViewIcon = itemView.findViewById(R.id.item_icon);
            txtViewDescription = itemView.findViewById(R.id.item_description);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view) {
                    // Reads the holder's position at click time, not at bind time, so the tap
                    // follows the row's current place in the list.
                    final int position = ViewHolder.this.getPosition();


                    // Only positions 0 to 4 reach startactivity, and that method only acts on 0
                    // and 1; a position of -1 or above 4 is ignored here.
                    if(position == 0){
                        startactivity(position,view);}

                    if(position == 1){
                        startactivity(position,view);}

                    if(position == 2){
                        startactivity(position,view);}

                    if(position == 3){
                        startactivity(position,view);}

                    if(position == 4){
                        startactivity(position,view);}

                }
            });



        }
    }
}
