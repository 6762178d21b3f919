/*
 * Tests the news screens and the RSS feed list. NewsAdapter gets parallel lists of HTML title, a
 * second field, HTML content and a time string. Clicking a row must open ShowSelectedNewsActivity
 * for that row, which renders the HTML and opens links in a Custom Tab. Title images must load
 * after binding, off the main thread, from a local HTTP server. RssFeedListAdapter must bind its
 * three fields. Each adapter is driven directly, with a plain host Activity and a FrameLayout
 * parent in place of a RecyclerView.
 */
package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;


import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * NewsAdapter takes ArrayList arguments, so the fixed-size list from Arrays.asList is copied
     * into one.
     */
    private static ArrayList<String> list(String... values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowClick_showsThatNews_andItsLinksOpenInACustomTab() {
        // Robolectric starts no manifest provider by itself; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index i of all four lists describes row i; the second list holds only empty strings
        // here.
        NewsAdapter adapter = new NewsAdapter(host, list("First <b>title</b>", "Second <b>title</b>"), list("", ""),
                list("First content", "Second content, <a href=\"https://example.com/more\">more</a>"),
                list("1600000000", "1600000000"));
        // createViewHolder and bindViewHolder are the public Adapter wrappers that call the
        // adapter's own create and bind code. Binding position 1 makes the click carry the second
        // item.
        NewsAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);

        row.itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowSelectedNewsActivity.class.getName(), intent.getComponent().getClassName());

        ShowSelectedNewsActivity news = Robolectric.buildActivity(ShowSelectedNewsActivity.class, intent).setup().get();
        // The bold and anchor tags are rendered, so only their text remains.
        assertEquals("Second title", text(news, R.id.news_title));
        assertEquals("Second content, more", text(news, R.id.news_content));

        TextView content = (TextView) news.findViewById(R.id.news_content);
        // The anchor survives as exactly one ClickableSpan over the content text.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(content);
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/more"), opened.getData());
        // Custom Tabs intents carry EXTRA_SESSION, so its presence shows the link was not opened
        // as a bare VIEW intent.
        assertTrue(opened.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void titleImages_loadOffTheMainThread_andDataThatIsNoImageLeavesTheTitle() throws Exception {
        // With invalid data disallowed, the "no image" body decodes to null. This is the failure
        // path the second image exercises.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no image decodes to null
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 3 PNG; a width of 7 on a span's drawable is the sign that the real image has
        // arrived.
        ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Every response waits on this latch, up to 5 seconds. If binding blocked on the images,
        // no request would be served before the check after binding.
        final CountDownLatch answer = new CountDownLatch(1);
        final AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back for the image URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Only the /good.png path gets image bytes; every other path gets plain text.
            byte[] body = exchange.getRequestURI().getPath().equals("/good.png") ? png.toByteArray() : "no image".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        server.start();
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            NewsAdapter adapter = new NewsAdapter(host, list("Title <img src=\"" + base + "/good.png\"> <img src=\"" + base + "/bad\">"),
                    list(""), list("Content"), list("1600000000"));
            NewsAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            // Zero served requests after binding shows that bindViewHolder returned without
            // waiting for either image.
            assertEquals("binding waited for the images", 0, served.get());
            assertTrue(row.txtViewTitle.getText().toString().startsWith("Title"));
            Spanned shown = (Spanned) row.txtViewTitle.getText();
            // The placeholder spans are kept so their bounds can be compared once loading
            // finishes.
            ImageSpan[] placeholders = shown.getSpans(0, shown.length(), ImageSpan.class);

            answer.countDown();
            ImageSpan[] images = placeholders;
            // Polls up to 500 times, 10 ms apart, for about 5 seconds. Each pass idles the main
            // looper so posted updates apply, then reads the spans again, because the title text
            // may have been replaced.
            for (int i = 0; i < 500 && images[0].getDrawable().getBounds().width() != 7; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                Spanned title = (Spanned) row.txtViewTitle.getText();
                images = title.getSpans(0, title.length(), ImageSpan.class);
            }
            assertEquals(2, images.length);
            assertEquals(7, images[0].getDrawable().getBounds().width());
            // The image that failed to decode keeps the placeholder's bounds, and the title text
            // stays as it was.
            assertEquals(placeholders[1].getDrawable().getBounds(), images[1].getDrawable().getBounds());
            assertTrue(row.txtViewTitle.getText().toString().startsWith("Title"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void rssFeedListAdapter_bindsTitleDescriptionAndLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RssFeedListAdapter adapter = new RssFeedListAdapter(Collections.singletonList(
                new RssFeedModel("Feed title", "Feed description", "https://example.com/feed")));
        // View type 0 is passed directly; the adapter is not asked for one.
        RssFeedListAdapter.FeedModelViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(row, 0);

        assertEquals("Feed title", ((TextView) row.itemView.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Feed description", ((TextView) row.itemView.findViewById(R.id.descriptionText)).getText().toString());
        assertEquals("https://example.com/feed", ((TextView) row.itemView.findViewById(R.id.linkText)).getText().toString());
    }
}
