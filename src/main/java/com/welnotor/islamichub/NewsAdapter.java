/*
 * Shows a news feed from four parallel lists that share one index: HTML titles, image URLs,
 * article contents, and dates as epoch seconds in text. The row count comes from titleList, so the
 * other lists need at least as many entries. Binding picks an image, formats the date and shows
 * the title text at once. A worker thread then loads the images inside the title and posts the
 * result back to the main thread. A tap opens ShowSelectedNewsActivity with the content and title
 * lists and the tapped position.
 */
package com.welnotor.islamichub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private final static int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on

    private final static int TYPE_ITEM = 1;
    private ArrayList<String> titleList;
    private ArrayList<String> pngList;
    private ArrayList<String> contentList;
    public TextView content_txt_view;

    private ArrayList<String> dateList;
    private PopupWindow pw;
    private Matrix matrix = new Matrix();
    private float scale = 1.0F;
    private LayoutInflater mInflater;
    private Context context;


    /**
     * The inflater is built once from the given context and reused for every row.
     */
    public NewsAdapter(Context context, ArrayList<String> titleList,ArrayList<String> pngList, ArrayList<String> contentList, ArrayList<String> dateList) {
        this.mInflater = LayoutInflater.from(context);
        this.titleList = titleList;
        this.pngList = pngList;
        this.contentList = contentList;
        this.dateList = dateList;
        this.context = context;
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        View v = null;
        // The type comes from getItemViewType; an unknown value ends in a RuntimeException that
        // names it.
        if (viewType == TYPE_HEADER) {
            //inflate your layout and pass it to view holder
            v = mInflater.inflate(R.layout.header_layout, parent, false);
            vh = new HeaderViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            //inflate your layout and pass it to view holder
            v = mInflater.inflate(R.layout.news_item_layout, parent, false);
            vh = new ItemViewHolder(v);
        } else {
            throw new RuntimeException("No match for " + viewType + ".");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final NewsAdapter.ViewHolder holder, final int position) {
        // Permits network access on the main thread; the title's images are downloaded on a
        // thread of their own below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // A new Random is made on each bind, so a row without an image may get a different
        // placeholder each time it is bound.
        Random generator = new Random(); // Random number
        String png = pngList.get(position);

        int randomNumber;
        // nextInt(3) yields 0 to 2, so randomNumber is 1, 2 or 3, each matching one of news1 to
        // news3.
        randomNumber = generator.nextInt(3) + 1;



       // A non-empty URL is loaded by Picasso; the else branch is reached only for the empty
       // string, where a placeholder is chosen.
       if(!"".equals(png)){
           holder.imgViewIcon.setVisibility(View.VISIBLE);
           Picasso.get().load(png).into(holder.imgViewIcon);

       }else{
           if("".equals(png)){
               if (randomNumber == 1) {
                   Picasso.get().load(R.drawable.news1).into(holder.imgViewIcon);
               }
               if (randomNumber == 2) {
                   Picasso.get().load(R.drawable.news2).into(holder.imgViewIcon);
               }
               if (randomNumber == 3) {
                   Picasso.get().load(R.drawable.news3).into(holder.imgViewIcon);
               }
           }

       }

        // Each date entry must be whole seconds written as digits, or parseLong throws
        // NumberFormatException. The 1000L keeps the product in long, so "90" becomes 90000 ms,
        // and String.valueOf gives Date's default text in the device time zone.
        long timestamp = Long.parseLong(dateList.get(position));
        Date date = new Date(timestamp*1000L); // *1000 is to convert seconds to milliseconds
        String formattedDate = String.valueOf(date);
        holder.date.setText(formattedDate);



        final String title = titleList.get(position);
        // This first pass has no ImageGetter, so the text appears at once without the inline
        // images.
        holder.txtViewTitle.setText(Html.fromHtml(title));
        // Html calls this once for each img tag during the second pass, on the worker thread
        // below, and each call blocks until its download ends.
        final Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                // StrictMode thread policy applies per thread, so this call sets it for the thread
                // that runs getDrawable.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                try {
                    // Inline images in the title HTML are downloaded off the main thread. On
                    // failure, or for data that is no image, the method returns null and Html
                    // shows its default image for that tag.
                    URL url = new URL(source);
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.connect();
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                    bufferedInputStream.close();
                    if (bitmap == null) return null;
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // The bounds are set to the bitmap's pixel size, for example 0, 0, 200, 100
                    // for a 200 by 100 image; a drawable with empty bounds would take no space in
                    // the text.
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        // The title is shown at once; the version with its images replaces it when they are in,
        // unless the row was bound to another item meanwhile.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned withImages = Html.fromHtml(title, imageGetter, null); // wraps the image with the textview
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.getPosition() == position) holder.txtViewTitle.setText(withImages);
                    }
                });
            }
        }).start();
        // Logs the row's image URL under the tag newsadapter.
        Log.d("newsadapter", pngList.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped, so the extras match the item the recycled holder shows now.
                int pos = holder.getPosition();
                Intent anotherActivity = new Intent(v.getContext(), ShowSelectedNewsActivity.class);
                // Both whole lists go in as Serializable extras along with the index, so the next
                // screen receives the full data rather than one entry.
                anotherActivity.putExtra("contentList",contentList);
                anotherActivity.putExtra("titleList",titleList);
                anotherActivity.putExtra("position",pos);

                v.getContext().startActivity(anotherActivity);
            }
        });

    }


    @Override
    public int getItemCount() {
        return titleList.size();
    }

    private boolean isPositionHeader(int position) {
        if (position == 2)
            return true;
        return false;
    }
    /**
     * Every position returns TYPE_ITEM, so onCreateViewHolder always inflates news_item_layout and
     * builds an ItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Static and shared by both subclasses; the constructor looks up the title, icon and date
     * views by id in whichever layout it is given.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewIcon;
        public TextView content_txt_view;
        public TextView date;






        private PopupWindow pw;

        // Click Listener erstellen
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewTitle = itemLayoutView.findViewById(R.id.item_inhalt);
            imgViewIcon = itemLayoutView.findViewById(R.id.item_icon);
            date = itemLayoutView.findViewById(R.id.item_date);



        }

    }
    private class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View v) {
            super(v);
        }
    }

    private class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View v) {
            super(v);
        }
    }
}
