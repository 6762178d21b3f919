package com.welnotor.islamichub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;


import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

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
        NewsAdapter adapter = new NewsAdapter(host, list("First <b>title</b>", "Second <b>title</b>"), list("", ""),
                list("First content", "Second content, <a href=\"https://example.com/more\">more</a>"),
                list("1600000000", "1600000000"));
        NewsAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);

        row.itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowSelectedNewsActivity.class.getName(), intent.getComponent().getClassName());

        ShowSelectedNewsActivity news = Robolectric.buildActivity(ShowSelectedNewsActivity.class, intent).setup().get();
        assertEquals("Second title", text(news, R.id.news_title));
        assertEquals("Second content, more", text(news, R.id.news_content));

        TextView content = (TextView) news.findViewById(R.id.news_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(content);
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/more"), opened.getData());
        assertTrue(opened.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void rssFeedListAdapter_bindsTitleDescriptionAndLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RssFeedListAdapter adapter = new RssFeedListAdapter(Collections.singletonList(
                new RssFeedModel("Feed title", "Feed description", "https://example.com/feed")));
        RssFeedListAdapter.FeedModelViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(row, 0);

        assertEquals("Feed title", ((TextView) row.itemView.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Feed description", ((TextView) row.itemView.findViewById(R.id.descriptionText)).getText().toString());
        assertEquals("https://example.com/feed", ((TextView) row.itemView.findViewById(R.id.linkText)).getText().toString());
    }
}
