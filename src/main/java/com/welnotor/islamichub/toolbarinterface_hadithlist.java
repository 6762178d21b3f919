package com.welnotor.islamichub;

//Callback for toolbar handling in the hadith list
public interface toolbarinterface_hadithlist {

    /**
     * Asks the host to scroll its toolbar down.
     */
    void toolbarscrolldown();

}
