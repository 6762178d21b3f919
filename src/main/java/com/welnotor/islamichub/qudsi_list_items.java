package com.welnotor.islamichub;

/**
 * One row of the Qudsi list: the hadith's number label and its title in the chosen language.
 */
public class qudsi_list_items {
    private String sure_nr;
    private String sure_translation;

    /**
     * Filled in qudsilistactivtiy from ItemData_qudsi.nummerArray and the title array for the
     * language, index by index.
     */
    public qudsi_list_items(String sure_nr, String sure_translation) {
        this.sure_nr = sure_nr;
        this.sure_translation = sure_translation;
    }

    public String getSure_nr() {
        return sure_nr;
    }

    public String getSure_translation() {
        return sure_translation;
    }
}
