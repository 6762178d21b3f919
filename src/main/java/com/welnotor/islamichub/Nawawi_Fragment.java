package com.welnotor.islamichub;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

/**
 * Shows the Arabic text of the hadith chosen in nawawiactivity.
 */
public class Nawawi_Fragment extends Fragment {
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    private View mHeaderView;
    static RecyclerView.LayoutManager mLayoutManager;
    TextView mytextview;
    ObservableRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scrollview_nawawi, container, false);

        mytextview = view.findViewById(R.id.hadith_text);
        Typeface font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/DroidNaskh-Regular.ttf");
        mytextview.setTypeface(font);

        // Reads the static selection nawawiactivity.selected_hadith, so that value must be set
        // before this fragment builds its view.
        haditheinfuegen(nawawiactivity.selected_hadith);

        return view;
    }

        /**
         * b is 1-based: b = 1 reads arabicArray[0]. A b of 0 or above the array length throws.
         */
        public void haditheinfuegen(int b){
            //Damit man nicht mit der Adapterid nummer von 0 an arbeiten muss,
            //gibt man dort b-1 ein!
            mytextview.setText(ItemData_nawawi_content.arabicArray[b-1]);
        }

}
