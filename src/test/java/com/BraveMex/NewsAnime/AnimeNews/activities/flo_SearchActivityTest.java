/*
 * Follows a search from the home screen's search box to a full post. The click starts
 * flo_SearchActivity, which the test then builds itself from that intent before typing a query and
 * firing the search editor action. The site gives the two-post answer only to requests containing
 * search=final%20episode, the query as sent with its space percent-encoded.
 */
package com.BraveMex.NewsAnime.AnimeNews.activities;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.category;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.posts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.flo_TestSite;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class flo_SearchActivityTest {

    private flo_TestSite site;

    @After
    public void tearDown() throws Exception {
        site.server.shutdown();
    }

    @Test
    public void theHomeSearchBoxOpensASearchThatListsTheMatchingPosts() throws Exception {
        site = new flo_TestSite()
                .answer("/categories?", "[" + category(2, "World", 0) + "]")
                .answer("/posts?", posts(30, 20, "World"))
                .answer("search=final%20episode", posts(7, 2, "World"));
        flo_flo_HomeActivity home = Robolectric.buildActivity(flo_flo_HomeActivity.class).setup().get();
        home.findViewById(R.id.main_search_box).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // here and started by hand.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(flo_SearchActivity.class.getName(), search.getComponent().getClassName());

        flo_SearchActivity activity = Robolectric.buildActivity(flo_SearchActivity.class, search).setup().get();
        EditText input = activity.findViewById(R.id.search_input);
        input.setText("final episode");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results list is checked for null first because it may not exist until the search has
        // run; posts(7, 2, ...) gives Story 7 and 6.
        idleUntil(() -> activity.findViewById(R.id.news_feed_recycler) != null
                && ((RecyclerView) activity.findViewById(R.id.news_feed_recycler)).getAdapter().getItemCount() == 2);

        RecyclerView results = activity.findViewById(R.id.news_feed_recycler);
        // Position 1 is Story 6, so the started full post intent must carry the post with id 6.
        results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.post_box).performClick();
        Intent fullPost = shadowOf(activity).getNextStartedActivity();
        assertEquals(flo_FullPostActivity.class.getName(), fullPost.getComponent().getClassName());
        assertEquals(6, ((flo_WpPost) fullPost.getParcelableExtra("post")).getID().intValue());
    }
}
