package com.welnotor.islamichub;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Shows the news item that NewsAdapter hands on as "titleList", "contentList" and "position". Both
 * texts are HTML; links in the content open in a custom tab.
 */
public class ShowSelectedNewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_selected_news);

        ArrayList<String> titleList = getIntent().getStringArrayListExtra("titleList");
        ArrayList<String> contentList = getIntent().getStringArrayListExtra("contentList");
        // Defaults to 0, the first item. Both lists must have an entry at this index.
        int position = getIntent().getIntExtra("position", 0);

        TextView title = findViewById(R.id.news_title);
        title.setText(Html.fromHtml(titleList.get(position)));

        TextView content = findViewById(R.id.news_content);
        // Without a movement method, the link spans in the content do not react to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setTransformationMethod(new LinkTransformationMethod());
        content.setText(Html.fromHtml(contentList.get(position)));
    }
}
