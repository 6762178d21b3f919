package com.welnotor.islamichub;

import java.util.ArrayList;

//Callback for received tweets
public interface twitterinterface {

    /**
     * Receives fetched tweets once the background task has finished.
     */
    public ArrayList ontaskcomplete(ArrayList<TwitterTweet> text);

}
