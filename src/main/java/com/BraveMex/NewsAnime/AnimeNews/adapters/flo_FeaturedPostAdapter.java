/*
 * Feeds a ViewPager of featured posts, inflating one page per post with its title, date and cover
 * image. Each page view is itself the key object the pager tracks. It is added to the container on
 * creation and removed on destroy. A page tap passes its post and position to the shared
 * PostSelectedListener.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_Corner_Image;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class flo_FeaturedPostAdapter extends PagerAdapter
{
    private List<flo_WpPost> featuredCobWpPost;
    private flo_WpPostAdapter.PostSelectedListener postSelectedListener;

    public flo_FeaturedPostAdapter(List<flo_WpPost> featuredCobWpPost, flo_WpPostAdapter.PostSelectedListener postSelectedListener) {
        this.featuredCobWpPost = featuredCobWpPost;
        this.postSelectedListener = postSelectedListener;
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand, returning that same view as the
     * page's key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.flo_item_post_viewpager, container, false);
        bindView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return featuredCobWpPost.size();
    }

    /**
     * Identity check works because instantiateItem returns the page view itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void bindView(View convertView, final int position)
    {
        Context context = convertView.getContext();
        flo_Corner_Image img = convertView.findViewById(R.id.post_img_viewpager);
        AppCompatTextView title = convertView.findViewById(R.id.post_title_viewpager);
        AppCompatTextView date = convertView.findViewById(R.id.post_date_viewpager);

        final flo_WpPost cobWpPost = featuredCobWpPost.get(position);
        title.setText(Html.fromHtml(cobWpPost.getTitle().getRendered()));
        date.setText(cobWpPost.getFormattedDate());

        String url = null;

        // Uses the first featured media's full-size source URL only when there is at least one
        // media item with media details. Otherwise url stays null.
        if(cobWpPost.getEmbedded().getWpFeaturedMedias().size() > 0 && cobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails() != null)
        {
            if(cobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl() != null)
            {
                url = cobWpPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl();
            }
        }

        if(url != null)
        {
            // DiskCacheStrategy.ALL caches both the source and the resized image, so paging back
            // reuses the disk copy.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
        }
        else
        {
            // Posts without a usable image get a plain drawable, so the page never shows a stale
            // image.
            Glide.with(context).load(R.drawable.flo_white_img).into(img);
        }

        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // position is final and captured, so the click reports the post this page was
                // built for.
                postSelectedListener.onPostSelected(featuredCobWpPost.get(position), position);
            }
        });
    }

}
