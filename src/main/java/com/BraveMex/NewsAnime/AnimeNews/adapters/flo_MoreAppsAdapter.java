/*
 * Fills a RecyclerView list of other apps. Each row shows an item's title, description and button
 * text, and a tap on the button opens the item's link through an ACTION_VIEW intent. Each row's
 * image is fetched off the main thread by an AsyncTask. The adapter keeps the caller's list by
 * reference, so row count and content follow that list. Each download tags its target ImageView
 * with itself, so only the most recent task for a row may set the bitmap.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_MoreApps;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class flo_MoreAppsAdapter extends RecyclerView.Adapter<flo_MoreAppsAdapter.MoreAppsViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show up once the adapter is
     * notified.
     */
    private ArrayList<flo_MoreApps> cobMoreAppsArrayList;
    private Context context;

    public flo_MoreAppsAdapter(Context context, ArrayList<flo_MoreApps> cobMoreAppsArrayList) {
        this.context = context;
        this.cobMoreAppsArrayList = cobMoreAppsArrayList;
    }


    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve.
        View v = LayoutInflater.from(context).inflate(R.layout.flo_item_more_apps_list, parent, false);
        return new MoreAppsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MoreAppsViewHolder holder, int position) {

        flo_MoreApps cobMoreAppItem = cobMoreAppsArrayList.get(position);
        String imageUrl = cobMoreAppItem.getImageUrl();
        final String title = cobMoreAppItem.getTitle();
        String description = cobMoreAppItem.getDescription();
        // Declared final so the anonymous click listener below can capture it.
        final String buttonLink = cobMoreAppItem.getButtonLink();
        String buttonText = cobMoreAppItem.getButtonText();

        holder.titleMoreApp.setText(title);
        holder.descriptionMoreApp.setText(description);
        holder.btnMoreApp.setText(buttonText);

        holder.btnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link string is parsed as given and sent through the adapter's context, so
                // the system picks whichever app can view that URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonLink));
                context.startActivity(browserIntent);
            }
        });

        // A new download starts on every bind with no cache, so scrolling a row back into view
        // fetches its image again.
        new DownloadImageTask(holder.imageMoreApp).execute(imageUrl);

    }


    @Override
    public int getItemCount() {
        return cobMoreAppsArrayList.size();
    }

    public class MoreAppsViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageMoreApp;
        public TextView titleMoreApp;
        public Button btnMoreApp;
        public TextView descriptionMoreApp;


        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            imageMoreApp = itemView.findViewById(R.id.ImageMoreApp);
            titleMoreApp = itemView.findViewById(R.id.TitleMoreApp);
            descriptionMoreApp = itemView.findViewById(R.id.DescriptionMoreApp);
            btnMoreApp = itemView.findViewById(R.id.BtnMoreApp);
        }
    }


    /**
     * Decodes one remote image in the background and hands it to the ImageView on the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
            // The row's latest download: an earlier one for a recycled row sets nothing
            bmImage.setTag(this);
        }

        /**
         * Only the first URL is used; any failure while opening or decoding is logged and yields a
         * null bitmap.
         */
        protected Bitmap doInBackground(String... urls) {
            String urlDisplay = urls[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(urlDisplay).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" so the log
                // call always gets a string.
                Log.e("Error DownloadImageTask", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread; if the row was rebound, its tag now points to a newer task
            // and this result is dropped. A null result clears the image.
            if (bmImage.getTag() == this) bmImage.setImageBitmap(result);
        }

    }

}
