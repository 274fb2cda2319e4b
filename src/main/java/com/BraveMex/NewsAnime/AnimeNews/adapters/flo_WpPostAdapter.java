/*
 * Binds posts into compact rows with title, featured image, first category and formatted date. It
 * also defines PostSelectedListener, the callback both post adapters use for row taps and
 * load-more requests. The last row always shows a load-more box; tapping it shows a short toast
 * and asks the listener for more posts. Holders here stay recyclable, so every bind resets the
 * load-more box before deciding whether the row is the last one.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class flo_WpPostAdapter extends RecyclerView.Adapter<flo_WpPostAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference; a null list gives zero rows.
     */
    private ArrayList<flo_WpPost> cobWpPostList;
    private Context context;

    /**
     * Used by both the row tap and the load-more box; the setter replaces the one given to the
     * constructor.
     */
    private PostSelectedListener postSelectedListener;

    public void setPostSelectedListener(PostSelectedListener postSelectedListener) {
        this.postSelectedListener = postSelectedListener;
    }

    public flo_WpPostAdapter(Context context, ArrayList<flo_WpPost> cobWpPostList, PostSelectedListener postSelectedListener) {
        this.context = context;
        this.cobWpPostList = cobWpPostList;
        this.postSelectedListener = postSelectedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.flo_item_post, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        return cobWpPostList != null ? cobWpPostList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        final flo_WpPost theCobWpPost = cobWpPostList.get(position);

        //Load and format title of the post
        String postTitle = theCobWpPost.getTitle().getRendered();
        // Html.fromHtml renders the title's HTML markup and entities as styled text.
        holder.tvPostTitle.setText(Html.fromHtml(postTitle));

        // Load and set post featured Image


        String imageUrl = null;

        // A URL is used only when the first featured media item exists, has media details, and has
        // a non-null full-size source URL.
        if(theCobWpPost.getEmbedded().getWpFeaturedMedias().size() > 0 &&
       theCobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails()!=null &&
       theCobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl() != null) {
            imageUrl = theCobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl();
        }
        if(imageUrl != null){
            // The placeholder shows until the download finishes; DiskCacheStrategy.ALL keeps both
            // the source and resized copies on disk.
            Glide.with(context).load(imageUrl)
                    .placeholder(R.color.almost_white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgPost);
        }
        else{
            // Loading a color into the view also replaces any image Glide had put there for an
            // earlier post bound to this recycled holder.
            Glide.with(context).load(R.color.colorPrimaryDark).into(holder.imgPost);
        }

        // Load and set post Category
        String category = theCobWpPost.getEmbedded().getWpTerms().size() >= 1 ? theCobWpPost.getEmbedded().getWpTerms().get(0).get(0).getName() : null;
        // Both an empty term list and a null name display as "default".
        category = category == null ? "default" : category;
        holder.tvPostCategory.setText(Html.fromHtml(category));


        // Load and set post date
        holder.tvPostDate.setText(theCobWpPost.getFormattedDate());

        // Do not show load more layout
        holder.loadMoreBox.setVisibility(View.GONE);


        // Only the last position shows the box, for example position 4 of 5 posts. The reset to
        // GONE just above keeps a recycled former last row from showing it.
        if(position == cobWpPostList.size() - 1){
            holder.loadMoreBox.setVisibility(View.VISIBLE);

            // Show Load More
            holder.loadMoreBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the clicked view's context, so the toast needs no stored context.
                    Toast.makeText(v.getContext(), "Load more clicked", Toast.LENGTH_SHORT ).show();

                    // Retrieve more posts
                    postSelectedListener.loadMoreFromCategory();
                }
            });
        }


        // Single post layout
        holder.postBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the post and the position captured when this row was bound.
                postSelectedListener.onPostSelected(theCobWpPost, position);
            }
        });





    }



    /**
     * Static holder whose view lookups run once per inflated row and are reused on every rebind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView imgPost;
        private AppCompatTextView tvPostTitle;
        private AppCompatTextView tvPostCategory;
        private AppCompatTextView tvPostDate;
        private RelativeLayout loadMoreBox;

        private LinearLayout postBox;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            imgPost = itemView.findViewById(R.id.post_img);
            tvPostTitle = itemView.findViewById(R.id.post_title);
            tvPostCategory = itemView.findViewById(R.id.post_category);
            tvPostDate = itemView.findViewById(R.id.post_date);

            postBox = itemView.findViewById(R.id.post_box);

            loadMoreBox = itemView.findViewById(R.id.post_load_more_box);

        }

    }

    //Callbacks for when a post is clicked or more posts are requested
    public interface PostSelectedListener {
        /**
         * Receives the tapped post and the adapter position it had when its row was bound.
         */
        void onPostSelected(flo_WpPost selectedPostData, int index);

        /**
         * Called from the load-more controls of both adapters; loading the next posts is up to the
         * implementation.
         */
        void loadMoreFromCategory();

    }


}
