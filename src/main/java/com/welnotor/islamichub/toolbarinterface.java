package com.welnotor.islamichub;

//Callbacks for toolbar handling and audio playback
public interface toolbarinterface {
    /**
     * Reports the chosen surah and ayah along with the list row.
     */
    int selected(int surah, int ayah, int listposition);
    void toolbarscrolldown();
    void audio_play(int position);
}
