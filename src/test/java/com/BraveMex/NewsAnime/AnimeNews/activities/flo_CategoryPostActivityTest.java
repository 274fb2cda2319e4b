/*
 * Opens the category screen for a child category under its parent against the local test site,
 * checks the joined title and the child's posts, then rotates the screen and goes back. The parent
 * and child travel as flo_WpCategory extras that Gson builds from the same JSON shape the site
 * serves. idleUntil runs the main looper until the network results land in the feed.
 */
package com.BraveMex.NewsAnime.AnimeNews.activities;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.category;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.findText;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.flo_TestSite;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class flo_CategoryPostActivityTest {

    private flo_TestSite site;

    @After
    public void tearDown() throws Exception {
        site.server.shutdown();
    }

    @Test
    public void showsTheChildCategorysPostsUnderParentAndChildAndGoesBack() throws Exception {
        // Only requests whose path contains categories=4 get posts, and posts(8, 3, ...) serves
        // Story 8, 7 and 6, so the feed should reach three items with Story 7 among them.
        site = new flo_TestSite().answer("categories=4", posts(8, 3, "Europe"));
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), flo_CategoryPostActivity.class)
                .putExtra("parent", gson.fromJson(category(2, "World", 0), flo_WpCategory.class))
                .putExtra("child", gson.fromJson(category(4, "Europe", 2), flo_WpCategory.class));
        ActivityController<flo_CategoryPostActivity> screen = Robolectric.buildActivity(flo_CategoryPostActivity.class, intent).setup();
        flo_CategoryPostActivity activity = screen.get();

        // The title joins the parent and child names with two spaces around the arrow; because
        // only the child's id is answered, a filled feed shows the child picks the posts.
        assertEquals("World  >  Europe", ((TextView) activity.findViewById(R.id.category_posts_title)).getText().toString());
        RecyclerView feed = activity.findViewById(R.id.news_feed_recycler);
        idleUntil(() -> feed.getAdapter().getItemCount() == 3);
        assertTrue(findText(feed, "Story 7") != null);

        // turned, the screen keeps the one feed it had
        activity = screen.recreate().get();
        // Recreating puts the activity through a configuration change; a count of one means no
        // second feed fragment was added on top of the restored one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        activity.findViewById(R.id.category_posts_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
