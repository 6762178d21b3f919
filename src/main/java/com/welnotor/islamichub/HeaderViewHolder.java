package com.welnotor.islamichub;

import android.view.View;
import android.widget.TextView;

/**
 * This is a typical ViewHolder class for the header view.
 */
public class HeaderViewHolder extends NewsAdapter.ViewHolder {
    public TextView headerTitle;

    /**
     * Expects a view with R.id.header_id; other ids leave headerTitle null.
     */
    public HeaderViewHolder(View view) {
        super(view);
        headerTitle = view.findViewById(R.id.header_id);
    }
}
