/*
 * Shows the translation of the Nawawi hadith whose 1-based number is in
 * nawawiactivity.selected_hadith, in German or English according to nawawiactivity.language.
 */
package com.welnotor.islamichub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class Nawawi_Translation_Fragment extends Fragment {
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    private View mHeaderView;
    static RecyclerView.LayoutManager mLayoutManager;
    TextView mytextview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scrollview_nawawi_transl, container, false);

        mytextview = view.findViewById(R.id.hadith_transl);

        // Both static values are read once here, so they must be set before this view is created.
        haditheinfuegen(nawawiactivity.selected_hadith);

        return view;
    }

    public void haditheinfuegen(int b){
        //Damit man nicht mit der Adapterid nummer von 0 an arbeiten muss,
        //gibt man dort b-1 ein!
        int language = nawawiactivity.language;

        // Language 0 means German and 1 means English; any other value leaves the text from the
        // layout. With b = 3 either array is read at index 2, so b must run from 1 to the array
        // length.
        if(language == 0) {
            mytextview.setText(ItemData_nawawi_content.germanArray[b-1]);
        }

        if(language == 1) {
            mytextview.setText(ItemData_nawawi_content.englishArray[b-1]);
        }
    }

}
