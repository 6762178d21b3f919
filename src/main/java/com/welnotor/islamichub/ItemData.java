package com.welnotor.islamichub;

/**
 * One row of a menu list: a title, the drawable shown with it and a short description.
 */
public class ItemData {

    private String title;
    /**
     * A drawable resource id, despite the name.
     */
    private int imageUrl;
    private String titleDescritption;

    /**
     * No setters: a row keeps the values it was built with.
     */
    public ItemData(String title, int imageUrl, String titleDescritption) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.titleDescritption = titleDescritption;
    }

    public String getTitle() {
        return title;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public String getTitleDescritption() {
        return titleDescritption;
    }
}
