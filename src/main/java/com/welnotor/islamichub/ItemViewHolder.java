/*
 * Extends NewsAdapter.ViewHolder, keeping the item_inhalt TextView found once in each row view.
 */
package com.welnotor.islamichub;

import android.view.View;
import android.widget.TextView;

public class ItemViewHolder extends NewsAdapter.ViewHolder {

    public TextView itemContent;

    public ItemViewHolder(View itemView) {
        super(itemView);

        itemContent = itemView.findViewById(R.id.item_inhalt);

    }

}
