package com.welnotor.islamichub;

/**
 * One row of the sura list: number and transliterated name, Arabic name and translated name.
 */
public class quran_list_items {
    private final String sure_nr;
    private final String sure_arabic;
    private final String sure_translation;

    /**
     * The fields are final and set only here, so a row never changes; values are stored as given,
     * null included.
     */
    public quran_list_items(String sure_nr, String sure_arabic, String sure_translation) {
        this.sure_nr = sure_nr;
        this.sure_arabic = sure_arabic;
        this.sure_translation = sure_translation;
    }

    public String getSure_nr() {
        return sure_nr;
    }

    public String getSure_arabic() {
        return sure_arabic;
    }

    public String getSure_translation() {
        return sure_translation;
    }
}
