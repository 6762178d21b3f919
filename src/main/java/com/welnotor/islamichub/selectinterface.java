package com.welnotor.islamichub;

//Callback for a selected verse
public interface selectinterface {

    /**
     * Called with the chosen verse number n.
     */
    public int selected_verse(int n);
}
