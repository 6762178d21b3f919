package com.welnotor.islamichub;

/**
 * One athan choice in PrayerAdapter's list; its position is the value stored for the prayer.
 */
public class ItemData_prayer {
    private String title;

    /**
     * Only the title is kept. The list position carries the stored value.
     */
    public ItemData_prayer(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
