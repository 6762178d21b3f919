/*
 * Tests DoYouKnowActivity against an HTTP server run inside the test on a free loopback port. The
 * preferences point the app's API base URL and credentials at this server before the screen
 * starts. Each handler records its request as "method uri authorization body" and replies with
 * fixed JSON, and the timeline status can be changed per test. AsyncTask work runs inline, so both
 * requests happen during setup and the result reaches the list when the main looper idles.
 */
package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** DoYouKnowActivity against a local stand-in of the Twitter API on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DoYouKnowTest {
    private HttpServer server;
    /**
     * The handlers add to this list on the server's own dispatch thread while the test reads it on
     * the main thread, so a concurrent list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    /**
     * Only the status varies; the timeline body is the same, so a non-200 test shows that the app
     * ignores the body.
     */
    private int timelineStatus = 200;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL;
        // backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth2/token", exchange -> {
            record(exchange);
            reply(exchange, 200, "{\"token_type\":\"bearer\",\"access_token\":\"tok\"}");
        });
        server.createContext("/1.1/statuses/user_timeline.json", exchange -> {
            record(exchange);
            reply(exchange, timelineStatus, "[{\"text\":\"First fact\"},{\"text\":\"Second fact\"}]");
        });
        server.start();
        // Runnable::run makes each task's background part run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These values are committed synchronously before any activity is built, so the screen
        // reads this server's address and credentials in its first request.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefFile", 0).edit()
                .putString("twitter_api_url", "http://127.0.0.1:" + server.getAddress().getPort())
                .putString("twitter_consumer_key", "key")
                .putString("twitter_consumer_secret", "secret").commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void record(HttpExchange exchange) throws IOException {
        // A missing Authorization header is recorded as "null". A GET has an empty body, which is
        // why its recorded line ends with a space.
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + exchange.getRequestHeaders().getFirst("Authorization") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The declared length is the byte count of the UTF-8 body, and closing the stream
        // completes the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the screen; the task's background part runs at once, its result on idle. */
    private static DoYouKnowActivity startScreen() {
        DoYouKnowActivity activity = Robolectric.buildActivity(DoYouKnowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView laidOutList(DoYouKnowActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheTweetsOfTheAccount() {
        DoYouKnowActivity activity = startScreen();
        RecyclerView list = laidOutList(activity);

        assertEquals(2, list.getAdapter().getItemCount());
        // Each element's "text" becomes one row, in the order the array gives.
        assertEquals("First fact", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_inhalt)).getText().toString());
        assertEquals("Second fact", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_inhalt)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_hadith).getVisibility());
        // Application-only auth: Basic base64("key:secret") for the token, then the bearer token.
        assertEquals("POST /oauth2/token Basic a2V5OnNlY3JldA== grant_type=client_credentials", requests.get(0));
        // The timeline request uses the token from the first reply as a bearer token and asks for
        // up to 20 posts of one named account.
        assertEquals("GET /1.1/statuses/user_timeline.json?screen_name=doyouknowdaily&count=20 Bearer tok ", requests.get(1));
    }

    @Test
    public void offline_showsTheDialogAndMakesNoRequest() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline before it sends
        // anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        DoYouKnowActivity activity = startScreen();

        // The dialog is a platform DialogFragment found under the tag "internet", not a support
        // fragment.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("internet");
        assertTrue(dialog instanceof InternetDialog);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(activity.getString(R.string.no_internet_message),
                ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
        // Offline, the list never gets an adapter and the server sees no request.
        assertNull(((RecyclerView) activity.findViewById(R.id.list)).getAdapter());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void answerOtherThan200_leavesTheListEmpty() {
        // Only the timeline answers 401; the token request still succeeds.
        timelineStatus = 401;

        DoYouKnowActivity activity = startScreen();

        // With a non-200 timeline the adapter is set but empty, the spinner is hidden and both
        // requests were made.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_hadith).getVisibility());
        assertEquals(2, requests.size());
    }
}
