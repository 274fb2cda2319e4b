/*
 * Starts the home screen and prints, one line each, the visible texts of every category, category
 * post, featured page and recent post. It waits until both post lists are non-empty. It then reads
 * the lists through their adapters and the featured pager through its attached child views.
 */
package com.BraveMex.NewsAnime.AnimeNews;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BraveMex.NewsAnime.AnimeNews.activities.flo_flo_HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, against the site that -Dwp.url names, and prints
 * what its home page shows. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class flo_StartApp {

    @Test
    public void start() {
        flo_flo_HomeActivity activity = Robolectric.buildActivity(flo_flo_HomeActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.main_category_recycler);
        RecyclerView categoryPosts = activity.findViewById(R.id.main_category_list_recycler);
        RecyclerView recent = activity.findViewById(R.id.main_recent_recycler);
        ViewPager featured = activity.findViewById(R.id.main_featured_viewpager);
        // No counts are asserted; a site that returns nothing makes idleUntil fail after its
        // ten-second limit.
        idleUntil(() -> recent.getAdapter().getItemCount() > 0 && categoryPosts.getAdapter().getItemCount() > 0);

        print("category", categories);
        System.out.println("home: " + ((TextView) activity.findViewById(R.id.main_category_title)).getText());
        print("category post", categoryPosts);
        // Only the featured pages the pager has attached as children are printed.
        for (int i = 0; i < featured.getChildCount(); i++) System.out.println("home: featured: " + texts(featured.getChildAt(i)));
        print("recent", recent);
    }

    private static void print(String label, RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so rows never laid out on
            // screen are printed too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("home: " + label + ": " + texts(holder.itemView));
        }
    }

    private static String texts(View view) {
        // A view that is not visible is skipped along with everything under it. Each TextView adds
        // its text and a space, and groups join their children's texts in order.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
