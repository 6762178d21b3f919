package com.welnotor.islamichub;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches the timeline of a screen name from the Twitter API v1.1 with an application-only bearer
 * token. Run with execute(screenName, twitterinterface); the callback gets the tweets, or an empty
 * list when a request fails.
 * The API address and the consumer key and secret are the string resources twitter_api_url,
 * twitter_consumer_key and twitter_consumer_secret; "PrefFile" entries of the same names win.
 */
public class TwitterAsyncTask extends AsyncTask<Object, Void, ArrayList<TwitterTweet>> {
    /**
     * Sent as the count parameter of the timeline request.
     */
    static final int TWEET_COUNT = 20;
    private twitterinterface callback;
    private String apiUrl;
    private String consumerKey;
    private String consumerSecret;

    public TwitterAsyncTask(Context context) {
        // A saved preference wins over the string resource of the same name.
        SharedPreferences prefs = context.getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
        apiUrl = prefs.getString("twitter_api_url", context.getString(R.string.twitter_api_url));
        consumerKey = prefs.getString("twitter_consumer_key", context.getString(R.string.twitter_consumer_key));
        consumerSecret = prefs.getString("twitter_consumer_secret", context.getString(R.string.twitter_consumer_secret));
    }

    @Override
    protected ArrayList<TwitterTweet> doInBackground(Object... params) {
        // params[0] is the screen name and params[1] the callback. The callback is kept for
        // onPostExecute.
        callback = (twitterinterface) params[1];
        ArrayList<TwitterTweet> tweets = new ArrayList<TwitterTweet>();
        HttpUtil httpUtil = new HttpUtil();
        try {
            // HttpUtil gives the body on 200, the reason phrase on any other status and null on a
            // failure; neither of the last two (nor "null") parses, so the list stays empty.
            String token = new JSONObject(String.valueOf(httpUtil.getHttpResponse(tokenRequest()))).getString("access_token");

            // Uri.encode keeps a screen name with reserved characters as one query value.
            HttpGet timeline = new HttpGet(apiUrl + "/1.1/statuses/user_timeline.json?screen_name="
                    + Uri.encode(params[0].toString()) + "&count=" + TWEET_COUNT);
            timeline.setHeader("Authorization", "Bearer " + token);
            JSONArray array = new JSONArray(String.valueOf(httpUtil.getHttpResponse(timeline)));
            for (int i = 0; i < array.length(); i++) {
                tweets.add(new TwitterTweet(array.getJSONObject(i).getString("text")));
            }
        } catch (JSONException e) {
            // A partly filled list is dropped, so the callback gets all tweets or none.
            tweets.clear();
        }
        return tweets;
    }

    /**
     * Client-credentials request for the bearer token (POST oauth2/token).
     */
    private HttpPost tokenRequest() {
        HttpPost post = new HttpPost(apiUrl + "/oauth2/token");
        try {
            // Key and secret are each URL-encoded before joining with ':'. NO_WRAP keeps the
            // header free of line breaks.
            String credentials = URLEncoder.encode(consumerKey, "UTF-8") + ":" + URLEncoder.encode(consumerSecret, "UTF-8");
            post.setHeader("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP));
            post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // The body is plain ASCII, so the entity's default charset leaves it unchanged.
            post.setEntity(new StringEntity("grant_type=client_credentials"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
        return post;
    }

    @Override
    protected void onPostExecute(ArrayList<TwitterTweet> tweets) {
        // Runs on the main thread with the list from doInBackground, empty on failure.
        callback.ontaskcomplete(tweets);
    }
}
