/*
 * Binds a list of posts into wide rows showing title, featured image, first category, formatted
 * date and excerpt. HTML fields are rendered with Html.fromHtml and images are loaded with Glide.
 * Row taps go to the PostSelectedListener declared in flo_WpPostAdapter. The last row doubles as
 * the pagination footer: when an infinite-scroll listener is set, its loading and allPostLoaded
 * flags decide whether a progress box or a load-more button appears, and the button asks the post
 * listener for more posts. The list field is public and read directly, so callers that change it
 * must notify the adapter.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.interfaces.flo_InfiniteScrollListener;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class flo_WidePostAdapter extends RecyclerView.Adapter<flo_WidePostAdapter.ViewHolder> {

    /**
     * Public and held by reference; getItemCount and the last-row test both read it live.
     */
    public ArrayList<flo_WpPost> cobWpPostList;
    private Context context;
    /**
     * Receives row taps and load-more requests; the setter replaces the one given to the
     * constructor.
     */
    private flo_WpPostAdapter.PostSelectedListener postSelectedListener;

    /**
     * Optional; while it is null the last row never shows the progress box or the load-more
     * button.
     */
    private flo_InfiniteScrollListener cobInfiniteScrollListener;

    public void setCobInfiniteScrollListener(flo_InfiniteScrollListener cobInfiniteScrollListener) {
        this.cobInfiniteScrollListener = cobInfiniteScrollListener;
    }

    public void setPostSelectedListener(flo_WpPostAdapter.PostSelectedListener postSelectedListener) {
        this.postSelectedListener = postSelectedListener;
    }

    public flo_WidePostAdapter(Context context, ArrayList<flo_WpPost> cobWpPostList, flo_WpPostAdapter.PostSelectedListener postSelectedListener) {
        this.context = context;
        this.cobWpPostList = cobWpPostList;
        this.postSelectedListener = postSelectedListener;
    }

    @NonNull
    @Override
    public flo_WidePostAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.flo_item_post_wide, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return cobWpPostList != null ? cobWpPostList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull flo_WidePostAdapter.ViewHolder holder, final int position) {

        // A non-recyclable holder is discarded rather than returned to the pool, so footer
        // visibility and listeners set on one row are never reused for another.
        holder.setIsRecyclable(false);

        final flo_WpPost theCobWpPost = cobWpPostList.get(position);

        //Load and format title of the post
        String postTitle = theCobWpPost.getTitle().getRendered();
        // Html.fromHtml turns the rendered HTML title into styled text and decodes entities such
        // as &amp;.
        holder.tvPostTitle.setText(Html.fromHtml(postTitle));

        // Load and set post featured Image
        String imageUrl = null;
        // A URL is taken only when there is at least one featured media item, its media details
        // are present and the full-size source URL is non-null. A post with an empty featured list
        // falls through to the plain color.
        if(theCobWpPost.getEmbedded().getWpFeaturedMedias().size() > 0 &&
                theCobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails()!=null &&
                theCobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl() != null) {
            imageUrl = theCobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl();
        }
        if(imageUrl != null){
            // The placeholder color shows while loading; DiskCacheStrategy.ALL caches both the
            // original and the resized image on disk.
            Glide.with(context).load(imageUrl)
                    .placeholder(R.color.almost_white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgPost);
        }
        else{
            // With no URL the image is filled with the same color used as the placeholder.
            Glide.with(context).load(R.color.almost_white).into(holder.imgPost);
        }

        // Load and set post Category
        String category = theCobWpPost.getEmbedded().getWpTerms().size() >= 1 ? theCobWpPost.getEmbedded().getWpTerms().get(0).get(0).getName() : null;
        // A null name, from either missing terms or a nameless term, is shown as "default".
        category = category == null ? "default" : category;
        holder.tvPostCategory.setText(Html.fromHtml(category));


        // Load and set post date
        holder.tvPostDate.setText(theCobWpPost.getFormattedDateTwo());


        // Load post excerpt
        String excerpt = theCobWpPost.getExcerpt()!= null ? theCobWpPost.getExcerpt().getRendered() : null;
        // A missing excerpt object or rendered text becomes an empty string so Html.fromHtml
        // always gets a non-null string.
        excerpt = excerpt != null ? excerpt : "";
        holder.tvPostExcerpt.setText(Html.fromHtml(excerpt));

        // Do not show loading layout
        holder.loadMoreBox.setVisibility(View.GONE);
        // Both footer views start hidden on every bind; only the branch below may show them on the
        // last row.
        holder.loadMoreButton.setVisibility(View.GONE);

        // Single post layout
        holder.postBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is what the listener receives.
                postSelectedListener.onPostSelected(theCobWpPost, position);
            }
        });


        // Only the last row acts as the footer; for example, with 10 posts only position 9 checks
        // the scroll flags.
        if( (cobInfiniteScrollListener != null) && (position == cobWpPostList.size() - 1)){

            // The flags are read only at bind time, so the footer changes only when this row is
            // bound again.
            if(cobInfiniteScrollListener.loading){
                holder.loadMoreBox.setVisibility(View.VISIBLE);    //List is still loading
            }
            else{
                holder.loadMoreBox.setVisibility(View.GONE);   //Done loading list
            }

            // The button shows only when nothing is loading and more posts remain; loading=false
            // with allPostLoaded=true hides both the box and the button.
            if (!cobInfiniteScrollListener.loading && !cobInfiniteScrollListener.allPostLoaded) {

                holder.loadMoreButton.setVisibility(View.VISIBLE);

                holder.loadMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter only forwards the request; fetching and adding posts is left
                        // to the listener.
                        postSelectedListener.loadMoreFromCategory();
                    }
                });

            }

        }


    }


    /**
     * Static so it keeps no reference to the adapter; its fields are read directly by
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView imgPost;
        private AppCompatTextView tvPostTitle;
        private AppCompatTextView tvPostCategory;
        private AppCompatTextView tvPostDate;
        private AppCompatTextView tvPostExcerpt;

        private RelativeLayout loadMoreBox;
        private AppCompatButton loadMoreButton;



        private LinearLayout postBox;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            imgPost = itemView.findViewById(R.id.post_img);
            tvPostTitle = itemView.findViewById(R.id.post_title);
            tvPostCategory = itemView.findViewById(R.id.post_category);
            tvPostDate = itemView.findViewById(R.id.post_date);
            tvPostExcerpt = itemView.findViewById(R.id.post_excerpt);

            postBox = itemView.findViewById(R.id.post_box);

            loadMoreBox = itemView.findViewById(R.id.post_load_more_box);
            loadMoreButton = itemView.findViewById(R.id.post_load_more_button);

            // Hidden at creation so a new row never shows the button before the footer checks in
            // onBindViewHolder run.
            loadMoreButton.setVisibility(View.GONE);

        }

    }


}
