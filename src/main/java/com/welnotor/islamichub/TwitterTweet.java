package com.welnotor.islamichub;

/**
 * One tweet of a user timeline, as DoyouknowAdapter shows it.
 */
public class TwitterTweet {
    private String text;

    /**
     * Only the tweet text is kept.
     */
    public TwitterTweet(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
