package com.welnotor.islamichub;

/**
 * One RSS feed entry as RssFeedListAdapter shows it.
 */
public class RssFeedModel {

    public String title;
    public String description;
    public String link;

    /**
     * Values are kept exactly as passed. Nothing here checks them for null.
     */
    public RssFeedModel(String title, String description, String link) {
        this.title = title;
        this.description = description;
        this.link = link;
    }
}
